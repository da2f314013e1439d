/*
 * Function entry whose inherited name is set on construction to the localized SQL label.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

public class SQLFunction extends FunctionInfo {

	public SQLFunction(){
		name = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.SQL");
	}
}
