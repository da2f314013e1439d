/*
 * FunctionInfo subclass whose name is the localized text for the diskStore key.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

public class DiskStoreFunction extends FunctionInfo {

	public DiskStoreFunction() {
		this.name = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskStore");
	}
}
