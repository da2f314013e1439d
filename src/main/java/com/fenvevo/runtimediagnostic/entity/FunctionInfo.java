package com.fenvevo.runtimediagnostic.entity;

/**
 * Base of the tree function nodes; subclasses set name, which is also the node's display text.
 */
public class FunctionInfo {

	/**
	 * Null until a subclass sets it; toString then returns null.
	 */
	protected String name;

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
