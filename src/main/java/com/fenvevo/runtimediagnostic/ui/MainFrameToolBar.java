/*
 * Builds the main window's toolbar of icon buttons and runs the database login that unlocks them.
 * The constructor calls initUI, which disables all but the two connect buttons, wires each
 * button's listener and lays the buttons out; most listeners forward to the MainRightSplitPane
 * taken from the main frame. A login goes through one of the two connection methods: they show the
 * login dialog, check the database with CheckVersionImp, store the login in ConnectionManager and
 * then call initial. initial prepares threshold and suggestion files, enables the buttons and
 * menu, starts the alert thread and shows the host panel. Disconnecting is handed to the right
 * pane together with this toolbar.
 */
package com.fenvevo.runtimediagnostic.ui;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginDialog;
import com.fenvevo.anywhere.LoginDialogChoose;
import com.fenvevo.anywhere.LoginDialogUtil;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverOptionPane;
import com.fenvevo.runtimediagnostic.entity.ConnectionInfo;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.service.imp.CheckVersionImp;
import com.fenvevo.runtimediagnostic.service.imp.SuggestReportServiceImp;
import com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.AlertThread;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;
import com.fenvevo.runtimediagnostic.util.FileUtil;
import com.fenvevo.runtimediagnostic.util.ServerDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.apache.log4j.Logger;

/**
 * 工具栏
 */
public class MainFrameToolBar extends JToolBar {
	private static final long serialVersionUID = 1L;

	/**
	 * Static and shared by the inner listeners, which log refresh, setup and login failures
	 * through it.
	 */
	private static Logger log = Logger.getLogger(MainFrameToolBar.class);
	
	// 主窗体
	private MainFrame mainFrame;

	// 添加连接按钮
	private JButton addConnectButton = new JButton();

	// 连接按钮
	private JButton connectButton = new JButton();

	// 断开连接按钮
	private JButton disconnectButton = new JButton();

	/**
	 * Opens the host panel; like the other view buttons below, it is enabled only after a login.
	 */
	private JButton homeButton = new JButton();

	/**
	 * Opens the session view through the right pane's createSession.
	 */
	private JButton sessionButton = new JButton();

	/**
	 * Opens the SQL view through the right pane's createSQL.
	 */
	private JButton sqlButton = new JButton();
	
	//SQL语句执行分析
	private JButton sqlExplain = new JButton();

	/**
	 * Opens the activity view through createActivity.
	 */
	private JButton activeButton = new JButton();

	/**
	 * Opens the disk storage view through createDiskStore.
	 */
	private JButton diskButton = new JButton();

	//刷新按钮
	private JButton refreshButton = new JButton();

	// 对比分析按钮
	private JButton contrastButton = new JButton();

	/**
	 * Opens the diagnostic panel through createDiagnosticPanel.
	 */
	private JButton diagnosicButton = new JButton();

	/**
	 * Opens the advice report through AdapterAction, which calls adviseReport with the main frame.
	 */
	private JButton supportButton = new JButton();

	/**
	 * Opens the warning view through createWarning.
	 */
	private JButton warningButton = new JButton();
	//阀值设定
	private JButton configButton = new JButton();

	/**
	 * Runs the right pane's export.
	 */
	private JButton exportButton = new JButton();
	//报表
	private JButton reportButton = new JButton();

	// 帮助按钮
	private JButton helpButton = new JButton();
	
	//右边框体
	private MainRightSplitPane mainRightSplitPane;
	
    	/**
    	 * Runs the version and runtime checks that each login must pass before its connection is
    	 * stored.
    	 */
    	private CheckVersionImp checkVersionImp = new CheckVersionImp();

	/**
	 * The frame's split pane must already exist, because initUI reads the right pane from it.
	 */
	public MainFrameToolBar(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
		// This pane serves only until initUI replaces it with the frame's own right pane; if
		// initUI throws before that, the toolbar keeps this separate pane.
		mainRightSplitPane = new MainRightSplitPane(mainFrame);
		try {
			initUI();
		} catch (Exception ex) {
			// Any failure in initUI is only logged, so the toolbar can come up partly built.
			log.error("error",ex);
		}
		
		// Registers this toolbar with the frame's help broker under a help ID, so context help can
		// locate it.
		MainFrame.oscarHelpBroker.setHelpIDString(this, "tool.helpid");
	}

	/**
	 * 初始化页面UI
	 */
	private void initUI() throws Exception {
		// 初始化工具栏按钮
		initButton();
		// Must run before the listeners below are built, because the refresh listener and
		// AdapterAction capture the pane or its tab when they are created, while the anonymous
		// listeners read this field only when clicked.
		mainRightSplitPane=mainFrame.getSplitPane().getRightSplitPane();

		// 设置ICON
		addConnectButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/add_host.gif")));
		addConnectButton
				.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.addConnectionDatabase"));
		// 添加监听事件
		addConnectButton
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						// Opens the server dialog with a localized title; the dialog object is not
						// kept.
						new ServerDialog(mainFrame, UniverLanguage.getString("util.ServerDialog.RUN_CONN_SERVER"));
					}
				});

		connectButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/connect.gif")));
		// A click runs the no-argument connection method through AddHostButtonActionListener.
		connectButton.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.connectionDatabase"));
		// 连接数据库
		connectButton.addActionListener(new AddHostButtonActionListener());

		disconnectButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/disconnect.gif")));
		disconnectButton.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.disConnectionDatabase"));
		// Disconnecting hands this toolbar itself to the right pane's disConnect.
		disconnectButton.addActionListener(new DisConnectionAdapter(this));
	
		// 刷新
		
		refreshButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/refresh.png")));
		refreshButton.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.refresh"));

		// The tab pane is fetched once here, so refresh always acts on the tab pane the right pane
		// held when the toolbar was built.
		refreshButton.addActionListener(new RefreshButtion(mainRightSplitPane
				.getRightMainTab()));
		homeButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/home.png")));
		homeButton.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host"));
		homeButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.initHostPanel();
				
			}});
		
		sessionButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/session.png")));
		sessionButton.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session"));
		sessionButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.createSession();
			}});
		
		sqlButton.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/sql.png")));
		sqlButton.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.SQL"));
		sqlButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.createSQL();
			}
		});
		
		//SQL语句执行计划
		sqlExplain.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/perf_explain.gif")));
		sqlExplain.setToolTipText(UniverLanguage.getString("Vise.execuPlan"));
		sqlExplain.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.createSQLExpalin();
			}
		});
		
		
		activeButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/active.png")));
		activeButton.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active"));
		activeButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.createActivity();
			}});
		
		diskButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/disk.png")));
		diskButton.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskStore"));
		diskButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.createDiskStore();
			}});
		
		
		// 对比分析

		contrastButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/contrast.png")));
		contrastButton
				.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrastAnalyse"));
		contrastButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.createContrast();
			}
		});

		
		diagnosicButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/diagnosic.png")));
		diagnosicButton
				.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosic"));
		diagnosicButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.createDiagnosticPanel();
			}
		});
		
		supportButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/support.png")));
		supportButton
				.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support"));
		
		supportButton.addActionListener(new AdapterAction(mainFrame,mainRightSplitPane));
		
		warningButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/warning.png")));
		warningButton
				.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning"));
		warningButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.createWarning();
			}});
		
		//阀值设置
		configButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/config.png")));
		configButton
				.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.config"));
		configButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.createConfig();
			}});
		
		//导出报表数据
		exportButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/export.png")));
		exportButton
				.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.export"));
		exportButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.export();
			}});
		
		//显示报表信息
		reportButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/activeconn.png")));
		reportButton.setToolTipText(UniverLanguage.getString("ui.report"));
		reportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mainRightSplitPane.createReport();
			}
		});
		 
		helpButton.setIcon(new ImageIcon(ClassLoader
				.getSystemResource("images/help.png")));
		helpButton
				.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.help"));
		helpButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Shows the help topic through the main frame rather than through the selected
				// tab.
				mainFrame.showHelpTopic();
			}});
		
		
		// The help broker supplies a context-help tracking button; it is added last, and neither
		// initButton nor editButton changes its state.
		JButton trackingButton =MainFrame.oscarHelpBroker.getTrackingButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.texthelp"));
		
		// Separators split the buttons into groups: connection, refresh, views, analysis tools,
		// report and help.
		add(addConnectButton);
		add(connectButton);
		add(disconnectButton);
		addSeparator();
		add(refreshButton);
		addSeparator();
		add(homeButton);
		add(sessionButton);
		add(sqlButton);
		add(sqlExplain);
		add(activeButton);
		add(diskButton);
		add(contrastButton);
		addSeparator();
		add(diagnosicButton);
		add(supportButton);
		add(warningButton);
		add(configButton);
		add(exportButton);
		addSeparator();
		add(reportButton);
		addSeparator();
		add(helpButton);
		add(trackingButton);
	}

	/**
	 * 内部类
	 * 
	 *         支持 Jpanel 下的控件刷新
	 */
	class RefreshButtion implements ActionListener {
		private JTabbedPane rightMainTab;

		public RefreshButtion(JTabbedPane rightMainTab) {
			this.rightMainTab = rightMainTab;
		}

		/**
		 * 刷新当前选中的面板，面板需实现 Refresh 接口
		 */
		public void actionPerformed(ActionEvent e) {
			// getSelectedIndex returns -1 when no tab is selected, and then the click does
			// nothing.
			int selectIndex = rightMainTab.getSelectedIndex();

			if (selectIndex != -1) {
				Component rightPanel = rightMainTab.getComponentAt(selectIndex);
				// The cast sits inside the try, so a tab that does not implement Refresh falls
				// into the catch and gets the same dialog as a refresh that failed.
				try {
					((Refresh) rightPanel).refresh();
				} catch (Exception e1) {
					// The same localized string serves as both message and title.
					JOptionPane.showMessageDialog(mainFrame, UniverLanguage.getString("ui.MainFrameToolBar.tip"), UniverLanguage.getString("ui.MainFrameToolBar.tip"), JOptionPane.INFORMATION_MESSAGE);
					log.error("error", e1);
					e1.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 内部类
	 * 
	 * 主要用于帮助窗口
	 */
	private static class HelpButtion implements ActionListener {
		/**
		 * The cast below is outside any try, so a selected tab that does not implement HelpTopic
		 * throws ClassCastException to the event dispatcher.
		 */
		private JTabbedPane rightMainTab;

		public HelpButtion(JTabbedPane rightMainTab) {
			this.rightMainTab = rightMainTab;
		}

		/**
		 * 显示当前选中面板的帮助，面板需实现 HelpTopic 接口
		 */
		public void actionPerformed(ActionEvent e) {
			int selectIndex = rightMainTab.getSelectedIndex();

			if (selectIndex != -1) {
				HelpTopic rightPanel = (HelpTopic) rightMainTab.getComponentAt(selectIndex);
			
				rightPanel.helpTopic();
			}
		}
	}
		
	/**
	 * 按钮初始化状态
	 */
	public void initButton() {
		// Returns to the logged-out state: only the add-connection and connect buttons stay
		// enabled.
		addConnectButton.setEnabled(true);
		connectButton.setEnabled(true);
		refreshButton.setEnabled(false);
		sqlExplain.setEnabled(false);
		disconnectButton.setEnabled(false);
		homeButton.setEnabled(false);
		sessionButton.setEnabled(false);
		sqlButton.setEnabled(false);
		activeButton.setEnabled(false);
		diskButton.setEnabled(false);
		contrastButton.setEnabled(false);
		diagnosicButton.setEnabled(false);
		supportButton.setEnabled(false);
		warningButton.setEnabled(false);
		configButton.setEnabled(false);
		exportButton.setEnabled(false);
		reportButton.setEnabled(false);
		helpButton.setEnabled(false);
		
	}
	

	
	/**
	 * Enables every button that initButton disables; addConnectButton is not touched and keeps the
	 * enabled state initButton gave it.
	 */
	private  void editButton(){
		connectButton.setEnabled(true);
		disconnectButton.setEnabled(true);
		refreshButton.setEnabled(true);
		homeButton.setEnabled(true);
		sqlExplain.setEnabled(true);
		sessionButton.setEnabled(true);
		sqlButton.setEnabled(true);
		activeButton.setEnabled(true);
		diskButton.setEnabled(true);
		contrastButton.setEnabled(true);
		diagnosicButton.setEnabled(true);
		supportButton.setEnabled(true);
		warningButton.setEnabled(true);
		configButton.setEnabled(true);
		exportButton.setEnabled(true);
		reportButton.setEnabled(true);
		helpButton.setEnabled(true);
	}
	
	/**
	 * Called by both connection methods after ConnectionManager holds the new login connection and
	 * register.
	 */
	public  void initial(){
		//连接成功后的初始化工作
		WarningMonitorServiceImp load = new WarningMonitorServiceImp();
		// Sets the file path from the default URL before any file is checked or created.
		FileUtil.setFilePath(SystemParameterEntity.getDefaultUrl());
		//如果阈值文件不存在，初始化阀值文件
		if (!load.fileExits(load.getThresholdPath())){
			load.initializationThreshold();
		}
		//如果建议文书文件不存在，初始化文件
		if (!load.fileExits(load.getSuggestPath())){
			load.createSuggestXml();
		}
		// A failure while loading system parameters is logged and skipped, and the rest of the
		// setup still runs.
		try {
			//初始化系统参数
			FileUtil.initSystemParam();
		} catch (Exception e3) {
			log.error("error",e3);
			e3.printStackTrace();
		}
	
		
		//初始化告警的信息
		WarningMonitorServiceImp.initThreshodEntity();
		load.initSuggestThreshold();
		// Buttons and menu are enabled only once the threshold and suggestion data are in place.
		editButton();
		mainFrame.getFrameMenuBar().editMenuBar();
	 	
		//启动告警线程
		AlertThread.setIsRun(true);
		AlertThread  alertThread = new AlertThread();
		Thread launchTimer = new Thread(alertThread);
		 launchTimer.start();
	     
		//设置缺省主面板
		mainRightSplitPane.initHostPanel();
		//左树初始显示诊断分析树
		mainFrame.getSplitPane().getLeftSpiltPane().getDiagnosticNode().updateTraceTree();
		//保存db文件初始大小
		SuggestReportServiceImp.saveDBFileInitSize();
	}
	
	
	/**
	 * Logs in to a saved connection: the dialog is prefilled through DBADeal from info, and on
	 * success info itself becomes the tree node.
	 */
	public void connection(ConnectionInfo info) {
		
		// The static login properties are cleared before the dialog is created.
		LoginDialog.setP(new Properties());
		LoginDialog lD = new LoginDialog(mainFrame);
		
		/**
		 * 这是一段在军用环境下才执行的代码
		 */
		if (LoginConnection.isMilitaryUse()&&LoginDialogChoose.isServiceConnection())
		{
			String anotherName = LoginDialogUtil.finServiceName(info.getServer(), info.getPort(), info.getDatabase());
			// When no service name can be resolved, the method returns before the dialog is shown,
			// leaving the current session as it was.
			if (anotherName==null)
			{
				//LoginDialog用用户名或IP解析不出服务名
				UniverOptionPane.showErrDialog(mainFrame, "找不到网络服务名，请使用其他方式连接");
				return;
			}
			info.setAnotherName(anotherName);					
			// The resolved name is stored on info and passed as the extra DBADeal argument; the
			// other path uses the four-argument form with an empty fourth value.
			lD.DBADeal(info.getServer(), info.getPort(), info.getDatabase(),"",info.getAnotherName());
		}else {			
			lD.DBADeal(info.getServer(), info.getPort(), info.getDatabase(),"");
		}
		
		// Role and application string are set as statics on LoginDialog before it is shown.
		LoginDialog.setRole("sysdba");
		LoginDialog.setWhich("application=runtime diagnostic tool");  
		
		// Outside military use the dialog is always shown; otherwise it is shown only when
		// LoginDialogChoose reports no cancel.
		if (!LoginConnection.isMilitaryUse()) {
			lD.setVisible(true);
		} else {
			if(!LoginDialogChoose.isCanceled()){
				lD.setVisible(true);
			}
		}
		
		//获取用户资料
		if (lD != null) {

			LoginConnection lc = lD.getLc();
			if (lc != null) {
				Connection conn = lc.getConnection();
				if (conn != null) {
					
					LoginRegister lr = lc.getLr();
					
					try {
						//校验数据库版本
						if (checkVersionImp.isSave(lc.getConnection())) {
							lc.getConnection().close();
							return;
						}
						// 判断数据库连接是否为实时诊断数据库
						if (!checkVersionImp.isRunTime(lc
								.getConnection())) {
							lc.getConnection().close();
							JOptionPane.showMessageDialog(mainFrame,UniverLanguage.getString("ui.MainFrameToolBar.safe"),UniverLanguage.getString("ui.MainFrameToolBar.safe"),JOptionPane.ERROR_MESSAGE);
							return;
						}
						// The checked connection is closed even on success; ConnectionManager then
						// receives the LoginConnection that produced it.
						lc.getConnection().close();
						ConnectionManager.setLoginConnection(lc);
					} catch (SQLException e) {
						e.printStackTrace();
						// No login connection was kept, so the login stops here.
						JOptionPane.showMessageDialog(mainFrame, e.toString(), e.toString(), JOptionPane.ERROR_MESSAGE);
						return;
					}
					// The old session is torn down only once the checks pass, so a refused login keeps it.
					// 判断是否连接
					if (ConnectionManager.getLoginRegister() != null) {
						mainRightSplitPane.clearData();
					}
					// 将登陆的信息实体添加到ConnectionManager中
					ConnectionManager.setLoginRegister(lr);
					// The new register replaces the old one before initial runs, and only
					// afterwards is the tree node added.
					initial();
					
					// 添加节点
					mainFrame.getSplitPane().getLeftSpiltPane()
							.addConnectionInfoNode(info);
					return;
				}
			}
		}
	}
	
	/**
	 * Runs a fresh login from the connect button: no server details are preset, the user name
	 * field is blanked, and on success the tree node is built from the login's own register.
	 */
	public void connection() {
		LoginDialog lD = new LoginDialog(mainFrame);
		Field f;
		// userNameText is a private field of LoginDialog reached by reflection; if it is missing
		// or not a JTextField, the stack trace is printed and the dialog opens unchanged.
		try {
			// 清空登录框中的用户名
			f = LoginDialog.class.getDeclaredField("userNameText");
			f.setAccessible(true);
			((JTextField) f.get(lD)).setText("");
			f.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LoginDialog.setP(new Properties());

		LoginDialog.setRole("sysdba");
		LoginDialog.setWhich("application = performance monitoring tool");
		// Same visibility rule as the other connection method: always shown outside military use,
		// otherwise only when not canceled.
		if (!LoginConnection.isMilitaryUse()) {
			lD.setVisible(true);
		} else {
			if(!LoginDialogChoose.isCanceled()){
				lD.setVisible(true);
			}
		}
		

		// Filled only when a connection exists, copying server, port, database and user name from
		// the LoginRegister.
		ConnectionInfo ci=new ConnectionInfo();
		// 获取用户资料
		if (lD != null) {

			LoginConnection lc = lD.getLc();
			if (lc != null) {
				Connection conn = lc.getConnection();
				if (conn != null) {
					
					LoginRegister lr = lc.getLr();
					//获取连接信息
					ci.setServer(lr.getServer());
					ci.setPort(lr.getPort());
					ci.setDatabase(lr.getDatabase());
					ci.setUserName(lr.getUsername());
					try {
						//校验数据库版本
						if (checkVersionImp.isSave(lc.getConnection())) {
							lc.getConnection().close();
							return;
						}
						// 判断数据库连接是否为实时诊断数据库
						if (!checkVersionImp.isRunTime(lc
								.getConnection())) {
							lc.getConnection().close();
							JOptionPane.showMessageDialog(mainFrame,UniverLanguage.getString("ui.MainFrameToolBar.safe"),UniverLanguage.getString("ui.MainFrameToolBar.safe"),JOptionPane.ERROR_MESSAGE);
							return;
						}
						lc.getConnection().close();
						ConnectionManager.setLoginConnection(lc);
					} catch (SQLException e) {
						log.error("error",e);
						e.printStackTrace();
						// No login connection was kept, so the login stops here.
						JOptionPane.showMessageDialog(mainFrame, e.toString(), e.toString(), JOptionPane.ERROR_MESSAGE);
						return;
					}
					// 判断是否连接
					if (ConnectionManager.getLoginRegister() != null) {
						mainRightSplitPane.clearData();
					}
					// 将登陆的信息实体添加到ConnectionManager中
					ConnectionManager.setLoginRegister(lr);
					
					// Setup runs before the node is added, so the tree gains a node only for a
					// login that has been fully set up.
					initial();

					// 添加节点
					mainFrame.getSplitPane().getLeftSpiltPane()
							.addConnectionInfoNode(ci);
					return;
				}
			}
		}

	}

	/*
	 * 连接数据库按钮事件
	 */
	protected void addHostButtonActionPerformed(ActionEvent e) {
		// Protected, so a subclass can change what the connect button does without touching the
		// listener.
		connection();
	}

	/**
	 * @return 返回 mainRightSplitPane。
	 */
	public MainRightSplitPane getMainRightSplitPane() {
		// Returns the frame's right pane once initUI has run, not the one made in the constructor.
		return mainRightSplitPane;
	}

	/*
	 * 连接按钮事件监听
	 */
	private class AddHostButtonActionListener implements ActionListener {

		/**
		 * 按钮被按下时触发的事件
		 * 
		 * @param e
		 */
		public void actionPerformed(ActionEvent e) {
			// Forwards to addHostButtonActionPerformed so the connect behaviour lives in the outer
			// class.
			addHostButtonActionPerformed(e);
		}
	}
	
	/**
	 * An inner class, so it reads the outer mainRightSplitPane field at click time.
	 */
	class DisConnectionAdapter implements ActionListener{
		private MainFrameToolBar mainFrameToolBar;
		public DisConnectionAdapter(MainFrameToolBar m){
			mainFrameToolBar=m;
		}
		public void actionPerformed(ActionEvent e) {
			mainRightSplitPane.disConnect(mainFrameToolBar);
		}
		
	}
	
	/**
	 * Static, so it keeps its own references to the frame and pane passed when the support button
	 * was wired, instead of reading the outer field.
	 */
	static class AdapterAction implements ActionListener{
		private JFrame jframe;
		private MainRightSplitPane mainRightSplitPane;
		public AdapterAction(JFrame jf,MainRightSplitPane mainRightSplitPane){
			this.jframe=jf;
			this.mainRightSplitPane=mainRightSplitPane;
		}
		public void actionPerformed(ActionEvent e) {
			
		
			// Opens the advice report with the stored frame as its parent.
			mainRightSplitPane.adviseReport(jframe);
		}
		
	}
}
