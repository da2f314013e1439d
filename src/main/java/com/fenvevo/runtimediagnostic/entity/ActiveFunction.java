/*
 * FunctionInfo subclass whose inherited name field is set to the localized active text.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

/**
 * @desc 列表名称
 */
public class ActiveFunction extends FunctionInfo {
	public ActiveFunction() {
		this.name = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active");
	}
}
