/* Stand-in for the maker's help library (stubs/, see README): the type of MainFrame.oscarHelpBroker.
 * It remembers the help id of each component and shows the id it is asked for in a plain window. */
package com.fenvevo.pub.help;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.fenvevo.anywhere.UniverLanguage;

public class HelpBroker {
	private static final String KEY = "HelpID";

	public void setHelpIDString(Component c, String helpId) {
		if (c instanceof JComponent)
			((JComponent) c).putClientProperty(KEY, helpId);
	}

	/** The help id of the component or of its nearest parent that has one, or null. */
	public String getHelpID(Component c) {
		for (; c != null; c = c.getParent()) {
			if (c instanceof JComponent) {
				Object id = ((JComponent) c).getClientProperty(KEY);
				if (id != null)
					return (String) id;
			}
		}
		return null;
	}

	/** Shows the help for the id in a non-modal window, owned by the active window so that a modal
	 * dialog asking for help does not block it. */
	public void showID(String helpId) {
		JOptionPane pane = new JOptionPane(helpId, JOptionPane.INFORMATION_MESSAGE);
		JDialog d = pane.createDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.help"));
		d.setModal(false);
		d.setVisible(true);
	}

	/** A button that, when clicked, shows the help of the next component the user clicks. */
	public JButton getTrackingButton(String text) {
		final JButton b = new JButton(text);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				track(SwingUtilities.getWindowAncestor(b));
			}
		});
		return b;
	}

	private void track(final Window w) {
		final Toolkit tk = Toolkit.getDefaultToolkit();
		if (w != null)
			w.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		tk.addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent ev) {
				MouseEvent me = (MouseEvent) ev;
				if (me.getID() != MouseEvent.MOUSE_PRESSED)
					return;
				tk.removeAWTEventListener(this);
				me.consume();
				if (w != null)
					w.setCursor(Cursor.getDefaultCursor());
				Component c = SwingUtilities.getDeepestComponentAt(me.getComponent(), me.getX(), me.getY());
				String id = getHelpID(c != null ? c : me.getComponent());
				if (id != null)
					showID(id);
			}
		}, AWTEvent.MOUSE_EVENT_MASK);
	}
}
