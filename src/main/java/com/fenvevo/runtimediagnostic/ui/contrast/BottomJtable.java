/*
 * JTable for comparison rows that starts empty, with column names from
 * TableHeader.getCompareTableHeader. setListtable swaps in new rows by updating both the field and
 * the CompareTableMode model. Column 1 holds an RGB Integer and is drawn as a blank colour swatch.
 * Every other column alternates white and light-blue rows.
 */
package com.fenvevo.runtimediagnostic.ui.contrast;

import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class BottomJtable extends JTable{
	
	private List<Object[]> listtable ;
	private TableHeader tableHeader;
	private CompareTableMode dataModel;
	
	public BottomJtable(){
		createTable();
	}
	
	public void createTable(){
		listtable = new ArrayList<Object[]>();
		tableHeader = new TableHeader();
		List bottom = tableHeader.getCompareTableHeader();
		dataModel = new CompareTableMode(listtable, bottom);
		setModel(dataModel);
		getTableHeader().setReorderingAllowed(false);
		TableColumnModel columnModel = getColumnModel();
		// Renderers are set only on the columns that exist at this point, so columns added to the
		// model later would use the default renderer.
		for(int i=0;i<columnModel.getColumnCount();i++)
			columnModel.getColumn(i).setCellRenderer(new ColorRenderer());
		addMouseListener(new MouseAdapterColor(BottomJtable.this));	
	}

	public List<Object[]> getListtable() {
		return listtable;
	}
	
	public void setListtable(List<Object[]> listtable) {
		this.listtable = listtable;
		// The model has to receive the new list too; changing only the field would leave the table
		// showing the old rows.
		dataModel.setListData(listtable);
	}
	
	static class MouseAdapterColor extends MouseAdapter{
		public MouseAdapterColor(BottomJtable bj){
			
		}
	}
	static class ColorRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1564143204043186074L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
			
            // The value in column 1 is unboxed as an Integer RGB, so 0xFF0000 paints a red cell. A
            // null or non-Integer value throws. The text is blanked and the parent renderer gets
            // "" so that no number is shown over the colour.
            if(column==1){
            	this.setText("");
            	
            	this.setBackground(new Color((Integer)value));
            	super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
            }
            else{
            	if (0 == row % 2) {
          	      setBackground(Color.white);
          	    } else {
          	      setBackground(new Color(206, 231, 255));

          	    }
            	super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
           
            // Returning this matches what the parent renderer returns, since it configures and
            // returns the same component.
            return this;
           
           
        }
    }
	
	
	
	
}
