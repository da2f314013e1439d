/*
 * FunctionInfo subclass named by the label given to its constructor.
 */
package com.fenvevo.runtimediagnostic.entity;

public class DiagnosticFolderFunction extends FunctionInfo {
	public DiagnosticFolderFunction(String label) {
		this.name = label;
	}
}
