/*
 * Builds the right-click menu for the diagnostic tree. Every menu item is created once. Each call
 * to getPopupMenu clears this one shared menu and refills it with the items that fit the clicked
 * node, chosen from the text of the node's user object. Each item gets its own
 * TreePopupMenuActionListener, which holds the localized string used as that item's label (or the
 * first part of the label). The listener picks its action by comparing that string, so a label key
 * and its listener key must stay in step.
 */
package com.fenvevo.runtimediagnostic.ui;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.util.SystemOSUtil;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 类说明 ： 树形菜单的右键菜单
 */
public class TreePopupMenu extends JPopupMenu {
	private static final long serialVersionUID = -1489199068424893865L;

	private MainFrame mainFrame = null;

	/**
	 * Tree handed to every listener; the listeners read its current selection, not the node given
	 * to getPopupMenu.
	 */
	private JTree tree;

	/**
	 * Shared by the trace-file menu and the diagnostic-file root menu; removeAll before each
	 * refill lets the same item be added again.
	 */
	private JMenuItem refreshItem; // "刷新"

	/**
	 * This item and the next three appear only in the diagnostic node's menu.
	 */
	private JMenuItem traceEventItem;// 跟踪事件"跟踪事件设置..."

	private JMenuItem immediateDumpItem;// 立即转储"立即转储设置..."

	private JMenuItem fileBlockDumpItem;// 立即转储"按文件块转储设置..."

	private JMenuItem errorNumberItem;// 错误号跟踪"错误号跟踪设置..."

	/**
	 * Offered on single trace files and on date folders; the listener deletes one file or all of a
	 * folder's children depending on the node.
	 */
	private JMenuItem tracefileDeleteItem;// 日志文件删除

	private JMenuItem openItem;// 打开"打开"

	// 节点树的右键菜单
	private JMenuItem connect;
	/**
	 * These four items are always added together for instance nodes; only their enabled state
	 * changes between clicks, and it persists until the next instance click.
	 */
	private JMenuItem disconnect;
	private JMenuItem delectInstance;
	private JMenuItem updateInstance;

	/**
	 * 构造方法 - 创建树形菜单
	 */
	public TreePopupMenu(MainFrame mainFrame, JTree tree) {
		this.mainFrame = mainFrame;
		this.tree = tree;
		// Fields are assigned first because each listener made here copies mainFrame and tree when
		// it is constructed; swapping the order would give the listeners nulls.
		initPopupMenuItem();
	}

	/**
	 * 初始化树形菜单需要的菜单项 - 初始化JMenuItem
	 */
	private void initPopupMenuItem() {
		// 刷新菜单项-跟踪文件根节点
		refreshItem = new JMenuItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.treeRefresh"),
				new ImageIcon(ClassLoader.getSystemResource("images/refresh.png")));
		refreshItem.addActionListener(new TreePopupMenuActionListener(mainFrame,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.treeRefresh"), tree));

		// 跟踪事件菜单项-诊断事件根节点
		traceEventItem = new JMenuItem(
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent")
						+ UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.projectMenu"),
				new ImageIcon(ClassLoader.getSystemResource("images/systemconfig.png")));
		// The label adds the projectMenu text, but the listener gets only the bare TraceEvent
		// string, which is the key actionPerformed compares against.
		traceEventItem.addActionListener(new TreePopupMenuActionListener(mainFrame,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"), tree));

		// 立即转储设置菜单项-诊断事件根节点
		immediateDumpItem = new JMenuItem(
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ImmediateDump")
						+ UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.projectMenu"),
				new ImageIcon(ClassLoader.getSystemResource("images/systemconfig.png")));
		// Same split as above: suffixed label, bare ImmediateDump key for the listener.
		immediateDumpItem.addActionListener(new TreePopupMenuActionListener(mainFrame,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ImmediateDump"), tree));

		// 文件立即转储设置菜单项-诊断事件根节点
		fileBlockDumpItem = new JMenuItem(
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.FileBlocDumpkSet"),
				new ImageIcon(ClassLoader.getSystemResource("images/systemconfig.png")));
		// The FileBlocDumpkSet key sends this item to the file-block dialog rather than the shared
		// event dialog used by the three items around it.
		fileBlockDumpItem.addActionListener(new TreePopupMenuActionListener(mainFrame,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.FileBlocDumpkSet"), tree));

		// 错误号跟踪设置菜单项-诊断事件根节点
		errorNumberItem = new JMenuItem(
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumberTraceSet"),
				new ImageIcon(ClassLoader.getSystemResource("images/systemconfig.png")));
		errorNumberItem.addActionListener(new TreePopupMenuActionListener(mainFrame,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumberTraceSet"), tree));

		// 日志文件删除菜单-跟踪文件节点
		tracefileDeleteItem = new JMenuItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.treeDelete"),
				new ImageIcon(ClassLoader.getSystemResource("images/delete.gif")));
		tracefileDeleteItem.addActionListener(new TreePopupMenuActionListener(mainFrame,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.treeDelete"), tree));

		// 打开菜单-跟踪文件节点
		openItem = new JMenuItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.treeOpen"),
				new ImageIcon(ClassLoader.getSystemResource("images/open.png")));
		openItem.addActionListener(new TreePopupMenuActionListener(mainFrame,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.treeOpen"), tree));

		connect = new JMenuItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.connectionDatabase"),
				new ImageIcon(ClassLoader.getSystemResource("images/tick.png")));
		connect.addActionListener(new TreePopupMenuActionListener(mainFrame,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.connectionDatabase"), tree));

		disconnect = new JMenuItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.disConnectionDatabase"),
				new ImageIcon(ClassLoader.getSystemResource("images/error.png")));
		disconnect.addActionListener(new TreePopupMenuActionListener(mainFrame,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.disConnectionDatabase"), tree));

		delectInstance = new JMenuItem(UniverLanguage.getString("ui.delInstance"),
				new ImageIcon(ClassLoader.getSystemResource("images/delete.gif")));
		delectInstance.addActionListener(
				new TreePopupMenuActionListener(mainFrame, UniverLanguage.getString("ui.delInstance"), tree));

		updateInstance = new JMenuItem(UniverLanguage.getString("UpdateDBInstanceDialog.updateDB"),
				new ImageIcon(ClassLoader.getSystemResource("images/config.png")));
		updateInstance.addActionListener(new TreePopupMenuActionListener(mainFrame,
				UniverLanguage.getString("UpdateDBInstanceDialog.updateDB"), tree));
	}

	/**
	 * 树型节点右键触发功能设置
	 */
	public JPopupMenu getPopupMenu(DefaultMutableTreeNode node) {
		// The order of tests decides the menu. ".trc" is checked first, so a trace file always
		// gets the trace menu even if its name also contains the diagnostic text. A date folder is
		// recognised by its parent's text instead of its own. Example: "x.trc" takes the first
		// branch, and its folder, whose parent contains DiagnosticFile, takes the third.
		Object object = node.getUserObject();
		if (object.toString().contains(".trc"))// trc节点
		{
			setTraceTable();
		} else if (object.toString().contains(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticFile")))// 故障目录节点
		{
			setRefreshTable();
		} else if (node.getParent() != null && node.getParent().toString().contains(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticFile")))// 日期文件夹节点
		{
			setTraceDateTable();
		} else if (object.toString().contains("@"))// 实例节点
		{
			setInstanceTable(node);
		} else if (object.toString().contains(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosic")))// 诊断节点
		{
			setDiagnostic();
		} else {
			// Any other node gets an empty menu; the caller still receives this same instance.
			this.removeAll();
		}
		return this;
	}

	public void setRefreshTable() {
		this.removeAll();
		// Refresh is offered only when SystemOSUtil.isLocaledServer() returns true; otherwise the
		// menu stays empty.
		if (SystemOSUtil.isLocaledServer()) {
			this.add(refreshItem);
		}
	}

	public void setTraceTable() {
		this.removeAll();
		// Trace file menu: open, delete, a separator, then refresh.
		this.add(openItem);
		this.add(tracefileDeleteItem);
		this.addSeparator();
		this.add(refreshItem);
	}

	public void setTraceDateTable() {
		this.removeAll();
		this.add(tracefileDeleteItem);
	}

	public void setDiagnostic() {
		this.removeAll();
		this.add(traceEventItem);
		this.add(immediateDumpItem);
		this.add(fileBlockDumpItem);
		this.add(errorNumberItem);
	}

	public void setInstanceTable(DefaultMutableTreeNode node) {
		// 有子节点的实例节点只启用断开连接,否则只启用连接、删除和修改
		if (!node.isLeaf()) {
			connect.setEnabled(false);
			disconnect.setEnabled(true);
			delectInstance.setEnabled(false);
			updateInstance.setEnabled(false);
		} else {
			connect.setEnabled(true);
			disconnect.setEnabled(false);
			delectInstance.setEnabled(true);
			updateInstance.setEnabled(true);
		}
		this.removeAll();

		this.add(connect);
		this.add(disconnect);
		this.addSeparator();
		this.add(delectInstance);
		this.add(updateInstance);
	}
}
