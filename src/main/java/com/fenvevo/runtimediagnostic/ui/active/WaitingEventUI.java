/*
 * Panel with two tabs, system waits and session waits. The system tab stacks a sortable event
 * table above a WaitingSystemButtom detail panel. A left double click on a table row reads the
 * event id from column 0 and hands it to that detail panel. refresh rebuilds the whole panel
 * through init when the first tab is selected; otherwise it refreshes only the session panel.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.ActiveManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;
import com.fenvevo.runtimediagnostic.util.TableSorter;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.table.TableColumnModel;

public class WaitingEventUI extends JPanel implements Refresh,HelpTopic {

	/** Comment for <code>serialVersionUID</code>*/
	private static final long serialVersionUID = 1L;
	/** 面板*/
	private JTabbedPane mainTab;
	/** table头部处理*/
	private TableHeader tableHeader = new TableHeader();
	/** 表格模式*/
	private RunTimeJTabeMode runTimeJtableMode;
	/** 获取数据*/
	private ActiveManagerServiceImp data = new ActiveManagerServiceImp();
	/** 系统等待*/
	private JTableHeaderToolTip systemWaitTable;
	/** 事件ID值*/
	private int eventId;
	/** system buttom*/
	private WaitingSystemButtom systemButtom;
	/**系统等待主界面*/
	private JPanel systemWaitUI;
	/** 对话等待主界面*/
	private WaitingSessionUI waitingSessionUI;

	/**
	 * 构造等待事件主面板
	 */
	public WaitingEventUI(){
		// Registers this panel under its help id with the shared help broker.
		MainFrame.oscarHelpBroker.setHelpIDString(this, "wait.helpid");
		
		init();
	}
	
	/**
	 * 初始化方法
	 */
	public void init(){
		// Clears the panel and builds new tabs, including a new WaitingSessionUI, so the earlier
		// instances are dropped.
		this.removeAll();
		this.setLayout(new BorderLayout());
		this.mainTab = new JTabbedPane();
		waitingSessionUI = new WaitingSessionUI();
		mainTab.add(UniverLanguage.getString("ui.active.WatingEventUI.systemWaitEvent"),systemWaitUI());//系统等待信息面板
		mainTab.add(UniverLanguage.getString("ui.active.WatingEventUI.sessionWaitEvent"),waitingSessionUI);//会话等待信息面板
		this.add(mainTab,BorderLayout.CENTER);
	}
	
	/**
	 * 系统等待信息主面板
	 * @return
	 */
	public JPanel systemWaitUI(){
		// The old system panel is emptied before a new one replaces it.
		if(this.systemWaitUI!=null){
			this.systemWaitUI.removeAll();
		}
		this.systemWaitUI = new JPanel(new BorderLayout(0,0));
		systemWaitUI.add(systemWait(),BorderLayout.CENTER);
		return systemWaitUI;
	}
	
	/**
	 * 系统等待面板
	 */
	public JPanel systemWait(){
		// Two equal rows: the table above and the event detail below.
		JPanel system = new JPanel(new GridLayout(2,1,0,0));
		JPanel systemWaitTablePanel = new JPanel(new BorderLayout());
		//系统等待详细信息面板
		systemButtom = new WaitingSystemButtom();
		systemWaitTablePanel.add(new JScrollPane(this.createSystemTable()),BorderLayout.CENTER);//创建表格
		system.add(systemWaitTablePanel);
		system.add(systemButtom);
		return system;
	}
	
	/**
	 * 说明：创建等待事件表格
	 * 实现：将getSystemWaitEvent()方法中取出的数据放到表格中，设置不能从头部移动列，添加鼠标悬浮文字提示框
	 * @return SystemWaitTable
	 */
	public JTableHeaderToolTip createSystemTable(){
		List systemWaitEvent = this.data.getSystemWaitEvent();
		this.runTimeJtableMode = new RunTimeJTabeMode(systemWaitEvent,tableHeader.getSystemWaitHeader());
		// Sorter wraps the model, and linking it to the table header lets header clicks sort the
		// rows.
		TableSorter tableSorter = new TableSorter(runTimeJtableMode);
		systemWaitTable = new JTableHeaderToolTip(tableSorter);
		tableSorter.setTableHeader(systemWaitTable.getTableHeader());
		systemWaitTable.addMouseListener(new MouseAdapterSystemJtable());
		TableColumnModel tableColumnModelSystemWait = systemWaitTable.getColumnModel();
		for(int i = 0;i<tableColumnModelSystemWait.getColumnCount();i++){
			tableColumnModelSystemWait.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
		}
		systemWaitTable.getTableHeader().setReorderingAllowed(false);
		return systemWaitTable;
	}
	
	//返回Jtable鼠标点击事件
	class MouseAdapterSystemJtable extends MouseAdapter{
		
		public MouseAdapterSystemJtable(){
			super();
		}
		@Override
		public void mouseClicked(MouseEvent e) {
			if(e.getButton() == MouseEvent.BUTTON1){
				if(e.getClickCount()==2){
					// Column 0 is parsed as an int; text that is not an integer makes
					// Integer.parseInt throw NumberFormatException.
					eventId = Integer.parseInt(systemWaitTable.getModel().getValueAt(systemWaitTable.getSelectedRow(), 0).toString());
					systemButtom.createSystemDetail(eventId);
				}
			}
		}
	}
	
	/**
	 * 获得系统等待外层面板
	 */
	public JTabbedPane getMainTab() {
		return mainTab;
	}

	public void refresh() {
		// Selected tab decides the scope: -1 (no tab) does nothing; tab 0 calls init, which
		// creates a new tab pane, so tab 0 is shown again; any other tab refreshes only the
		// session panel and keeps the system table.
		int firstTabbe = this.mainTab.getSelectedIndex();
		if(firstTabbe!=-1){
			if(firstTabbe == 0){
				this.init();
			}else{
			this.waitingSessionUI.refResh();
			}
			this.validate();
		}
	}
	
	public void helpTopic() {
		// Opens the wait-event help page.
		new HelpPath("doc/Help/Documents/waitevent.htm").showID();
	}

}
