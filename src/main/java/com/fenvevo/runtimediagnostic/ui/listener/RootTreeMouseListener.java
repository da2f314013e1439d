/*
 * Turns mouse input on a JTree into main-frame actions. A right-button release over a node's drawn
 * bounds selects that node and shows the popup menu for it. A double-click on a leaf either
 * connects, when the user object is a ConnectionInfo, or opens a ".trc" trace file in the
 * diagnostic tab. Any other click count opens the right split pane panel that matches the user
 * object's type. The diagnostic-event panel opens only on a local server; otherwise a dialog is
 * shown.
 */
package com.fenvevo.runtimediagnostic.ui.listener;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.ActiveFunction;
import com.fenvevo.runtimediagnostic.entity.ConnectionInfo;
import com.fenvevo.runtimediagnostic.entity.DiagnosticEventFunction;
import com.fenvevo.runtimediagnostic.entity.DiagnosticFunction;
import com.fenvevo.runtimediagnostic.entity.DiskStoreFunction;
import com.fenvevo.runtimediagnostic.entity.HistoryFunction;
import com.fenvevo.runtimediagnostic.entity.SQLFunction;
import com.fenvevo.runtimediagnostic.entity.SessionFunction;
import com.fenvevo.runtimediagnostic.entity.SummaryFunction;
import com.fenvevo.runtimediagnostic.entity.WarnFunction;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.TreePopupMenu;
import com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticFileUI;
import com.fenvevo.runtimediagnostic.util.SystemComponent;
import com.fenvevo.runtimediagnostic.util.SystemIsLocaledServerDlg;
import com.fenvevo.runtimediagnostic.util.SystemOSUtil;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class RootTreeMouseListener extends MouseAdapter {

	private MainFrame mainFrame;
	private JTree tree;
	private TreePopupMenu popupMenu;
	/**
	 * Compared with getClickCount exactly, so counts of 1, 3 or more all take the single-click
	 * branch.
	 */
	private static final int DOUBLECLICK = 2;
	
	public RootTreeMouseListener(MainFrame mainFrame, JTree tree, TreePopupMenu popupMenu){
		this.mainFrame = mainFrame;
		this.tree = tree;
		this.popupMenu = popupMenu;
	}

	public void mouseReleased(MouseEvent e) {
		
		int x = e.getX();
		int y = e.getY();
		// getClosestPathForLocation returns the nearest row even when the point is beside or below
		// it, so the bounds check further down decides whether the node was really hit.
		TreePath path = tree.getClosestPathForLocation(x, y);
		
		if (path == null) {
			return;
		}
		
		// The bounds can be null for a path that is not currently viewable, which this method
		// treats like a miss.
		Rectangle rect = tree.getPathBounds(path);
		
		if (rect != null && rect.contains(x, y)) {
			if (SwingUtilities.isRightMouseButton(e)) {
				
				// The node is selected first so the highlighted node is the one the menu is
				// prepared for.
				tree.setSelectionPath(path);
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				popupMenu.getPopupMenu(node);
				popupMenu.show(tree, e.getX(), e.getY());
				
			} 
		} else
			return;
	}
	
	public void mouseClicked(MouseEvent e) {
		
		// Unlike mouseReleased, getPathForLocation gives null when the point is not on a row, so
		// clicks on empty tree space are ignored.
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		
		if (path == null) {
			return;
		}
		
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		Object obj = node.getUserObject();
		
		if (e.getClickCount() == DOUBLECLICK) {
			if(obj instanceof ConnectionInfo && node.isLeaf()){
				mainFrame.getToolBar().connection((ConnectionInfo)obj);
			} else if (obj.toString().contains(".trc") && node.isLeaf()) {
				
				// The diagnostic panel is created before tab 1 is selected and cast to
				// DiagnosticFileUI, because that cast relies on the file view sitting at index 1.
				JTabbedPane jTabbed=SystemComponent.getFrame().getSplitPane().getRightSplitPane().getRightMainTab();
				SystemComponent.getFrame().getSplitPane().getRightSplitPane().createDiagnosticPanel();
				jTabbed.setSelectedIndex(1);
				DiagnosticFileUI diagFileUI = (DiagnosticFileUI) jTabbed.getComponentAt(1);
				// The status reads parent then file, e.g. a leaf "a.trc" under "logs" shows "logs
				// > a.trc".
				diagFileUI.setStatus(node.getParent().toString() + " > " + obj.toString());
				diagFileUI.setDocument(obj.toString());
			
			} 
		} else {
			
			// The first matching type wins; user objects of any other type do nothing on a single
			// click.
			if(obj instanceof SummaryFunction){
				mainFrame.getSplitPane().getRightSplitPane().initHostPanel();
			} else if(obj instanceof SessionFunction){
				mainFrame.getSplitPane().getRightSplitPane().createSession();
			} else if(obj instanceof ActiveFunction){
				mainFrame.getSplitPane().getRightSplitPane().createActivity();
			} else if(obj instanceof SQLFunction){
				mainFrame.getSplitPane().getRightSplitPane().createSQL();
			} else if(obj instanceof DiagnosticFunction){
				mainFrame.getSplitPane().getRightSplitPane().createDiagnosticPanel();
			} else if(obj instanceof WarnFunction){
				mainFrame.getSplitPane().getRightSplitPane().createWarning();
			} else if(obj instanceof DiskStoreFunction){
				mainFrame.getSplitPane().getRightSplitPane().createDiskStore();
			} else if(obj instanceof HistoryFunction){
				mainFrame.getSplitPane().getRightSplitPane().createContrast();
			} else if(obj instanceof DiagnosticEventFunction){
				// 本地才可诊断.
				if(!SystemOSUtil.isLocaledServer()){
					// The two localized strings are joined into one message, and the method
					// returns without opening any panel.
					String str = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticFile") + 
						 		UniverLanguage.getString("system.notlocaled");	
					new SystemIsLocaledServerDlg(str);
					return;
				} else {
					mainFrame.getSplitPane().getRightSplitPane().createDiagnosticPanel();
					mainFrame.getSplitPane().getRightSplitPane().getRightMainTab().setSelectedIndex(1);
				}
			}			
			
		}
	
	}
	
}
