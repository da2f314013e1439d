/*
 * Drives ServerDialog with DialogCloser answering each dialog in turn, then checks what
 * UniverFileProcess reads back from the saved connection file and what the frame's server tree
 * shows. The first test opens the dialog from the first toolbar button over one saved server; the
 * second tries bad inputs one by one and expects each error message and nothing saved; the third
 * checks that a connection file that cannot be parsed keeps its bytes after a new entry is
 * confirmed.
 */
package com.fenvevo.runtimediagnostic.util;

import static com.fenvevo.anywhere.UniverLanguage.getString;
import static com.fenvevo.runtimediagnostic.OscarTestSupport.*;
import static org.junit.Assert.*;

import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverFileProcess;
import com.fenvevo.runtimediagnostic.ui.MainFrame;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/** J1: register a server entry through ServerDialog, and its field checks. */
public class ServerDialogTest {

	@Test
	public void entryPickedFromSavedServersIsSavedAndShown() throws Exception {
		// Returns the path of the connection file, used below to read the entries back.
		String hst = saveServers(newHome(), new LoginRegister("10.1.2.3", "2004", "osrdb_b", "SYSDBA"));
		final MainFrame f = newFrame();
		String t = getString("util.ServerDialog.RUN_CONN_SERVER");
		DialogCloser closer = new DialogCloser(null);
		closer.answers.add(new String[] { t, "jButton1" });
		closer.answers.add(new String[] { getString("DBA_SERVERDIALOG_34"), getString("OK") });
		closer.answers.add(new String[] { t, getString("OK") });
		SwingUtilities.invokeAndWait(() -> ((JButton) f.getToolBar().getComponentAtIndex(0)).doClick());
		closer.stopAndText();
		List<LoginRegister> saved = UniverFileProcess.getInstance().getConnectionRegister(hst);
		// Index 0 is the entry saved above, so the new entry is at index 1, with port 2003 and the
		// database name in double quotes.
		assertEquals(new LoginRegister("10.1.2.3", "2003", "\"osrdb_b\"", "SYSDBA"), saved.get(1));
		JTree tree = (JTree) f.getSplitPane().getLeftSpiltPane().getViewport().getView();
		// The tree label reads name@host:port.
		assertEquals("\"osrdb_b\"@10.1.2.3:2003", ((TreeNode) tree.getModel().getRoot()).getChildAt(1).toString());
		f.dispose();
	}

	@Test
	public void fieldChecksShowTheCodesMessages() throws Exception {
		String hst = saveServers(newHome(), new LoginRegister("127.0.0.1", "2003", "OSRDB", "SYSDBA"));
		final MainFrame f = newFrame();
		// Each pair is a host to type and the message key expected; the last host with port 2003
		// and database osrdb matches the entry saved above.
		String[][] tries = { { "", "RUN_SERVERDIALOG_25" }, { "1.2.3 .4", "RUN_CONN_ERROR5" },
				{ "host1", "RUN_CONN_ERROR6" }, { "1.2.3.4", "RUN_CONN_ERROR7" }, { "127.0.0.1", "DBA_CONN_ERROR3" } };
		for (String[] a : tries) {
			DialogCloser closer = new DialogCloser(null);
			// "S" is the title the dialog is given below; the key ending in 7 gets port
			// 99999999999, above the int range, the others 2003.
			closer.answers.add(new String[] { "S", getString("OK"), a[0], a[1].endsWith("7") ? "99999999999" : "2003", "osrdb" });
			SwingUtilities.invokeAndWait(() -> new ServerDialog(f, "S"));
			assertTrue(a[1], closer.stopAndText().contains(getString("util.ServerDialog." + a[1])));
		}
		// No try was saved: only the first entry is there.
		assertEquals(1, UniverFileProcess.getInstance().getConnectionRegister(hst).size());
		f.dispose();
	}

	/** Saved connections that could not be read are not written over by a new entry. */
	@Test
	public void unreadableSavedConnectionsAreKept() throws Exception {
		File hst = new File(newHome(), "ocommon/host/runtimediagnostic.hst");
		hst.getParentFile().mkdirs();
		Files.write(hst.toPath(), "not an entry\n".getBytes("UTF-8"));
		final MainFrame f = newFrame();
		DialogCloser closer = new DialogCloser(null);
		closer.answers.add(new String[] { "S", getString("OK"), "10.0.0.9", "2003", "osrdb" });
		SwingUtilities.invokeAndWait(() -> new ServerDialog(f, "S"));
		closer.stopAndText();
		// The file is unchanged byte for byte after OK.
		assertEquals("not an entry\n", new String(Files.readAllBytes(hst.toPath()), "UTF-8"));
		f.dispose();
	}
}
