/*
 * Builds the left-hand navigation tree of connections for the runtime diagnostic window and keeps
 * it in step with a saved list of connection registrations. At construction the registrations are
 * read from a host file under the install home, and each one becomes a child of a localized root
 * node; the diagnostic node helper is created last. Adding a connection appends to registerVector
 * and, unless the earlier read failed, rewrites the file. addConnectionInfoNode also hangs
 * monitor, diagnostic, history and warning items under the chosen connection and clears them from
 * the previously chosen one. Children are added straight to tree nodes rather than through the
 * model, so each change ends with repaintTree to refresh the view.
 */
package com.fenvevo.runtimediagnostic.ui;

import com.jidesoft.pane.FloorTabbedPane;
import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverFileProcess;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverOptionPane;
import com.fenvevo.anywhere.UniverSystemInfo;
import com.fenvevo.runtimediagnostic.entity.ActiveFunction;
import com.fenvevo.runtimediagnostic.entity.ConnectionInfo;
import com.fenvevo.runtimediagnostic.entity.DiagnosticFunction;
import com.fenvevo.runtimediagnostic.entity.DiskStoreFunction;
import com.fenvevo.runtimediagnostic.entity.HistoryFunction;
import com.fenvevo.runtimediagnostic.entity.MonitorFunction;
import com.fenvevo.runtimediagnostic.entity.RootNodeInfo;
import com.fenvevo.runtimediagnostic.entity.SQLFunction;
import com.fenvevo.runtimediagnostic.entity.SessionFunction;
import com.fenvevo.runtimediagnostic.entity.SummaryFunction;
import com.fenvevo.runtimediagnostic.entity.WarnFunction;
import com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticNode;
import com.fenvevo.runtimediagnostic.ui.listener.RootTreeMouseListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MainLeftSplitPane  extends JScrollPane implements KeyListener,TreeExpansionListener,TreeWillExpandListener,ActionListener {
	private static final long serialVersionUID = 1L;
	private MainFrame mainFrame;
	private DiagnosticNode diagnosticNode=null;
	private JTree tree;
	private DefaultMutableTreeNode rootNode;
	/**
	 * Static, so it is shared by every instance; each run of createTreePanel appends one
	 * ConnectionInfo per saved registration, and nothing in this class removes them.
	 */
	public static Vector<ConnectionInfo> connectionINfoVector =new Vector<ConnectionInfo> ();
	public static UniverSystemInfo systemInfo =UniverSystemInfo.getInstance();
	private static UniverFileProcess fileProcess=UniverFileProcess.getInstance();
	/**
	 * Saved registrations in file order; isConnectionExit checks against this vector, and the add
	 * methods write this vector back to the host file.
	 */
	public Vector<LoginRegister> registerVector = new Vector<LoginRegister>();
	
	private FloorTabbedPane leftNavigationTab;
	/**
	 * The connection node that last received function children; addConnectionInfoNode empties it
	 * before filling the next one, so at most one connection shows its function items at a time.
	 */
	private DefaultMutableTreeNode preNode;
	// Set when the saved connections could not be read, so that file is not written over.
	private boolean registerUnread;
	public MainLeftSplitPane(MainFrame mainFrame) {
		this.mainFrame=mainFrame;
		init();
	}
	private void init(){
		try {
			// A failed read is only logged, so the tree starts with no saved connections and
			// registerVector keeps its empty initial vector; the file is then left as it is.
			registerVector = fileProcess.getConnectionRegister(getPath());
		} catch (Exception e) {
			registerUnread = true;
			UniverOptionPane.printDebugMessage(e);
		}
		createTreePanel();
	}
	/**
	 * Result is the install home followed by ocommon and host directories and then
	 * runtimediagnostic_MILITARY.hst when isMilitaryUse is true, or runtimediagnostic.hst
	 * otherwise; the flag is checked on every call, not just once.
	 */
	private String getPath(){
	       StringBuffer pathBuffer=new StringBuffer();
	       pathBuffer.append(LoginConnection.getInstallHomePath());
	       pathBuffer.append(File.separator);
	       pathBuffer.append("ocommon");
	       pathBuffer.append(File.separator);
	       pathBuffer.append("host");
	       pathBuffer.append(File.separator);
	       if(LoginConnection.isMilitaryUse())
	       {
	    	   pathBuffer.append("runtimediagnostic_MILITARY.hst");
	       }else{
	          pathBuffer.append("runtimediagnostic.hst");
	       }
	       return pathBuffer.toString();
	}
	/**
	 * Adds the connection as a bare root child with no function items and registers it with user
	 * SYSDBA; in military use the register also carries the military flag and the alias from
	 * getAnotherName. No existing entry is checked, so two calls for the same server, port and
	 * database give two nodes and two registrations.
	 */
	public void addConnectionInfoSingerNode(ConnectionInfo connectionInfo){
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(connectionInfo);
		rootNode.add(node);
		if(LoginConnection.isMilitaryUse())
		{
			registerVector.add(new LoginRegister(connectionInfo.getServer(),connectionInfo.getPort(),connectionInfo.getDatabase(),"SYSDBA",LoginConnection.isMilitaryUse(),connectionInfo.getAnotherName()));
		}else{
			registerVector.add(new LoginRegister(connectionInfo.getServer(),connectionInfo.getPort(),connectionInfo.getDatabase(),"SYSDBA"));
		}
		if (!registerUnread) {
			fileProcess.saveConnectionRegister(this.getPath(), registerVector);
		}
		repaintTree(node);
	}
	
	//判断连接是否存在
	public  boolean isConnectionExit(ConnectionInfo connectionInfo){
		boolean emptyMark=false;
		for(int i=0;i<registerVector.size();i++)
		{
			LoginRegister tempRegister = registerVector.elementAt(i);
			if(tempRegister != null)
			{
				 if( tempRegister.getServer().equalsIgnoreCase(connectionInfo.getServer()) 
						 && tempRegister.getDatabase().equalsIgnoreCase(connectionInfo.getDatabase()) 
						 && tempRegister.getPort().equalsIgnoreCase(connectionInfo.getPort()) )
				 {
					emptyMark=true;
					break;
				 }
			}
		}
		return emptyMark;
	}
	
	//判断节点是否存在
	private DefaultMutableTreeNode isNodeExit(ConnectionInfo connectionInfo){
		DefaultMutableTreeNode temNode = null;
		if(!isConnectionExit(connectionInfo))
		{
			registerVector.add(new LoginRegister(connectionInfo.getServer(),connectionInfo.getPort(),connectionInfo.getDatabase(),connectionInfo.getUserName()));
			if (!registerUnread) {
				fileProcess.saveConnectionRegister(this.getPath(), registerVector);
			}
			return null;
		}
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)tree.getModel().getRoot();
		if(rootNode != null)
		{
			for(Enumeration enu=rootNode.children();enu.hasMoreElements();)
			{
				temNode = (DefaultMutableTreeNode)enu.nextElement();
				Object obj = temNode.getUserObject();
				if( obj instanceof ConnectionInfo)
				{
                    ConnectionInfo tempInfo = (ConnectionInfo)obj;
                    if( tempInfo.getServer().equalsIgnoreCase(connectionInfo.getServer()) 
   						 	&& tempInfo.getDatabase().equalsIgnoreCase(connectionInfo.getDatabase()) 
   						 	&& tempInfo.getPort().equalsIgnoreCase(connectionInfo.getPort()) )
                    {
                    	return temNode;
                    }
				}
			}
		}
		return null;
	}
	
	//添加到树节点
	public void addConnectionInfoNode(ConnectionInfo connectionInfo){
		// Example: choosing A then B fills A, then empties A and fills B; choosing A again empties
		// B, finds A's existing node and refills it. Choosing the same node twice clears it before
		// refilling, so its children never double up.
		DefaultMutableTreeNode node =isNodeExit(connectionInfo);
		if(preNode != null)
		{
			preNode.removeAllChildren();
		}
		if( node == null )
		{
			node = new DefaultMutableTreeNode(connectionInfo);
			preNode=node;
			rootNode.add(node);
		}else{
			preNode=node;
		}
		
		//监控
		DefaultMutableTreeNode diagnoseNode =null;
		// Monitor group with summary, session, SQL, active and disk store items, added in that
		// order, which is the order they show under the connection.
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode ( new MonitorFunction());
		node.add(treeNode);
		//添加监控项子项
		SummaryFunction summaryFunction = new SummaryFunction();
		DefaultMutableTreeNode summaryNode = new DefaultMutableTreeNode(summaryFunction);
		treeNode.add(summaryNode);
		
		SessionFunction sessionFunction = new SessionFunction();
		DefaultMutableTreeNode sessionNode = new DefaultMutableTreeNode(sessionFunction);
		treeNode.add(sessionNode);
		
		SQLFunction sqlFunction = new SQLFunction();
		DefaultMutableTreeNode sqlNode = new DefaultMutableTreeNode(sqlFunction);
		treeNode.add(sqlNode);
		
		ActiveFunction activeFunction = new ActiveFunction();
		DefaultMutableTreeNode activeNode = new DefaultMutableTreeNode(activeFunction);
		treeNode.add(activeNode);
		
		DiskStoreFunction diskStoreFunction = new DiskStoreFunction();
		DefaultMutableTreeNode diskStoreNode = new DefaultMutableTreeNode(diskStoreFunction);
		treeNode.add(diskStoreNode);
		
		//诊断设置
		diagnoseNode = new DefaultMutableTreeNode(new DiagnosticFunction());
		//获取日志文件结点
		
		DefaultMutableTreeNode diagnosticFileNode = diagnosticNode.getDiagnosticFileNode();
		// diagnosticNode is set at the end of createTreePanel, so this call only works once
		// construction is done. DefaultMutableTreeNode.add detaches a node from any earlier parent
		// first, so a file node handed back again would move here rather than be shared.
		diagnoseNode.add( diagnosticFileNode );
		node.add(diagnoseNode);
		
		//历史监控
		node.add(new DefaultMutableTreeNode(new HistoryFunction()));
		node.add(new DefaultMutableTreeNode(new WarnFunction()));
		repaintTree(node);
	}

	/**
	 * Expands and selects the path from the root to node, then calls updateUI to rebuild the
	 * tree's UI state. That is needed because nodes here are added with
	 * DefaultMutableTreeNode.add, which sends no model events. A null node does nothing.
	 */
	public void repaintTree(DefaultMutableTreeNode node){
		if( node == null)
			return;
		 TreeNode[] nodes = ((DefaultTreeModel)tree.getModel()).getPathToRoot(node);
		 TreePath tempPath = new TreePath(nodes);
		 if(tempPath != null)
		 {
			tree.expandPath(tempPath);
			tree.setSelectionPath(tempPath);
		 }
		 tree.updateUI();
		 tree.repaint();
	}
	
	/**
	 * Same refresh as the one-argument form, but the path is expanded and selected only when
	 * expandFlag is true; with false the tree is still redrawn and the selection stays as it was.
	 */
	public void repaintTree(DefaultMutableTreeNode node,boolean expandFlag){
		if( node == null)
			return;
		 TreeNode[] nodes = ((DefaultTreeModel)tree.getModel()).getPathToRoot(node);
		 TreePath tempPath = new TreePath(nodes);
		 if(tempPath != null && expandFlag )
		 {
			tree.expandPath(tempPath);
			tree.setSelectionPath(tempPath);
		 }
		 tree.updateUI();
		 tree.repaint();
	}
	
	
	
	/**
	 * Must run before any add method, since it creates rootNode and tree; it rebuilds the root's
	 * children from registerVector, copying each saved server, database, user name, password and
	 * port into a new ConnectionInfo.
	 */
	public void createTreePanel(){
		//for tag to i18n
		String tempInfo=UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainLeftSplitPane.server");
		this.rootNode = new DefaultMutableTreeNode(new RootNodeInfo(tempInfo));
		DefaultTreeModel model = new DefaultTreeModel(rootNode);
		tree = new JTree(model);
		IconCellRenderer renderer = new IconCellRenderer();
		tree.setCellRenderer(renderer);
		tree.setShowsRootHandles(true);
		 //显示节点之间的连接线
		tree.putClientProperty("JTree.lineStyle", "Angled");  
		// JTree shows the tooltips its cell renderer supplies only after it is registered with the
		// shared ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(tree);
		
		TreePopupMenu treePopupMenu = new TreePopupMenu(this.mainFrame,tree);
		//树上的右键菜单增加
		tree.add(treePopupMenu);
		for( int i=0;i< registerVector.size(); i++){
		     LoginRegister register = registerVector.get(i);
		     ConnectionInfo connectionINfo2 = new ConnectionInfo();
		     connectionINfo2.setServer( register.getServer() );
		     connectionINfo2.setDatabase(register.getDatabase() );
		     connectionINfo2.setUserName( register.getUsername());
		     connectionINfo2.setPassword( register.getPassword());
		     connectionINfo2.setPort(register.getPort());
		     connectionINfoVector.add(connectionINfo2);
		     DefaultMutableTreeNode rootNode1 = new DefaultMutableTreeNode(connectionINfo2);
		     rootNode.add(rootNode1);
		     
		}
        // Row 0 is the root, which a JTree shows by default; selecting and expanding it lists the
        // saved connections on open.
        tree.setSelectionRow(0);
        tree.expandRow(0);   
        tree.addKeyListener(this);
        // Adding our listeners
        tree.addMouseListener(new RootTreeMouseListener(mainFrame,tree,treePopupMenu));
        tree.addTreeExpansionListener(this);
        tree.addTreeWillExpandListener(this);
        this.getViewport().add(tree);
        // Created after the tree is in the viewport; addConnectionInfoNode relies on this field
        // being set.
        diagnosticNode = new DiagnosticNode(this.mainFrame);
	}
	/**
	 * Only swaps the list used for duplicate checks and later saves; the tree's nodes are not
	 * rebuilt from it.
	 */
	public void setRegisterVector(Vector<LoginRegister> registerVector){
		this.registerVector = registerVector;
	}
	/**
	 * Builds four localized tabs with classpath icons, preselects the second (index 1) and adds
	 * the pane with BorderLayout.CENTER; the third tab has a null component, and the change
	 * listener's body is empty.
	 */
	private void createFloorTabbedPanel(){
		  leftNavigationTab = new FloorTabbedPane();
		  String tempTitle = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainLeftSplitPane.activeConn");
	 	  leftNavigationTab.addTab(tempTitle,new ImageIcon(ClassLoader.getSystemResource("images/activeconn.png")),new JPanel());
    	  tempTitle = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainLeftSplitPane.allConn");
    	  leftNavigationTab.addTab(tempTitle,new ImageIcon(ClassLoader.getSystemResource("images/allconn.png")),new JPanel());
    	  tempTitle = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainLeftSplitPane.diagnosis");
	 	  leftNavigationTab.addTab(tempTitle, new ImageIcon(ClassLoader.getSystemResource("images/diagnosic.png")), null); 
	 	  tempTitle = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.MainLeftSplitPane.manageConfig");
	 	  leftNavigationTab.addTab(tempTitle, new ImageIcon(ClassLoader.getSystemResource("images/config.png")), new JPanel()); 
	 	  leftNavigationTab.setSelectedIndex(1);
	 	  leftNavigationTab.setVisible(true);
	 	  leftNavigationTab.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e)
			{
				
			}
		});
		 add(leftNavigationTab, BorderLayout.CENTER);
	}
	
	public DiagnosticNode getDiagnosticNode() {
		return diagnosticNode;
	}

	/**
	 * The key, expansion and action handlers in this class all have empty bodies; the tree has
	 * this object registered for key and expansion events in createTreePanel.
	 */
	public void keyPressed(KeyEvent event) {
		
	}

	public void keyReleased(KeyEvent event) {
		
	}

	public void keyTyped(KeyEvent event) {
		
	}

	public void treeCollapsed(TreeExpansionEvent event) {
		
	}

	public void treeExpanded(TreeExpansionEvent event) {
		
	}

	/**
	 * Neither will-collapse nor will-expand throws ExpandVetoException, so every collapse and
	 * expand on the tree goes ahead.
	 */
	public void treeWillCollapse(TreeExpansionEvent event)throws ExpandVetoException {
		
	}

	public void treeWillExpand(TreeExpansionEvent event)throws ExpandVetoException {
		
	}
	public void actionPerformed(ActionEvent event) {
		
	}
}
