/*
 * Forwards focus-gained events on the server field to ServerDialog.serverTextFocusGained, which
 * selects all of the field's text.
 */
package com.fenvevo.runtimediagnostic.util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ServerDialogServerTextFocusAdapter extends FocusAdapter {
	ServerDialog adaptee;

	ServerDialogServerTextFocusAdapter(ServerDialog adaptee) {
		this.adaptee = adaptee;
	}
	@Override
	public void focusGained(FocusEvent e) {
		adaptee.serverTextFocusGained(e);
	}
}
