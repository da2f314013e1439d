/*
 * Table model base whose subclasses must also supply their column header names.
 */
package com.fenvevo.runtimediagnostic.util;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class ExtendTableModel extends AbstractTableModel {
	public abstract List<String> getHeaderNameList();
}
