/*
 * Saves one server entry in a fresh home, builds the main window and checks its parts: a non-empty
 * menu bar, more than ten tool bar components, a connection tree whose root has the saved entry as
 * its only child, and a first tab in the right pane. The window is disposed at the end.
 */
package com.fenvevo.runtimediagnostic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.runtimediagnostic.OscarTestSupport;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/** Builds the real main window and finds its menu bar, tool bar and connection tree. */
public class MainFrameTest {

	@Test
	public void mainWindowShowsMenuToolBarAndSavedConnections() throws Exception {
		// The tree's only child is expected to show this login as name@host.
		OscarTestSupport.saveServers(OscarTestSupport.newHome(), new LoginRegister("127.0.0.1", "2003", "OSRDB", "SYSDBA"));
		MainFrame frame = OscarTestSupport.newFrame();
		assertTrue(frame.getJMenuBar().getMenuCount() > 0);
		assertTrue(frame.getToolBar().getComponentCount() > 10);
		JTree tree = (JTree) frame.getSplitPane().getLeftSpiltPane().getViewport().getView();
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		assertEquals(1, root.getChildCount());
		assertTrue(root.getChildAt(0).toString().contains("OSRDB@127.0.0.1"));
		assertNotNull(frame.getSplitPane().getRightSplitPane().getRightMainTab().getComponentAt(0));
		frame.dispose();
	}
}
