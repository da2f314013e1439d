/*
 * A JTable whose header shows one tool tip per column, taken from the header name list of the
 * ExtendTableModel behind it. The list is read at construction, either from the model directly or
 * from the model a TableSorter wraps, and setHearName can replace it.
 */
package com.fenvevo.runtimediagnostic.util;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class JTableHeaderToolTip extends JTable {

	private static final long serialVersionUID = 4269164353540403335L;

	private List<String> hearName;

	public JTableHeaderToolTip(TableSorter sorter) {
		super(sorter);
		hearName = ((ExtendTableModel) sorter.getTableModel()).getHeaderNameList();
	}

	public JTableHeaderToolTip(
			ExtendTableModel extend) {
		super(extend);
		hearName = extend.getHeaderNameList();
	}

	// Implement table header tool tips.

	protected JTableHeader createDefaultTableHeader() {
		return new JTableHeader(columnModel) {
			private static final long serialVersionUID = 1L;

			public String getToolTipText(MouseEvent e) {
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				// The view column under the mouse is mapped to its model index, so each tip stays
				// with its column after the columns are reordered. For example, model column 2
				// dragged to view position 0 still shows name 2.
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return hearName.get(realIndex);
			}
		};
	}

	public void setHearName(List<String> hearName) {
		this.hearName = hearName;
	}
}
