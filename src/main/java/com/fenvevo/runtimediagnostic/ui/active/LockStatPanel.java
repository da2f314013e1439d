/*
 * Shows lock statistics as a sortable table beside a chart of the selected row. The chart is first
 * built from row 0, which is also selected. Each mouse click on the table while a row is selected
 * replaces the chart with one for that row. Chart data comes from
 * ActiveManagerServiceImp.getLockStatType, called with the first two cells at start and with the
 * whole row after a click.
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

public class LockStatPanel extends JPanel {
	private static final long serialVersionUID = 4039500878095961702L;
	private ActiveManagerServiceImp activeManager;
	private List<List<Object>> listLockStat;
	private JTableHeaderToolTip lockStatTable;
	private LockStatChart lockStatChart;

	public LockStatPanel(List<List<Object>> listLockStat,
			ActiveManagerServiceImp activeManager) {

		this.activeManager = activeManager;
		this.listLockStat = listLockStat;
		init();
	}

	private void init() {
		// Table and chart get equal halves, side by side.
		setLayout(new GridLayout(1, 2, 0, 0));
		add(new JScrollPane(createLockStatTable()));

		/**
		 * 初始化图表
		 */
		createLockKindChart(lockStatTable.getValueAt(0, 0).toString(),
				Integer.valueOf(lockStatTable.getValueAt(0, 1).toString()));
		add(lockStatChart);
	}

	/**
	 * 创建LockStat的表格
	 * 
	 * @return
	 */
	private JTableHeaderToolTip createLockStatTable() {
		TableHeader th =new TableHeader();
		RunTimeJTabeMode tabemode = new RunTimeJTabeMode(listLockStat,th.getLockStatHeader());
		TableSorter sorter = new TableSorter(tabemode);
		lockStatTable = new JTableHeaderToolTip(sorter);
		// Linking the sorter to the header lets header clicks sort the rows, and the table's
		// getValueAt then reads rows in sorted order.
		sorter.setTableHeader(lockStatTable.getTableHeader());
		
		lockStatTable.addMouseListener(new MouseListener(){

			public void mouseClicked(MouseEvent e) {

				showLockStatChart();
				
			}

			public void mouseEntered(MouseEvent arg0) {
				
			}

			public void mouseExited(MouseEvent arg0) {
				
			}

			public void mousePressed(MouseEvent arg0) {
				
			}

			public void mouseReleased(MouseEvent arg0) {
				
			}
			
		});
		
		TableColumnModel columnModel = lockStatTable.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i)
					.setCellRenderer(new BackgroundCellRenderer());
		}
		lockStatTable.getTableHeader().setReorderingAllowed(false);
		// Row 0 is selected to match the chart that init builds from row 0.
		lockStatTable.setRowSelectionInterval(0, 0);
		return lockStatTable;
	}
	
	/**
	 * 创建图表,用户自定义显示图标
	 * @param kind
	 * @param index
	 */
	private void createLockKindChart(String kind,int index){
		
		LockStatChartData lsd=activeManager.getLockStatType(kind,index);
		
		// A null result leaves lockStatChart unchanged.
		if(lsd!=null){
			lockStatChart=new LockStatChart(lsd.getDisplayData(),lsd.getDisplayLabel(),lsd.getxTitle(),lsd.getUnit());
		}
		
		
	}
	
	
	private void createLockKindChart() {
		List tmp = new ArrayList();
		int selectRow = lockStatTable.getSelectedRow();
		// Every cell of the selected view row, in column order, is collected as the lookup key.
		for (int i = 0; i < lockStatTable.getModel().getColumnCount(); i++) {
			tmp.add(lockStatTable.getValueAt(selectRow, i));
		}

		LockStatChartData lsd = activeManager.getLockStatType(tmp);

		if (lsd != null) {
			lockStatChart = new LockStatChart(lsd.getDisplayData(), lsd
					.getDisplayLabel(), lsd.getxTitle(), lsd.getUnit());
		}

	}
	/**
	 * 当表格的数据被单击的时候
	 */
	private void showLockStatChart() {
		// -1 means no row is selected, and then the current chart stays. If the service returns
		// null, the field still holds the old chart, which is added back.
		if(lockStatTable.getSelectedRow()!=-1){
			remove(lockStatChart);
			createLockKindChart();
			add(lockStatChart);
			updateUI();
		}
	}
}
