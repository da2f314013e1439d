/*
 * Builds the lower detail area of the lock view as a tabbed pane whose first tab, a
 * lock-statistics panel, is created once in init and kept. createLockAnalysisPanel swaps in four
 * more tabs for a chosen lock. The session and transaction tabs are label grids built with
 * GridBagLayout from a header list and a value list. The wait-chain and lock-table tabs are tables
 * built on RunTimeJTabeMode. destory drops those extra tabs again, and both paths remove only from
 * index 1, so the statistics tab survives every rebuild.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.ActiveManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

/**
 * Description:添加详细信息的选项卡面板
 */

public class LockBottom	extends JPanel{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Within this class, tab 0 is the LockStatPanel added in init, and every other tab is replaced
	 * as a group.
	 */
	private JTabbedPane tabbedPane;
	private ActiveManagerServiceImp activeManager;
	private List<List<Object>> listLockStat;
	public LockBottom(List<List<Object>> listLockStat,ActiveManagerServiceImp activeManager){
		this.listLockStat=listLockStat;
		this.activeManager=activeManager;
		// init passes both fields on to LockStatPanel, so they must be set before it runs.
		init();
	}
	
	private void init(){
			this.setLayout(new BorderLayout());
			tabbedPane=new JTabbedPane();
			tabbedPane.addTab(UniverLanguage.getString("ui.active.LockBottom.LockStat"), new LockStatPanel(listLockStat,activeManager));
			this.add(tabbedPane,BorderLayout.CENTER);
	}
	
	/**
	 * 构造一个tab面板
	 * @param lockSession
	 * @param lockTransaction
	 * @param waitChains
	 * @param lockTable
	 */
	public void createLockAnalysisPanel(List<Object> lockSession,List<Object> lockTransaction,List<List<Object>>waitChains,List<List<Object>> lockTable){
		// Removing index 1 until one tab is left clears every tab after the statistics tab, so a
		// second selection replaces the old detail tabs instead of appending to them.
		while(tabbedPane.getComponentCount()>1){
			tabbedPane.remove(1);
		}
		tabbedPane.addTab(UniverLanguage.getString("ui.active.LockBottom.LockSession"), new JScrollPane(getLockSession(lockSession)));
		tabbedPane.addTab(UniverLanguage.getString("ui.active.LockBottom.LockTransaction"),new JScrollPane(getLockTransaction(lockTransaction)));
		tabbedPane.addTab(UniverLanguage.getString("ui.active.LockBottom.LockWaitChains"),new JScrollPane(getLockWaitChains(waitChains)));
		tabbedPane.addTab(UniverLanguage.getString("ui.active.LockBottom.LockTable"),new JScrollPane(getLockTable(lockTable)));
		
		// Index 1 is the session tab just added, so it is shown in place of the statistics tab.
		tabbedPane.setSelectedIndex(1);
	}
	
	private JPanel getLockTransaction(List<Object> values){
		/**创建面板的边距***/
		SoftBevelBorder border=new SoftBevelBorder(BevelBorder.RAISED, new Color(8298690), new Color(12241122),new Color(8298690) , new Color(12241122));
		TitledBorder tb=new TitledBorder(border,UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.ActivityDetail"));
		
		/**获取事务详细面板的表头*/
		List lockTransactionHeader=new TableHeader().getLockTransactionHeader();
		
		JPanel detailPanel;
		GridBagConstraints c1;
		
		detailPanel = new JPanel(new GridBagLayout());
		c1 = new GridBagConstraints();
		c1.anchor = GridBagConstraints.WEST;
		c1.weightx = 1;
		c1.weighty = 1;
		detailPanel.setBorder(tb);
		
		// Headers are laid out as two header/value pairs per row, for rows below half the header
		// count. Columns 0-1 take header and value at index i, and columns 2-3 take index i+9. A
		// null value list gives empty value labels.
		for(int i=0;i<lockTransactionHeader.size();i++){
			if(lockTransactionHeader.size()%2==0){
				if(i<lockTransactionHeader.size()/2){
				add(detailPanel,new JLabel((String)lockTransactionHeader.get(i),JLabel.RIGHT), c1, 0,	i, 1, 1);
				add(detailPanel, createDisplayLable(values!=null?(String) values.get(i):""), c1, 1, i, 1, 1);
				add(detailPanel,new JLabel((String)lockTransactionHeader.get(i+9),JLabel.RIGHT), c1, 2, i, 1, 1);
				add(detailPanel,createDisplayLable(values!=null?(String) values.get(i+9):""), c1, 3, i, 1, 1);
				}
			}
		}
		
		return detailPanel;
		
	}
	
	/**
	 * 组装詳細信息界面中的session
	 * @param values
	 * @return
	 */
	private JPanel getLockSession(List<Object> values){
		/**创建面板的边距***/
		SoftBevelBorder border=new SoftBevelBorder(BevelBorder.RAISED, new Color(8298690), new Color(12241122),new Color(8298690) , new Color(12241122));
		TitledBorder tb=new TitledBorder(border,UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.sessiondetails"));
		
		/**获取session详细面板的表头*/
		List lockSessionHeader=new TableHeader().getLockSessionHeader();
		
		JPanel detailPanel;
		GridBagConstraints c1;
		
		detailPanel = new JPanel();
		detailPanel.setLayout(new GridBagLayout() );
		c1 = new GridBagConstraints();
		c1.anchor = GridBagConstraints.WEST;
		c1.weightx = 1;
		c1.weighty = 1;
		detailPanel.setBorder(tb);
		// With an odd header count, the first size/2+1 pairs go down columns 0-1 and the rest go
		// down columns 2-3, starting again at row 0. With 7 headers, indices 0-3 fill rows 0-3 on
		// the left and indices 4-6 fill rows 0-2 on the right, since 4-7/2-1 = 0. A null value
		// list leaves the value labels empty.
		for(int i=0;i<lockSessionHeader.size();i++){
			if(lockSessionHeader.size()%2!=0){
				if(i<lockSessionHeader.size()/2+1){
				add(detailPanel,new JLabel((String)lockSessionHeader.get(i),JLabel.RIGHT), c1, 0,	i, 1, 1);
				add(detailPanel, createDisplayLable(values!=null?(String) values.get(i):""), c1, 1, i, 1, 1);
				}else{
				add(detailPanel,new JLabel((String)lockSessionHeader.get(i),JLabel.RIGHT), c1, 2, i-lockSessionHeader.size()/2-1, 1, 1);
				add(detailPanel,createDisplayLable(values!=null?(String) values.get(i):""), c1, 3, i-lockSessionHeader.size()/2-1, 1, 1);
				}
			}
		}
		
		return detailPanel;
	}
	/**
	 * 创建本地化table
	 * 
	 * @param list
	 * @return
	 */

	private JScrollPane getLockWaitChains(List<List<Object>> list) {
		
		TableHeader tableHeader=new TableHeader();
		
		// Rows come straight from the list. Each column gets the background renderer, and column
		// dragging is disabled so columns stay in header order.
		RunTimeJTabeMode tabemode = new RunTimeJTabeMode(list, tableHeader.getWaitChains());
		JTableHeaderToolTip tt = new JTableHeaderToolTip(tabemode);

		TableColumnModel columnModel = tt.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i)
					.setCellRenderer(new BackgroundCellRenderer());
		}
		tt.getTableHeader().setReorderingAllowed(false);
		
		return new JScrollPane(tt);
	}
	/**
	 * 创建本地化table
	 * 
	 * @param list
	 * @return
	 */

	private JScrollPane getLockTable(List<List<Object>> list) {
		
		TableHeader tableHeader=new TableHeader();
		
		// Built the same way as the wait-chain table, but with the lock-table header list.
		RunTimeJTabeMode tabemode = new RunTimeJTabeMode(list, tableHeader.getLockTable());
		JTableHeaderToolTip tt = new JTableHeaderToolTip(tabemode);

		TableColumnModel columnModel = tt.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i)
					.setCellRenderer(new BackgroundCellRenderer());
		}
		tt.getTableHeader().setReorderingAllowed(false);
		
		return new JScrollPane(tt);
	}
	
	/**
	 * 创建显示文本的文本框
	 * @param string
	 * @return
	 */
	private JLabel createDisplayLable(String string){
		JLabel label=new JLabel(string);
		label.setFont(new Font("PLAIN BOLD",Font.BOLD,12));
		return label;
	}
	
	/**
	 * 利用gridbagLayout添加组件
	 * @param panel
	 * @param component
	 * @param c
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void add(JPanel panel,Component component,GridBagConstraints c,int x,int y,int w,int h){
		// The one constraints object is overwritten on each call. GridBagLayout keeps its own copy
		// when the component is added, so cells added earlier keep their positions.
		c.gridx=x;
		c.gridy=y;
		c.gridwidth=w;
		c.gridheight=h;
		panel.add(component,c);
	}

	/**
	 * 当重新连接的时候要调用本方法，
	 * 把界面上的内容清除
	 */
	public void destory() {
		// Keeps tab 0, the statistics panel, and removes every detail tab after it.
		while(tabbedPane.getTabCount()>1){
			tabbedPane.remove(1);
		}
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}
}
