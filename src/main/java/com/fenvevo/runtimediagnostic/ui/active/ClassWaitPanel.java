/*
 * Shows a sortable table of wait classes on the left and, on the right, a LockStatChart of the
 * wait types for the selected class. The table is built first and its first row preselected, then
 * the chart for that row is created. A single click on any row replaces the chart with one built
 * from that row's class id (column 0, parsed as an integer) and its column 1 value, both fetched
 * through the service.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import com.fenvevo.runtimediagnostic.entity.LockStatChartData;
import com.fenvevo.runtimediagnostic.service.imp.ActiveManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;
import com.fenvevo.runtimediagnostic.util.TableSorter;

import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

public class ClassWaitPanel extends JPanel{
	
	private ActiveManagerServiceImp activeManager;
	private JTableHeaderToolTip systemClassTable;
	private LockStatChart systemWaitChart;

	public ClassWaitPanel() {
		activeManager = new ActiveManagerServiceImp();
		init();
	}

	private void init() {
		setLayout(new GridLayout(1, 2, 0, 0));
		add(new JScrollPane(createSystemClassPanel()));
		// Depends on createSystemClassPanel having run first: the table must exist and have a row
		// 0, and column 0 of that row must parse as an integer.
		createSystemWaitChart(	Integer.valueOf(systemClassTable.getValueAt(0, 0).toString()),systemClassTable.getValueAt(0, 1).toString());
		add(systemWaitChart);
	}
	
	public JTableHeaderToolTip createSystemClassPanel() {
		List listSystemClass = activeManager.getWaitClass();
		TableHeader tableHeader = new TableHeader();
		RunTimeJTabeMode model = new RunTimeJTabeMode(listSystemClass,tableHeader.getWaitClassHeader());
		TableSorter sorter = new TableSorter(model);
		systemClassTable = new JTableHeaderToolTip(sorter);
		sorter.setTableHeader(systemClassTable.getTableHeader());
		// 点击以图形方式显示表格
		systemClassTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 1) {
					showSystemWaitChart();
				}
			}
		});//事件1
		systemClassTable.addMouseListener(new MouseAdapter(){
		});//事件2
		TableColumnModel tableColumnModel = systemClassTable.getColumnModel();
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			tableColumnModel.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
		}
		// table是否可移动
		systemClassTable.getTableHeader().setReorderingAllowed(false);
		// Preselects the first row; with an empty result this call throws, so the panel needs at
		// least one wait class.
		systemClassTable.setRowSelectionInterval(0, 0);
		return systemClassTable;
	}
	
	private void createSystemWaitChart(int classId,String parameter) {
		LockStatChartData systemWaitData = activeManager.getSystemWaitType(classId, parameter);
		if (systemWaitData != null) {
			systemWaitChart = new LockStatChart(systemWaitData
					.getDisplayData(), systemWaitData.getDisplayLabel(),
					systemWaitData.getxTitle(), systemWaitData.getUnit());
		}
	}
		
	private void showSystemWaitChart() {
		if (systemClassTable.getSelectedRow() != -1) {
			// The old chart is removed before the new one is added, so the grid keeps exactly two
			// components and the new chart lands in the right-hand cell; updateUI then refreshes
			// the display.
			remove(systemWaitChart);
			createSystemWaitChart(	Integer.valueOf(systemClassTable.getValueAt(systemClassTable.getSelectedRow(), 0).toString()),systemClassTable.getValueAt(systemClassTable.getSelectedRow(), 1).toString());
			add(systemWaitChart);
			updateUI();
		}
	}

}
