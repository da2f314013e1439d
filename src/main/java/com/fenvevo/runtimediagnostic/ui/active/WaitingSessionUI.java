/*
 * Shows the waiting sessions in a table and opens details for one of them on demand. A left-button
 * double click reads the session id and serial from model columns 0 and 1. It then splits the
 * center panel into two rows: a freshly loaded wait table on top and a WaitingSessionButtom for
 * that session below. sessionWaitTable is reassigned by every createTable call, and the mouse
 * handler always reads the current one. refResh goes through init, which clears the component and
 * returns to the single-table view.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import com.fenvevo.runtimediagnostic.service.imp.ActiveManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

public class WaitingSessionUI extends JPanel{

	private static final long serialVersionUID = 1L;
	private ActiveManagerServiceImp data;
	private TableHeader tableHeader=null;
	private JTableHeaderToolTip sessionWaitTable;
	private int sessionId;
	private int serial;
	private WaitingSessionButtom sessionButtom;
	private JPanel centerPanel;
	public WaitingSessionUI(){
		data=new ActiveManagerServiceImp();
		tableHeader=new TableHeader();
		init();
	}
	
	/**
	 * 等待视图中的等待界面
	 */
	public void init(){
		// removeAll is needed so that repeated calls from refResh replace the old center panel
		// instead of stacking new ones.
		this.removeAll();
		this.setLayout(new BorderLayout(0,0));
		this.add(initCenterPanel(),BorderLayout.CENTER);
	}
	/**
	 * 初始化中间panel，把会话事件放进去
	 */
	public JPanel initCenterPanel(){
		// centerPanel has to be assigned before createTable runs, because createTable passes this
		// field to the mouse listener as the panel it will rebuild.
		centerPanel = new JPanel(new BorderLayout());
		JScrollPane pane = new JScrollPane(createTable());
		
		centerPanel.add(pane,BorderLayout.CENTER);
		
		return centerPanel;
	}
	public JTableHeaderToolTip createTable(){
		
		List sessionWaitEvent = data.getSessionWaitEvent();
		List sessionWaitHeader = tableHeader.getSessionWaitHeader();
		RunTimeJTabeMode runTimeJTabeMode=new RunTimeJTabeMode(sessionWaitEvent,sessionWaitHeader);
		sessionWaitTable=new JTableHeaderToolTip(runTimeJTabeMode);
		TableColumnModel columnModel = sessionWaitTable.getColumnModel();
		  for (int i = 0; i < columnModel.getColumnCount(); i++) {
			  columnModel.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
		  }
		  sessionWaitTable.getTableHeader().setReorderingAllowed(false);
		  sessionWaitTable.addMouseListener(new MouseAdapterSessionJtable(centerPanel));
		return sessionWaitTable;
	}
	class MouseAdapterSessionJtable extends MouseAdapter{
		JPanel panel;
		MouseAdapterSessionJtable(JPanel panel){
			this.panel = panel;
		}
		@Override
		public void mouseClicked(MouseEvent e) {
			if(e.getButton()==MouseEvent.BUTTON1){
				// Only a click count of exactly two acts; single and triple clicks fall through
				// the switch.
				switch(e.getClickCount()){
				case 2:
					// The selected row index is used directly as a model row, and columns 0 and 1
					// must hold text that parses as an int, or Integer.parseInt throws
					// NumberFormatException.
					sessionId=Integer.parseInt(sessionWaitTable.getModel().getValueAt(sessionWaitTable.getSelectedRow(), 0).toString());
					serial =Integer.parseInt(sessionWaitTable.getModel().getValueAt(sessionWaitTable.getSelectedRow(), 1).toString());
					createSessionButtom();
				}
			}
		}
		/**
		 * Each call reloads the wait list from the service and attaches a new listener to the new
		 * table. A GridLayout of 2 rows by 1 column gives the table and the detail panel equal
		 * height, and updateUI refreshes the display after the children change.
		 */
		public void createSessionButtom(){
			sessionButtom = new WaitingSessionButtom(sessionId, serial);
			panel.removeAll();
			panel.setLayout(new GridLayout(2,1,0,0));
			panel.add(new JScrollPane(createTable()));
			panel.add(sessionButtom);
			panel.updateUI();
		}
	}
	/**
	 * 刷新数据
	 */
	public void refResh(){
		init();
	}

	
}
