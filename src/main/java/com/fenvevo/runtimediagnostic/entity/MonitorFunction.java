/*
 * Function entry whose inherited name is set on construction to the localized runtime-monitor
 * label.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

public class MonitorFunction extends FunctionInfo {

	 public MonitorFunction(){
		 name = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.runtimeMonitor");
	 }
}
