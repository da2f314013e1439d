/*
 * FunctionInfo subclass whose name is set from the localized diagnosic text key.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

public class DiagnosticFunction extends FunctionInfo {
	public DiagnosticFunction() {
		this.name = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosic");
	}
}
