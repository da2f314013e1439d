/*
 * Forwards the choose button's action events to ServerDialog.bnChooseActionPerformed, which fills
 * the fields from a service-list selection.
 */
package com.fenvevo.runtimediagnostic.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerDialogBnChooseActionAdapter implements ActionListener {
	ServerDialog adaptee;

	ServerDialogBnChooseActionAdapter(ServerDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.bnChooseActionPerformed(e);
	}
}
