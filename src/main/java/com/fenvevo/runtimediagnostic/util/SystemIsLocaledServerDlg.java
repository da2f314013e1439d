/*
 * Creating this object shows a modal warning box over the frame stored in SystemComponent, with a
 * title from the language resources.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.UniverLanguage;

import javax.swing.JOptionPane;

public class SystemIsLocaledServerDlg {

	public SystemIsLocaledServerDlg(String message) {
		JOptionPane.showMessageDialog(SystemComponent.getFrame(), message, UniverLanguage.getString("system.tip"), JOptionPane.WARNING_MESSAGE);
	}
}
