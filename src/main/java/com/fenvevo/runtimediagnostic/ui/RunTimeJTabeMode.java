package com.fenvevo.runtimediagnostic.ui;

import java.util.ArrayList;
import java.util.List;

import com.fenvevo.runtimediagnostic.util.ExtendTableModel;

/**
 * Read-only table model: rows are lists indexed by column. A null row list shows as empty.
 */
public class RunTimeJTabeMode extends ExtendTableModel {

	private static final long serialVersionUID = 1L;

	private List<List<Object>> list;

	private List<String> headerName;

	public RunTimeJTabeMode(List<List<Object>> list, List<String> headerName) {
		this.headerName = headerName;
		setList(list);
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
		return headerName.get(column);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Each row must hold at least getColumnCount entries.
		return list.get(rowIndex).get(columnIndex);
	}

	@Override
	public List<String> getHeaderNameList() {
		return headerName;
	}

	public List<List<Object>> getList() {
		return list;
	}

	/**
	 * Only stores the rows; the caller fires the change.
	 */
	public void setList(List<List<Object>> list) {
		// A null list is replaced so getRowCount never meets null. Call fireTableDataChanged after
		// setting.
		this.list = list == null ? new ArrayList<List<Object>>() : list;
	}
}
