/*
 * Function entry whose inherited name is set on construction to the localized contrast-analysis
 * label.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

public class HistoryFunction extends FunctionInfo {
	public HistoryFunction( ) {
		name = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrastAnalyse");
	}
}
