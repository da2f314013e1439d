/* Stand-in for the maker's utility library (stubs/, see README): opens a page in the system browser,
 * or in a plain HTML viewer window when there is none. */
package com.fenvevo.util.gui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class OscarDesktop {
	private static final OscarDesktop DESKTOP = new OscarDesktop();

	public static OscarDesktop getDesktop() {
		return DESKTOP;
	}

	public void browse(final URI uri) throws IOException {
		if (uri == null)
			throw new IOException("no page to show");
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(uri);
				return;
			}
		} catch (Exception e) {
			// falls back to the built-in viewer
		}
		final JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		pane.setPage(uri.toURL());
		pane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
					try {
						pane.setPage(e.getURL());
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame f = new JFrame(uri.toString());
				f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				f.getContentPane().add(new JScrollPane(pane));
				f.setSize(800, 600);
				f.setLocationRelativeTo(null);
				f.setVisible(true);
			}
		});
	}
}
