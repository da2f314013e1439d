/*
 * Shows table statistics rows as a read-only scrolling table inside a tab of the right-hand tab
 * pane. The constructor stores the rows and the service, registers a help ID and builds the table
 * once. Refresh queries fresh rows through the service and swaps in a whole new panel instead of
 * updating this one's model.
 */
package com.fenvevo.runtimediagnostic.ui.sql;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.SqlAnalyseServiceImpl;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;
import com.fenvevo.runtimediagnostic.util.WaitingProgressDlg;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * 表统计信息
 * 
 * 
 */
public class TableStatisticsUI extends JPanel implements Refresh, HelpTopic {
	private static final long serialVersionUID = 1L;
	private SqlAnalyseServiceImpl sqlAnalyseServiceImpl;
	private TableHeader tableHeader;
	// 检查tab
	private JTabbedPane rightMainTab;
	/**
	 * Row data for the table; init pairs it with the column names from tableHeader.getTableSql().
	 */
	private List<List<Object>> listTableSql;
	private MainFrame mainFrame;

	public TableStatisticsUI(JTabbedPane rightMainTab, MainFrame mainFrame,
			List<List<Object>> listTableSql, SqlAnalyseServiceImpl sqlAnalyseServiceImpl) {
		this.rightMainTab = rightMainTab;
		this.mainFrame=mainFrame;
		this.listTableSql=listTableSql;
		this.sqlAnalyseServiceImpl = sqlAnalyseServiceImpl;
		MainFrame.oscarHelpBroker.setHelpIDString(this, "table.helpid");
		tableHeader = new TableHeader();
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
		// The model takes the list as it is now, so reassigning listTableSql later leaves this
		// table unchanged; that is why refresh builds a new panel.
		JTableHeaderToolTip tableData = new JTableHeaderToolTip(new RunTimeJTabeMode(
				listTableSql, tableHeader.getTableSql()));
		add(new JScrollPane(tableData), BorderLayout.CENTER);
	}

	@Override
	public void refresh() {
		new WaitingProgressDlg(mainFrame, UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")) {
			public void doAction() {
				listTableSql = sqlAnalyseServiceImpl.getTableSql();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Appends the new panel as the last tab, then removes index 1 and selects
						// index 1; the new panel lands at index 1 only when the old tab sat at
						// index 1 and was the last tab.
						rightMainTab
								.addTab(
										UniverLanguage.getString("util.TableHeader.tableAnalyse"),
										new TableStatisticsUI(rightMainTab, mainFrame, listTableSql,
												sqlAnalyseServiceImpl));
						/* 删除刷新的tab */
						rightMainTab.remove(1);
						/* 设置tab焦点 */
						rightMainTab.setSelectedIndex(1);
					}
				});
			}
		}.setVisible(true);
	}

	public void helpTopic() {
		new HelpPath("doc/Help/Documents/tablestatistic.htm").showID();
	}

}
