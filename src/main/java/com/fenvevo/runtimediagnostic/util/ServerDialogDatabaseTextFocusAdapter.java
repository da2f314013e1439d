/*
 * Forwards focus-gained events on the database field to ServerDialog.databaseTextFocusGained,
 * which selects all of the field's text.
 */
package com.fenvevo.runtimediagnostic.util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ServerDialogDatabaseTextFocusAdapter extends FocusAdapter {
	ServerDialog adaptee;

	ServerDialogDatabaseTextFocusAdapter(ServerDialog adaptee) {
		this.adaptee = adaptee;
	}
	@Override
	public void focusGained(FocusEvent e) {
		adaptee.databaseTextFocusGained(e);
	}
}
