/* Stand-in for the maker's login library (stubs/, see README): modal login dialog. OK connects
 * through com.fenvevo.Driver to jdbc:oscar://server:port/database with the Properties given by
 * setP plus user and password; an empty field or a failed login shows a message and the dialog
 * stays open. */
package com.fenvevo.anywhere;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private static Properties p = new Properties();

	private JTextField serverText = new JTextField(15);
	private JTextField portText = new JTextField(15);
	private JTextField databaseText = new JTextField(15);
	/** Cleared by the caller through reflection; keep the name. */
	private JTextField userNameText = new JTextField(15);
	private JPasswordField passwordText = new JPasswordField(15);
	private LoginConnection lc;

	public LoginDialog(Frame owner) {
		super(owner, "Login", true);
		JPanel fields = new JPanel(new GridLayout(5, 2, 4, 4));
		fields.add(new JLabel("Server"));
		fields.add(serverText);
		fields.add(new JLabel("Port"));
		fields.add(portText);
		fields.add(new JLabel("Database"));
		fields.add(databaseText);
		fields.add(new JLabel("User"));
		fields.add(userNameText);
		fields.add(new JLabel("Password"));
		fields.add(passwordText);
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				login();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(owner);
	}

	public static void setP(Properties props) {
		p = props;
	}

	/** Accepted for the callers; the stand-in server knows no login roles. */
	public static void setRole(String role) {
	}

	/** Accepted for the callers; the application tag is not sent at login. */
	public static void setWhich(String which) {
	}

	public void DBADeal(String server, String port, String db, String user) {
		serverText.setText(server);
		portText.setText(port);
		databaseText.setText(db);
		userNameText.setText(user);
	}

	/** The service name is not needed to connect to the stand-in server. */
	public void DBADeal(String server, String port, String db, String user, String serviceName) {
		DBADeal(server, port, db, user);
	}

	/** Null when the login was cancelled. */
	public LoginConnection getLc() {
		return lc;
	}

	private void login() {
		for (JTextField f : new JTextField[] { serverText, portText, databaseText, userNameText }) {
			if (f.getText().trim().length() == 0) {
				JOptionPane.showMessageDialog(this, "Please fill in server, port, database and user.", "Login",
						JOptionPane.ERROR_MESSAGE);
				f.requestFocus();
				return;
			}
		}
		String password = new String(passwordText.getPassword());
		LoginRegister lr = new LoginRegister(serverText.getText().trim(), portText.getText().trim(),
				databaseText.getText().trim(), userNameText.getText().trim());
		lr.setPassword(password);
		Properties props = new Properties();
		props.putAll(p);
		props.setProperty("user", lr.getUsername());
		props.setProperty("password", password);
		try {
			Class.forName("com.fenvevo.Driver");
			Connection conn = DriverManager.getConnection("jdbc:oscar://" + lr.getUrl(), props);
			lc = new LoginConnection(conn, lr, props);
			dispose();
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Login", JOptionPane.ERROR_MESSAGE);
		} catch (ClassNotFoundException e) {
			JOptionPane.showMessageDialog(this, "No driver: " + e.getMessage(), "Login", JOptionPane.ERROR_MESSAGE);
		}
	}
}
