/*
 * Forwards focus-gained events on the port field to ServerDialog.portTextfocusGained, which
 * selects all of the field's text.
 */
package com.fenvevo.runtimediagnostic.util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ServerDialogPortTextFocusAdapter extends FocusAdapter {
	ServerDialog adaptee;

	ServerDialogPortTextFocusAdapter(ServerDialog adaptee) {
		this.adaptee = adaptee;
	}
	@Override
	public void focusGained(FocusEvent e) {
		adaptee.portTextfocusGained(e);
	}
}
