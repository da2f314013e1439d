package com.fenvevo.runtimediagnostic.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Sorting view of a table model. A click on a header column sorts by it, a second click on the
 * same column reverses the order. Rows are addressed in view order and mapped to model rows.
 */
public class TableSorter extends AbstractTableModel {

	/**
	 * Serialized form has no fields of its own to version beyond these, so the id stays fixed.
	 */
	private static final long serialVersionUID = 1L;

	private TableModel tableModel;
	/**
	 * viewToModel[viewRow] is the model row; null while unsorted.
	 */
	private Integer[] viewToModel;
	private int sortColumn = -1;
	private boolean ascending = true;

	public TableSorter(TableModel tableModel) {
		this.tableModel = tableModel;
		tableModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				// Row counts and values may have changed, so the order is rebuilt.
				viewToModel = null;
				// Re-fired with the sorter as source so tables bound to the sorter repaint; the
				// row span is passed on unchanged.
				fireTableChanged(new TableModelEvent(TableSorter.this, e.getFirstRow(), e.getLastRow(),
						e.getColumn(), e.getType()));
			}
		});
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	public void setTableHeader(final JTableHeader tableHeader) {
		tableHeader.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int viewColumn = tableHeader.columnAtPoint(e.getPoint());
				if (viewColumn < 0) {
					return;
				}
				int column = tableHeader.getColumnModel().getColumn(viewColumn).getModelIndex();
				// A new column starts ascending; the same column again flips. Example: click 2, 2,
				// 2 gives up, down, up.
				ascending = column != sortColumn || !ascending;
				sortColumn = column;
				viewToModel = null;
				fireTableDataChanged();
			}
		});
	}

	private int modelIndex(int viewRow) {
		// With no sort column, view rows and model rows are the same.
		if (sortColumn < 0) {
			return viewRow;
		}
		// The length check also rebuilds when the row count changed without an event reaching the
		// listener.
		if (viewToModel == null || viewToModel.length != tableModel.getRowCount()) {
			sort();
		}
		return viewToModel[viewRow];
	}

	private void sort() {
		// Starts from the identity order; Arrays.sort on objects is stable, so equal values keep
		// model order.
		viewToModel = new Integer[tableModel.getRowCount()];
		for (int i = 0; i < viewToModel.length; i++) {
			viewToModel[i] = i;
		}
		Arrays.sort(viewToModel, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				int result = compareValues(tableModel.getValueAt(a, sortColumn), tableModel.getValueAt(b, sortColumn));
				// Descending order is the negated ascending result.
				return ascending ? result : -result;
			}
		});
	}

	/**
	 * Numbers when both values parse as numbers, else text; null sorts first.
	 */
	static int compareValues(Object a, Object b) {
		if (a == null || b == null) {
			// Two nulls are equal; a single null sorts before any value.
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		String sa = a.toString().trim();
		String sb = b.toString().trim();
		try {
			// Both must parse, or both compare as text. Example: "10" > "9" as numbers, but "10" <
			// "x" as text.
			return Double.compare(Double.parseDouble(sa), Double.parseDouble(sb));
		} catch (NumberFormatException e) {
			return sa.compareTo(sb);
		}
	}

	@Override
	public int getRowCount() {
		return tableModel.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return tableModel.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return tableModel.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return tableModel.getColumnClass(column);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return tableModel.getValueAt(modelIndex(rowIndex), columnIndex);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		tableModel.setValueAt(aValue, modelIndex(rowIndex), columnIndex);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return tableModel.isCellEditable(modelIndex(rowIndex), columnIndex);
	}
}
