/*
 * Panel that shows the wait-chains table and, when relationships exist, a chart tab under it; a
 * double click on a row opens a detail tab. initCenterPanel loads the table rows first and then
 * passes them to the service to get the chart's relationship data, so that order must hold.
 * Whether waitChainsChart is null decides how createWaitChainsDetailePanel adds the detail: next
 * to the chart as tab 1, or by rebuilding this panel with the detail as tab 0. refresh calls init
 * again, which queries the service again and discards any detail tab.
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

/**
 * 说明:此类为等待链主面板
 *
 */
public class WaitChainsUI extends JPanel implements Refresh,HelpTopic {

	private static final long serialVersionUID = 1L;
	/**获取活动管理对象*/
	private ActiveManagerServiceImp activeManager = null;
	/**头部标题对象*/
	private TableHeader header;
	/**具有鼠标效果的JTable*/
	private JTableHeaderToolTip waitChainsTable;
	/**主panel面板*/
	private JPanel waitChainsPanel = null;
	/**选项卡 面板*/
	private JTabbedPane tabbedPane;
	/**等待链明细表*/
	private JPanel waitChainsDetailePanel;
	/**等待链关系图面板*/
	private WaitChainsChart waitChainsChart;
	/**中间面板*/
	private JPanel centerPanel;
	/**等待链数据*/
	private List<List<Object>> listWaitChains = null;
	
	/** 构造方法*/
	public WaitChainsUI(){
		super();
		this.header = new TableHeader();
		activeManager = new ActiveManagerServiceImp();
		// Registers this panel under its help id with the shared help broker.
		MainFrame.oscarHelpBroker.setHelpIDString(this, "chain.helpid");
		init();
	}
	
	/** 初始化方法*/
	public void init(){
		// Shared by the constructor and refresh: it clears the panel and rebuilds everything from
		// fresh service data.
		this.removeAll();
		this.setLayout(new BorderLayout(0,0));
		this.add(initCenterPanel(),BorderLayout.CENTER);
	}
	
	/**
	 * 初始化中间面板
	 * @return JPanel
	 */
	public JPanel initCenterPanel(){
		this.centerPanel = new JPanel();
		waitChainsPanel = new JPanel(new BorderLayout());
		// createJTable runs first because it fills listWaitChains, which the next call reads.
		waitChainsPanel.add(new JScrollPane(this.createJTable()),BorderLayout.CENTER);
		//获取等待关系值点类 列表
		ArrayList waitsRelationship = activeManager.getWaitsRelationship(this.listWaitChains);
		tabbedPane = new JTabbedPane();
		// The chart tab is created only when there are relationships. Without it, waitChainsChart
		// is null and a detail view later rebuilds this panel's layout itself.
		if(waitsRelationship.size()!=0){
			// Two equal rows: the table above and the chart tabs below.
			this.centerPanel.setLayout(new GridLayout(2,1,0,0));
			this.waitChainsChart = new WaitChainsChart(waitsRelationship);
			tabbedPane.addTab(UniverLanguage.getString("ui.active.WaitsRelationship"), this.waitChainsChart);
			this.centerPanel.add(waitChainsPanel);
			this.centerPanel.add(tabbedPane,BorderLayout.CENTER);
		}else{
			this.waitChainsChart = null;
			// With no relationships the table alone fills the panel.
			this.centerPanel.setLayout(new BorderLayout());
			this.centerPanel.add(waitChainsPanel);
		}
		
		SoftBevelBorder b = new SoftBevelBorder(SoftBevelBorder.RAISED,new Color(8298690),new Color(12241122),new Color(8298690),new Color(12241122));
		centerPanel.setBorder(b);
		return centerPanel;
	}
	
	/**
	 * 创建表格
	 * @return JTableHeaderToolTip
	 */
	private JTableHeaderToolTip createJTable(){
		//获取等待链表中的内容
		listWaitChains = activeManager.getWaitChains();
		// Model built from the loaded rows and the short wait-chains header.
		RunTimeJTabeMode model = new RunTimeJTabeMode(listWaitChains,this.header.getSimpleWaitChains());
		waitChainsTable = new JTableHeaderToolTip(model);
		TableColumnModel tableColumnModel = waitChainsTable.getColumnModel();
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			tableColumnModel.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
		}
		waitChainsTable.getTableHeader().setReorderingAllowed(false);
		// Double clicks on rows open the detail view.
		waitChainsTable.addMouseListener(new MouseAdapterJtable());
		return waitChainsTable;
		
		
	}
	
	private class MouseAdapterJtable extends MouseAdapter{
		@Override
		public void mouseClicked(MouseEvent e) {
			// Only a left-button double click acts; model columns 3, 1, 4 and 2 are read as
			// session id, serial, blocking session and SID.
			if(e.getButton() == MouseEvent.BUTTON1){
				if(e.getClickCount()==2){
					//获得行对应的sessionID
					String sessionId = waitChainsTable.getModel().getValueAt(waitChainsTable.getSelectedRow(), 3).toString();
					//获得行对应的serial;
					String serial = waitChainsTable.getModel().getValueAt(waitChainsTable.getSelectedRow(), 1).toString();
					// blocking stays "" when column 4 is null or empty.
					String blocking = "";
					//获取到阻塞的session
					if(waitChainsTable.getModel().getValueAt(waitChainsTable.getSelectedRow(), 4)!= null && !waitChainsTable.getModel().getValueAt(waitChainsTable.getSelectedRow(), 4).toString().equals("")){					
						blocking = waitChainsTable.getModel().getValueAt(waitChainsTable.getSelectedRow(), 4).toString();
						
					}	
					//获取SID
					String sid = waitChainsTable.getModel().getValueAt(waitChainsTable.getSelectedRow(), 2).toString();
					//获取到等待链明细
					if(activeManager.getOneWaitChains(sessionId, serial,blocking,sid) == null){
						// When the service returns no detail the user is told, and a detail tab at
						// index 1 is removed if one exists.
						JOptionPane.showMessageDialog(waitChainsPanel, UniverLanguage.getString("ui.active.ActivityBottom.WAITCHAINALERT")+
								UniverLanguage.getString("ui.active.ActivityBottom.REFRESH"), UniverLanguage.getString("ui.active.ActivityBottom.WAITCHAINALERT"), JOptionPane.INFORMATION_MESSAGE);
						if(tabbedPane.getTabCount()>1){
							tabbedPane.remove(1);
							centerPanel.updateUI();
						}
					}else{
						// The detail is fetched again inside getWaitChainsDetaile, so the service
						// is called twice for each successful double click.
						createWaitChainsDetailePanel(sessionId,serial,blocking,sid);
					}
				}
			}
		}
	}
	
	/**
	 * 方法描述：创建等待明细界面添加到tabbedPane对象
	 * 参数描述：String sessionId,String serial,String blocking,String sid 
	 *            tabbedPane对象的getComponentCount方法  表示添加到tabbedPane对象的个数
	 */
	public void createWaitChainsDetailePanel(String sessionId,String serial,String blocking,String sid){
		// No chart: the whole panel is rebuilt as two rows, the table panel moved up from
		// centerPanel and the tabbed pane holding only the detail tab at index 0.
		if(waitChainsChart==null){
				this.removeAll();
				this.tabbedPane.removeAll();
				this.setLayout(new GridLayout(2,1,0,0));
				tabbedPane.addTab(UniverLanguage.getString("ui.active.WaitChainsDetaile"), getWaitChainsDetaile(sessionId,serial,blocking,sid));
				this.add(waitChainsPanel);
				this.add(tabbedPane,BorderLayout.CENTER);
				tabbedPane.setSelectedIndex(0);
				this.validate();
		}else{
		// With a chart, tab 0 is the chart: a count of 1 means no detail yet, so it is added; a
		// count of 2 means the old detail at index 1 is replaced.
		if(tabbedPane.getComponentCount()==1){
			tabbedPane.addTab(UniverLanguage.getString("ui.active.WaitChainsDetaile"), getWaitChainsDetaile(sessionId,serial,blocking,sid));
		}else if(tabbedPane.getComponentCount()==2){
			tabbedPane.remove(1);			
			tabbedPane.addTab( UniverLanguage.getString("ui.active.WaitChainsDetaile"), getWaitChainsDetaile(sessionId,serial,blocking,sid));
		}
		// Detail tab is brought to the front after each double click.
		tabbedPane.setSelectedIndex(1);
		}
	}
	
	/**
	 * 方法描述：点击临时表waitchains生成即时表WaitChainsDetaile并显示到界面
	 * 参数描述：String sessionId,String serial,String blocking,String sid 
	 * 返回值：JPanel
	 */
	private JPanel getWaitChainsDetaile(String sessionId,String serial,String blocking,String sid){
		SoftBevelBorder b = new SoftBevelBorder(SoftBevelBorder.RAISED,new Color(8298690),new Color(12241122),new Color(8298690),new Color(12241122));
		TitledBorder waitDetaile = new TitledBorder(b, UniverLanguage.getString("ui.active.WaitChainsDetaile"));
		//得到所选行数据
		List onSelectWaitChains = null;
		// Values are indexed in step with the header labels; null shows every value as an empty
		// string.
		onSelectWaitChains = activeManager.getOneWaitChains(sessionId, serial,blocking,sid);
		JLabel oneLable2 = null;
		//得到标题
		List lableList = header.getWaitChains();
		waitChainsDetailePanel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		waitChainsDetailePanel.setLayout(layout);
		GridBagConstraints gb = new GridBagConstraints();
		gb.anchor=GridBagConstraints.WEST;   //组件靠左对齐
        gb.weightx=1.0;
        gb.weighty=1.0;
        waitChainsDetailePanel.setBorder(waitDetaile);
		// Two label/value pairs per row: 6 labels give rows 0 to 2 with columns 0 to 3; label i+1
		// is read, so the list is expected to have an even size.
		for(int i = 0,j=0;i<lableList.size();i+=2,j++){
			JLabel lable1 = new JLabel((String)lableList.get(i)+":",JLabel.RIGHT);
			JLabel oneLable1 = createDisplayLable(onSelectWaitChains != null ?(String)onSelectWaitChains.get(i):"");
			JLabel lable2 = new JLabel((String)lableList.get(i+1)+":",JLabel.RIGHT) ;
			oneLable2 = createDisplayLable(onSelectWaitChains != null ?(String)onSelectWaitChains.get(i+1):"");
			add(waitChainsDetailePanel, lable1, gb, 0, j, 1, 1);
			add(waitChainsDetailePanel, oneLable1, gb, 1, j, 1, 1);
			add(waitChainsDetailePanel, lable2, gb, 2, j, 1, 1);
			add(waitChainsDetailePanel, oneLable2, gb, 3, j, 1, 1);
		}
		return waitChainsDetailePanel;
	}
	
	/**
	 * 待链明细中，标签对应内容标签创建
	 * @param text String
	 * @return JLabel
	 */
	private JLabel createDisplayLable(String text){
		JLabel lable = new JLabel(text);
		// Values are bold, while the captions keep the default label font.
		lable.setFont(new Font("PLAIN BOLD", Font.BOLD, 12));
		return lable;
	}
	
	
	/**
	 * 说明：用于容器布局GridBagLayout的添加组件---add
	 * @param panel 布局容器
	 * @param c 添加的组件
	 * @param gb  GridBagLayout布局约束
	 * @param x 起始X坐标
	 * @param y  起始Y坐标
	 * @param w 占屏宽度
	 * @param h  占屏高度
	 */
	public void add(JPanel panel, Component c,GridBagConstraints gb,int x,int y,int w,int h){
			// Constraints are reused between calls; GridBagLayout copies them when a component is
			// added.
			gb.gridx = x;
			gb.gridy = y;
			gb.gridwidth = w;
			gb.gridheight = h;
			panel.add(c,gb);			
	}
	
	public void refresh() {
		// Re-running init reloads the table and chart and discards any open detail tab; validate
		// then lays the new tree out again.
		this.init();		
		this.validate();
	}

	public void helpTopic() {
		// Opens the wait-chains help page.
		new HelpPath("doc/Help/Documents/waitchain.htm").showID();
	}
	

}
