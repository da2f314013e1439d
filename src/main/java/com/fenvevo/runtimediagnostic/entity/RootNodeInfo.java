package com.fenvevo.runtimediagnostic.entity;

/**
 * User object of the connection tree's root; shows its label.
 */
public class RootNodeInfo {

	private String label;

	/**
	 * The label is the root's tree text and its tooltip.
	 */
	public RootNodeInfo(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
