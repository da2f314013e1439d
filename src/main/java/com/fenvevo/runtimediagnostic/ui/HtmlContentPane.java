/*
 * Wraps a non-editable JEditorPane in a scroll pane that fills the panel through BorderLayout, so
 * long pages scroll inside whatever container holds this panel.
 */
package com.fenvevo.runtimediagnostic.ui;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * Shows an HTML page read-only. A null or unreadable URL leaves the pane empty.
 */
public class HtmlContentPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private static Logger log = Logger.getLogger(HtmlContentPane.class);

	public HtmlContentPane(URL url) {
		setLayout(new BorderLayout());
		JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.setContentType("text/html");
		if (url != null) {
			try {
				// setPage loads the document; a failed load is only logged, and the scroll pane is
				// still added below.
				editorPane.setPage(url);
			} catch (IOException e) {
				log.error(e.getMessage(), e);
			}
		}
		add(new JScrollPane(editorPane), BorderLayout.CENTER);
	}
}
