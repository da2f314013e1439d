package com.fenvevo.runtimediagnostic;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverFileProcess;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: logs in to the server stand-in the way the login dialog does, runs a test's own
 * SQL, and closes the dialogs a job opens, keeping their texts.
 */
public class OscarTestSupport {
	/**
	 * Database name from the oscar.db system property, default OSRDB; URL and login both use it.
	 */
	public static final String DB = System.getProperty("oscar.db", "OSRDB");
	public static final String URL = "jdbc:oscar://127.0.0.1:2003/" + DB;

	/** A fresh install home for this test. */
	public static File newHome() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		// Each call makes a new folder and repoints oscar.home, so files one test writes do not
		// show in the next.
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
		LoginRegister lr = new LoginRegister("127.0.0.1", "2003", DB, "SYSDBA");
		lr.setPassword("szoscar55");
		LoginConnection lc = new LoginConnection(DriverManager.getConnection(URL, props()), lr, props());
		ConnectionManager.setLoginRegister(lr);
		ConnectionManager.setLoginConnection(lc);
		// Called after both setters, so an instance made here is built with this login.
		ConnectionManager.getInstance();
		return lc;
	}

	/** A new main window, built on the event thread as the program builds it, with no login yet. */
	public static MainFrame newFrame() throws Exception {
		// Closed first so the frame starts with no login.
		ConnectionManager.close();
		final MainFrame[] f = new MainFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				f[0] = new MainFrame();
			}
		});
		return f[0];
	}

	/** Writes the saved-connections file of the install home and returns its path. */
	public static String saveServers(File home, LoginRegister... servers) {
		String hst = home + "/ocommon/host/runtimediagnostic.hst";
		UniverFileProcess.getInstance().saveConnectionRegister(hst, new Vector<LoginRegister>(Arrays.asList(servers)));
		return hst;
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

	/** Every component of the type inside c, depth first. */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// A match that is also a container is both kept and searched, so nested matches follow
		// their parent.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				found.add(type.cast(k));
			}
			if (k instanceof Container) {
				found.addAll(all((Container) k, type));
			}
		}
		return found;
	}

	/** The texts of the labels and text fields inside c, one a line. */
	public static String texts(Container c) {
		StringBuilder sb = new StringBuilder();
		DialogCloser.collect(c, sb);
		return sb.toString();
	}

	/** Double-clicks a row on the event thread as a user does, and waits for what that starts. */
	public static void doubleClick(final JTable t, final int row) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				t.setRowSelectionInterval(row, row);
				// x 5 and y at row height times row plus 5 land inside the row; click count 2
				// makes it a double click. Example: height 16, row 2 gives y 37.
				t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, t.getRowHeight() * row + 5, 2, false,
						MouseEvent.BUTTON1));
			}
		});
		// The empty task runs only after the tasks the click queued, so this returns once they
		// ran.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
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
		/**
		 * Taken in order: dialog title, button to press, then texts for its text fields in order
		 * (null keeps one); a list in the dialog gets its first row selected.
		 */
		public final List<String[]> answers = new CopyOnWriteArrayList<String[]>();

		public DialogCloser(String press) {
			this.press = press;
			setDaemon(true);
			start();
		}

		/**
		 * A dialog is taken only once it showed at the last pass too: a modal dialog that a worker
		 * shows has begun to wait by then, and closing it sooner would leave that wait endless.
		 */
		public void run() {
			Set<Window> showing = new HashSet<Window>();
			while (run) {
				Set<Window> seen = showing;
				showing = new HashSet<Window>();
				for (final Window w : Window.getWindows()) {
					// showing.add is true only on a window's first sight this pass; seen holds the
					// last pass, so a dialog is taken on its second pass at the earliest, 50 ms or
					// more after it showed. A dialog with a showing child waits until the child is
					// gone.
					if (w instanceof Dialog && w.isShowing() && !hasShowingChild(w) && showing.add(w) && seen.contains(w)) {
						// Only the head of the queue is tried; a dialog whose title does not match
						// is read and closed as any other.
						String[] a = answers.isEmpty() ? null : answers.get(0);
						if (a != null && a[0].equals(((Dialog) w).getTitle())) {
							answers.remove(0);
							answer(w, a);
							// An answered dialog's texts are not kept.
							continue;
						}
						StringBuilder sb = new StringBuilder();
						collect(w, sb);
						// Guarded because stopAndText reads the list from another thread.
						synchronized (texts) {
							texts.add(sb.toString());
						}
						onEventThread(new Runnable() {
							public void run() {
								if (press == null || !pressButton(w, press)) {
									w.dispose();
								}
							}
						});
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		private static boolean hasShowingChild(Window w) {
			for (Window o : w.getOwnedWindows()) {
				if (o.isShowing()) {
					return true;
				}
			}
			return false;
		}

		/** Fills and presses on the event thread, and waits until what the press opened shows. */
		private static void answer(final Window w, final String[] a) {
			onEventThread(new Runnable() {
				public void run() {
					// Index 2 skips the title and button; the array lets the count carry through
					// the recursion.
					fill(w, a, new int[] { 2 });
					pressButton(w, a[1]);
				}
			});
		}

		/** Runs r on the event thread as a user's press runs, and waits until what it opened shows. */
		private static void onEventThread(Runnable r) {
			try {
				// invokeLater, not invokeAndWait(r): if r opens a modal dialog, r blocks until it
				// closes, and only this thread closes it. The empty task still runs in the modal
				// dialog's event loop, so the wait ends once r ran or its dialog showed.
				SwingUtilities.invokeLater(r);
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
					}
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		private static void fill(Container c, String[] a, int[] i) {
			for (Component k : c.getComponents()) {
				// The index moves on for every text field while answers remain, so a null answer
				// keeps that field's text but still uses up its slot.
				if (k instanceof JTextComponent && i[0] < a.length && a[i[0]++] != null) {
					((JTextComponent) k).setText(a[i[0] - 1]);
				} else if (k instanceof JList) {
					((JList<?>) k).setSelectedIndex(0);
				} else if (k instanceof Container) {
					fill((Container) k, a, i);
				}
			}
		}

		private static boolean pressButton(Container c, String press) {
			for (Component k : c.getComponents()) {
				if (k instanceof AbstractButton && press.equals(((AbstractButton) k).getText())) {
					((AbstractButton) k).doClick();
					return true;
				}
				if (k instanceof Container && pressButton((Container) k, press)) {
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
			// 300 ms is six passes, so a dialog that just showed is seen twice and taken before
			// the loop ends.
			Thread.sleep(300);
			run = false;
			join();
			synchronized (texts) {
				return texts.toString();
			}
		}
	}
}
