/*
 * Builds a three-tab detail panel for one session, identified by a session id and serial pair. The
 * constructor stores both values and then calls init, which fills the tabs: a ClassSessionPanel, a
 * sortable table of session events and a table of session history. Both tables are loaded once
 * from ActiveManagerServiceImp while the panel is being built, so showing another session needs a
 * new instance. Each table gets BackgroundCellRenderer on every column and a header whose columns
 * cannot be dragged.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.ActiveManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;
import com.fenvevo.runtimediagnostic.util.TableSorter;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.table.TableColumnModel;

public class WaitingSessionButtom extends JPanel{
	
	private static final long serialVersionUID = 1L;
	private JTabbedPane tabbedPane;
	private ActiveManagerServiceImp activeManager = null;
	private int sessionId ;
	private int serial ;
	public WaitingSessionButtom(int sessionId,int serial){
		// The service and both ids must be set before init runs, because the create methods read
		// all three; moving init above these assignments would query with zero ids and a null
		// service.
		activeManager = new ActiveManagerServiceImp();
		this.serial= serial;
		this.sessionId = sessionId;
		init();
	}
	public void init(){
		this.setLayout(new BorderLayout());
		tabbedPane=new JTabbedPane();
		
		ClassSessionPanel sessionPanel = new ClassSessionPanel(sessionId,serial);
		tabbedPane.addTab(UniverLanguage.getString("ui.active.WatingSessionButtom.sessionClassmWaitEvent"), sessionPanel);
		tabbedPane.addTab(UniverLanguage.getString("ui.active.WaitingsessionButtom.sessionAll"), createSessionEventPanel());
		tabbedPane.addTab(UniverLanguage.getString("ui.active.WaitingsessionButtom.sessionHistory"), createSessionHistoryPanel());
		this.add(tabbedPane,BorderLayout.CENTER);
	}
	/**
	 * 创建会话的历史SQL语句
	 */
	public JPanel createSessionHistoryPanel(){
		
		JPanel pane = new JPanel(new BorderLayout());
		// The rows returned for this session/serial pair go straight into the table model, so the
		// table shows exactly this list.
		List managerSessionHistory = activeManager.getSessionHistory(sessionId,serial);
		TableHeader tableHeader=new TableHeader();
		List sessionHistoryHeader = tableHeader.getSessionHistoryHeader();
		RunTimeJTabeMode runTimeJTabeMode=new RunTimeJTabeMode(managerSessionHistory,sessionHistoryHeader);
		JTableHeaderToolTip jTableHeaderToolTip = new JTableHeaderToolTip(runTimeJTabeMode);
		TableColumnModel columnModel = jTableHeaderToolTip.getColumnModel();
		  // Every column gets its own renderer, which gives alternating row colours and a tooltip
		  // with the cell text.
		  for (int i = 0; i < columnModel.getColumnCount(); i++) {
			  columnModel.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
		  }
		  // Column dragging is turned off so that header positions keep matching the header list
		  // order.
		  jTableHeaderToolTip.getTableHeader().setReorderingAllowed(false);
		pane.add(new JScrollPane(jTableHeaderToolTip));
		return pane;
	}
	/**
	 * 获取会话事件
	 */
	public JPanel createSessionEventPanel(){
		int selectNumber;
		JPanel pane = new JPanel(new BorderLayout());
		List managerSessionEvent = activeManager.getSessionEvent(sessionId,serial);
		TableHeader tableHeader = new TableHeader();
		List sessionEventHeader = tableHeader.getSessionEventHeader();
		RunTimeJTabeMode runTimeJTabeMode = new RunTimeJTabeMode(managerSessionEvent, sessionEventHeader);
		// The table is built on the sorter rather than on the raw model, and the sorter is then
		// handed the table's header.
		TableSorter tableSorter = new TableSorter(runTimeJTabeMode);
		JTableHeaderToolTip jTableHeaderToolTip = new JTableHeaderToolTip(tableSorter);
		tableSorter.setTableHeader(jTableHeaderToolTip.getTableHeader());
		  TableColumnModel columnModel = jTableHeaderToolTip.getColumnModel();
		  for (int i = 0; i < columnModel.getColumnCount(); i++) {
			  columnModel.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
		  }
		  jTableHeaderToolTip.getTableHeader().setReorderingAllowed(false);
		  // The first row is selected only if at least one exists, because
		  // JTable.setRowSelectionInterval throws IllegalArgumentException for an index outside
		  // 0..rowCount-1, which includes the empty-table case.
		  selectNumber = 0;
		  if (jTableHeaderToolTip.getRowCount() > selectNumber) {
			  jTableHeaderToolTip.setRowSelectionInterval(selectNumber, selectNumber);
		  }
		pane.add(new JScrollPane(jTableHeaderToolTip));
		return pane;
	}
	
	
}
