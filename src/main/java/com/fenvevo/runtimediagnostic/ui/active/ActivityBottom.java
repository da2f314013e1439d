/*
 * Shows one activity's details in four tabs. Two of them are label-and-value grids read by
 * position from the flat lists listDetail and listSession. The other two are tables whose rows
 * come from listLock and listWait. All four lists are given to the constructor and the tabs are
 * built at once, and nothing in this class rebuilds them later.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import com.fenvevo.anywhere.UniverLanguage;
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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

/**
 * 用来显示活动信息的底部面板
 */
public class ActivityBottom extends JPanel {
	private static final long serialVersionUID = 1L;
	private JTabbedPane jtabbedPane;
	/**
	 * Read by position; each element shown is cast to String, so elements must be Strings or null.
	 */
	private List<Object> listDetail;
	private List<Object> listSession;
	/**
	 * One inner list per table row, passed with its header list to RunTimeJTabeMode.
	 */
	private List<List<Object>> listLock;
	private List<List<Object>> listWait;

	public ActivityBottom(List<Object> listDetail, List<Object> listSession,
			List<List<Object>> listLock, List<List<Object>> listWait) {
		this.listDetail = listDetail;
		this.listLock = listLock;
		this.listSession = listSession;
		this.listWait = listWait;
		init();
	}

	private void init() {
		this.setLayout(new BorderLayout());
		jtabbedPane = new JTabbedPane();
		jtabbedPane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.ActivityDetail"), getActivityDetail());
		jtabbedPane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivitySessionUI"), getSessionInformation());
		jtabbedPane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityLockUI"), getLockInformation());
		jtabbedPane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityButtom"), getWaitInformation());
		add(jtabbedPane, BorderLayout.CENTER);
	}

	// 活动详细信息面板
	private JPanel getActivityDetail() {
		SoftBevelBorder softBevelBorder = new SoftBevelBorder(
				BevelBorder.RAISED, new Color(8298690), new Color(12241122),
				new Color(8298690), new Color(12241122));
		TitledBorder titledBorder = new TitledBorder(softBevelBorder,UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.ActivityDetail"));
		TableHeader tableHeader = new TableHeader();
		List<String> listHeader = tableHeader.getActivityDetailHeader();
		JPanel jpanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1d;
		constraints.weighty = 1d;
		jpanel.setBorder(titledBorder);
		JLabel label = null;
		// Rows are added only when the header count is even; rows 0 to size/2-1 each hold two
		// label-value pairs, the right pair at the fixed offset i+9. With an 18-entry header, row
		// 0 shows entries 0 and 9 and row 8 shows entries 8 and 17. With an odd count no row is
		// added and the tab stays empty.
		for (int i = 0; i < listHeader.size(); i++) {
			if (listHeader.size() % 2 == 0)
				if (i < listHeader.size() / 2) {
					label = new JLabel(listHeader.get(i),SwingConstants.RIGHT);
					add(jpanel, label, constraints, 0, i, 1, 1);
					// A null listDetail shows each value as an empty string; otherwise listDetail
					// is indexed like the header, so it needs an entry at every index shown.
					add(jpanel,createDisplayLable(listDetail != null ? (String) listDetail.get(i) : ""),constraints, 1, i, 1, 1);
					label = new JLabel(listHeader.get(i + 9),SwingConstants.RIGHT);
					add(jpanel, label, constraints, 2, i, 1, 1);
					add(jpanel,createDisplayLable(listDetail != null ? (String) listDetail.get(i + 9): ""),constraints, 3, i, 1, 1);
				} else {
					continue;
				}
		}
		return jpanel;
	}

	// 会话信息
	private JPanel getSessionInformation() {
		SoftBevelBorder softBevelBorder = new SoftBevelBorder(
				BevelBorder.RAISED, new Color(8298690), new Color(12241122),
				new Color(8298690), new Color(12241122));
		TitledBorder titledBorder = new TitledBorder(softBevelBorder,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivitySessionUI"));
		TableHeader tableHeader = new TableHeader();
		List<String> listHeader = tableHeader.getSessionInformationHeader();
		JPanel jpanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1d;
		constraints.weighty = 1d;
		jpanel.setBorder(titledBorder);
		JLabel label = null;
		// Same layout as the detail grid but with offset 8: with a 16-entry header, row 0 pairs
		// entries 0 and 8 and row 7 pairs entries 7 and 15.
		for (int i = 0; i < listHeader.size(); i++) {
			if (listHeader.size() % 2 == 0)
				if (i < listHeader.size() / 2) {
					label = new JLabel(listHeader.get(i), SwingConstants.RIGHT);
					add(jpanel, label, constraints, 0, i, 1, 1);
					add(jpanel, createDisplayLable(listSession != null ? (String) listSession.get(i): ""), constraints, 1, i, 1, 1);
					label = new JLabel(listHeader.get(i + 8),SwingConstants.RIGHT);
					add(jpanel, label, constraints, 2, i, 1, 1);
					add(jpanel,createDisplayLable(listSession != null ? (String) listSession.get(i + 8): ""),constraints, 3, i, 1, 1);
				} else {
					continue;
				}
		}
		return jpanel;
	}

	// 显示加锁信息面板
	private JPanel getLockInformation() {
		JPanel jpanel = new JPanel(new BorderLayout());
		TableHeader tableHeader = new TableHeader();
		// Rows come from listLock and column names from getActiveLockHeader; each column then gets
		// its own BackgroundCellRenderer instance.
		RunTimeJTabeMode jtabelMode = new RunTimeJTabeMode(listLock,tableHeader.getActiveLockHeader());
		JTableHeaderToolTip jtable = new JTableHeaderToolTip(jtabelMode);
		TableColumnModel tcm = jtable.getColumnModel();
		for (int i = 0; i < tcm.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
		}
		jpanel.add(new JScrollPane(jtable), BorderLayout.CENTER);
		return jpanel;
	}

	// 显示等待信息面板
	private JPanel getWaitInformation() {
		JPanel jpanel = new JPanel(new BorderLayout());
		TableHeader tableHeader = new TableHeader();
		// Same table setup as the lock tab, fed by listWait and the wait header.
		RunTimeJTabeMode jtabelMode = new RunTimeJTabeMode(listWait,tableHeader.getActiveWaitHeader());
		JTableHeaderToolTip jtable = new JTableHeaderToolTip(jtabelMode);
		TableColumnModel tcm = jtable.getColumnModel();
		for (int i = 0; i < tcm.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
		}
		jpanel.add(new JScrollPane(jtable), BorderLayout.CENTER);
		return jpanel;
	}

	/**
	 * Overwrites grid position and span on the shared constraints, keeping the caller's anchor and
	 * weights; GridBagLayout copies the constraints on add.
	 */
	public void add(JPanel jpanel, Component component,GridBagConstraints constraints, int gridx, int gridy,int gridwidth, int gridheight) {
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		jpanel.add(component, constraints);
	}

	/**
	 * Value labels are bold at 12 points, unlike the right-aligned header labels beside them.
	 */
	private JLabel createDisplayLable(String lable) {
		JLabel jlable = new JLabel(lable);
		// "PLAIN BOLD" is not a standard family, so Java falls back to its default font.
		jlable.setFont(new Font("PLAIN BOLD", Font.BOLD, 12));
		return jlable;
	}
}
