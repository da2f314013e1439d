/*
 * Right-hand content area of the main window: one tabbed pane whose tabs are all replaced whenever
 * a view is shown in it, while the configuration, export, plan and advice views open dialogs
 * instead. Views that query the server run their queries in a waiting dialog's doAction and then
 * build and insert panels through SwingUtilities.invokeLater. Lighter views replace the tabs
 * directly on the caller's thread. Service objects and some panels are cached in fields and
 * reused, and destroyAllPanels drops the cached host and diagnostic panels. disConnect, clearData
 * and stopTool run similar teardown sequences over the static chart caches, alert state and
 * history monitor. They differ in whether the connection is closed and whether the window returns
 * to its welcome state.
 */
package com.fenvevo.runtimediagnostic.ui;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.perfmonitor.util.MonitorManager;
import com.fenvevo.perfmonitor.vexp.vise.Vise;
import com.fenvevo.pub.component.ProgressDialog;
import com.fenvevo.runtimediagnostic.service.imp.ActiveManagerServiceImp;
import com.fenvevo.runtimediagnostic.service.imp.ReportExportService;
import com.fenvevo.runtimediagnostic.service.imp.SessionManagerServiceImp;
import com.fenvevo.runtimediagnostic.service.imp.SqlAnalyseServiceImpl;
import com.fenvevo.runtimediagnostic.service.imp.UserInfoService;
import com.fenvevo.runtimediagnostic.ui.active.ActivityUI;
import com.fenvevo.runtimediagnostic.ui.active.LatchUI;
import com.fenvevo.runtimediagnostic.ui.active.LockUI;
import com.fenvevo.runtimediagnostic.ui.active.SystemCacheChart;
import com.fenvevo.runtimediagnostic.ui.active.SystemCacheUI;
import com.fenvevo.runtimediagnostic.ui.active.SystemResultChart;
import com.fenvevo.runtimediagnostic.ui.active.SystemSpcChart;
import com.fenvevo.runtimediagnostic.ui.active.WaitChainsUI;
import com.fenvevo.runtimediagnostic.ui.active.WaitingEventUI;
import com.fenvevo.runtimediagnostic.ui.contrast.HistoryDataMonitor;
import com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventUI;
import com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticFileUI;
import com.fenvevo.runtimediagnostic.ui.diskstore.ArchFileUI;
import com.fenvevo.runtimediagnostic.ui.diskstore.CtrlFileUI;
import com.fenvevo.runtimediagnostic.ui.diskstore.DataBaseFileUI;
import com.fenvevo.runtimediagnostic.ui.diskstore.LogFileUI;
import com.fenvevo.runtimediagnostic.ui.diskstore.TableSpaceUI;
import com.fenvevo.runtimediagnostic.ui.export.ExportUI;
import com.fenvevo.runtimediagnostic.ui.host.HostUI;
import com.fenvevo.runtimediagnostic.ui.runtimereport.RuntimeReportUI;
import com.fenvevo.runtimediagnostic.ui.session.SessionUI;
import com.fenvevo.runtimediagnostic.ui.session.UserInfoUI;
import com.fenvevo.runtimediagnostic.ui.setting.PreferencesApp;
import com.fenvevo.runtimediagnostic.ui.sql.TableStatisticsUI;
import com.fenvevo.runtimediagnostic.ui.sql.TopSqlUI;
import com.fenvevo.runtimediagnostic.ui.support.SuggestReportUI;
import com.fenvevo.runtimediagnostic.ui.warning.WarningUI;
import com.fenvevo.runtimediagnostic.util.AlertThread;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;
import com.fenvevo.runtimediagnostic.util.SystemComponent;
import com.fenvevo.runtimediagnostic.util.SystemIsLocaledServerDlg;
import com.fenvevo.runtimediagnostic.util.SystemOSUtil;
import com.fenvevo.runtimediagnostic.util.WaitingProgressDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class MainRightSplitPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private Logger log = Logger.getLogger(MainRightSplitPane.class);

	/**
	 * Obtained from DiagnosticFileUI.getInstance on first use by createDiagnosticPanel and nulled
	 * by destroyAllPanels, so it is fetched again after a reset.
	 */
	private DiagnosticFileUI diagnosticFileUI;

	private JTabbedPane rightMainTab = new JTabbedPane();
	
	/**
	 * Built lazily by initHostPanel or createReport and shared by both; teardown calls clearHost
	 * on it before destroyAllPanels nulls it.
	 */
	private HostUI hostPanel = null;

	/**
	 * Built once by createDiagnosticPanel and reused until destroyAllPanels nulls it.
	 */
	private JPanel diagnosticEventPanel = null;

	/**
	 * Built once from the welcome HTML URL and never reset, so the same panel is shown again after
	 * every disconnect.
	 */
	private JPanel welcomePanle = null;

	/**
	 * Null when the no-argument constructor is used, yet disConnect dereferences it and the
	 * dialogs receive it as parent, so those paths need the frame constructor.
	 */
	private MainFrame mainFrame;

	/**
	 * Replaced by a new instance on every createWarning call, so getWarningUI returns the latest
	 * page, or null before the first call.
	 */
	private WarningUI warningUI;
	
	/**
	 * These services are created on first use by their views and kept for the life of this pane;
	 * none of the teardown methods reset them.
	 */
	private UserInfoService userInfoService;
	private SessionManagerServiceImp sessionManagerServiceImp;
	private SqlAnalyseServiceImpl sqlAnalyseServiceImpl;
	private ActiveManagerServiceImp activeManagerServiceImp;
	
	public WarningUI getWarningUI() {
		return warningUI;
	}

	public MainRightSplitPane(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
		this.intit();
	}

	public MainRightSplitPane() {
		this.intit();
	}

	/**
	 * The tab pane fills the center and the welcome tab is installed at once, so the pane has
	 * content right after construction.
	 */
	private void intit() {
		setLayout(new BorderLayout());

		this.add(rightMainTab, BorderLayout.CENTER);
		
		createWelcomePanel();
	}

	public void disConnect(MainFrameToolBar bar) {
		// The confirmation has no parent component, and everything below runs only on a Yes
		// answer.
		if (JOptionPane.showConfirmDialog(null, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainRightSplitPane.disconnect"),
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.alert"),JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			log.info("close connect");
			this.rightMainTab.removeAll();
			// A blank titled tab is shown while teardown runs; createWelcomePanel at the end
			// removes it and installs the welcome tab.
			this.rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainRightSplitPane.title"), new JPanel());

			// Alert processing is switched off before its warning list is cleared further down.
			AlertThread.setIsRun(false);
			if(hostPanel!=null){
				this.hostPanel.clearHost();
			}
			SystemCacheChart.clearCache();
			SystemSpcChart.clearSpc();
			SystemResultChart.clearResult();
			// Runs after clearHost, because destroyAllPanels nulls the reference that clearHost is
			// called through.
			this.destroyAllPanels();
			HistoryDataMonitor.closeHistoryDataMonitor();
			// The connection is closed before the left tree, toolbar and menu are reset to their
			// initial state.
			ConnectionManager.close();
			mainFrame.getSplitPane().getLeftSpiltPane().createTreePanel();
			AlertThread.getListWarning().clear();
			bar.initButton();
			mainFrame.getFrameMenuBar().initMenuBar();
			this.createWelcomePanel();
		}
	}
	
	/**
	 * Same teardown as disConnect without confirmation, leaving the tab pane empty and the tree,
	 * toolbar, menu and welcome tab untouched, so the caller must install new tabs.
	 */
	public void clearData() {
		this.rightMainTab.removeAll();
		AlertThread.setIsRun(false);
		if(hostPanel!=null){
			hostPanel.clearHost();
		}
		SystemCacheChart.clearCache();
		SystemSpcChart.clearSpc();
		SystemResultChart.clearResult();
		this.destroyAllPanels();
		HistoryDataMonitor.closeHistoryDataMonitor();
		ConnectionManager.close();
		AlertThread.getListWarning().clear();
	}

	public void createWelcomePanel() {
		if (welcomePanle == null) {		
			URL htmlUrl=LoginConnection.getHtmlUrl("OEM_OEM");
			
			welcomePanle = new HtmlContentPane(htmlUrl);
		}
		// removeAll makes the welcome tab the only one, which also removes the placeholder tab
		// disConnect adds.
		this.rightMainTab.removeAll();
		this.rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainLeftSplitPane.welcome"), welcomePanle);
	}

	/**
	 * 创建session列表展示的控制层
	 */
	public void createSession() {
		// Services are created once and reused, so repeated openings of the session view share the
		// same service state.
		if (userInfoService == null) {
			userInfoService = new UserInfoService();
		}

		if (sessionManagerServiceImp == null) {
			sessionManagerServiceImp = new SessionManagerServiceImp();
		}

		new WaitingProgressDlg(mainFrame, UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")) {
			@Override
			public void doAction() {
				// The session query and the user table model setup both run in doAction, before
				// the event-thread step that builds the panels.
				final List listSessionBasic = sessionManagerServiceImp.getBasicSession();
				userInfoService.initTableModel();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// New panels are fully built before removeAll, so the previous tabs stay
						// on screen until their replacements are ready.
						SessionUI sessionPanel = new SessionUI(
								rightMainTab, mainFrame, listSessionBasic,sessionManagerServiceImp);
						UserInfoUI userInfoPanel = new UserInfoUI(
								rightMainTab, mainFrame,userInfoService);
						rightMainTab.removeAll();
						rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session"), sessionPanel);
						rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.userinfo"), userInfoPanel);
					}
				});
			}
		}.setVisible(true);
	}
	
	/**
	 * 创建sql语句列表展示的控制层
	 */
	public void createSQL() {
		if (sqlAnalyseServiceImpl == null) {
			sqlAnalyseServiceImpl = new SqlAnalyseServiceImpl();
		}

		new WaitingImportDlg(mainFrame, UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")) {
			private static final long serialVersionUID = -7863431513669226798L;

			@Override
			public void doAction() {
				// Both queries complete in doAction; the lists are final so the event-thread
				// Runnable can capture them.
				final List listTopSql = sqlAnalyseServiceImpl.getTopSql();
				final List listTableSql = sqlAnalyseServiceImpl.getTableSql();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						TopSqlUI topSqlPanel = new TopSqlUI(
								rightMainTab, mainFrame, listTopSql,sqlAnalyseServiceImpl);
						TableStatisticsUI tableStatisticsPanel = new TableStatisticsUI(
								rightMainTab, mainFrame,listTableSql,sqlAnalyseServiceImpl);
						rightMainTab.removeAll();
						rightMainTab.addTab("TopSQL", topSqlPanel);
						rightMainTab.addTab(UniverLanguage.getString("util.TableHeader.tableAnalyse"), tableStatisticsPanel);
					}
				});
			}
		}.setVisible(true);
	}

	/**
	 * 添加一个告警页面
	 */
	public void createWarning() {
		// A fresh page is made on each call, and the previous one is discarded along with the old
		// tabs.
		warningUI = new WarningUI();
		this.rightMainTab.removeAll();
		this.rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warningTab"), warningUI);
	}

	/**
	 * 初始化主机信息展示
	 */
	public void initHostPanel() {
		// Reused across calls, so its contents persist until clearHost or destroyAllPanels.
		if (hostPanel == null) {
			hostPanel = new HostUI();
		}
		this.rightMainTab.removeAll();
		this.rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainRightSplitPane.OperationSummary"), hostPanel);
	}

	/**
	 * 初始化诊断事件panel 包括诊断事件的TABLE和诊断文件的TABLE（仅本地服务器）
	 */
	public void createDiagnosticPanel() {
		if (diagnosticFileUI == null) {
			diagnosticFileUI = DiagnosticFileUI.getInstance();
		}
		if (diagnosticEventPanel == null) {
			diagnosticEventPanel = new DiagnosticEventUI();
		}
		this.rightMainTab.removeAll();
		this.rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosticEventTab"), diagnosticEventPanel);
		// The file tab is added only when SystemOSUtil reports a local server; for remote
		// connections only the event tab is shown.
		if (SystemOSUtil.isLocaledServer()) {
			this.rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosticFileTab"), diagnosticFileUI);
		}
	}

	/**
	 * 显示建议诊断报告对话框（仅本地服务器）
	 */
	public void adviseReport(final JFrame frame) {
		// For a remote server a notice dialog is created and the method returns without building
		// the report.
		if (!SystemOSUtil.isLocaledServer()) {
			String value = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.SupportReport")+UniverLanguage.getString("system.notlocaled");
			new SystemIsLocaledServerDlg(value);
			return;
		}
		// Local class that shadows the inner WaitingImportDlg inside this method; its worker
		// thread builds the report dialog itself instead of calling doAction.
		class WaitingImportDlg extends ProgressDialog {
			private static final long serialVersionUID = 1L;
			public WaitingImportDlg() {
				super(mainFrame, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainRightSplitPane.CreateSupport"));
				setSize(new Dimension(250, 100));
				enableClose();
				Thread t = new Thread() {
					@Override
					public void run() {
						SuggestReportUI suggestReport=new SuggestReportUI(frame,true);
						// The progress dialog is disposed after the report dialog is built and
						// before it is shown.
						WaitingImportDlg.this.disposeThreadSafe();
						suggestReport.setVisible(true);
					}
				};
				// The worker thread is passed to the dialog before it is started, as in the shared
				// WaitingImportDlg.
				setForceDisposed(t, null, -1);
				t.start();
			}
		}
		new WaitingImportDlg().setVisible(true);
	}
	
	public void createContrast() {
		// No reference is kept; teardown reaches the monitor only through the static
		// closeHistoryDataMonitor.
		new HistoryDataMonitor(mainFrame);
	}

	/**
	 * 活动信息数据展示以及查询
	 */
	public void createActivity() {
		if (activeManagerServiceImp == null) {
			activeManagerServiceImp = new ActiveManagerServiceImp();
		}

		new WaitingImportDlg(mainFrame, UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")) {
			private static final long serialVersionUID = -7863431513669226798L;

			@Override
			public void doAction() {
				// Five queries run in sequence in doAction; getLockStat is called twice, with
				// "lock" and with "latch", to supply statistics for the lock and latch tabs.
				final List listActiveBasic = activeManagerServiceImp.getActiveBasic();
				final List listLockInfo = activeManagerServiceImp.getLock();
				final List listLatch = activeManagerServiceImp.getLatch();
			    final List lockStatList =activeManagerServiceImp.getLockStat("lock");
			    final List latchStatList =activeManagerServiceImp.getLockStat("latch");
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						ActivityUI activityPanel = new ActivityUI(
								 mainFrame, listActiveBasic, activeManagerServiceImp);
						LockUI lockPanel = new LockUI(mainFrame,listLockInfo,lockStatList,activeManagerServiceImp);
						LatchUI latchPanel = new LatchUI(mainFrame,listLatch,latchStatList,activeManagerServiceImp);
						// The waiting-event, wait-chain and system-cache panels receive no
						// prefetched data, unlike the first three.
						WaitingEventUI waitingEventPanel = new WaitingEventUI();
						WaitChainsUI waitChainsPanel = new WaitChainsUI();
						SystemCacheUI systemCachePanel = new SystemCacheUI();
						rightMainTab.removeAll();
						rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.Activity"), activityPanel);
						rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.Lock"), lockPanel);
						rightMainTab.addTab("Latch", latchPanel);
						rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.waitingEvent"), waitingEventPanel);
					    rightMainTab.addTab(UniverLanguage.getString("ui.MainRightSplitPane.WaitChains"),waitChainsPanel);
					    rightMainTab.addTab(UniverLanguage.getString("systemCache"),systemCachePanel);
					}
				});
			}
		}.setVisible(true);
	}

	/**
	 * Runs directly on the caller's thread without a waiting dialog, and builds five new panels on
	 * every call.
	 */
	public void createDiskStore() {
		this.rightMainTab.removeAll();
		this.rightMainTab.addTab(UniverLanguage.getString("ui.MainRightSplitPane.datafile"), new DataBaseFileUI());
		this.rightMainTab.addTab(UniverLanguage.getString("ui.MainRightSplitPane.logfile"), new LogFileUI());
		this.rightMainTab.addTab(UniverLanguage.getString("ui.MainRightSplitPane.tablenamespace"), new TableSpaceUI());
		this.rightMainTab.addTab(UniverLanguage.getString("ui.diskstore.ArchFileUI.archfile"), new ArchFileUI());
		this.rightMainTab.addTab(UniverLanguage.getString("ui.diskstore.CtrlFileUI.ctrlfile"), new CtrlFileUI());
	}

	public DiagnosticFileUI getDiagnosticFileUI() {
		return diagnosticFileUI;
	}

	/**
	 * @return Returns the rightMainTab.
	 */
	public JTabbedPane getRightMainTab() {
		return rightMainTab;
	}


	/**
	 * Only the host and diagnostic panels are nulled; the welcome, warning and service fields
	 * survive. The host data itself is not cleared here, so callers run clearHost first.
	 */
	public void destroyAllPanels() {
		hostPanel=null;
		diagnosticEventPanel=null;
		diagnosticFileUI=null;
	}

	public void createConfig() {
		PreferencesApp dlg = new PreferencesApp(mainFrame);
		// The dialog is positioned through SystemComponent before it is shown.
		SystemComponent.setComponentLocation(dlg);
		dlg.setVisible(true);
	}

	/**
	 * 停止组件的运行，关闭当前对话框并清理面板
	 * 
	 * @param reason
	 *            触发停止的原因
	 */
	public void stopTool(String reason) {
		// Nothing happens when ConnectionManager has no instance.
		if (ConnectionManager.getInstance()!=null) {
			AlertThread.setIsRun(false);
			if(hostPanel!=null){
				hostPanel.clearHost();
			}
			SystemCacheChart.clearCache();
			SystemSpcChart.clearSpc();
			SystemResultChart.clearResult();
			HistoryDataMonitor.closeHistoryDataMonitor();
			AlertThread.getListWarning().clear();
			// Disposes the dialog registered through setCurrentDialog, such as those opened by
			// export and createSQLExplain, and clears the registration.
			JDialog currentDialog=SystemComponent.getCurrentDialog();
			if(currentDialog != null){
				currentDialog.dispose();
				SystemComponent.setCurrentDialog(null);
			}
			// Unlike disConnect and clearData, this leaves the connection open and the tabs in
			// place.
			this.destroyAllPanels();
		}
	}

	/**
	 * 创建导出报告UI
	 */
	public void export() {
		ReportExportService reportExportService = new ReportExportService(mainFrame);
		ExportUI ui = new ExportUI(reportExportService, mainFrame) ;
		// Registered as the current dialog so that stopTool can dispose it.
		SystemComponent.setCurrentDialog(ui);
		ui.setVisible(true);
	}

	/**
	 * 创建sql语句执行计划UI
	 */
	public void createSQLExpalin() {
		MonitorManager monitorManager=new MonitorManager(ConnectionManager.getLoginRegister());
		// The plan view gets a one-element list holding the login's database name.
		ArrayList<String> list=new ArrayList<String>();
		list.add(ConnectionManager.getLoginRegister().getDatabase());
		Vise v = new Vise(list,monitorManager, mainFrame, true);
		v.getHelp().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				MainFrame.oscarHelpBroker.showID("expalin.helpid");				
			}});
		// Registered so that stopTool can dispose it; preShow runs before setVisible.
		SystemComponent.setCurrentDialog(v);
		v.preShow();
		v.setVisible(true);
	}

	/**
	 * 创建运行报告
	 */
	public void createReport() {
		new WaitingImportDlg(mainFrame, UniverLanguage.getString("ui.report.wating")) {
			private static final long serialVersionUID = -7863431513669226798L;
			@Override
			public void doAction() {
				// The report samples the server while it is built, so it is built here on the
				// worker thread; the tabs are changed on the event thread, as the other views do.
				final RuntimeReportUI runtimeReportPanel = new RuntimeReportUI();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Reuses the host panel from initHostPanel when one exists.
						if (hostPanel == null) {
							hostPanel = new HostUI();
						}
						rightMainTab.removeAll();
						rightMainTab.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainRightSplitPane.OperationSummary"), hostPanel);
						rightMainTab.addTab(UniverLanguage.getString("ui.report"), runtimeReportPanel);
						// Index 1 is the report tab, since the host summary was added first at
						// index 0.
						rightMainTab.setSelectedIndex(1);
					}
				});
			}
		}.setVisible(true);
	}


	/**
	 * 等待窗口父类 在后台线程中执行doAction，完成后关闭窗口
	 */
	public abstract class WaitingImportDlg extends ProgressDialog {
		
		private static final long serialVersionUID = -346541362590278589L;

		/**
		 * The worker thread starts inside the constructor, so doAction may begin before the
		 * caller's setVisible; the dialog disposes itself once doAction returns.
		 */
		public WaitingImportDlg(MainFrame mainFrame, String msg) {
			super(mainFrame, msg);
			this.setSize(250, 100);
			this.enableClose();
			Thread t = new Thread() {
				@Override
				public void run() {
					// doAction runs on this background thread, which is why the subclasses in this
					// class pass their Swing work to SwingUtilities.invokeLater.
					WaitingImportDlg.this.doAction();
					WaitingImportDlg.this.disposeThreadSafe();
				}
			};
			this.setForceDisposed(t, null, -1);
			t.start();
		}

		/**
		 * 真正的执行操作方法抽象方法
		 * 
		 */
		public abstract void doAction();
	}
}
