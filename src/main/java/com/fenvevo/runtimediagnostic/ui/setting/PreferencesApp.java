/*
 * Modal preferences dialog owned by the main window, with a localized title and a fixed,
 * non-resizable 745x600 size whose whole content is a PreferencesMainPanel.
 */
package com.fenvevo.runtimediagnostic.ui.setting;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;

public class PreferencesApp extends JDialog {

	private static final long serialVersionUID = 1L;

	public PreferencesApp(MainFrame frame) {
		// Passing true makes the dialog modal, so the owner gets no input while it is open.
		super(frame, true);
		this.setTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.preference"));
		initUI();
	}
 
	private void initUI() {

		this.setResizable(false);
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(745, 600));

		PreferencesMainPanel mainPanel = new PreferencesMainPanel(this);
		this.add(mainPanel);
	}

}
