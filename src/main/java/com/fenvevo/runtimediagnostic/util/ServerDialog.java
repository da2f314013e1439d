/*
 * Collects a server address, port and database name in a modal dialog, validates them, and adds a
 * new connection node to the main frame's left split pane. The constructor builds the layout in
 * jbInit, wires keys and listeners in init, then sizes, centres and shows the dialog. Because the
 * dialog is modal, setVisible blocks the caller until the dialog is disposed. The OK button and
 * Enter in any of the three text fields all run the same branch of actionPerformed: normalise the
 * database name, check the input, reject a duplicate registration, then hand a ConnectionInfo to
 * the left pane and close. Escape and Cancel only dispose the dialog, and the small choose button
 * fills the server and database fields from a ServiceListDialog selection.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.ErrorDialog;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverOptionPane;
import com.fenvevo.anywhere.UniverStringUtil;
import com.fenvevo.anywhere.UniverSystemInfo;
import com.fenvevo.pub.ServiceListDialog;
import com.fenvevo.runtimediagnostic.entity.ConnectionInfo;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.util.db.OscarDbUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class ServerDialog extends JDialog implements ActionListener{

	private static final long serialVersionUID = 1L;
	private Logger log = Logger.getLogger(ServerDialog.class);
	private static UniverSystemInfo systemInfo = UniverSystemInfo.getInstance();
	/**
	 * Taken from the shared UniverSystemInfo instance and applied to every label, field and button
	 * in jbInit, so the dialog follows the application's font setting.
	 */
	private Font font = systemInfo.getFont();
	private MainFrame frame;
	private JLabel serverLabel     = new JLabel(UniverLanguage.getString("util.ServerDialog.DBA_CONN_SERVERNAME"));
	private JLabel portLabel       = new JLabel(UniverLanguage.getString("util.ServerDialog.DBA_CONN_PORT"));
	private JLabel databaseLabel   = new JLabel(UniverLanguage.getString("util.ServerDialog.DBA_SERVERDIALOG_2"));
	private JTextField serverText  = new JTextField();
	private JTextField portText    = new JTextField();
	private JTextField databaseText  = new JTextField("");
	private JButton okButton       = new JButton(UniverLanguage.getString("OK"));
	private JButton cancelButton   = new JButton(UniverLanguage.getString("util.ServerDialog.CANCLE"));
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton bNchoose = new JButton();
	/**
	 * Passing true to the JDialog constructor makes the dialog modal. If jbInit throws, the error
	 * is reported and init still runs, so the key bindings and button listeners are attached even
	 * when the layout is incomplete.
	 */
	public ServerDialog(MainFrame frame, String title){
		
		super(frame, title, true);
		this.frame = frame;
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			UniverOptionPane.printDebugMessage(e);
		}
		init();
		
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
		
		// The size is fixed at 300 by 200 and resizing is turned off, so the grid layout in jbInit
		// is built for this one size.
		setSize(300, 200);
		setResizable(false);
		this.setLocationRelativeTo(this.frame);
		setVisible(true);
	}

	/**
	 * Lays out three label and field rows in a GridBagLayout. Column 2 of row 0 holds the choose
	 * button, so the port and database fields span columns 1 and 2 to line up with the right edge
	 * of the server field plus the button. OK and Cancel sit in a FlowLayout panel along the south
	 * edge.
	 */
	private void jbInit() throws Exception{
		getContentPane().setLayout(new BorderLayout());
		jPanel1.setLayout(new GridBagLayout());
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		portLabel.setText(UniverLanguage.getString("util.ServerDialog.PORT"));
		portLabel.setFont(font);
		portText.setText("");
		portText.setFont(font);
		portText.addFocusListener(new ServerDialogPortTextFocusAdapter(this));
		serverLabel.setText(UniverLanguage.getString("util.ServerDialog.SERVERNAME"));
		serverLabel.setFont(font);
		databaseLabel.setText(UniverLanguage.getString("util.ServerDialog.DATABASE"));
		databaseLabel.setFont(font);
		serverText.setText("");
		serverText.setFont(font);
		serverText.addFocusListener(new ServerDialogServerTextFocusAdapter(this));
		databaseText.setText("");
		databaseText.setFont(font);
		databaseText.addFocusListener(new ServerDialogDatabaseTextFocusAdapter(this));
		cancelButton.setPreferredSize(new Dimension(70, 22));
		cancelButton.setFont(font);
		cancelButton.setText(UniverLanguage.getString("util.ServerDialog.CANCLE"));
		flowLayout1.setVgap(10);
		okButton.setPreferredSize(new Dimension(70, 22));
		okButton.setFont(font);
		okButton.setText(UniverLanguage.getString("OK"));
		jPanel2.setLayout(flowLayout1);
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		bNchoose.setMaximumSize(new Dimension(30, 24));
		bNchoose.setMinimumSize(new Dimension(30, 24));
		bNchoose.setPreferredSize(new Dimension(30, 24));
		bNchoose.setToolTipText(UniverLanguage.getString("util.ServerDialog.SELECTUSESERVICE"));
		bNchoose.setMargin(new Insets(2, 14, 2, 14));
		bNchoose.setText("jButton1");
		bNchoose.addActionListener(new ServerDialogBnChooseActionAdapter(this));
		this.jPanel1.add(serverLabel,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 14), 0, 0));
		// The server field has weightx 1.0, so it takes all extra width and the choose button
		// stays at its fixed 30 by 24 size.
		this.jPanel1.add(serverText,         new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		this.jPanel1.add(portLabel,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		this.jPanel1.add(portText,         new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
		this.jPanel1.add(databaseLabel,       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 9), 0, 0));
		this.jPanel1.add(databaseText,        new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 10), 0, 0));
		this.jPanel1.add(bNchoose,        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), 0, 0));
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(okButton, null);
		jPanel2.add(cancelButton, null);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
	}
	
	/**
	 * Enter is bound with WHEN_FOCUSED on each text field and this dialog as the listener, so the
	 * event source is the field itself, which actionPerformed routes to the OK branch. Escape is
	 * bound on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it fires from any focused
	 * child and the event source is the root pane.
	 */
	private void init()
	{
		this.getContentPane();
		
		KeyStroke clrkey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(this, key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		serverText.registerKeyboardAction(this, clrkey, JComponent.WHEN_FOCUSED);
		// Prefills the port field, so the user usually only has to type the server and the
		// database.
		portText.setText("2003");
		portText.registerKeyboardAction(this, clrkey, JComponent.WHEN_FOCUSED);
		databaseText.registerKeyboardAction(this, clrkey, JComponent.WHEN_FOCUSED);
		serverText.registerKeyboardAction(this, clrkey, JComponent.WHEN_FOCUSED);
		portText.registerKeyboardAction(this, clrkey, JComponent.WHEN_FOCUSED);
		databaseText.registerKeyboardAction(this, clrkey, JComponent.WHEN_FOCUSED);
		serverText.requestFocus();
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		
		key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(this, key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
	}
	
	/**
	 * Chooses what to do by comparing the event source with the root pane, the OK button, the
	 * three text fields and the Cancel button.
	 */
	public void actionPerformed(ActionEvent e){
		
		if(e.getSource() == getRootPane()) {
			dispose();
		}
		else if(e.getSource() == okButton ||
				e.getSource() == serverText ||
				e.getSource() == portText ||
				e.getSource() == databaseText)	{
		    String server = serverText.getText().trim();
		    String port = portText.getText().trim();
			String database = databaseText.getText().trim();
			// The database name is normalised before the checks and written back into the field,
			// so the user sees the exact form that is validated and stored.
			database = OscarDbUtil.formmatInputDbName(database);
			databaseText.setText(database);
			
		    // check shows its own error dialog on failure, and returning here leaves this dialog
		    // open so the user can correct the input.
		    if(!check(server, port, database)) {
		        return;
		    }
		    
		    // The fixed user name SYSDBA is used both here and in the ConnectionInfo below. This
		    // object serves only for equality against the registered entries: on a match an error
		    // is shown and the dialog stays open without adding a node.
		    LoginRegister temp = new LoginRegister(server, port, database, "SYSDBA");
		    
		    //判断客户端是否已经注册
		    for(int i=0; i<frame.getSplitPane().getLeftSpiltPane().registerVector.size(); i++) {
		        if(temp.equals( frame.getSplitPane().getLeftSpiltPane().registerVector.elementAt(i))){
		            new ErrorDialog(this
		                , UniverLanguage.getString("util.ServerDialog.DBA_CONN_ERROR3")
		                , UniverLanguage.getString("util.ServerDialog.DBA_CONN_ERROR3")
		                , 2).showDialog();
		            return;
		        }
		    }
		    //构建connetionInfo对象并加入left控件
		    ConnectionInfo info = new ConnectionInfo();
			info.setServer(server);
			info.setPort(port);
			info.setDatabase(database);
			info.setUserName("SYSDBA");
			info.setAnotherName(server + ":" + database + ":" + port);
		    frame.getSplitPane().getLeftSpiltPane().addConnectionInfoSingerNode(info);
		    dispose();
			
		}
		else if(e.getSource() == cancelButton || e.getSource() == getRootPane()){
			dispose();
		}
	}
	
	
	/**
	 * Runs four tests in order: any empty field, a space inside the server, a server that is
	 * neither localhost nor a valid IP, and a port that is not a number from 1 to 65535. The first
	 * failure shows an error, puts focus on the server field and returns false. The values arrive
	 * already trimmed, so the space test only catches spaces inside the server name.
	 */
	private boolean check(String server, String port, String database) {
		if(server.trim().equals("") ||
				port.trim().equals("") ||
					database.trim().equals("")) {
			new ErrorDialog(this, UniverLanguage.getString("util.ServerDialog.RUN_SERVERDIALOG_25")
					, UniverLanguage.getString("util.ServerDialog.ERROR"), 0).showDialog();
			serverText.requestFocus();
			return false;
		}
		if(server.indexOf(" ") != -1) {
			new ErrorDialog(this, UniverLanguage.getString("util.ServerDialog.RUN_CONN_ERROR5")
					, UniverLanguage.getString("util.ServerDialog.ERROR"), 0).showDialog();
			serverText.requestFocus();
			return false;
		}
		if(serverError(server)){
			new ErrorDialog(this, UniverLanguage.getString("util.ServerDialog.RUN_CONN_ERROR6")
					, UniverLanguage.getString("util.ServerDialog.ERROR"), 0).showDialog();
			serverText.requestFocus();
			return false;
		}
		if(!isDigit(port)) {
			new ErrorDialog(this, UniverLanguage.getString("util.ServerDialog.RUN_CONN_ERROR7")
					, UniverLanguage.getString("util.ServerDialog.ERROR"), 0).showDialog();
			serverText.requestFocus();
			return false;			
		}
		return true;
	}
	
	/**
	 * 校验Server是否规范
	 * @param server
	 * @return
	 */
	private boolean serverError(String server) {
		// Returns true, meaning invalid, unless the server is localhost in any letter case or
		// passes UniverStringUtil.isValidIP. Any other host name is therefore rejected.
		if(server.equalsIgnoreCase("localhost"))
		{
			return false;
		}
		else
		{	
			if(UniverStringUtil.isValidIP(server))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}
	
	
	/**
	 * True only for an all-digit port from 1 to 65535.
	 */
	private boolean isDigit(String str)  
    {  
        // The regex allows at most five digits before parseInt runs, so parseInt never sees a
        // non-digit or an overflowing value. For example, 0 and 65536 both match the regex but
        // fail the range test, 123456 fails the regex, and 8080 passes.
        Pattern pattern = Pattern.compile("[0-9]{1,5}");  
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches())
        {
        	if(Integer.parseInt(str) < 1 || 
        			(Integer.parseInt(str)) > 65535)
        	{
        		return false;
        	}
        }
        return matcher.matches();
    }
	
	/**
	 * Selecting all the text on focus means typing replaces the whole value rather than adding to
	 * it, which suits the prefilled port.
	 */
	void portTextfocusGained(FocusEvent e) {
		portText.selectAll();
	}

	void serverTextFocusGained(FocusEvent e) {
		serverText.selectAll();
	}

	void databaseTextFocusGained(FocusEvent e) {
		databaseText.selectAll();
	}
	
	
	
	/**
	 * Opens the service list, then reads the selected IP and database name. A null from either
	 * getter leaves the matching field unchanged.
	 */
	void bnChooseActionPerformed(ActionEvent e) {
		String dbName = "";
		String sIP = null;
		String dbN = null;
		
			ServiceListDialog slDialog = new ServiceListDialog(this,
					UniverLanguage.getString("DBA_SERVERDIALOG_34"),true);
			
			slDialog.setVisible(true);
			
			sIP = slDialog.getSelectedServiceIP();
			if(sIP != null)
			{
				serverText.setText(sIP);
			}
			
			dbN = slDialog.getSelectedServiceDBName();
			if(dbN != null)
			{
				// If any character falls outside underscore, A to Z, 0 to 9 or 0x80 to 0xff, the
				// whole name is wrapped in double quotes and the scan stops. For example, mydb
				// becomes "mydb" because of the lowercase m, while DB_1 is kept as is.
				for(int i =0;i<dbN.length();i++){
					char c = dbN.charAt(i);
					if((c== '_') ||
						(c>='A' && c<='Z')||
						(c>='0'&& c<='9')||
						(c>=0x80 && c<=0xff)){
						log.info("");
						
					}else{
						dbN="\""+dbN+"\"";
						break;
					}
				}
				databaseText.setText(dbN);
			}
	}
}
