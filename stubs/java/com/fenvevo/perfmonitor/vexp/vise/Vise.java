/* Stand-in for the maker's performance monitor library (stubs/, see README): the SQL explain-plan
 * dialog. It runs "explain <sql>" on the login's connection and shows the plan lines. */
package com.fenvevo.perfmonitor.vexp.vise;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.perfmonitor.util.MonitorManager;

public class Vise extends JDialog {
	private static final long serialVersionUID = 1L;
	private final MonitorManager manager;
	private final JTextArea sqlText = new JTextArea(6, 60);
	private final JTextArea planText = new JTextArea(14, 60);
	private final JButton explain = new JButton(UniverLanguage.getString("Vise.explain"));
	private final JButton help = new JButton(UniverLanguage.getString("Vise.help"));

	public Vise(List<String> dbNames, MonitorManager manager, Frame owner, boolean modal) {
		super(owner, UniverLanguage.getString("Vise.execuPlan") + (dbNames == null || dbNames.isEmpty() ? "" : " - " + dbNames.get(0)), modal);
		this.manager = manager;
		planText.setEditable(false);
		planText.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		explain.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runExplain();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(explain);
		buttons.add(help);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(sqlText), new JScrollPane(planText));
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public JButton getHelp() {
		return help;
	}

	/** Sizes and places the dialog before it is shown. */
	public void preShow() {
		pack();
		setLocationRelativeTo(getOwner());
	}

	private void runExplain() {
		String sql = sqlText.getText().trim();
		while (sql.endsWith(";"))
			sql = sql.substring(0, sql.length() - 1).trim();
		if (sql.length() == 0)
			return;
		final String stmt = "explain " + sql;
		explain.setEnabled(false);
		new Thread() {
			public void run() {
				final String text = explain(stmt);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						planText.setText(text);
						planText.setCaretPosition(0);
						explain.setEnabled(true);
					}
				});
			}
		}.start();
	}

	/** The plan lines of the statement, or the error text. */
	private String explain(String stmt) {
		StringBuilder sb = new StringBuilder();
		Connection conn = manager.getConnection();
		if (conn == null)
			return UniverLanguage.getString("Vise.noConnection");
		try {
			Statement st = conn.createStatement();
			try {
				ResultSet rs = st.executeQuery(stmt);
				int n = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					for (int i = 1; i <= n; i++)
						sb.append(i > 1 ? "\t" : "").append(rs.getString(i));
					sb.append('\n');
				}
			} finally {
				st.close();
			}
		} catch (Exception e) {
			sb.append(e.getMessage() != null ? e.getMessage() : e.toString());
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				// the connection goes back to the pool either way
			}
		}
		return sb.toString();
	}
}
