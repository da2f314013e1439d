/*
 * Single-method contract: implementers supply a no-argument helpTopic action.
 */
package com.fenvevo.runtimediagnostic.ui.inter;

public interface HelpTopic {
	void helpTopic();
}
