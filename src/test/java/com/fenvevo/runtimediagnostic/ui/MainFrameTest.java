package com.fenvevo.runtimediagnostic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverFileProcess;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/** Builds the real main window and finds its menu bar, tool bar and connection tree. */
public class MainFrameTest {

	@Test
	public void mainWindowShowsMenuToolBarAndSavedConnections() throws Exception {
		// A real start has no login yet.
		ConnectionManager.close();
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("oscar.home", home.getPath());
		Vector<LoginRegister> saved = new Vector<LoginRegister>();
		saved.add(new LoginRegister("127.0.0.1", "2003", "OSRDB", "SYSDBA"));
		UniverFileProcess.getInstance().saveConnectionRegister(
				home + "/ocommon/host/runtimediagnostic.hst", saved);
		final MainFrame[] frame = new MainFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0] = new MainFrame();
			}
		});
		assertTrue(frame[0].getJMenuBar().getMenuCount() > 0);
		assertTrue(frame[0].getToolBar().getComponentCount() > 10);
		JTree tree = (JTree) frame[0].getSplitPane().getLeftSpiltPane().getViewport().getView();
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		assertEquals(1, root.getChildCount());
		assertTrue(root.getChildAt(0).toString().contains("OSRDB@127.0.0.1"));
		assertNotNull(frame[0].getSplitPane().getRightSplitPane().getRightMainTab().getComponentAt(0));
		frame[0].dispose();
	}
}
