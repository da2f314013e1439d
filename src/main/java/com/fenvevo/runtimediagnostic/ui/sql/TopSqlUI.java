/*
 * Shows the TOP SQL list as a table and, on a double-click, splits the panel to show that SQL's
 * details below the list. The table lives in topSqlMainJpanel, which the mouse handler later moves
 * into the top half of a vertical split pane while a TopSqlBottom fills the bottom half. Both the
 * detail load and refresh run their queries through the service inside a waiting dialog and apply
 * the Swing changes through invokeLater, which runs them on the event dispatch thread.
 */
package com.fenvevo.runtimediagnostic.ui.sql;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.SqlAnalyseServiceImpl;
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

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

/**
 * 
 * TOPSQL界面
 * 
 * <p>
 * 包含一个滚动面板的表格，滚动面板有滑动条
 * 
 */
public class TopSqlUI extends JPanel implements Refresh, HelpTopic {

	private static final long serialVersionUID = 1L;
	private TableHeader tableHeader;
	private SqlAnalyseServiceImpl sqlAnalyseServiceImpl;
	// topsql父panel
	private JPanel topSqlMainJpanel;
	// TopSql表格
	private JTable jtableData;
	private JTabbedPane rightMainTab;
	private MainFrame mainFrame;
	private List<List<Object>> listTopSql;

	public TopSqlUI(JTabbedPane rightMainTab, MainFrame mainFrame, List<List<Object>> listTopSql,
			SqlAnalyseServiceImpl sqlAnalyseServiceImpl) {
		this.sqlAnalyseServiceImpl = sqlAnalyseServiceImpl;
		this.listTopSql = listTopSql;
		this.topSqlMainJpanel = new JPanel(new BorderLayout());
		this.rightMainTab = rightMainTab;
		this.tableHeader = new TableHeader();
		MainFrame.oscarHelpBroker.setHelpIDString(this, "topsql.helpid");
		init();
		// mainFrame is only read later, when a dialog opens on refresh or double-click, so setting
		// it after init still reaches those handlers.
		this.mainFrame = mainFrame;
	}

	private void init() {
		// 设置面板布局
		this.setLayout(new BorderLayout());
		// 创建表格
		createTable();
		// 添加滚动条
		topSqlMainJpanel.add(new JScrollPane(jtableData), BorderLayout.CENTER);
		this.add(topSqlMainJpanel, BorderLayout.CENTER);
	}

	private void createTable() {
		// 表格为带予提示的表格,构造方法为自定义表格对象
		jtableData = new JTableHeaderToolTip(new RunTimeJTabeMode(listTopSql, tableHeader.getTopSqlHeader()));
		TableColumnModel columModel = jtableData.getColumnModel();
		// Columns 0 and 1 get fixed preferred widths on every pass, so the header must have at
		// least two columns; each column also gets the background renderer.
		for (int i = 0; i < columModel.getColumnCount(); i++) {
			// 设置第一列的表头的宽度，第二列的表头的宽度，后面每一列单元格的宽度都设置为默认值
			columModel.getColumn(0).setPreferredWidth(SystemSizeUtil.getWith(60));
			columModel.getColumn(1).setPreferredWidth(SystemSizeUtil.getWith(400));
			columModel.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
		}
		jtableData.addMouseListener(new MouseAdapterJtable(this, jtableData));
		// 禁止调换表头顺序
		jtableData.getTableHeader().setReorderingAllowed(false);
	}

	public void refresh() {
		new WaitingProgressDlg(mainFrame, UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")) {
			public void doAction() {
				listTopSql = sqlAnalyseServiceImpl.getTopSql();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The new panel is inserted at index 0, which pushes the old one to index
						// 1, where it is removed; this expects the old TOP SQL tab to sit at index
						// 0.
						rightMainTab.insertTab("TopSQL", null, new TopSqlUI(rightMainTab, mainFrame, listTopSql,
								sqlAnalyseServiceImpl), "", 0);
						rightMainTab.remove(1);
						rightMainTab.setSelectedIndex(0);
					}
				});
			}
		}.setVisible(true);
	}

	public void helpTopic() {
		new HelpPath("doc/Help/Documents/topsql1.htm").showID();
	}

	/**
	 * 内部类:创建鼠标双击事件
	 * 
	 */
	class MouseAdapterJtable extends MouseAdapter {
		// topsql的rightmainTopPanel
		private JPanel jpanel;
		// 分割面板用以替换中间的jpanel
		private JSplitPane jsplitPane;

		public MouseAdapterJtable(JPanel jpanel, JTable jtable) {
			this.jpanel = jpanel;
			// One split pane per handler, reused on every double-click; its bottom component is
			// replaced each time.
			jsplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		}

		public void mouseClicked(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1
					&& e.getClickCount() == 2) {
				createSqlBottom();
			}
		}

		/**
		 * 创建Sql详细信息界面方法
		 */
		private void createSqlBottom(){
			// Runs the queries in order: the SQL id in model column 0 of the selected row gives
			// the SQL text, the plan query and the operator statistics query. Each query's result
			// becomes one of the lists TopSqlBottom needs.
			new WaitingProgressDlg(mainFrame, UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")) {
				public void doAction() {
					// 获取sqlid
					String sqlid = (String) jtableData.getModel().getValueAt(
							jtableData.getSelectedRow(), 0);
					// 通过Sqlid获取sql语句
					String sql = sqlAnalyseServiceImpl.getTopSqlText(sqlid);
					// 通过sql语句获取TopSql的详细信息数组
					final List<Object> listDetail = sqlAnalyseServiceImpl
							.getsqlList(sql);
					// 获取执行调度的sql语句
					String executeplansql = sqlAnalyseServiceImpl
							.getExecutePlanSql(sqlid);
					// 通过执行调度sql语句获取执行调度信息
					final List<List<Object>> listExplain = sqlAnalyseServiceImpl
							.getSqlDetailInfo(executeplansql);
					// 获取算子调统计信息的sql语句
					sql = sqlAnalyseServiceImpl.getOperatorExecuteSql(sqlid);
					// 获取算子统计信息
					final List<List<Object>> list = sqlAnalyseServiceImpl
							.getSqlDetailInfo(sql);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// jpanel is this TopSqlUI, so clearing it detaches the table panel.
							// The table panel then becomes the top half of the split pane, with
							// the divider at a scaled height of 400.
							jpanel.removeAll();
							jsplitPane.setTopComponent(topSqlMainJpanel);
							jsplitPane.setDividerLocation(SystemSizeUtil
									.getHeight(400));
							// 创建一个新的jpanel用以填充SqlBottom
							jsplitPane.setBottomComponent(new TopSqlBottom(
									listDetail, listExplain, list, sqlAnalyseServiceImpl));
							jpanel.add(jsplitPane, BorderLayout.CENTER);
							jpanel.updateUI();
						}
					});
					
				}
			}.setVisible(true);
		}
	}
}
