/*
 * A read-only table model over a list of row arrays and a list of column headers. The header list
 * sets the column count, and getValueAt indexes each row array by column. The setters swap either
 * list in place.
 */
package com.fenvevo.runtimediagnostic.ui.contrast;

import com.fenvevo.runtimediagnostic.util.ExtendTableModel;

import java.util.List;

public class CompareTableMode extends ExtendTableModel {
	
	private List<Object []> listData;
	
	private List<String> headerName;
	
	public CompareTableMode(List<Object []> listData,List<String> headerName) {
		this.listData = listData;
		this.headerName = headerName;
	}

	public int getColumnCount() {
		return headerName.size();
	}

	public int getRowCount() {
		return listData.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// Each row must have at least getColumnCount() entries.
		return listData.get(rowIndex)[columnIndex];
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	
	public String getColumnName(int column) {
        if (headerName != null)
        	return headerName.get(column);
        return super.getColumnName(column);
    }

	public List<String> getHeaderNameList() {
		return headerName;
	}

	public void setHeaderName(final List<String> headerName) {
		this.headerName = headerName;
	}

	/**
	 * Only replaces the reference; no model event is fired here.
	 */
	public void setListData(List<Object[]> listData) {
		this.listData = listData;
	}

	public Class getColumnClass(int c) {
		// Takes the type from row 0, so it needs at least one row and a non-null cell there.
		return getValueAt(0, c).getClass();
    }
}
