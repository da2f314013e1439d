/*
 * Table that keeps a typed reference to its RunTimeJTabeMode, so updateData can swap the whole row
 * list and then fire a full data-changed event to redraw.
 */
package com.fenvevo.runtimediagnostic.ui;

import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class RuntimeJTable extends JTableHeaderToolTip {
	
	private static final long serialVersionUID = 1L;
	
	RunTimeJTabeMode tableMode = null;
	
	public RuntimeJTable(RunTimeJTabeMode tableMode){
		super(tableMode);
		this.tableMode = tableMode;
		this.setModel(this.tableMode);
	}
	
	public void updateData(List<List<Object>> list) {
		tableMode.setList(list);
		// 通知表格数据已更新
		((AbstractTableModel) this.getModel()).fireTableDataChanged();
	}
}
