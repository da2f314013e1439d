/*
 * Lists the rows of listActiveBasic in a table. A left double-click on a row takes column 6 as xid
 * and fetches detail, session, lock and wait data for it through the service while a
 * WaitingProgressDlg is shown. On the Swing event thread, the view is then split with the table on
 * top and an ActivityBottom below. refresh reloads the basic list the same way and rebuilds the
 * panel through init, which drops any open split view. The xid field, listActiveBasic and
 * jtableActiveBasicsMode are shared by these paths.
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
import com.fenvevo.runtimediagnostic.util.WaitingProgressDlg;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

public class ActivityUI extends JPanel implements Refresh ,HelpTopic{
	
    private static final long serialVersionUID = 1L;
    /**
     * Holds the value parsed from column 6 of the last double-clicked row; doAction passes it to
     * each of the four service calls.
     */
    public int xid;
    private ActiveManagerServiceImp data = null;
    private TableHeader tableHeader = null;
    private JPanel jpanelActiveTable = null;
    private RunTimeJTabeMode jtableActiveBasicsMode;
    private JPanel jpanelCenterPane;
    private MainFrame mainFrame;
    private List<List<Object>> listActiveBasic;
    
    public ActivityUI(MainFrame mainFrame, List<List<Object>> listActiveBasic, ActiveManagerServiceImp data){
    	tableHeader = new TableHeader();
    	this.listActiveBasic = listActiveBasic;
        this.data = data;
        this.mainFrame=mainFrame;
        MainFrame.oscarHelpBroker.setHelpIDString(this,"activity.helpid");
        init();
    }
    
    public void init(){
    	// Clearing first lets refresh call init again without stacking a second center panel; it
    	// also discards the split view and any ActivityBottom.
    	this.removeAll();
        setLayout(new BorderLayout(0, 0));
        add(initCenterPanel(), BorderLayout.CENTER);
    }

    /**
     * Both panels are assigned before createJTable runs, because the mouse listener created there
     * captures them; calling it first would hand the listener null or the panels of an earlier
     * build.
     */
    public JPanel initCenterPanel(){
    	jpanelCenterPane = new JPanel(new BorderLayout());
    	jpanelActiveTable = new JPanel(new BorderLayout());
    	jpanelActiveTable.add(new JScrollPane(createJTable()), BorderLayout.CENTER);
    	jpanelCenterPane.add(jpanelActiveTable , BorderLayout.CENTER);
        return jpanelCenterPane;
    }

    private JTableHeaderToolTip createJTable(){
    	// Rebuilt from listActiveBasic on each init, so after refresh column 6 is read from the
    	// newly fetched rows.
    	jtableActiveBasicsMode = new RunTimeJTabeMode(listActiveBasic,tableHeader.getActiveBasicHeader());
    	JTableHeaderToolTip jtable = new JTableHeaderToolTip(jtableActiveBasicsMode);
        TableColumnModel tcm = jtable.getColumnModel();
        for (int i = 0; i < tcm.getColumnCount(); i++)
            tcm.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
        
        jtable.getTableHeader().setReorderingAllowed(false);
        jtable.addMouseListener(new MouseAdapterJtable(jpanelCenterPane, jpanelActiveTable ,jtable));
        return jtable;
    }
    
    class MouseAdapterJtable extends MouseAdapter{

    		private JPanel jpanel;
    		private JPanel jpanelActiveTable;
    		private JTableHeaderToolTip jtableActiveBasic;
    		private ActivityBottom activityBottom;
    		/**
    		 * One split pane per listener, reused across double-clicks; setting the top and bottom
    		 * components replaces the earlier pair each time.
    		 */
    		private JSplitPane jsplitPane;
    		
    		public MouseAdapterJtable(JPanel jpanel, JPanel jpanelActiveTable, JTableHeaderToolTip jtableActiveBasic){
    			this.jpanel=jpanel;
    			this.jpanelActiveTable=jpanelActiveTable;
    			this.jtableActiveBasic=jtableActiveBasic;
    			jsplitPane=new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    		}
    		
			public void mouseClicked(MouseEvent e){
    			
    			// 双击时进入详细信息
    			if(e.getButton()==MouseEvent.BUTTON1 && e.getClickCount()==2){
    				createActiveBottom();
    			}
    		}

    		/**
    		 * 创建活动详细信息的组件
    		 */
			private void createActiveBottom() {
				// 获取xid
				xid = Integer.parseInt(jtableActiveBasicsMode.getValueAt(this.jtableActiveBasic.getSelectedRow(), 6).toString());
				// All four service calls use the one xid read before this dialog was created; the
				// results are final locals so the Runnable can reach them.
				WaitingProgressDlg  jdialog= new WaitingProgressDlg(mainFrame,UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")){
					public void doAction() {
					// 通过xid获得到所有的活动信息
					final List<Object> listDetail = data.getActivityDetail(xid);
					final List<Object> listSession = data.getActiveSession(xid);
					final List<List<Object>> listLock = data.getActiveLock(xid);
					final List<List<Object>> listWait = data.getActiveWait(xid);
					//主线程
					SwingUtilities.invokeLater(new Runnable(){
						public void run() {
							// A null detail list means nothing came back for this xid: a message
							// is shown and any earlier ActivityBottom is taken out of the split
							// pane.
							if (listDetail == null) {
								disposeThreadSafe();
								JOptionPane.showMessageDialog(
										jpanel,
										UniverLanguage.getString("ui.active.ActivityBottom.XIDALERT")+ UniverLanguage.getString("ui.active.ActivityBottom.REFRESH"),
										UniverLanguage.getString("ui.active.ActivityBottom.XIDALERT"),
										JOptionPane.INFORMATION_MESSAGE);
								if (activityBottom != null) {
									jsplitPane.remove(activityBottom);
									jpanel.updateUI();
								}
							} else {
								activityBottom = new ActivityBottom(listDetail,	listSession, listLock, listWait);
								// The center panel is emptied before the split pane goes in, since
								// jpanelActiveTable becomes its top component; the divider sits
								// 300 pixels from the top.
								jpanel.removeAll();
								jsplitPane.setTopComponent(jpanelActiveTable);
								jsplitPane.setDividerLocation(300);
								jsplitPane.setBottomComponent(activityBottom);
								jpanel.add(jsplitPane, BorderLayout.CENTER);
								jpanel.updateUI();
							}
						}
					});
					}}; 
					jdialog.setVisible(true); 
				}
    	}
    
    //Refresh主面板
	public void refresh(){
		//弹出一个等待对话框
		WaitingProgressDlg  jdialog= new WaitingProgressDlg(mainFrame,UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")){
			public void doAction() {
			//获取数据结果
			listActiveBasic = data.getActiveBasic();
			// init rebuilds Swing components, so it runs through invokeLater after listActiveBasic
			// has been replaced.
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					init();
					//重新验证布局
					ActivityUI.this.validate();
				}});
				}
			}; 
			jdialog.setVisible(true); 
	}
	
	//HelpTopic帮助主题
	public void helpTopic() {
		new HelpPath("doc/Help/Documents/affairs.htm").showID();
	}
}
