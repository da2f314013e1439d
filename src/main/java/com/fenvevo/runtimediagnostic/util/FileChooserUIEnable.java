/*
 * Locks or unlocks the file name text field of a JFileChooser. setEnable looks up the look and
 * feel's localized text for the file name label. getLabelForInChooser walks the chooser UI's
 * accessible children, and findLabel searches each one depth first for a JLabel with exactly that
 * text. The components sharing that label's parent are then scanned, and each JTextField among
 * them has its editability set.
 */
package com.fenvevo.runtimediagnostic.util;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.FileChooserUI;

public class FileChooserUIEnable {

	private static JLabel findLabel(JComponent component, String text) {
		JLabel label = null;
		Component[] components;
		if (component instanceof JLabel) {
			if (((JLabel) component).getText().equals(text)) {
				label = (JLabel) component;
			}
		} else if (component instanceof JComponent) {

			components = component.getComponents();
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof JComponent) {
					// The search stops at the first matching label in component order, and deeper
					// matches in later siblings are never reached.
					label = findLabel((JComponent) components[i], text);
					if (label != null) {
						break;
					}
				}
			}

		}
		return label;
	}

	public static Component[] getLabelForInChooser(JFileChooser fc, String text) {
		String labelText = UIManager.getString(text, fc.getLocale());

		FileChooserUI ui = fc.getUI();
		int count = ui.getAccessibleChildrenCount(fc);
		for (int i = 0; i < count; i++) {
			JLabel lbl = findLabel((JComponent) ui.getAccessibleChild(fc, i), labelText);
			if (lbl != null) {
				// Returns the label's siblings, among which setEnable looks for the text field.
				// Null means no accessible child contained the label.
				return lbl.getParent().getComponents();
			}
		}
		return null;
	}

	// get the file name field from the chooser, and then set it editable or not.
	public static void setEnable(JFileChooser jf, boolean enable) {
		Component[] components = FileChooserUIEnable.getLabelForInChooser(jf, "FileChooser.fileNameLabelText");
		if (components != null) {
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof JTextField) {
					((JTextField) components[i]).setEditable(enable);
				}
			}
		}
	}
}
