package com.fenvevo.runtimediagnostic;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Test helper: logs in to the server stand-in the way the login dialog does, runs a test's own
 * SQL, and closes the dialogs a job opens, keeping their texts.
 */
public class OscarTestSupport {
	public static final String URL = "jdbc:oscar://127.0.0.1:2003/OSRDB";

	/** A fresh install home for this test. */
	public static File newHome() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("oscar.home", home.getPath());
		return home;
	}

	public static Properties props() {
		Properties p = new Properties();
		p.setProperty("user", "SYSDBA");
		p.setProperty("password", "szoscar55");
		return p;
	}

	/** Sets the login in ConnectionManager as a good login through the tool bar does. */
	public static LoginConnection login() throws Exception {
		Class.forName("com.fenvevo.Driver");
		LoginRegister lr = new LoginRegister("127.0.0.1", "2003", "OSRDB", "SYSDBA");
		lr.setPassword("szoscar55");
		LoginConnection lc = new LoginConnection(DriverManager.getConnection(URL, props()), lr, props());
		ConnectionManager.setLoginRegister(lr);
		ConnectionManager.setLoginConnection(lc);
		ConnectionManager.getInstance();
		return lc;
	}

	/** Runs the statements on a connection of its own. */
	public static void sql(String... statements) throws Exception {
		Class.forName("com.fenvevo.Driver");
		Connection c = DriverManager.getConnection(URL, props());
		try {
			Statement s = c.createStatement();
			for (String q : statements) {
				s.execute(q);
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Closes every dialog that shows while it runs and keeps the texts it showed; for jobs that
	 * end in a message box. Call stop() to end it and read the texts.
	 */
	public static class DialogCloser extends Thread {
		public final List<String> texts = new ArrayList<String>();
		private volatile boolean run = true;
		/** The button text to press, or null to dispose the dialog. */
		private final String press;

		public DialogCloser(String press) {
			this.press = press;
			setDaemon(true);
			start();
		}

		public void run() {
			while (run) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						StringBuilder sb = new StringBuilder();
						collect(w, sb);
						synchronized (texts) {
							texts.add(sb.toString());
						}
						if (press == null || !pressButton(w)) {
							w.dispose();
						}
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		private boolean pressButton(Container c) {
			for (Component k : c.getComponents()) {
				if (k instanceof AbstractButton && press.equals(((AbstractButton) k).getText())) {
					((AbstractButton) k).doClick();
					return true;
				}
				if (k instanceof Container && pressButton((Container) k)) {
					return true;
				}
			}
			return false;
		}

		private static void collect(Container c, StringBuilder sb) {
			for (Component k : c.getComponents()) {
				if (k instanceof JLabel) {
					sb.append(((JLabel) k).getText()).append('\n');
				} else if (k instanceof JTextComponent) {
					sb.append(((JTextComponent) k).getText()).append('\n');
				}
				if (k instanceof Container) {
					collect((Container) k, sb);
				}
			}
		}

		public String stopAndText() throws InterruptedException {
			Thread.sleep(300);
			run = false;
			join();
			synchronized (texts) {
				return texts.toString();
			}
		}
	}
}
