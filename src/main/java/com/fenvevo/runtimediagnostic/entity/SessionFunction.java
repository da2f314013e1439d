/*
 * Function entry whose inherited name is set on construction to the localized session label.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

public class SessionFunction extends FunctionInfo {
	public SessionFunction() {
		name = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session");
	}
}
