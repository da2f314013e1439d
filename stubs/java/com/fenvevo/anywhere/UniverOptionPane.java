/* Stand-in for the maker's login library (stubs/, see README): debug output and error boxes. */
package com.fenvevo.anywhere;

import java.awt.Component;

import javax.swing.JOptionPane;

public class UniverOptionPane {
	public static void printDebugMessage(Exception e) {
		e.printStackTrace();
	}

	public static void showErrDialog(Component parent, String msg) {
		JOptionPane.showMessageDialog(parent, msg, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
