/*
 * FunctionInfo subclass whose name is the label passed to its constructor.
 */
package com.fenvevo.runtimediagnostic.entity;

public class DiagnosticFileFunction extends FunctionInfo {
	public DiagnosticFileFunction(String label) {
		this.name = label;
	}
}
