/*
 * Function entry whose inherited name is set on construction to the localized warning label.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

public class WarnFunction extends FunctionInfo {
	 public WarnFunction(){
		 this.name = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning");
	 }
}
