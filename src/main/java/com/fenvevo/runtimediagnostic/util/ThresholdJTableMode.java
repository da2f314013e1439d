/*
 * Presents a list of rows under a list of header names as a table, and keeps both lists by
 * reference, so the caller and the model share them. Only the third and fourth columns can be
 * edited.
 */
package com.fenvevo.runtimediagnostic.util;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ThresholdJTableMode extends AbstractTableModel{
	
	
	private static final long serialVersionUID = -1186176822987723677L;

	List<List<Object>> list = null;
	
	/**
	 * 表头数据
	 */
	List<String> headerName = null;
	
	public ThresholdJTableMode(List<List<Object>> list , List<String> headerName){
		this.list = list;
		this.headerName = headerName;
	}
	
	
	@Override
	public int getRowCount() {
		return list.size();
	}

	@Override
	public int getColumnCount() {
		return headerName.size();
	}
    
	@Override
	public String getColumnName(int column) {
		// When there are no header names, the column name falls back to AbstractTableModel's
		// default lettering, such as A, B and C.
		if(headerName != null){
			return  headerName.get(column);
		}
		return super.getColumnName(column);
	}
	
	
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return list.get(rowIndex).get(columnIndex);
	}


	//getter和setter

	public List<List<Object>> getList() {
		return list;
	}


	public void setList(List<List<Object>> list) {
		this.list = list;
	}


	public List<String> getHeaderName() {
		return headerName;
	}


	public void setHeaderName(List<String> headerName) {
		this.headerName = headerName;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		//只有在第3列和第4列的时候可以修改
		if(columnIndex == 2 || columnIndex == 3){
			return true;
		}
		return false;
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Removing and then inserting at the same index replaces the element and keeps the row's
		// length. For example, setting column 2 of [a, b, c, d] to x gives [a, b, x, d]. The row
		// lists must be mutable, and the update event lets the view repaint that cell.
		list.get(rowIndex).remove(columnIndex);
		list.get(rowIndex).add(columnIndex,aValue);
		//更新表格
		this.fireTableCellUpdated(rowIndex, columnIndex);
	}
}
