/* Stand-in for the maker's shared component library (stubs/, see README): lets the user pick one of
 * the saved servers of <installHome>/ocommon/host/runtimediagnostic[_MILITARY].hst. */
package com.fenvevo.pub;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverFileProcess;
import com.fenvevo.anywhere.UniverLanguage;

public class ServiceListDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private final Vector<LoginRegister> servers = new Vector<LoginRegister>();
	private final JList list;
	private LoginRegister selected;

	public ServiceListDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		String hst = LoginConnection.getInstallHomePath() + File.separator + "ocommon" + File.separator + "host"
				+ File.separator + (LoginConnection.isMilitaryUse() ? "runtimediagnostic_MILITARY.hst" : "runtimediagnostic.hst");
		try {
			Vector<LoginRegister> v = UniverFileProcess.getInstance().getConnectionRegister(hst);
			if (v != null)
				servers.addAll(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DefaultListModel model = new DefaultListModel();
		for (LoginRegister lr : servers)
			model.addElement(lr.getServer() + ":" + lr.getPort() + "/" + lr.getDatabase() + " (" + lr.getUsername() + ")");
		list = new JList(model);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					choose();
			}
		});
		JButton ok = new JButton(UniverLanguage.getString("OK"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				choose();
			}
		});
		JButton cancel = new JButton(UniverLanguage.getString("UpdateDBInstanceDialog.cancel"));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selected = null;
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(360, 260);
		setLocationRelativeTo(owner);
	}

	private void choose() {
		int i = list.getSelectedIndex();
		selected = i < 0 ? null : servers.get(i);
		dispose();
	}

	public String getSelectedServiceIP() {
		return selected == null ? null : selected.getServer();
	}

	public String getSelectedServiceDBName() {
		return selected == null ? null : selected.getDatabase();
	}
}
