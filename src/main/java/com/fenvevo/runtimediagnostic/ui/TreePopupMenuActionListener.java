/*
 * Carries out the action for one popup item. Each instance stores the localized item name it was
 * built with. actionPerformed compares that name, ignoring case, against the same localized
 * strings to pick a branch. Branches read the tree's current selection through getObject and
 * getParent, so they act on whatever node is selected when the item fires. Trace-file branches
 * work through the DiagnosticFileUI expected at tab 1 of the right main tab and the service's
 * deleteFile. Instance branches rewrite the connection register file at getPath(). The
 * diagnostic-setting branches create the diagnostic panel and then open a setup dialog.
 */
package com.fenvevo.runtimediagnostic.ui;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverFileProcess;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverOptionPane;
import com.fenvevo.anywhere.UniverSystemInfo;
import com.fenvevo.runtimediagnostic.entity.ConnectionInfo;
import com.fenvevo.runtimediagnostic.entity.DiagnosticEvent;
import com.fenvevo.runtimediagnostic.entity.FileBlockDump;
import com.fenvevo.runtimediagnostic.service.imp.DiagnosticManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventSetDlg;
import com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventSetFile;
import com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventUI;
import com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticFileUI;
import com.fenvevo.runtimediagnostic.util.SystemComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * 类说明 ： 树型菜单功能的ActionListener
 */
public class TreePopupMenuActionListener implements ActionListener {
	/**
	 * A separate service object is created for every listener, in the constructor.
	 */
	DiagnosticManagerServiceImp diagnosticManager;
	private MainFrame mainFrame = null;
	JTree tree;
	/**
	 * Dispatch key; a name that matches none of the strings compared in actionPerformed makes a
	 * click do nothing.
	 */
	String itemName;

	/**
	 * 构造方法 - 创建ActionListener
	 */
	public TreePopupMenuActionListener(MainFrame mainFrame, String itemName, JTree tree) {
		this.mainFrame = mainFrame;
		this.itemName = itemName;
		this.tree = tree;
		diagnosticManager = new DiagnosticManagerServiceImp();
	}

	public void actionPerformed(ActionEvent e) {
		// The tab pane is taken from SystemComponent's frame, not from the mainFrame field.
		JTabbedPane tabbed = SystemComponent.getFrame().getSplitPane().getRightSplitPane().getRightMainTab();
		DiagnosticFileUI diagnosticFileUI;
		// Tab 1 is expected to hold the trace file viewer; a missing tab or a different component
		// type ends in the catch, and null then means "no viewer open", which later branches
		// check.
		try {
			diagnosticFileUI = (DiagnosticFileUI) tabbed.getComponentAt(1);
		} catch (Exception e1) {
			diagnosticFileUI = null;
		}
		// Serves only as a check that something is selected: the root of a selected node is at
		// worst the node itself.
		Object rootObject = getParent();
		DefaultMutableTreeNode node = getObject();
		if (itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.treeRefresh")))// 刷新
		{
			if (rootObject != null) {
				// Refresh on the DiagnosticFile node rebuilds the trace tree; on a .trc leaf it
				// reloads that file, but only into a viewer that already exists.
				if (node.getUserObject().toString().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticFile"))) {
					this.mainFrame.getSplitPane().getLeftSpiltPane().getDiagnosticNode().updateTraceTree();
				} else if (node.isLeaf()) {
					if (node.getUserObject().toString().contains(".trc")) {
						if (diagnosticFileUI != null) {
							// Status reads "folder > file", e.g. "folder > x.trc".
							diagnosticFileUI.setStatus(node.getParent().toString() + " > " + node.toString());
							diagnosticFileUI.setDocument(node.toString());

							tabbed.setSelectedIndex(1);
						}
					}
				}
			}
		} else if (itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.treeDelete")))// 删除
		{
			if (rootObject != null) {
				int count = 0;// 文件个数
				// A .trc leaf deletes just that file after its own confirmation. Any other node
				// deletes each of its children by their user-object text.
				if (node.isLeaf() && node.getUserObject().toString().contains(".trc")) {
					int option = JOptionPane.showConfirmDialog(SystemComponent.getFrame(), UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IsDeleteFile") + node.toString(),
							UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticFileDelete"), JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION) {
						if (diagnosticManager.deleteFile(node.toString())) {
							JOptionPane.showMessageDialog(SystemComponent.getFrame(), node.toString() + UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeleteSuccess"),
									UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeleteSuccess"), JOptionPane.PLAIN_MESSAGE);
							// If the removed file is the one on display, the viewer is reset to
							// the no-data text so it no longer shows a deleted file.
							if (diagnosticFileUI != null && diagnosticFileUI.getFileName().equals(node.toString())) {
								diagnosticFileUI.setStatus(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.NoData"));
								diagnosticFileUI.setDocument("");
							}

							this.mainFrame.getSplitPane().getLeftSpiltPane().getDiagnosticNode().updateTraceTree();
						} else {
							JOptionPane.showMessageDialog(SystemComponent.getFrame(), node.toString() + UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeleteFailure"),
									UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeleteError"), JOptionPane.ERROR_MESSAGE);
						}
					}
					// Returning here keeps the single-file case out of the folder prompt below.
					return;
				} else {
					// A node with no children returns without any prompt.
					count = node.getChildCount();
					if (count == 0) {
						return;
					}
				}
				int option = JOptionPane.showConfirmDialog(SystemComponent.getFrame(),
						UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IsDelete") + node.toString() + UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeleteAllFile"),
						UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticFileDelete"), JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.YES_OPTION) {
					// Only failures are collected. Example: 3 children with 1 failure gives an
					// error dialog listing that one name on its own line.
					List<String> fileNames = new ArrayList<String>();// 删除不成功的文件

					for (int i = 0; i < count; i++) {
						DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode) node.getChildAt(i);
						String fileName = tempNode.getUserObject().toString();
						if (diagnosticManager.deleteFile(fileName)) {
							if (diagnosticFileUI != null && diagnosticFileUI.getFileName().equals(fileName)) {
								diagnosticFileUI.setStatus(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.NoData"));
								diagnosticFileUI.setDocument("");
							}
						} else {
							fileNames.add(fileName);
						}
					}
					if (fileNames.size() == 0) {
						JOptionPane.showMessageDialog(SystemComponent.getFrame(), "                   "
								+ UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeleteSuccess"), UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeleteSuccess"),
								JOptionPane.PLAIN_MESSAGE);
					} else {
						StringBuffer testBuffer = new StringBuffer();
						for (int i = 0; i < fileNames.size(); i++) {
							testBuffer.append("\n");
							testBuffer.append(fileNames.get(i));
						}
						JOptionPane.showMessageDialog(SystemComponent.getFrame(),
								UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeleteFailure") + testBuffer.toString(),
								UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeleteError"), JOptionPane.ERROR_MESSAGE);
					}
					// The tree is rebuilt after either outcome, so deleted children vanish and
					// failed ones remain.
					this.mainFrame.getSplitPane().getLeftSpiltPane().getDiagnosticNode().updateTraceTree();
				}
			}
		} else if (itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.treeOpen")))// 打开
		{
			if (node.isLeaf() && node.getUserObject().toString().contains(".trc")) {
				// When no viewer exists, the panel is created and tab 1 is read again, relying on
				// createDiagnosticPanel to place the viewer there.
				if (diagnosticFileUI == null) {
					SystemComponent.getFrame().getSplitPane().getRightSplitPane().createDiagnosticPanel();
					diagnosticFileUI = (DiagnosticFileUI) tabbed.getComponentAt(1);
				}
				diagnosticFileUI.setStatus(node.getParent().toString() + " > " + node.toString());
				diagnosticFileUI.setDocument(node.toString());
				tabbed.setSelectedIndex(1);
			}
		} else if (itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.connectionDatabase")))// 连接数据库
		{
			connect();
		} else if (itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.disConnectionDatabase")))// 断开数据库连接
		{
			disconnect();
		} else if (itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"))
				|| itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ImmediateDump"))
				|| itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumberTraceSet")))// 跟踪事件设置,立即转储设置,错误号跟踪设置
		{
			// The panel is created and tab 0 selected before the cast below, which needs tab 0 to
			// hold a DiagnosticEventUI whose table model is handed to the dialog.
			mainFrame.getSplitPane().getRightSplitPane().createDiagnosticPanel();
			mainFrame.getSplitPane().getRightSplitPane().getRightMainTab().setSelectedIndex(0);
			RunTimeJTabeMode model = ((DiagnosticEventUI) tabbed.getComponentAt(0)).getModel();
			showDiagnosisSetDlg(model);
		} else if (itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.FileBlocDumpkSet")))// 按文件块立即转储设置
		{
			mainFrame.getSplitPane().getRightSplitPane().createDiagnosticPanel();
			mainFrame.getSplitPane().getRightSplitPane().getRightMainTab().setSelectedIndex(0);
			// The file-block dialog gets no table model, unlike the three event settings.
			showDiagnosticEventSetFile();
		} else if (itemName.equalsIgnoreCase(UniverLanguage.getString("ui.delInstance"))) {
			deleteInstance();
		} else if (itemName.equalsIgnoreCase(UniverLanguage.getString("UpdateDBInstanceDialog.updateDB"))) {
			updateInstance();
		}
	}

	/**
	 * Maps the item to an event name. Any item other than TraceEvent or ImmediateDump takes the
	 * ErrorNumberDump name, so this should only be reached from the three setting items. Note that
	 * the error-number item's key (ErrorNumberTraceSet) differs from the event name it sets.
	 */
	public void showDiagnosisSetDlg(RunTimeJTabeMode runTimeModel) {
		DiagnosticEvent diagnosticEvent = new DiagnosticEvent();
		if (itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent")))// 跟踪事件设置
		{
			diagnosticEvent.setEventName(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"));
		} else if (itemName.equalsIgnoreCase(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ImmediateDump")))// 立即转储设置
		{
			diagnosticEvent.setEventName(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ImmediateDump"));
		} else// 错误号跟踪设置
		{
			diagnosticEvent.setEventName(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumberDump"));
		}
		// The dialog receives the prepared event, the item name and the table model.
		new DiagnosticEventSetDlg(diagnosticEvent, itemName, runTimeModel);
	}

	private void showDiagnosticEventSetFile() {
		FileBlockDump fileBlockDump = new FileBlockDump();
		// The event name key FileBlocDump differs from the item key FileBlocDumpkSet.
		fileBlockDump.setEventName(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.FileBlocDump"));
		new DiagnosticEventSetFile(fileBlockDump);
	}

	/**
	 * 连接数据库 - 点击"连接数据库"
	 */
	private void connect() {
		DefaultMutableTreeNode node = getObject();
		Object obj = node.getUserObject();
		// Acts only on a leaf holding a ConnectionInfo, matching the menu, which enables connect
		// only on leaves.
		if (obj instanceof ConnectionInfo && node.isLeaf()) {
			ConnectionInfo conInfo = (ConnectionInfo) obj;
			mainFrame.getToolBar().connection(conInfo);
		}
	}

	/**
	 * 断开连接 - 点击"断开数据库"
	 */
	private void disconnect() {
		if (mainFrame != null) {
			// Ignores the selection and hands the toolbar to the right split pane's disconnect.
			mainFrame.getSplitPane().getRightSplitPane().disConnect(mainFrame.getToolBar());
		}
	}

	/**
	 * 删除实例 - 点击"删除实例"
	 */
	private void deleteInstance() {
		// Deletion reads the register file at getPath(), removes the entry built from server,
		// port, database and user name (Vector.remove drops the first entry equal to it), writes
		// the file back, passes the vector to the left pane, and finally removes the tree node.
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		DefaultMutableTreeNode node = getObject();
		Vector<LoginRegister> cRegister = new Vector<LoginRegister>();
		if (node != null) {
			Object obj = node.getUserObject();
			if (obj instanceof ConnectionInfo) {
				ConnectionInfo conInfo = (ConnectionInfo) obj;

				try {
					UniverSystemInfo.getInstance();
					UniverFileProcess fileProcess = UniverFileProcess.getInstance();

					cRegister = fileProcess.getConnectionRegister(getPath());

					cRegister.remove(new LoginRegister(conInfo.getServer(), conInfo.getPort(), conInfo.getDatabase(),
							conInfo.getUserName()));

					fileProcess.saveConnectionRegister(getPath(), cRegister);
				} catch (Exception e) {
					UniverOptionPane.printDebugMessage(e);
					// The file is unchanged, so the entry stays in the tree and the register.
					return;
				}
			}
			// When the user object is not a ConnectionInfo, the file is not read and the empty
			// vector created above is what gets passed on.
			this.mainFrame.getSplitPane().getLeftSpiltPane().setRegisterVector(cRegister);
			if (node.getParent() != null) {
				// removeNodeFromParent fires the model event for the removal; a node without a
				// parent (the root) stays.
				model.removeNodeFromParent(node);
				this.tree.updateUI();
			}
		}
	}

	private void updateInstance() {
		DefaultMutableTreeNode node = getObject();
		if (node != null) {
			Object obj = node.getUserObject();
			if (obj instanceof ConnectionInfo) {
				ConnectionInfo conInfo = (ConnectionInfo) obj;
				// After the dialog call returns, nodeChanged asks the tree to redraw this node's
				// text from the ConnectionInfo.
				new UpdateDBInstanceDialog(this.mainFrame, conInfo);
				((DefaultTreeModel) tree.getModel()).nodeChanged(node);
			}
		}
	}

	/**
	 * 获取当前点中的对象
	 */
	private DefaultMutableTreeNode getObject() {
		// Returns the last node of the current selection, or null when nothing is selected.
		TreePath selectionPath = tree.getSelectionPath();
		if (selectionPath == null) {
			return null;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
		if (node == null) {
			return null;
		}
		return node;
	}

	/**
	 * 获取当前点中的根节点
	 */
	private Object getParent() {
		// Despite its name, this returns the root of the selected node, not its parent.
		TreePath selectionPath = tree.getSelectionPath();
		if (selectionPath == null) {
			return null;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
		if (node == null) {
			return null;
		}
		if (node.getRoot() == null) {
			return null;
		}
		return node.getRoot();
	}

	public String getPath() {
		StringBuffer buffer = new StringBuffer();
		// Builds "<install home>/ocommon/host/runtimediagnostic.hst" using the platform separator,
		// or the _MILITARY file name when isMilitaryUse() returns true.
		buffer.append(LoginConnection.getInstallHomePath()).append(File.separator).append("ocommon").append(File.separator).append("host")
				.append(File.separator);
		if (LoginConnection.isMilitaryUse()) {
			buffer.append("runtimediagnostic_MILITARY.hst");
		} else {
			buffer.append("runtimediagnostic.hst");
		}
		return buffer.toString();
	}
}
