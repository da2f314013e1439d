/*
 * Shows two tables side by side, one for all users and one for user details, both backed by table
 * models that the UserInfoService supplies. init builds the tables and wraps each in a titled
 * scroll pane. refresh asks the service to rebuild its models and then, on the event dispatch
 * thread, swaps them into the same two tables.
 */
package com.fenvevo.runtimediagnostic.ui.session;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.UserInfoService;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.WaitingProgressDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 用户信息界面(显示所有用户及其详细信息)
 * 
 */
public class UserInfoUI extends JPanel implements Refresh, HelpTopic {

	/**
	 * 用户信息类
	 */
	private UserInfoService data = null;
	/**
	 * panel 包含 jtable
	 */
	private JPanel jpanelSessionTable = null;

	private JTabbedPane rightMainTab;
	/**
	 * Set by createJTable1 and createJTable2 while init runs; refresh relies on these fields, not
	 * on the same-named locals in init, which point at the same tables.
	 */
	private JTableHeaderToolTip jtableSessionBasic1;
	private JTableHeaderToolTip jtableSessionBasic2;
	private MainFrame mainFrame;

	/**
	 * The service must be set before init, because both table builders read their models from it.
	 */
	public UserInfoUI(JTabbedPane rightMainTab, MainFrame mainFrame, UserInfoService data) {
		this.data = data;
		this.mainFrame = mainFrame;
		this.rightMainTab = rightMainTab;
		MainFrame.oscarHelpBroker.setHelpIDString(this, "user.helpid");
		init();
	}

	public void init() {
		setLayout(new BorderLayout());
		jpanelSessionTable = new JPanel();
		// One row and two columns: the all-users table on the left and the detail table on the
		// right, each taking half the width.
		jpanelSessionTable.setLayout(new GridLayout(1, 2));
		SoftBevelBorder bevelBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED, new Color(8298690),
				new Color(12241122), new Color(8298690), new Color(12241122));
		// Each titled border gets its own bevel border with the same colors.
		SoftBevelBorder bevelBorder1 = new SoftBevelBorder(SoftBevelBorder.LOWERED, new Color(8298690),
				new Color(12241122), new Color(8298690), new Color(12241122));
		JTable jtableSessionBasic1 = createJTable1();
		JTable jtableSessionBasic2 = createJTable2();
		TitledBorder titledBorde = new TitledBorder(bevelBorder,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.userinfo.USERS_ALL"));
		TitledBorder titledBorder1 = new TitledBorder(bevelBorder1,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.userinfo.USERS_DETAIL"));
		JScrollPane temp = new JScrollPane(jtableSessionBasic1);
		JScrollPane temp1 = new JScrollPane(jtableSessionBasic2);
		temp.setBorder(titledBorde);
		temp1.setBorder(titledBorder1);
		jpanelSessionTable.add(temp);
		jpanelSessionTable.add(temp1);
		add(jpanelSessionTable, BorderLayout.CENTER);
	}

	/**
	 * 创建表格
	 * 
	 * @return
	 */
	private JTable createJTable2() {
		// The detail table starts from whatever model the service holds at construction, and
		// column dragging is turned off as on the other table.
		jtableSessionBasic2 = new JTableHeaderToolTip(data.getModel2());
		TableColumnModel columns = jtableSessionBasic2.getColumnModel();
		for (int j = 0; j < columns.getColumnCount(); j++) {
			TableColumn aColumn = columns.getColumn(j);
			// 单元格背景色
			aColumn.setCellRenderer(new BackgroundCellRenderer());
		}
		jtableSessionBasic2.getTableHeader().setReorderingAllowed(false);
		return jtableSessionBasic2;
	}

	/**
	 * 创建表格
	 * 
	 * @return
	 */
	private JTable createJTable1() {
		jtableSessionBasic1 = new JTableHeaderToolTip(data.getModel1());
		TableColumnModel columns = jtableSessionBasic1.getColumnModel();
		for (int j = 0; j < columns.getColumnCount(); j++) {
			TableColumn aColumn = columns.getColumn(j);
			// 单元格背景色
			aColumn.setCellRenderer(new BackgroundCellRenderer());
		}
		jtableSessionBasic1.getTableHeader().setReorderingAllowed(false);
		return jtableSessionBasic1;
	}

	/**
	 * 刷新 更新数据
	 */
	public void refresh() {
		WaitingProgressDlg progressDlg = new WaitingProgressDlg(mainFrame,
				UniverLanguage.getString("ui.MainRightSplitPane.QueringWaiting")) {

			@Override
			public void doAction() {
				// The service rebuilds both models inside the progress dialog's action; the tables
				// pick them up only once the posted runnable runs on the event dispatch thread.
				data.initTableModel();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {

						jtableSessionBasic1.setModel(data.getModel1());
						jtableSessionBasic2.setModel(data.getModel2());
						// New models bring new columns, so the cell renderers are set again.
						for (JTable table : new JTable[] { jtableSessionBasic1, jtableSessionBasic2 }) {
							for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
								table.getColumnModel().getColumn(j).setCellRenderer(new BackgroundCellRenderer());
							}
						}
						// updateUI reapplies the look and feel to each table, so it repaints with
						// its new model and renderers.
						jtableSessionBasic1.updateUI();
						jtableSessionBasic2.updateUI();
					}
				});
			}
		};
		progressDlg.setVisible(true);
	}

	/**
	 * 帮助界面
	 */
	public void helpTopic() {
		// Opens the user information help page at this document path.
		String topicID = "doc/Help/Documents/userinfo.htm";
		HelpPath helpMangerment = new HelpPath(topicID);
		helpMangerment.showID();

	}

}
