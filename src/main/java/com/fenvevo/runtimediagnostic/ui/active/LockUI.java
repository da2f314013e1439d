/*
 * Builds the lock monitoring screen, with a table of current locks on top and a LockBottom detail
 * area below, splitting the height evenly. Double-clicking a lock row reads its xid and segment
 * id. Inside a waiting dialog it then queries the session, activity detail, wait chains and lock
 * table, and hands them to LockBottom on the event thread. When no session comes back, it clears
 * the detail tabs and shows an alert instead. refresh reloads only the lock list and rebuilds the
 * whole screen, which discards any detail tabs.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.ActiveManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;
import com.fenvevo.runtimediagnostic.util.WaitingProgressDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.TableColumnModel;

/**
 * Description:锁定监测显示界面
 */

public class LockUI extends JPanel implements Refresh,HelpTopic{

	private static final long serialVersionUID = 1L;
	private ActiveManagerServiceImp activeManager = null;
	private TableHeader tableHeader = null;
	private JTableHeaderToolTip lockTable;
	private JPanel lockPanel = null;
	private JPanel centerPanel;
	private LockBottom lockAnalysisBottom;
	private	MainFrame mainFrame;

	private List<List<Object>>listLockInfo;
	private List<List<Object>>listLockStat;
	
	public LockUI(MainFrame mainFrame,List<List<Object>>listLockInfo,List<List<Object>>listLockStat,ActiveManagerServiceImp activeManager) {
		this.mainFrame=mainFrame;
		this.activeManager = activeManager;
		this.listLockInfo=listLockInfo;  //Session数据
		this.listLockStat=listLockStat;  //保存LockStat数据
		this.tableHeader = new TableHeader();
		// Registers this panel's help ID with the shared help broker.
		MainFrame.oscarHelpBroker.setHelpIDString(this, "lock.helpid");
		init();

	}
	/**
	 * 初始化界面
	 * 
	 */
	public void init() {
		// removeAll lets refresh call init again without stacking a second center panel.
		removeAll();
		setLayout(new BorderLayout(0, 0));
		add(initCenterPanel(), BorderLayout.CENTER);
	}

	public JPanel initCenterPanel() {
		
		centerPanel=new JPanel(new GridLayout(2, 1, 0, 0));
		// 创建一个JpANEL用来承放表格
		lockPanel = new JPanel(new BorderLayout());
			lockPanel.add(new JScrollPane(createJTable()), BorderLayout.CENTER);
			/**
			 * Lock初始化只有stat信息界面
			 */
			lockAnalysisBottom=new LockBottom(listLockStat,activeManager);
			
			SoftBevelBorder border=new SoftBevelBorder(BevelBorder.RAISED,new Color(8298690), new Color(12241122),new Color(8298690) , new Color(12241122));
			
			centerPanel.setBorder(border);
			
			centerPanel.add(lockPanel);
			
			
			centerPanel.add(lockAnalysisBottom);
		
			
		return centerPanel;
	}


	private JTableHeaderToolTip createJTable() {
		// This table has no sorter, so the selected view row indexes the model directly in the
		// click handler.
		RunTimeJTabeMode tmpTabModel = new RunTimeJTabeMode(listLockInfo,					tableHeader.getSessionLockHeader());
		
		lockTable = new JTableHeaderToolTip(tmpTabModel);
		// 获取tab的列对象
		TableColumnModel columnModel = lockTable.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i)
					.setCellRenderer(new BackgroundCellRenderer());
		}
		lockTable.getTableHeader().setReorderingAllowed(false);
		lockTable.addMouseListener(new MouseAdapterJtable(this));
		return lockTable;
	}

	private class MouseAdapterJtable extends MouseAdapter {

		private JPanel mainPanel;

		public MouseAdapterJtable(JPanel mainPanel) {
			this.mainPanel = mainPanel;
		}

		public void mouseClicked(MouseEvent e) {
			// Only a left-button double click loads details, and single clicks just select.
			if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2)) {
				// 获得选中行的xid值
				// 显示Activity,Session,lock信息
				final int xid = Integer.parseInt(lockTable.getModel()
						.getValueAt(lockTable.getSelectedRow(), 1).toString());
				final int segId=Integer.parseInt(lockTable.getModel()
						.getValueAt(lockTable.getSelectedRow(), 4).toString());
				
				WaitingProgressDlg dlg = new WaitingProgressDlg(mainFrame,
						UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")) {
					// All four queries finish before the UI update is queued. The session,
					// activity and wait-chain lookups use xid, and the lock-table lookup uses
					// segId.
					public void doAction() {
						final List listLockSession = activeManager
								.getLockSession(xid);
						final List listActivi = activeManager.getActivityDetail(xid);
						final List listLockWaitChains=activeManager.getLockWaitChains(xid);
						final List listLockTable=activeManager.getLockTable(segId);
						// The results are applied inside invokeLater, on the event dispatch
						// thread.
						SwingUtilities.invokeLater(new Runnable() {

							public void run() {
								// A null session list closes the dialog, shows an alert that
								// includes a refresh prompt, and clears the detail tabs.
								if (listLockSession == null) {
									disposeThreadSafe();
									JOptionPane
											.showMessageDialog(
													lockPanel,
													UniverLanguage
															.getString("ui.active.ActivityBottom.LOCKALERT")
															+ UniverLanguage
																	.getString("ui.active.ActivityBottom.REFRESH"),
													UniverLanguage
															.getString("ui.active.ActivityBottom.LOCKALERT"),
													JOptionPane.INFORMATION_MESSAGE);

										if (lockAnalysisBottom != null) {
											lockAnalysisBottom.destory(); //清空原有
											mainPanel.updateUI();
										}

								} else {
									// The activity detail list is passed as the transaction
									// argument, so it fills the transaction tab.
									lockAnalysisBottom.createLockAnalysisPanel(listLockSession,listActivi,listLockWaitChains,listLockTable);
									
								}

							}
						});
					}

				};
				dlg.setVisible(true);
			}
		}
	}

	public void refresh() {
		WaitingProgressDlg dlg= new WaitingProgressDlg(mainFrame, UniverLanguage
				.getString("ui.MainRightSplitPane.QueringWaiting")){
			@Override
			public void doAction() {
				  // Only the lock list is fetched again, and the statistics list keeps its earlier
				  // contents.
				  listLockInfo=activeManager.getLock();
				 javax.swing.SwingUtilities.invokeLater(new Runnable(){
					 public void run(){
						// init builds new components from the reloaded list, and validate lays
						// them out.
						init();
						LockUI.this.validate();
					 }
				 });
				
				
			}
			
		};
		
		dlg.setVisible(true);
		
	}

	public void helpTopic(){
		new HelpPath("doc/Help/Documents/lock3.htm").showID();
	}

}
