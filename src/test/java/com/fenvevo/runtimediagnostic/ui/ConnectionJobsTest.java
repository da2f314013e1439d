/*
 * The tests build the main window on the event thread over a fresh home with saved server entries,
 * then drive the tool bar and the tree popup on the event thread. A DialogCloser is started before
 * each call that opens a dialog, because a modal dialog blocks that call until the closer answers
 * or closes it. Results are read from ConnectionManager's static login, the tree, the right tabs
 * and the saved-connections file.
 */
package com.fenvevo.runtimediagnostic.ui;

import static com.fenvevo.anywhere.UniverLanguage.getString;
import static com.fenvevo.runtimediagnostic.OscarTestSupport.*;
import static org.junit.Assert.*;

import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverFileProcess;
import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;
import com.fenvevo.runtimediagnostic.entity.ConnectionInfo;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;
import com.fenvevo.runtimediagnostic.util.ExceptionSQL;
import com.fenvevo.runtimediagnostic.util.SystemComponent;

import java.io.File;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** J2 connect, J3 disconnect, J4 edit and J5 delete a saved entry, J30 connection loss. */
public class ConnectionJobsTest {
	private static final String PW = "szoscar55";

	private static JTree tree(MainFrame f) {
		// The connection tree is the view of the left pane's viewport.
		return (JTree) f.getSplitPane().getLeftSpiltPane().getViewport().getView();
	}

	private static DefaultMutableTreeNode entry(MainFrame f, int i) {
		// Row 0 is the root, so entry i sits at row i + 1.
		tree(f).setSelectionRow(i + 1);
		return (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree(f).getModel().getRoot()).getChildAt(i);
	}

	/** Runs the tree popup item with that text on the selected node. */
	private static void popup(final MainFrame f, final String item) throws Exception {
		// The listener is built with the translated item text, as the menu item would be, and
		// fired with a null event.
		SwingUtilities.invokeAndWait(() -> new TreePopupMenuActionListener(f, getString(item), tree(f)).actionPerformed(null));
	}

	@Test
	public void connectShowsFunctionTreeAndHostViewThenDisconnectTearsDown() throws Exception {
		File home = newHome();
		saveServers(home, new LoginRegister("127.0.0.1", "2003", DB, "SYSDBA"));
		final MainFrame f = newFrame();
		final DefaultMutableTreeNode node = entry(f, 0);
		DialogCloser closer = new DialogCloser("Yes");
		// The three nulls keep host, port and database from the saved entry; only user and
		// password are typed.
		closer.answers.add(new String[] { "Login", "OK", null, null, null, "SYSDBA", PW });
		SwingUtilities.invokeAndWait(() -> f.getToolBar().connection((ConnectionInfo) node.getUserObject()));
		JTabbedPane tabs = f.getSplitPane().getRightSplitPane().getRightMainTab();
		assertEquals(DB, ConnectionManager.getLoginRegister().getDatabase());
		// After connecting, the entry holds four function nodes.
		assertEquals(4, node.getChildCount());
		assertEquals(getString("com.fenvevo.runtimediagnostic.ui.MainRightSplitPane.OperationSummary"), tabs.getTitleAt(0));
		assertTrue(new File(home, "ocommon/runtime/127.0.0.1_2003_" + DB + "/systemparam.xml").exists());

		SwingUtilities.invokeAndWait(() -> f.getSplitPane().getRightSplitPane().disConnect(f.getToolBar()));
		// Ending the closer takes any confirm dialog of the disconnect, pressed with "Yes".
		closer.stopAndText();
		assertNull(ConnectionManager.getLoginRegister());
		assertTrue(entry(f, 0).isLeaf());
		assertEquals(getString("com.fenvevo.runtimediagnostic.ui.MainLeftSplitPane.welcome"), tabs.getTitleAt(0));
		f.dispose();
	}

	@Test
	public void loginIsRefusedWhenRuntimeDiagnosisIsOff() throws Exception {
		newHome();
		final MainFrame f = newFrame();
		LoginRegister before = ConnectionManager.getLoginRegister();
		// The finally block turns the parameter back on so later logins are not refused.
		sql("update oscar_parameter set value = 'off' where name = 'ENABLE_RUNTIME_DIAG'");
		try {
			DialogCloser closer = new DialogCloser(null);
			closer.answers.add(new String[] { "Login", "OK", "127.0.0.1", "2003", DB, "SYSDBA", PW });
			SwingUtilities.invokeAndWait(() -> f.getToolBar().connection());
			assertTrue(closer.stopAndText().contains(getString("ui.MainFrameToolBar.safe")));
			// A refused login leaves the static login as it was and adds no entry to the tree.
			assertSame(before, ConnectionManager.getLoginRegister());
			assertEquals(0, ((DefaultMutableTreeNode) tree(f).getModel().getRoot()).getChildCount());
		} finally {
			sql("update oscar_parameter set value = 'on' where name = 'ENABLE_RUNTIME_DIAG'");
			f.dispose();
		}
	}

	@Test
	public void editChecksTheFieldsThenSavesTheEntry() throws Exception {
		String hst = saveServers(newHome(), new LoginRegister("127.0.0.1", "2003", DB, "SYSDBA"),
				new LoginRegister("localhost", "2004", "B", "SYSDBA"));
		MainFrame f = newFrame();
		DefaultMutableTreeNode node = entry(f, 0);
		DialogCloser closer = new DialogCloser(null);
		String t = getString("UpdateDBInstanceDialog.updateDB");
		// A null field keeps what the dialog shows; only the last try is checked as saved, in the
		// file's second entry and in the node text with the database kept.
		String[][] tries = { { "", null, null }, { "host1", null, null }, { "10.0.0.1", "99999999999", null },
				{ "127.0.0.1", "2004", "B" }, { "10.0.0.1", "2005", null } };
		for (String[] a : tries) {
			// Answers are taken in order, one for each popup run.
			closer.answers.add(new String[] { t, getString("UpdateDBInstanceDialog.update"), a[0], a[1], a[2] });
			popup(f, "UpdateDBInstanceDialog.updateDB");
		}
		String texts = closer.stopAndText();
		for (String key : new String[] { "UpdateDBInstanceDialog.input", "UpdateDBInstanceDialog.ip",
				"util.ServerDialog.RUN_CONN_ERROR7", "UpdateDBInstanceDialog.exist" }) {
			assertTrue(key, texts.contains(getString(key)));
		}
		assertEquals(new LoginRegister("10.0.0.1", "2005", DB, "SYSDBA"), UniverFileProcess.getInstance().getConnectionRegister(hst).get(1));
		assertEquals(DB + "@10.0.0.1:2005", node.toString());
		f.dispose();
	}

	@Test
	public void deleteRemovesTheEntryFromFileAndTree() throws Exception {
		String hst = saveServers(newHome(), new LoginRegister("127.0.0.1", "2003", DB, "SYSDBA"),
				new LoginRegister("localhost", "2004", "B", "SYSDBA"));
		MainFrame f = newFrame();
		entry(f, 0);
		popup(f, "ui.delInstance");
		// The file keeps one entry and the tree's first entry is now the second server.
		assertEquals(1, UniverFileProcess.getInstance().getConnectionRegister(hst).size());
		assertEquals("B@localhost:2004", entry(f, 0).toString());
		assertEquals(1, ((DefaultMutableTreeNode) tree(f).getModel().getRoot()).getChildCount());
		f.dispose();
	}

	/** Runs a query that fails and hands the error to ExceptionSQL, as the services do. */
	private static void alert(DataDAOImpl dao, String q) {
		try {
			dao.selectForStatement(q);
			fail(q);
		} catch (SQLException e) {
			ExceptionSQL.alertException(e);
		}
	}

	@Test
	public void lostConnectionStopsTheToolOtherErrorsAreShown() throws Exception {
		newHome();
		MainFrame f = newFrame();
		login();
		DataDAOImpl dao = new DataDAOImpl();
		// One query first, so the connection is in use before its session is ended.
		dao.selectForStatement("select 1");
		// A current dialog is set so the test can see that losing the connection clears it.
		SystemComponent.setCurrentDialog(new JDialog());
		// The tool's session is ended from a connection of its own, opened by sql().
		sql("select pg_terminate_backend(pid) from pg_stat_activity where datname = current_database() and application_name = 'runtime diagnostic tool'");
		DialogCloser closer = new DialogCloser(null);
		alert(dao, "select 1");
		// The lost connection clears both the login and the current dialog.
		assertNull(ConnectionManager.getLoginRegister());
		assertNull(SystemComponent.getCurrentDialog());
		login();
		dao = new DataDAOImpl();
		alert(dao, "select * from v$nosuch");
		alert(dao, "selec 1");
		String texts = closer.stopAndText();
		// The "0" in the unsupported-object text is replaced by the quoted relation name.
		assertTrue(texts, texts.contains(getString("util.ExceptionSQL.notsupport").replace("0", " \"v$nosuch\" ")));
		assertTrue(texts, texts.contains("syntax error"));
		// Two texts only, though the closer ran from before the lost-connection alert, so no
		// dialog text was kept for the lost connection.
		assertEquals(2, closer.texts.size());
		// Closed so the static login does not carry over to later tests.
		ConnectionManager.close();
		f.dispose();
	}
}
