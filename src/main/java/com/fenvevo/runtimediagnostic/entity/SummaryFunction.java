/*
 * Function entry whose inherited name is set on construction to the localized operation-summary
 * label.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

public class SummaryFunction extends FunctionInfo {

	public SummaryFunction(){
		 name = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainRightSplitPane.OperationSummary");
	}
}
