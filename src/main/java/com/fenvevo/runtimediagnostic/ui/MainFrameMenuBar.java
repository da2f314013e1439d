/*
 * Builds the application's Swing menu bar with system, operation, settings and help menus, and
 * routes clicks on its items to the main frame, the toolbar or the right-hand split pane. The
 * constructor creates the items, registers the built-in ones under string keys in a MatchMap, then
 * puts the bar into its restricted state. actionPerformed looks up the clicked item in that map to
 * find its key and picks an action from it. initMenuBar and editMenuBar switch the same set of
 * items between a restricted state and a fully enabled one, including the optional tool items read
 * from Toolkit.
 */
package com.fenvevo.runtimediagnostic.ui;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverSystemInfo;
import com.fenvevo.runtimediagnostic.ui.listener.ToolsActionListener;
import com.fenvevo.runtimediagnostic.util.Toolkit;
import com.fenvevo.util.common.MatchMap;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * The bar is its own ActionListener for the built-in items, while each tool item gets a separate
 * listener.
 */
public class MainFrameMenuBar extends JMenuBar implements ActionListener {
	private static final long serialVersionUID = 1L;
	private static Logger log = Logger.getLogger(MainFrameMenuBar.class);
	/** 右边的SPLITPANEL */
	private MainRightSplitPane mainRightSplitPane;
	/**
	 * Keys under which initMenuMap registers the items; actionPerformed compares the looked-up key
	 * against these, so each value must stay distinct.
	 */
	public static final String MENU_ITEM_EXIT = "exit";
	public static final String MENU_ITEM_CONNECT = "connect";// 菜单名称--连接数据库
	public static final String MENU_ITEM_DISCONNECT = "disconnect";// 菜单名称--断开数据库
	public static final String MENU_ITEM_HOST = "host";// 菜单名称--主机性能
	public static final String MENU_ITEM_SESSION = "session";// 菜单名称--会话信息
	public static final String MENU_ITEM_TOPSQL = "topSql";// 菜单名称--TOPSQL
	public static final String MENU_ITEM_SQLEXPLAIN = "sqlExplain";//菜单名称--执行计划
	public static final String MENU_ITEM_ACTIVE = "active";// 菜单名称--活动会话
	public static final String MENU_ITEM_DISKSTORE = "diskstore";// 菜单名称--磁盘性能
	public static final String MENU_ITEM_CONTRAST = "contrast";// 菜单名称--性能对比
	public static final String MENU_ITEM_DIAGNOSIS = "diagnosis";// 菜单名称--性能诊断
	public static final String MENU_ITEM_SUGGEST = "suggest";// 菜单名称--优化建议
	public static final String MENU_ITEM_ALERT = "alert";// 菜单名称--数据库报警
	public static final String MENU_ITEM_RUNTIMEREPORT = "runtimeReport";// 菜单名称--分析报告
	public static final String MENU_ITEM_PROJECTPATH = "projectPath";// 菜单名称--项目管理
	public static final String MENU_HELPTOPIC = "helpTopic"; // 帮助主题按钮
	public static final String MENU_ABOUT = "about"; // 关于按钮
	/** 主框体 */
	private MainFrame mainFrame;
	/** 菜单Map */
	private static MatchMap menuMap = new MatchMap();
	// 定义菜单窗口的菜单栏名及菜单项的名称
	private JMenu systemMenu;
	// 定义系统菜单栏下的菜单项
	private JMenuItem exitItem;

	private JMenu operationMenu; // 定义操作菜单栏下的菜单项

	private JMenuItem addHostItem;
	private JMenuItem delHostItem;
	private JMenuItem connectItem;
	private JMenuItem disconnectItem;
	private JMenuItem host;
	private JMenuItem session;
	private JMenuItem topSql;
	private JMenuItem sqlExplain;
	private JMenuItem active;
	private JMenuItem diskstore;
	private JMenuItem contrast;
	private JMenuItem diagnosis;
	private JMenuItem suggest;
	private JMenuItem alert;
	private JMenuItem runtimeReport;

	private JMenu setMenu; // 定义设置菜单栏下的菜单项  
	private JMenuItem systemSetItem;
	/**
	 * One slot per Toolkit part name, in the same order; a slot stays null when that part has no
	 * install paths, so every loop over it must check for null.
	 */
	private JMenuItem[] toolsMenuItem;
	private JMenuItem runtimeItem;

	private JMenu helpMenu;// 帮助菜单
	private JMenuItem helpItem;// 定义帮助菜单栏下的菜单项
	private JMenuItem aboutItem; // 定义关于菜单

	/**
	 * Shared singleton, used in this class only to supply the font.
	 */
	public static UniverSystemInfo systemInfo = UniverSystemInfo.getInstance();

	/**
	 * Supplies part names and install paths as two lists read by the same index.
	 */
	private static Toolkit dbatoolkit = Toolkit.getInstance();

	/**
	 * Read once in the constructor and applied only to the tool items.
	 */
	private Font font;

	public MainFrameMenuBar(MainFrame mainFrame) {
		font = systemInfo.getFont();
		this.mainFrame = mainFrame;
		// Taken through the toolbar, so MainFrame must have its toolbar built before this bar is
		// constructed; every right-pane action goes through this reference.
		mainRightSplitPane = mainFrame.getToolBar().getMainRightSplitPane();
		// Order matters: initMenuMap and initMenuBar both read item fields that only initUI
		// assigns. Any exception is logged and swallowed, so construction still completes even if
		// some items were never created.
		try {
			initUI();
			initMenuMap();
			initMenuBar();
		} catch (Exception e) {
			log.error("error", e);
		}
		// Still runs after a caught failure above, so the help ID is set either way.
		MainFrame.oscarHelpBroker.setHelpIDString(this, "menu.helpid");
	}

	/**
	 * menuMap is static, so every instance of this class writes into the same map. Tool items are
	 * not registered because their clicks go to ToolsActionListener, not to actionPerformed.
	 */
	private void initMenuMap() {
		menuMap.put(MENU_ITEM_EXIT, exitItem);

		menuMap.put(MENU_ITEM_CONNECT, connectItem);
		menuMap.put(MENU_ITEM_DISCONNECT, disconnectItem);
		// The project-path key points at systemSetItem, the first item of the settings menu.
		menuMap.put(MENU_ITEM_PROJECTPATH, systemSetItem);
		menuMap.put(MENU_ITEM_HOST, host);
		menuMap.put(MENU_ITEM_SESSION, session);
		menuMap.put(MENU_ITEM_TOPSQL, topSql);
		menuMap.put(MENU_ITEM_SQLEXPLAIN, sqlExplain);
		menuMap.put(MENU_ITEM_ACTIVE, active);
		menuMap.put(MENU_ITEM_DISKSTORE, diskstore);
		menuMap.put(MENU_ITEM_CONTRAST, contrast);
		menuMap.put(MENU_ITEM_DIAGNOSIS, diagnosis);
		menuMap.put(MENU_ITEM_SUGGEST, suggest);
		menuMap.put(MENU_ITEM_ALERT, alert);
		menuMap.put(MENU_ITEM_RUNTIMEREPORT, runtimeReport);
		menuMap.put(MENU_HELPTOPIC, helpItem);
		menuMap.put(MENU_ABOUT, aboutItem);

	}

	/**
	 * The order of the add calls fixes the left-to-right order of the menus and the top-to-bottom
	 * order of their items. Labels come from UniverLanguage keys, except the Top SQL item, which
	 * has a fixed label.
	 */
	private void initUI() throws Exception {
		// 创建菜单栏
		// 创建系统菜单及其下的菜单项
		systemMenu = new JMenu(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.systemMenu"));
		systemMenu.setMnemonic('S');
		add(systemMenu);
		// The two-argument constructor makes F4 the mnemonic, while the accelerator set below is
		// Alt+F4.
		exitItem = new JMenuItem(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.exitItem"),
				KeyEvent.VK_F4);
		exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,
				KeyEvent.ALT_MASK, false));
		exitItem.addActionListener(this);
		systemMenu.add(exitItem);
		// 创建操作菜单及其下的菜单项
		operationMenu = new JMenu(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.operationMenu"));
		operationMenu.setMnemonic('O');
		add(operationMenu);
		// The operation menu opens with a separator, and further separators split its items into
		// groups.
		operationMenu.addSeparator();
		connectItem = new JMenuItem(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.connectionDatabase"),
				KeyEvent.VK_C);
		// Connect and disconnect use Ctrl+Alt so they stay apart from the plain Alt+C (diagnosis)
		// and Alt+D (disk store) accelerators set further down.
		connectItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK, false));
		connectItem.addActionListener(this);
		operationMenu.add(connectItem);
		disconnectItem = new JMenuItem(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.disConnectionDatabase"),
				KeyEvent.VK_D);
		disconnectItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,
				KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK, false));
		disconnectItem.addActionListener(this);
		operationMenu.add(disconnectItem);
		operationMenu.addSeparator();
		host = new JMenuItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host"));
		host.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_DOWN_MASK));
		host.addActionListener(this);
		operationMenu.add(host);
		session = new JMenuItem(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.session"));
		session.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				KeyEvent.CTRL_DOWN_MASK));
		session.addActionListener(this);
		operationMenu.add(session);
		topSql = new JMenuItem("Sql");
		topSql.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
				KeyEvent.CTRL_DOWN_MASK));
		topSql.addActionListener(this);
		operationMenu.add(topSql);
		sqlExplain=new JMenuItem(UniverLanguage.getString("Vise.execuPlan"));
		sqlExplain.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,KeyEvent.CTRL_DOWN_MASK));
		sqlExplain.addActionListener(this);
		operationMenu.add(sqlExplain);
		operationMenu.addSeparator();
		active = new JMenuItem(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.active"));
		active.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
				KeyEvent.ALT_MASK));
		active.addActionListener(this);
		operationMenu.add(active);
		diskstore = new JMenuItem(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.diskStore"));
		diskstore.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,
				KeyEvent.ALT_MASK));
		diskstore.addActionListener(this);
		operationMenu.add(diskstore);
		contrast = new JMenuItem(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.contrastAnalyse"));
		contrast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,
				KeyEvent.ALT_MASK));
		contrast.addActionListener(this);
		operationMenu.add(contrast);
		diagnosis = new JMenuItem(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.diagnosic"));
		diagnosis.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				KeyEvent.ALT_MASK));
		diagnosis.addActionListener(this);
		operationMenu.add(diagnosis);
		suggest = new JMenuItem(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.support"));
		suggest.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				KeyEvent.ALT_MASK));
		suggest.addActionListener(this);
		operationMenu.add(suggest);
		alert = new JMenuItem(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.warning"));
		alert.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
				KeyEvent.ALT_MASK));
		alert.addActionListener(this);
		operationMenu.add(alert);
		operationMenu.addSeparator();
		runtimeReport = new JMenuItem(UniverLanguage.getString("ui.report"));
		runtimeReport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K,
				KeyEvent.ALT_MASK));
		runtimeReport.addActionListener(this);
		operationMenu.add(runtimeReport);
		// 增加设置菜单 
		setMenu = new JMenu(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.projectMenu"));
		add(setMenu);
		// 工程路径设置
		systemSetItem = new JMenuItem(UniverLanguage
				.getString("com.fenvevo.runtimediagnostic.ui.projectPathItem"));
		systemSetItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
		systemSetItem.addActionListener(this);
		setMenu.add(systemSetItem);
		setMenu.addSeparator();
		//toolkit
		
		int len = dbatoolkit.getPartNames().size();
		toolsMenuItem = new JMenuItem[len];
		for (int i = 0; i < len; i++) {
			String name = (String) dbatoolkit.getPartNames().get(i);
			String[] paths = (String[]) dbatoolkit.getInstallPaths().get(i);
			if (paths == null) {
				// 此项没安装
				continue;
			}
			toolsMenuItem[i] = new JMenuItem(name);
			// Each item gets its own ToolsActionListener carrying the part name, so these clicks
			// never reach actionPerformed.
			toolsMenuItem[i].addActionListener(new ToolsActionListener(name));
			// The reference returned by JMenu.add is stored back into the slot, and the
			// accelerator and font below are set on it.
			toolsMenuItem[i] = setMenu.add(toolsMenuItem[i]);
			// Every tool item receives the same Ctrl+Alt+K accelerator.
			toolsMenuItem[i].setAccelerator(KeyStroke.getKeyStroke(
					KeyEvent.VK_K, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
			toolsMenuItem[i].setFont(font);
		}
		runtimeItem = new JMenuItem(UniverLanguage.getString("ui.main.MigMainFrameMenuBar.runtimeItem"));
		runtimeItem.addActionListener(this);
				
		// 创建帮助菜单及其下的菜单项
		helpMenu = new JMenu(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.help"));
		helpMenu.setMnemonic('H');
		add(helpMenu);
		helpItem = new JMenuItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.helptopic"));
		helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		helpItem.addActionListener(this);
		helpMenu.add(helpItem);
		aboutItem = new JMenuItem(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.aboutItem"));
		aboutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
		aboutItem.addActionListener(this);
		helpMenu.add(aboutItem);
	}

	/**
	 * 响应单击事件
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// Reverse lookup: getLeftKey returns the key whose value is the clicked item, so only
		// items registered in initMenuMap can be dispatched here.
		String key = (String) menuMap.getLeftKey(source);
		// Each key selects one action. Most open a view on the right split pane. Exit, project
		// path, help and about go to the main frame, and connect goes to the toolbar.
		if (key.equals(MENU_ITEM_EXIT))
			mainFrame.exit();// 菜单条选中退出
		else if (key.equals(MENU_ITEM_PROJECTPATH))
			mainFrame.showOptions();
		else if (key.equals(MENU_ITEM_SESSION)) {
			mainRightSplitPane.createSession();
		} else if (key.equals(MENU_ITEM_HOST)) {
			mainRightSplitPane.initHostPanel();
		} else if (key.equals(MENU_ITEM_TOPSQL)) {
			mainRightSplitPane.createSQL();
		} else if (key.equals(MENU_ITEM_ACTIVE)) {
			mainRightSplitPane.createActivity();
		} else if (key.equals(MENU_ITEM_DISKSTORE)) {
			mainRightSplitPane.createDiskStore();
		} else if (key.equals(MENU_ITEM_CONTRAST)) {
			mainRightSplitPane.createContrast();
		} else if (key.equals(MENU_ITEM_DIAGNOSIS)) {
			mainRightSplitPane.createDiagnosticPanel();
		} else if (key.equals(MENU_ITEM_SUGGEST)) {
			// The suggestion report is the only right-pane action that receives the main frame.
			mainRightSplitPane.adviseReport(mainFrame);
		} else if (key.equals(MENU_ITEM_ALERT)) {
			mainRightSplitPane.createWarning();
		} else if (key.equals(MENU_ITEM_CONNECT)) {
			mainFrame.getToolBar().connection();
		} else if (key.equals(MENU_ITEM_DISCONNECT)) {
			// Disconnect is handled by the right pane, which is handed the toolbar.
			mainRightSplitPane.disConnect(mainFrame.getToolBar());
		} else if (key.equals(MENU_HELPTOPIC)) {
			mainFrame.showHelpTopic();
		} else if (key.equals(MENU_ABOUT)) {
			mainFrame.showAboutDlg();
		} else if (key.equals(MENU_ITEM_SQLEXPLAIN)) {
			mainRightSplitPane.createSQLExpalin();
			
		}else if (key.equals(MENU_ITEM_RUNTIMEREPORT)) {
			mainRightSplitPane.createReport();
		}
	}

	/**
	 * 初始化菜单栏
	 */
	public void initMenuBar() {
		// Among the items touched here, only connect stays enabled. Exit, help and about are left
		// in their current state. It is called by the constructor after initUI, and being public
		// it can be called again to return to this state.
		connectItem.setEnabled(true);
		systemSetItem.setEnabled(false);
		disconnectItem.setEnabled(false);
		host.setEnabled(false);
		session.setEnabled(false);
		topSql.setEnabled(false);
		sqlExplain.setEnabled(false);
		active.setEnabled(false);
		diskstore.setEnabled(false);
		contrast.setEnabled(false);
		diagnosis.setEnabled(false);
		suggest.setEnabled(false);
		alert.setEnabled(false);
		runtimeReport.setEnabled(false);
		for (int i = 0; i < toolsMenuItem.length; i++) {
			// 未安装的工具没有菜单项
			if (toolsMenuItem[i] != null) {
				toolsMenuItem[i].setEnabled(false);
			}
		}
	}

	/**
	 * 当打开数据库时设置菜单的可用状态
	 */
	public void editMenuBar() {
		// Enables exactly the items initMenuBar disables, so both methods must list the same items
		// whenever one is added. Exit, help and about are left unchanged here as well.
		connectItem.setEnabled(true);
		systemSetItem.setEnabled(true);
		disconnectItem.setEnabled(true);
		host.setEnabled(true);
		session.setEnabled(true);
		topSql.setEnabled(true);
		sqlExplain.setEnabled(true);
		active.setEnabled(true);
		diskstore.setEnabled(true);
		contrast.setEnabled(true);
		diagnosis.setEnabled(true);
		suggest.setEnabled(true);
		alert.setEnabled(true);
		runtimeReport.setEnabled(true);
		for (int i = 0; i < toolsMenuItem.length; i++) {
			// Null slots belong to parts without install paths, for which no item was created.
			if (toolsMenuItem[i] != null) {
				toolsMenuItem[i].setEnabled(true);
			}
		}

	}
}
