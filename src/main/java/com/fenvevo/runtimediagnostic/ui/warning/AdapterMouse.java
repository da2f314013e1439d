/*
 * Mouse listener that disposes its AlertOutBox on every click, here attached to the alert's header
 * icon.
 */
package com.fenvevo.runtimediagnostic.ui.warning;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AdapterMouse extends MouseAdapter {
	private AlertOutBox outBox;
	public AdapterMouse(AlertOutBox outBox, AlertOutBox.Builder builder) {
		this.outBox=outBox;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		outBox.dispose();
	}
}
