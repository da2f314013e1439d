/*
 * Builds a latch monitor in two stacked rows: a table of latches passed in by the caller, and
 * below it a single tab holding a sortable latch statistics table beside a LockStatChart for the
 * selected statistic. The statistics are queried from the service with the "latch" key. Clicking a
 * statistic row rebuilds the chart. Left-clicking a latch row selects the statistic row whose
 * column 1 equals the latch's column 3, then rebuilds the chart. refresh reloads the latch list
 * behind a waiting dialog and rebuilds the whole panel, and helpTopic opens the latch help page.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.LockStatChartData;
import com.fenvevo.runtimediagnostic.service.imp.ActiveManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;
import com.fenvevo.runtimediagnostic.util.TableSorter;
import com.fenvevo.runtimediagnostic.util.WaitingProgressDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.TableColumnModel;

public class LatchUI extends JPanel implements Refresh, HelpTopic {

	private static final long serialVersionUID = 1L;
	private ActiveManagerServiceImp activeManager = null;
	private TableHeader tableHeader = null;
	private JTableHeaderToolTip latchTable;
	private JPanel latchPanel = null;
	private JTableHeaderToolTip latchStatTable;
	private LockStatChart latchStatChart;
	private JPanel latchBottom;
	private JPanel centerPanel;
	private List<List<Object>> listLatch;
	private JPanel latchAnalysisBottom;
	private List<List<Object>> listLatchStat;
	private MainFrame mainFrame;

	public LatchUI(MainFrame mainFrame, List<List<Object>> listLatch,
			List<List<Object>> listLatchStat, ActiveManagerServiceImp activeManager) {
		this.activeManager = activeManager;
		this.listLatch = listLatch;
		this.listLatchStat = listLatchStat;
		this.mainFrame = mainFrame;
		tableHeader = new TableHeader();
		// Registers this panel with the main frame's help broker under the latch help ID.
		MainFrame.oscarHelpBroker.setHelpIDString(this, "latch.helpid");
		init();
	}

	public JPanel initCenterPanel() {
		centerPanel = new JPanel(new GridLayout(2, 1, 0, 0));
		latchPanel = new JPanel(new BorderLayout());
		latchPanel.add(new JScrollPane(createJTable()),
				BorderLayout.CENTER);

		latchAnalysisBottom = createBottom();
		JTabbedPane tab = new JTabbedPane();
		tab.addTab(UniverLanguage.getString("ui.active.LatchUI.LatchStat"),latchAnalysisBottom);
		SoftBevelBorder sb = new SoftBevelBorder(BevelBorder.RAISED, new Color(
				0x7ea0c2), new Color(0xbac8e2), new Color(0x7ea0c2), new Color(
				0xbac8e2));
		centerPanel.setBorder(sb);
		centerPanel.add(latchPanel);
		// GridLayout ignores the BorderLayout constraint, so the tab simply fills the second row.
		centerPanel.add(tab, BorderLayout.CENTER);
		return centerPanel;
	}

	/**
	 * Starts with removeAll, so it can be called again on refresh without stacking old panels.
	 */
	public void init() {
		this.removeAll();
		this.setLayout(new BorderLayout(0, 0));
		this.add(initCenterPanel(), BorderLayout.CENTER);
	}

	private JTableHeaderToolTip createJTable() {
		RunTimeJTabeMode model = new RunTimeJTabeMode(listLatch, tableHeader
				.getLatchHeader());
		latchTable = new JTableHeaderToolTip(model);
		TableColumnModel tableColumnModel = latchTable.getColumnModel();
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			tableColumnModel.getColumn(i).setCellRenderer(
					new BackgroundCellRenderer());
		}
		latchTable.getTableHeader().setReorderingAllowed(false);
		latchTable.addMouseListener(new MouseAdapterJtable());
		
		return latchTable;
	}

    /**
     * Links the latch table to the statistics table; only the first matching statistics row is
     * selected, and nothing happens if none matches.
     */
    private class MouseAdapterJtable extends MouseAdapter{
    	@Override
		public void mouseClicked(MouseEvent e) {
    		if(e.getButton()==MouseEvent.BUTTON1){
    		int row = latchTable.getSelectedRow();
    		for(int i =0;i<latchStatTable.getRowCount();i++){
    			if(latchStatTable.getValueAt(i, 1).toString().equals(latchTable.getValueAt(row, 3).toString())){
    				latchStatTable.setRowSelectionInterval(i, i);
    				showLatchStatChart();
    				break;
    			}
    		}
    		}
    	}
    }
	/**
	 * The statistics table must be created before the chart, because createLatchKindChart reads
	 * its selected row.
	 */
	private JPanel createBottom() {
		latchBottom = new JPanel(new GridLayout(1, 2, 0, 0));
		latchBottom.add(new JScrollPane(createLatchStatTable()));
		createLatchKindChart();
		latchBottom.add(latchStatChart);
		return latchBottom;
	}

	private JTableHeaderToolTip createLatchStatTable() {
		List list = activeManager.getLockStat("latch");
		TableHeader tableHeader = new TableHeader();
		RunTimeJTabeMode model = new RunTimeJTabeMode(list, tableHeader
				.getLatchStatHeader());
		TableSorter sorter = new TableSorter(model);
		latchStatTable = new JTableHeaderToolTip(sorter);
		sorter.setTableHeader(latchStatTable.getTableHeader());
		latchStatTable.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				showLatchStatChart();
			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseReleased(MouseEvent e) {

			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}
		});
		TableColumnModel tableColumnModel = latchStatTable.getColumnModel();
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			tableColumnModel.getColumn(i).setCellRenderer(
					new BackgroundCellRenderer());
		}
		// table是否可移动
		latchStatTable.getTableHeader().setReorderingAllowed(false);
		// Selecting row 0 gives the first chart something to draw; an empty statistics result
		// makes this call throw.
		latchStatTable.setRowSelectionInterval(0, 0);
		return latchStatTable;
	}

	private void createLatchKindChart() {
		int row = latchStatTable.getSelectedRow();
		if (row != -1) {
			List selectedRowData = new ArrayList();
			// Starts at column 1, so column 0 is left out of the string values passed to
			// getLatchStatType.
			for (int j = 1; j < latchStatTable.getModel().getColumnCount(); j++) {
				selectedRowData.add(latchStatTable.getValueAt(row, j).toString());
			}
			LockStatChartData latchStatData = activeManager
					.getLatchStatType(selectedRowData);
			if (latchStatData != null) {
				latchStatChart = new LockStatChart(
						latchStatData.getDisplayData(), latchStatData
								.getDisplayLabel(), latchStatData.getxTitle(),
						latchStatData.getUnit());
			}
		}
	}

	/**
	 * Removing the old chart before adding the new one keeps the two-cell grid with the chart on
	 * the right.
	 */
	private void showLatchStatChart() {
		if (latchStatTable.getSelectedRow() != -1) {
			latchBottom.remove(latchStatChart);
			createLatchKindChart();
			latchBottom.add(latchStatChart);
			latchBottom.updateUI();
		}
	}

	/**
	 * Only listLatch is reloaded in doAction; the statistics table is queried again when init
	 * rebuilds the bottom tab.
	 */
	public void refresh() {
		WaitingProgressDlg dlg = new WaitingProgressDlg(mainFrame,UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")) {
			public void doAction() {
				listLatch = activeManager.getLatch();
				// The rebuild is posted with invokeLater so the Swing components are touched on
				// the event dispatch thread; validate then lays out the new children.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						init();
						LatchUI.this.validate();
					}
				});
			}
		};
		dlg.setVisible(true);
	}

	/**
	 * Opens a fixed HTML page from the help document tree.
	 */
	public void helpTopic() {
		HelpPath helpPath = new HelpPath("doc/Help/Documents/latch4.htm");
		helpPath.showID();
	}
}
