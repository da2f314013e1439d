/*
 * Lists database sessions in a table. On a double left-click it fetches the selected session's
 * details, SQL, locks and wait events and shows them in a SessionBottom below the table, in a
 * vertical split. The constructor stores the frame, initial rows and service, then init builds the
 * table. refresh and the detail loader both fetch inside a WaitingProgressDlg and post their UI
 * changes to the event dispatch thread with invokeLater. The outer class and the mouse adapter
 * share the data service, the table and the table panel.
 */
package com.fenvevo.runtimediagnostic.ui.session;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.SessionManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.SystemSizeUtil;
import com.fenvevo.runtimediagnostic.util.TableHeader;
import com.fenvevo.runtimediagnostic.util.WaitingProgressDlg;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 会话界面(显示所有的会话)
 * 
 */
public class SessionUI extends JPanel implements Refresh, HelpTopic {

	private static final long serialVersionUID = 1L;
	/**
	 * 会话信息类
	 */
	private SessionManagerServiceImp data = null;
	/**表头 */
	private TableHeader tableHeader = null;
	/**
	 * panel 包含 jtable
	 */
	private JPanel jpanelSessionTable = null;
	/**
	 * Rows for the session table; replaced on each refresh and handed to the existing table model.
	 */
	private List<List<Object>> listSessionBasic;
	private JTabbedPane rightMainTab;
	private JTableHeaderToolTip jtableSessionBasic;
	private MainFrame mainFrame;

	public void init() {
		jpanelSessionTable = new JPanel(new BorderLayout());

		setLayout(new BorderLayout());
		// The service handed to the constructor is kept.
		if (data == null) {
			data = new SessionManagerServiceImp();
		}
		tableHeader = new TableHeader();
		JTable jtabl = createJTable();
		JScrollPane temp = new JScrollPane(jtabl);
		jpanelSessionTable.add(temp, BorderLayout.CENTER);
		add(jpanelSessionTable, BorderLayout.CENTER);
	}

	/**
	 * 创建表格
	 * 
	 * @return
	 */
	private JTable createJTable() {

		// The double-click handler reads column 1 of each row as the session id and column 2 as
		// the serial number, so rows must keep that column order.
		RunTimeJTabeMode jtabeMode = new RunTimeJTabeMode(listSessionBasic, tableHeader.getSessionBasicHeader());
		jtableSessionBasic = new JTableHeaderToolTip(jtabeMode);
		TableColumnModel columns = jtableSessionBasic.getColumnModel();
		for (int j = 0; j < columns.getColumnCount(); j++) {
			TableColumn aColumn = columns.getColumn(j);
			// 单元格背景色
			aColumn.setCellRenderer(new BackgroundCellRenderer());
		}
		// 当鼠标左键双击table中的某行数据 时 触发事件
		jtableSessionBasic.addMouseListener(new MouseAdapterJtable(this, jpanelSessionTable, jtableSessionBasic));
		jtableSessionBasic.getTableHeader().setReorderingAllowed(false);
		return jtableSessionBasic;
	}

	/**
	 * 刷新 更新数据
	 */
	public void refresh() {
		// 清理掉上一次访问的内容
		removeAll();
		// Re-adding only the table panel drops any split pane left by a double-click, so after a
		// refresh the detail view is gone until a row is opened again.
		add(jpanelSessionTable, BorderLayout.CENTER);
		updateUI();
		WaitingProgressDlg progressDlg = new WaitingProgressDlg(mainFrame,
				UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")) {

			@Override
			public void doAction() {
				// The new rows are fetched inside the progress dialog's action, and the model
				// update is posted to the event dispatch thread with invokeLater.
				listSessionBasic = data.getBasicSession();
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {

						// The existing model is kept and given the new list, so the columns and
						// renderers stay; fireTableDataChanged makes the table redraw all rows.
						RunTimeJTabeMode jtabeMode = (RunTimeJTabeMode) jtableSessionBasic.getModel();
						jtabeMode.setList(listSessionBasic);
						((RunTimeJTabeMode) jtableSessionBasic.getModel()).fireTableDataChanged();

					}
				});

			}
		};
		progressDlg.setVisible(true);
	}

	/**
	 * 表格鼠标事件
	 */
	private class MouseAdapterJtable extends MouseAdapter {

		// 表格
		private JPanel jpanel;
		private JPanel jpanelSessionTable;
		private JTable jtableSessionBasic;
		// 表格详细信息
		private SessionBottom sessionBottom;
		// 分割面板
		private JSplitPane jsplitPane;

		/**
		 * 
		 * @param jpanel
		 *            显示表格与详细信息的面板
		 * @param jpanelSessionTable
		 *            JPanel 包含 JTable
		 * @param jtableSessionBasic
		 *            JTable基本 Session信息
		 */
		public MouseAdapterJtable(JPanel jpanel, JPanel jpanelSessionTable, JTable jtableSessionBasic) {
			this.jpanel = jpanel;
			this.jpanelSessionTable = jpanelSessionTable;
			this.jtableSessionBasic = jtableSessionBasic;
			// The split pane is made once per adapter and reused for every detail view this table
			// opens.
			jsplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
				// The selected row is used as a model row directly; the table has no sorter, so
				// view and model rows match.
				int row = jtableSessionBasic.getSelectedRow();
				Object sessionId = jtableSessionBasic.getModel().getValueAt(row, 1);
				Object serialno = jtableSessionBasic.getModel().getValueAt(row, 2);
				// 获取当前 选中 会话等待事件
				List listWaitEvent = data.getSessionWaitEvent((String) sessionId, (String) serialno);
				// Element 1 of the wait-event result is checked before anything else is fetched.
				// When it is empty, the user is told, and any detail view already shown is taken
				// out of the split pane.
				if (((List) listWaitEvent.get(1)).size() == 0) {
					JOptionPane.showMessageDialog(rightMainTab,
							UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.SessionAlert")
									+ UniverLanguage.getString("ui.active.ActivityBottom.REFRESH"),
							UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.SessionAlert"), JOptionPane.INFORMATION_MESSAGE);
					if (sessionBottom != null) {
						jsplitPane.remove(sessionBottom);
						jpanel.updateUI();
					}
				} else {
					// 创建 会话详细信息
					createSessionBottom();
				}
			}
		}

		/**
		 * 创建 会话详细信息
		 */
		private void createSessionBottom() {
			WaitingProgressDlg progressDlg = new WaitingProgressDlg(mainFrame,
					UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")) {

				@Override
				public void doAction() {
					List listDetailed;
					List listSessionSql;
					List listLock;
					List listWaitEvent;

					// The selection is read again inside the action, and every list is fetched
					// anew, including the wait events the click handler already read.
					int row = jtableSessionBasic.getSelectedRow();
					Object sessionId = jtableSessionBasic.getModel().getValueAt(row, 1);
					Object serialno = jtableSessionBasic.getModel().getValueAt(row, 2);
					// 获取各个信息表面的数据
					listDetailed = data.getSessionDetail((String) sessionId, (String) serialno);
					listSessionSql = data.getSessionSql((String) sessionId, (String) serialno);
					// Entry 20 of the detail row is passed as sql_address to the lock query; with
					// no detail row, the lock query gets null.
					String sql_address = (listDetailed != null ? (String) listDetailed.get(20) : null);
					listLock = data.getSessionLock(sql_address);

					listWaitEvent = data.getSessionWaitEvent((String) sessionId, (String) serialno);
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// Each load builds a fresh SessionBottom. The outer panel is cleared
							// and rebuilt as the split with the table on top, which moves
							// jpanelSessionTable out of the outer panel and into the split pane.
							sessionBottom = new SessionBottom(listDetailed, listSessionSql, listLock, listWaitEvent);
							jpanel.removeAll();
							jsplitPane.setTopComponent(jpanelSessionTable);
							jsplitPane.setDividerLocation(SystemSizeUtil.getHeight(300));
							jsplitPane.setBottomComponent(sessionBottom);
							jpanel.add(jsplitPane, BorderLayout.CENTER);
							jpanel.updateUI();
						}
					});

				}
			};
			progressDlg.setVisible(true);

		}

	}

	public SessionUI(JTabbedPane rightMainTab, MainFrame mainFrame, List<List<Object>> listSessionBasic,
			SessionManagerServiceImp data) {
		this.mainFrame = mainFrame;
		this.listSessionBasic = listSessionBasic;
		this.rightMainTab = rightMainTab;
		this.data = data;
		// Registers this panel with the frame's help broker under the id session.helpid, then
		// builds the table.
		MainFrame.oscarHelpBroker.setHelpIDString(this, "session.helpid");
		init();
	}

	/**
	 * 帮助界面
	 */
	public void helpTopic() {
		// Opens the session help page at this document path.
		String topicID = "doc/Help/Documents/session_1.htm";
		HelpPath helpMangerment = new HelpPath(topicID);
		helpMangerment.showID();

	}

}
