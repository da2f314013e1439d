/*
 * Single-method contract: implementers supply a no-argument refresh action.
 */
package com.fenvevo.runtimediagnostic.ui.inter;

public interface Refresh {
	void refresh();
}
