/*
 * Builds a tabbed panel with one table per query from SystemCacheSQLs, each run through
 * SystemCacheService when the panel is created. For query indexes 0, 1 and 3, the tab holds a
 * two-row grid with a live chart panel above the table. Other tabs hold the table's scroll pane
 * alone. Scroll panes are kept in query order so that refresh can rerun the selected tab's query
 * and swap in a new model.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import com.fenvevo.runtimediagnostic.service.imp.SystemCacheService;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.SystemCacheSQLs;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Cache panel
 */
public class SystemCacheUI extends JPanel implements Refresh, HelpTopic {

	private SystemCacheService systemCache = new SystemCacheService();

	private List<String> sqls = SystemCacheSQLs.getSystemCacheSQLs();

	/**
	 * Relies on sqls being set first: field initializers run in declaration order, so moving this
	 * above sqls would throw a NullPointerException.
	 */
	private int tableCount = sqls.size();

	private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);

	/**
	 * Entry i holds the scroll pane for query i; refresh uses this pairing to choose which SQL to
	 * rerun.
	 */
	private List<JScrollPane> scrollPanelList = new ArrayList<JScrollPane>();

	/**
	 * Cache tab
	 */
	public SystemCacheUI() {

		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);

		// Set the help information
		MainFrame.oscarHelpBroker.setHelpIDString(this, "cache.helpid");

		prepareTables();

	}

	private void prepareTables() {
		JTable table;
		JScrollPane scrollPane;
		for (int i = 0; i < tableCount; i++) {
			systemCache.executeSQL(sqls.get(i));
			// The model is read right after executeSQL, so each table shows the result of its own
			// query.
			table = new JTableHeaderToolTip(systemCache.getTableModel());
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			setCellRenderer(table);

			scrollPane = new JScrollPane(table);
			JPanel panel = bufferMonitor(i, table, scrollPane);
			if (panel != null) {
				tabbedPane.addTab(systemCache.getTableName(i), panel);
			} else {
				tabbedPane.addTab(systemCache.getTableName(i), scrollPane);
			}

			scrollPanelList.add(scrollPane);

		}

	}

	private JPanel bufferMonitor(int index, JTable table, JScrollPane scrollPane) {
		JPanel panel = null;

		switch (index) {

		case 0:
			panel = new JPanel(new GridLayout(2, 1));
			// The chart's static table must be set before getRunTimeSpc, because the first call
			// constructs the chart, which draws it and casts this table's model to
			// SystemCacheTableModel.
			SystemSpcChart.jtable = table;

			panel.add(SystemSpcChart.getRunTimeSpc());
			panel.add(scrollPane);
			break;
		case 1:
			panel = new JPanel(new GridLayout(2, 1));
			SystemResultChart.jtable = table;

			panel.add(SystemResultChart.getResult());
			panel.add(scrollPane);
			break;
		case 3:
			panel = new JPanel(new GridLayout(2, 1));
			SystemCacheChart.jtable = table;

			panel.add(SystemCacheChart.getRunTimeCache());
			panel.add(scrollPane);
			break;
		// Index 2 and any index above 3 return null and get a plain table tab.
		default:
			break;
		}

		return panel;

	}

	private void setCellRenderer(JTable table) {
		TableColumnModel cmodel = table.getColumnModel();
		for (int i = 0; i < cmodel.getColumnCount(); i++) {
			cmodel.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
		}

	}

	public void refresh() {

		// A chart tab's selected component is a JPanel, which matches no scroll pane below.
		Object selectedScrollPanel = tabbedPane
				.getSelectedComponent();

		int size = scrollPanelList.size();
		for (int i = 0; i < size; i++) {
			if (selectedScrollPanel == scrollPanelList.get(i)) {
				JTable table = (JTable) scrollPanelList.get(i).getViewport()
						.getView();
				systemCache.executeSQL(sqls.get(i));
				// A new model makes the table rebuild its columns, which drops the old renderers,
				// so setCellRenderer must run again.
				table.setModel(systemCache.getTableModel());
				setCellRenderer(table);
				return;
			}

		}

	}

	/**
	 * Show the help topic for this panel
	 */
	public void helpTopic() {
		HelpPath helpPath = new HelpPath("doc/Help/Documents/systemcache.htm");

		helpPath.showID();
	}

}
