/*
 * Supplies a table model whose rows come from query results and whose columns are described by
 * TableHeaderData entries. Each column's name is the header's univerName. The row count follows
 * the data list and the column count follows the header list. The constructor copies both lists,
 * but setTableData stores the list it is given directly, so later changes by the caller show up in
 * the model.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.runtimediagnostic.entity.TableHeaderData;

import java.util.ArrayList;
import java.util.List;

public class SystemCacheTableModel extends ExtendTableModel {
	
	private List<List<Object>> tableData;
	private final List<TableHeaderData> tableHeader;
	
	public SystemCacheTableModel(List<List<Object>> tableData, List<TableHeaderData> tableHeader) {
		this.tableData = new ArrayList<List<Object>>(tableData);
		this.tableHeader = new ArrayList<TableHeaderData>(tableHeader);
	}

	@Override
	public int getRowCount() {
		return tableData.size();
	}

	@Override
	public int getColumnCount() {
		return tableHeader.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// With no rows this returns null instead of indexing, so calls made while the data list is
		// empty do not throw.
		if(tableData.size() != 0) {
			return tableData.get(rowIndex).get(columnIndex);
		}
		
		return null;
	}

	@Override
	public String getColumnName(int column) {
		return tableHeader.get(column).univerName;
	}

	@Override
	public List<String> getHeaderNameList() {
		List<String> headerNameList = new ArrayList<String>();
		for(TableHeaderData tableHeaderData : tableHeader) {
			headerNameList.add(tableHeaderData.univerName);
		}
		return headerNameList;
	}

	public void setTableData(List<List<Object>> tableData) {
		this.tableData = tableData;
	}
}
