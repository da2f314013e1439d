/*
 * Opens a help file in the desktop browser. getHelpUrl resolves the path given to the constructor,
 * first as given and then one directory up, and showID passes the resulting URI to OscarDesktop's
 * browse. If neither location is a file, the URI stays null or keeps the value from an earlier
 * call. Errors from browse are only printed.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.util.gui.OscarDesktop;

import java.io.File;
import java.net.URI;

public class HelpPath {
	private URI helpURI = null;
	private String helpPath = null;
	private String helpFilepath = null;
	private File helpFile = null;

	public HelpPath(String helpFilepath) {
		this.helpPath = helpFilepath;
	}

	public void showID() {
		URI helpURL = getHelpUrl();
		OscarDesktop desktop = OscarDesktop.getDesktop();
		try {
			desktop.browse(helpURL);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public URI getHelpUrl() {
		if (helpPath != null) {
			helpFile = new File(helpPath);
			if (helpFile.exists() && helpFile.isFile()) {
				helpFilepath = helpFile.getAbsolutePath();
				helpURI = helpFile.toURI();
			} else {
				// When the path is not found, it is retried one directory up.
				helpFile = new File(".." + File.separator + helpPath);
				if (helpFile.exists() && helpFile.isFile()) {
					helpFilepath = helpFile.getAbsolutePath();
					helpURI = helpFile.toURI();
				}
			}
		}
		return helpURI;
	}

}
