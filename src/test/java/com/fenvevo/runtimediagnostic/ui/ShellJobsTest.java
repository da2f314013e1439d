/*
 * Starts shell actions on a shown main window the way a user does, then polls for their results.
 * Menu items are found by their localized text and clicked later on the event thread. The help
 * topic opens a viewer frame whose title ends with the page for the selected tab. Exit is checked
 * in a child JVM that runs this class's main. The welcome page is looked for at start and after
 * disconnect, an external tool script runs only for a local login, and the explain window shows a
 * plan and a help box. The helpers walk the component tree and the window list.
 */
package com.fenvevo.runtimediagnostic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.OscarTestSupport.DialogCloser;
import com.fenvevo.runtimediagnostic.ui.listener.ToolsActionListener;
import com.fenvevo.runtimediagnostic.ui.session.SessionUI;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;
import com.fenvevo.runtimediagnostic.util.Toolkit;
import com.fenvevo.perfmonitor.vexp.vise.Vise;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Help, about, exit, welcome page, external tools and the SQL execution plan, as a user starts them. */
public class ShellJobsTest {

	@Test
	public void f1ShowsGeneralHelpOnWelcomeAndSessionHelpOnSessionTab() throws Exception {
		MainFrame f = frame();
		// Help with only the welcome page shown opens the general index page.
		click(item(f, "com.fenvevo.runtimediagnostic.ui.helptopic"));
		viewer("Documents/index.htm");
		OscarTestSupport.login();
		sessions(f);
		// With the session view first, the same item opens the session page.
		click(item(f, "com.fenvevo.runtimediagnostic.ui.helptopic"));
		viewer("Documents/session_1.htm");
		f.dispose();
	}

	@Test
	public void aboutNamesTheTool() throws Exception {
		MainFrame f = frame();
		DialogCloser c = new DialogCloser(null);
		click(item(f, "com.fenvevo.runtimediagnostic.ui.aboutItem"));
		assertTrue(c.stopAndText().contains("Runtime Diagnostic Tool"));
		f.dispose();
	}

	/** Exit is run in a child JVM: status 0 comes from exit() itself, 3 if the menu item returns. */
	@Test
	public void exitEndsTheConnectedProgram() throws Exception {
		// The child JVM runs this class's main with the same class path and database property;
		// inheritIO sends its output to this process.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Doscar.db=" + OscarTestSupport.DB,
				"-cp", System.getProperty("java.class.path"), ShellJobsTest.class.getName()).inheritIO().start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		// Exit 0 proves that the exit item ended the JVM; if the item returns, main's own exit
		// gives 3.
		assertEquals(0, p.exitValue());
	}

	public static void main(String[] args) throws Exception {
		MainFrame f = frame();
		OscarTestSupport.login();
		// invokeAndWait blocks until the click's handler returns, so reaching the next line means
		// the item did not exit.
		SwingUtilities.invokeAndWait(item(f, "com.fenvevo.runtimediagnostic.ui.exitItem")::doClick);
		System.exit(3);
	}

	@Test
	public void welcomePageAtStartAndAfterDisconnect() throws Exception {
		MainFrame f = frame();
		welcome(f);
		OscarTestSupport.login();
		sessions(f);
		// This DialogCloser answers the disconnect confirmation with Yes.
		DialogCloser c = new DialogCloser("Yes");
		SwingUtilities.invokeAndWait(() -> f.getSplitPane().getRightSplitPane().disConnect(f.getToolBar()));
		c.stopAndText();
		welcome(f);
		f.dispose();
	}

	@Test
	public void sysviewerInWorkingDirectoryIsListedAndRunsOnLocalServerOnly() throws Exception {
		// The script is written as sysviewer in the working directory, where Toolkit is expected
		// to find it; ran is deleted so that only the script can create it.
		File tool = new File("sysviewer"), ran = File.createTempFile("ran", "");
		ran.delete();
		try {
			Files.write(tool.toPath(), ("#!/bin/sh\necho ok > " + ran + "\n").getBytes());
			tool.setExecutable(true);
			// Constructing Toolkit fills the static part names that are read next.
			new Toolkit();
			String name = UniverLanguage.getString("comp.sysviewer");
			assertTrue(Toolkit.getPartNames().contains(name));
			OscarTestSupport.newHome();
			// A non-local server in the login register makes the tool refuse to run and show the
			// not-local message.
			ConnectionManager.setLoginRegister(new LoginRegister("192.0.2.1", "2003", "OSRDB", "SYSDBA"));
			DialogCloser c = new DialogCloser(null);
			SwingUtilities.invokeAndWait(() -> new ToolsActionListener(name).actionPerformed(null));
			assertTrue(c.stopAndText().contains(UniverLanguage.getString("system.notlocaled")));
			assertFalse(ran.exists());
			OscarTestSupport.login();
			// After a local login the listener runs the script; the ran file is polled for, since
			// it may appear after the call returns.
			new ToolsActionListener(name).actionPerformed(null);
			until(() -> ran.exists());
		} finally {
			tool.delete();
			ran.delete();
		}
	}

	@Test
	public void explainShowsThePlanAndHelpOfTheStatement() throws Exception {
		MainFrame f = frame();
		OscarTestSupport.login();
		// The explain window is created later on the event thread and found by polling the window
		// list; the empty title end matches any shown Vise.
		SwingUtilities.invokeLater(() -> f.getSplitPane().getRightSplitPane().createSQLExpalin());
		until(() -> shown(Vise.class, "") != null);
		Vise v = shown(Vise.class, "");
		List<JTextArea> texts = all(v, JTextArea.class);
		texts.get(0).setText("select * from v$session;");
		// The first text area takes the statement and the second receives the plan.
		button(v, "Explain").doClick();
		until(() -> texts.get(1).getText().contains("v$session"));
		assertTrue(texts.get(1).getText(), texts.get(1).getText().toLowerCase().contains("scan"));
		button(v, "Help").doClick();
		// Help shows a message box whose message is the raw key expalin.helpid.
		until(() -> option() != null && "expalin.helpid".equals(option().getMessage()));
		v.dispose();
		f.dispose();
	}

	/** A new main window as at program start, not yet connected. */
	private static MainFrame frame() throws Exception {
		OscarTestSupport.newHome();
		MainFrame f = OscarTestSupport.newFrame();
		SwingUtilities.invokeAndWait(() -> f.setVisible(true));
		return f;
	}

	private static JMenuItem item(MainFrame f, String key) {
		// Each top menu's first sub-element is its popup, and the items inside it are compared
		// with the localized key's text; the key is reported if nothing matches.
		for (MenuElement m : f.getJMenuBar().getSubElements())
			for (MenuElement i : m.getSubElements()[0].getSubElements())
				if (((JMenuItem) i).getText().equals(UniverLanguage.getString(key)))
					return (JMenuItem) i;
		throw new AssertionError(key);
	}

	private static void click(AbstractButton b) {
		// invokeLater returns at once, so a click that opens a modal dialog or a viewer does not
		// block the test.
		SwingUtilities.invokeLater(b::doClick);
	}

	private static void sessions(MainFrame f) throws Exception {
		JTabbedPane tab = f.getSplitPane().getRightSplitPane().getRightMainTab();
		SwingUtilities.invokeLater(() -> f.getSplitPane().getRightSplitPane().createSession());
		// The poll ends when the first tab is a SessionUI.
		until(() -> tab.getTabCount() > 0 && tab.getComponentAt(0) instanceof SessionUI);
	}

	private static void welcome(MainFrame f) throws Exception {
		until(() -> {
			Component c = f.getSplitPane().getRightSplitPane().getRightMainTab().getComponentAt(0);
			// Any first tab other than an HtmlContentPane gives null, so polling continues until
			// the editor's text contains How to start.
			JEditorPane e = c instanceof HtmlContentPane ? all((HtmlContentPane) c, JEditorPane.class).get(0) : null;
			return e != null && e.getDocument().getText(0, e.getDocument().getLength()).contains("How to start");
		});
	}

	/** Waits for the help page viewer of the page, then closes it. */
	private static void viewer(String page) throws Exception {
		until(() -> shown(JFrame.class, page) != null);
		shown(JFrame.class, page).dispose();
	}

	private static <T extends Window> T shown(Class<T> k, String titleEnd) {
		// A window that is not a JFrame is matched against an empty title, so only an empty
		// titleEnd can find it.
		for (Window w : Window.getWindows())
			if (w.isShowing() && k.isInstance(w) && (w instanceof JFrame ? ((JFrame) w).getTitle() : "").endsWith(titleEnd))
				return k.cast(w);
		return null;
	}

	private static JOptionPane option() {
		// Returns the first option pane inside any showing window, or null if there is none.
		for (Window w : Window.getWindows())
			if (w.isShowing() && !all(w, JOptionPane.class).isEmpty())
				return all(w, JOptionPane.class).get(0);
		return null;
	}

	private static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError(text);
	}

	private static <T> List<T> all(Container c, Class<T> k) {
		List<T> l = new ArrayList<T>();
		// Depth first: each component is added before its own children, so index 0 is the first
		// match in tree order.
		for (Component x : c.getComponents()) {
			if (k.isInstance(x))
				l.add(k.cast(x));
			if (x instanceof Container)
				l.addAll(all((Container) x, k));
		}
		return l;
	}

	private static void until(Callable<Boolean> ok) throws Exception {
		// Polls up to 200 times at 100 ms, about 20 seconds, then asserts once more so that a
		// timeout fails the test.
		for (int i = 0; i < 200 && !ok.call(); i++)
			Thread.sleep(100);
		assertTrue(ok.call());
	}
}
