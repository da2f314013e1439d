/* Stand-in for the maker's login library (stubs/, see README): modal message box; type is a
 * JOptionPane message type (0 error, 2 warning). */
package com.fenvevo.anywhere;

import java.awt.Dialog;

import javax.swing.JOptionPane;

public class ErrorDialog {
	private Dialog owner;
	private String message;
	private String title;
	private int type;

	public ErrorDialog(Dialog owner, String message, String title, int type) {
		this.owner = owner;
		this.message = message;
		this.title = title;
		this.type = type;
	}

	public void showDialog() {
		JOptionPane.showMessageDialog(owner, message, title, type);
	}
}
