/*
 * Cell renderer that colours rows alternately and gives every cell a tooltip showing its value.
 */
package com.fenvevo.runtimediagnostic.ui.cellrenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 实现jtable隔行变色的功能
 */
public class BackgroundCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, 
	      Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	    // Even rows are white and odd rows light blue; for example, row 3 gives 3%2=1, so it is
	    // blue.
	    if (0 == row % 2) {
	      setBackground(Color.white);
	    } else {
	      setBackground(new Color(206, 231, 255));

	    }
	    // String concatenation turns a null value into the tooltip text "null" instead of
	    // throwing.
	    this.setToolTipText(value+"");
	    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, 
	        row, column);
	   }
	 }
