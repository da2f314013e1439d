/*
 * FunctionInfo subclass whose name is the localized text for the diagnosis DiagnosticFile key.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

public class DiagnosticEventFunction extends FunctionInfo {
	public DiagnosticEventFunction() {
		this.name = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticFile");
	}
}
