/*
 * Edits the server, port and database of one saved connection entry in a modal dialog. The
 * constructor loads every entry from the register file into registerVector, and the three fields
 * start from connInfo. On Update, the input must pass checks for blank fields, the host format,
 * the port and a clash with any other entry. Only then are the stored entry and connInfo both
 * changed, the whole list written back to the same file and handed to the main frame's left split
 * pane.
 */
package com.fenvevo.runtimediagnostic.ui;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverFileProcess;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverOptionPane;
import com.fenvevo.runtimediagnostic.entity.ConnectionInfo;
import com.fenvevo.runtimediagnostic.util.SystemComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * 修改数据库实例
 */
public class UpdateDBInstanceDialog extends Dialog {
	private JTextField hostField;
	private JTextField portField;
	private JTextField dataBaseField;

	/**
	 * Starts as an empty vector, so if reading the file in init fails, the lookup and the
	 * duplicate loop still run over an empty list rather than null; getLoginRegister then finds
	 * nothing and Update does nothing.
	 */
	public Vector<LoginRegister> registerVector = new Vector<LoginRegister>();
	private static UniverFileProcess fileProcess = UniverFileProcess.getInstance();
	private ConnectionInfo connInfo;
	private MainFrame mainFrame;

	public UpdateDBInstanceDialog(MainFrame mainFrame, ConnectionInfo connInfo) {
		// The dialog is modal and init makes it visible, so under AWT modality the constructor
		// does not return until the dialog is disposed.
		super(SystemComponent.getFrame(), UniverLanguage.getString("UpdateDBInstanceDialog.updateDB"), true);
		this.mainFrame = mainFrame;
		this.connInfo = connInfo;
		init();
	}

	private void init() {
		try {
			registerVector = fileProcess.getConnectionRegister(getPath());
		} catch (Exception e) {
			UniverOptionPane.printDebugMessage(e);
		}
		this.setSize(new Dimension(260, 180));
		createDialog();
		this.setResizable(false);
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	private void createDialog() {
		JPanel jpanel = new JPanel();
		jpanel.setLayout(new BorderLayout());
		jpanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED, new Color(8298690), new Color(12241122),new Color(8298690), new Color(12241122)));
		JPanel jpanelLayout = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 2d;
		constraints.weighty = 1d;

		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.CENTER);
		JPanel jpanelButton = new JPanel(layout);

		JLabel lhost = new JLabel(UniverLanguage.getString("UpdateDBInstanceDialog.host"));
		JLabel lport = new JLabel(UniverLanguage.getString("UpdateDBInstanceDialog.port"));
		JLabel ldb = new JLabel(UniverLanguage.getString("UpdateDBInstanceDialog.db"));

		hostField = new JTextField(connInfo.getServer());
		portField = new JTextField(connInfo.getPort());
		dataBaseField = new JTextField(connInfo.getDatabase());

		hostField.setPreferredSize(new Dimension(170, 20));
		portField.setPreferredSize(new Dimension(170, 20));
		dataBaseField.setPreferredSize(new Dimension(170, 20));

		JButton jbuttonUpdate = new JButton(UniverLanguage.getString("UpdateDBInstanceDialog.update"));
		JButton jbuttonCancel = new JButton(UniverLanguage.getString("UpdateDBInstanceDialog.cancel"));

		jbuttonUpdate.setPreferredSize(new Dimension(60, 20));
		jbuttonCancel.setPreferredSize(new Dimension(60, 20));

		jbuttonUpdate.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The lookup keys on connInfo's current values, which is why connInfo is changed
				// only after every check passes; a null result ignores the click without any
				// message.
				LoginRegister loginRegister = getLoginRegister();
				if (loginRegister == null) {
					return;
				}

				String host = hostField.getText().trim();
				String port = portField.getText().trim();
				String db = dataBaseField.getText().trim();
				if ("".equals(host) || "".equals(port) || "".equals(db)) {
					JOptionPane.showMessageDialog(null, UniverLanguage.getString("UpdateDBInstanceDialog.input"), UniverLanguage.getString("UpdateDBInstanceDialog.input"), JOptionPane.ERROR_MESSAGE);
					return;
				}

				// 修改数据库实例时验证ip格式
				if (!host.equalsIgnoreCase("localhost")&& !isIp(host)) {
					// Any host that is neither localhost, in any letter case, nor a full dotted
					// IPv4 address ends here, host names included, and the field is reset to the
					// original server.
					JOptionPane.showMessageDialog(null, UniverLanguage.getString("UpdateDBInstanceDialog.ip"), UniverLanguage.getString("UpdateDBInstanceDialog.ip"), JOptionPane.ERROR_MESSAGE);
					hostField.setText(connInfo.getServer());
					return;
				}
				// 端口须为1-65535之间的数字
				if (!isDigit(port)) {

					JOptionPane.showMessageDialog(null, UniverLanguage.getString("util.ServerDialog.RUN_CONN_ERROR7"), UniverLanguage.getString("util.ServerDialog.RUN_CONN_ERROR7"), JOptionPane.ERROR_MESSAGE);
					portField.setText(connInfo.getPort());
					return;
				}
				// 检查是否存在重复
				for (LoginRegister tmpregister : registerVector) {
					// The identity test skips the entry being edited, so saving it with unchanged
					// values is not reported as a duplicate.
					if(tmpregister!=loginRegister){
						
						if (((tmpregister.getServer().equalsIgnoreCase("localhost")&&host.equals("127.0.0.1")) || (tmpregister.getServer().equals("127.0.0.1")&&host.equalsIgnoreCase("localhost")))&& tmpregister.getPort().equalsIgnoreCase(port) && tmpregister.getDatabase().equalsIgnoreCase(db)) {
							JOptionPane.showMessageDialog(null, UniverLanguage.getString("UpdateDBInstanceDialog.exist"), UniverLanguage.getString("UpdateDBInstanceDialog.exist"), JOptionPane.ERROR_MESSAGE);
							return;
						} else if (tmpregister.getServer().equalsIgnoreCase(host) && tmpregister.getPort().equalsIgnoreCase(port) && tmpregister.getDatabase().equalsIgnoreCase(db)) {
							JOptionPane.showMessageDialog(null, UniverLanguage.getString("UpdateDBInstanceDialog.exist"), UniverLanguage.getString("UpdateDBInstanceDialog.exist"), JOptionPane.ERROR_MESSAGE);
							return;
						}	
					}
				}

				// The entry is changed in place and connInfo is then made to match, so a later
				// getLoginRegister finds this same entry under its new values.
				loginRegister.setServer(host);
				loginRegister.setPort(port);
				loginRegister.setDatabase(db);
				
				connInfo.setServer(host);
				connInfo.setPort(port);
				connInfo.setDatabase(db);
				
				// Removing and re-adding moves the edited entry to the end of the list before it
				// is saved.
				registerVector.remove(loginRegister);
				registerVector.add(loginRegister);
				// getPath returns the same file init read from, so this overwrites the loaded
				// register.
				fileProcess.saveConnectionRegister(getPath(), registerVector);
				mainFrame.getSplitPane().getLeftSpiltPane().setRegisterVector(registerVector);
				dispose();
			}
		});

		jbuttonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		// An AWT Dialog does not close from the window's close button by itself; disposing here
		// also ends the modal wait in the constructor.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		add(jpanelLayout, lhost, constraints, 0, 0, 1, 1);
		add(jpanelLayout, hostField, constraints, 1, 0, 2, 1);
		add(jpanelLayout, lport, constraints, 0, 1, 1, 1);
		add(jpanelLayout, portField, constraints, 1, 1, 2, 1);
		add(jpanelLayout, ldb, constraints, 0, 2, 1, 1);
		add(jpanelLayout, dataBaseField, constraints, 1, 2, 2, 1);
		jpanelButton.add(jbuttonUpdate);
		jpanelButton.add(jbuttonCancel);

		jpanel.add(jpanelLayout, BorderLayout.CENTER);
		jpanel.add(jpanelButton, BorderLayout.SOUTH);
		this.add(jpanel, BorderLayout.CENTER);
	}

	/**
	 * Returns the first entry whose server, port and database equal connInfo's exactly, case
	 * included, or null when none does.
	 */
	public LoginRegister getLoginRegister() {
		for (LoginRegister loginreg : registerVector) {
			if(loginreg.getServer().equals(connInfo.getServer()) && loginreg.getPort().equals(connInfo.getPort()) && loginreg.getDatabase().equals(connInfo.getDatabase())){
				return loginreg;
			}
		}
		return null;
	}
	/**
	 * Each call overwrites only the grid position and span of the shared constraints, so anchor
	 * and weights set by the caller carry over; GridBagLayout stores a copy on add, so components
	 * already added are not moved.
	 */
	public void add(JPanel jpanel, Component component, GridBagConstraints constraints, int gridx, int gridy, int gridwidth, int gridheight) {
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		jpanel.add(component, constraints);
	}

	/**
	 * Builds installHome/ocommon/host/ plus one of two file names chosen by
	 * LoginConnection.isMilitaryUse(); loading and saving both use it.
	 */
	private String getPath() {
		StringBuffer path = new StringBuffer();
		path.append(LoginConnection.getInstallHomePath()).append(File.separator).append("ocommon").append(File.separator).append("host").append(File.separator);

		if (LoginConnection.isMilitaryUse())
			path.append("runtimediagnostic_MILITARY.hst");
		else
			path.append("runtimediagnostic.hst");

		return path.toString();
	}

	public boolean isIp(String str) {
		Pattern pattern = Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
		return pattern.matcher(str).matches();
	}

	private boolean isDigit(String str) {
		// One to five digits keeps Integer.parseInt from overflowing; leading zeros pass, so 00080
		// parses to 80 and is accepted.
		Pattern pattern = Pattern.compile("[0-9]{1,5}");
		Matcher isNum = pattern.matcher(str);
		if (isNum.matches()) {
			// Port must be 1-65535, so "0" and "70000" fail.
			if (Integer.parseInt(str) >= 1 && Integer.parseInt(str) <= 65535) {
				return isNum.matches();
			} else {
				return false;
			}
		} else {
			return isNum.matches();
		}
	}
}
