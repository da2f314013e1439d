/*
 * Gives a button a hover effect by filling its content area on mouse entry and clearing it on
 * exit. Subclasses supply the click behaviour through mouseClickedAction.
 */
package com.fenvevo.runtimediagnostic.ui.diagnosis;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public abstract class ButtonMouseAdapter extends MouseAdapter {

	private JButton button;
	public ButtonMouseAdapter(JButton button) {
		super();
		this.button=button;
	}

	public void mouseClicked(MouseEvent e) {
		// The fill is off while the subclass action runs and turns back on after it returns,
		// because the pointer is still over the button.
		button.setContentAreaFilled(false);
		mouseClickedAction(e);
		button.setContentAreaFilled(true);
	}

	public abstract void mouseClickedAction(MouseEvent e);

	public void mouseEntered(MouseEvent e) {
		button.setContentAreaFilled(true);
		
	}

	public void mouseExited(MouseEvent e) {
		button.setContentAreaFilled(false);
	}

}
