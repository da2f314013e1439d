/*
 * Builds the detail view for one session as four tabs: a two-column label grid of session details,
 * the SQL fields, a table of locks, and a wait-event table beside label pairs for the current
 * wait. The constructor stores the four data lists and then calls init. init creates the shared
 * TableHeader before any tab builder runs, because two of the builders read label names from it.
 * Every label grid is laid out through the add helper, which moves one reused GridBagConstraints
 * to a cell before adding each component.
 */
package com.fenvevo.runtimediagnostic.ui.session;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.SessionManagerServiceImp;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;
import com.fenvevo.runtimediagnostic.util.TableSorter;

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
import javax.swing.JTextArea;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 会话信息 节点所对应的 详细信息界面（显示 每个会话 的详细信息）
 */
public class SessionBottom extends JPanel{

	private static final long serialVersionUID = 1L;

	private JTabbedPane jtabbedPane;

	// 会话相关信息
	List<Object> listDetailed;
	/**
	 * Created in init before any tab is built; getDetailedInformation and getSqlJpanel take their
	 * label names from it.
	 */
	private TableHeader tableHeader;
	private List<Object> listSessionSql;
	/**
	 * Wait-event data: element 0 supplies the rows of the wait-event table, and the first entry of
	 * element 1 supplies the values for the current-wait labels.
	 */
	private List<List<List<Object>>> list;
	private List<List<Object>> listLock;
	private SessionManagerServiceImp sessionManagerServiceImp;

	public SessionBottom(List<Object> listDetailed, List<Object> listSessionSql, List<List<Object>> listLock,
			List<List<List<Object>>> list) {
		this.listDetailed = listDetailed;
		this.listSessionSql = listSessionSql;
		this.listLock = listLock;
		this.list = list;
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
		jtabbedPane = new JTabbedPane();
		tableHeader = new TableHeader();
		sessionManagerServiceImp = new SessionManagerServiceImp();
		// Tabs are added in the order details, SQL, locks, wait events, and each builder reads the
		// fields the constructor has already set.
		jtabbedPane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.sessiondetails"), getDetailedInformation());
		jtabbedPane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.sessionexecuteSQLcheck"), getSqlJpanel());
		jtabbedPane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.sessioninformationtocheck"), getLockJpanel());
		jtabbedPane.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.sessionwaitforeventstocheck"), getWaitJpanel());
		add(jtabbedPane, BorderLayout.CENTER);
	}

	/**
	 * 以两列标签显示会话的详细信息
	 * 
	 * @return 返回 显示详细的信息信息 面板
	 */
	@SuppressWarnings("static-access")
	private JPanel getDetailedInformation() {
		SoftBevelBorder bevelBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED, new Color(8298690),
				new Color(12241122), new Color(8298690), new Color(12241122));
		TitledBorder titledBorder = new TitledBorder(bevelBorder,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.sessiondetails"));
		JLabel labe = null;
		JLabel label2 = null;
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = gridBagConstraints.WEST;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		panel.setBorder(titledBorder);
		// The header names decide how many label pairs are drawn; listDetailed must hold at least
		// as many entries, indexed the same way, unless it is null, in which case every value
		// label is blank.
		List list = tableHeader.getDetailedInformation();
		for (int i = 0; i < list.size(); i++) {
			// RIGHT is a static constant, so reading it through label2 works even while label2 is
			// still null on the first pass; the static-access suppression covers this.
			labe = new JLabel((String) list.get(i) + ":", label2.RIGHT);
			label2 = new JLabel(listDetailed == null ? "" : (String) listDetailed.get(i));
			label2.setFont(new Font("PLAIN BOLD", Font.BOLD, 12));
			// Items 0 to m fill columns 0 and 1 from row 0, and later items move to columns 2 and
			// 3, starting again at row 0. With 10 names m is 5: items 0 to 5 take rows 0 to 5 on
			// the left, and items 6 to 9 take rows 0 to 3 on the right.
			int m = list.size() / 2;
			if (i > m) {
				add(panel, labe, gridBagConstraints, 2, i - (m + 1), 1, 1);
				add(panel, label2, gridBagConstraints, 3, i - (m + 1), 1, 1);
			} else {
				add(panel, labe, gridBagConstraints, 0, i, 1, 1);
				add(panel, label2, gridBagConstraints, 1, i, 1, 1);
			}
		}
		return panel;
	}

	@SuppressWarnings("static-access")
	private JPanel getWaitJpanel() {
		SoftBevelBorder bevelBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED, new Color(8298690),
				new Color(12241122), new Color(8298690), new Color(12241122));
		TitledBorder titledBorder = new TitledBorder(bevelBorder,
				UniverLanguage.getString("ui.session.SessionBottom.CurrentWait"));
		// Both references to list here read the field, because the local List named list is
		// declared further down; list.get(1) must hold at least one row or get(0) throws.
		List list2 = list.get(1).get(0);
		JPanel panels = new JPanel();
		panels.setLayout(new BorderLayout());
		TableHeader t = new TableHeader();
		RunTimeJTabeMode temp = new RunTimeJTabeMode(list.get(0), t.getSessionWaitEventHeader());
		// The table shows the sorter rather than the raw model, and the sorter is handed the
		// table's header below so header clicks can drive its sorting; the lock table gets no such
		// sorter.
		TableSorter sorter = new TableSorter(temp);
		JTableHeaderToolTip jTableTool = new JTableHeaderToolTip(sorter);
		TableColumnModel columns = jTableTool.getColumnModel();
		for (int j = 0; j < columns.getColumnCount(); j++) {
			TableColumn aColumn = columns.getColumn(j);
			// 单元格背景色
			aColumn.setCellRenderer(new BackgroundCellRenderer());
		}
		sorter.setTableHeader(jTableTool.getTableHeader());
		JScrollPane jscrollpanel = new JScrollPane(jTableTool);

		JLabel label1 = null;
		JLabel label2 = null;
		JPanel panel = new JPanel();
		panel.setBorder(titledBorder);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = gridBagConstraints.WEST;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		// From here on, list is the local list of label names and hides the field.
		List list = t.getWaitJpanelName();
		for (int i = 0; i < list.size(); i++) {
			label1 = new JLabel((String) list.get(i) + ":", label2.RIGHT);
			label2 = new JLabel(list2 == null ? "" : (String) list2.get(i));
			label2.setFont(new Font("PLAIN BOLD", Font.BOLD, 12));
			add(panel, label1, gridBagConstraints, 0, i, 1, 1);
			add(panel, label2, gridBagConstraints, 1, i, 1, 1);
		}
		panels.add(jscrollpanel, BorderLayout.CENTER);
		panels.add(panel, BorderLayout.WEST);
		return panels;
	}

	/**
	 * 获取会话锁信息
	 * 
	 * @return
	 */
	@SuppressWarnings("static-access")
	private JPanel getLockJpanel() {

		JPanel panels = new JPanel();
		panels.setLayout(new BorderLayout());
		TableHeader t = new TableHeader();
		RunTimeJTabeMode temp = new RunTimeJTabeMode(listLock, t.getSessionLockHeader());
		JTableHeaderToolTip jTableTool = new JTableHeaderToolTip(temp);
		TableColumnModel columns = jTableTool.getColumnModel();
		for (int j = 0; j < columns.getColumnCount(); j++) {
			TableColumn aColumn = columns.getColumn(j);
			// 单元格背景色
			aColumn.setCellRenderer(new BackgroundCellRenderer());
		}
		JScrollPane jscrollpanel = new JScrollPane(jTableTool);
		panels.add(jscrollpanel, BorderLayout.CENTER);

		return panels;
	}

	/**
	 * 获取会话执行的 sql 信息
	 * 
	 * @return
	 */
	@SuppressWarnings("static-access")
	private JPanel getSqlJpanel() {

		SoftBevelBorder bevelBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED, new Color(8298690),
				new Color(12241122), new Color(8298690), new Color(12241122));
		TitledBorder titledBorder = new TitledBorder(bevelBorder,
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.sessionexecuteSQLcheck"));

		JLabel label1 = null;
		JLabel label2 = null;
		JPanel panel = new JPanel();
		panel.setBorder(titledBorder);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = gridBagConstraints.WEST;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		List list = tableHeader.getSqlJpanelName();
		// listSessionSql must hold an entry for each name unless it is null; ordinary items become
		// a right-aligned name and a bold value in columns 0 and 1 of row i.
		for (int i = 0; i < list.size(); i++) {
			// 第 1、3 项以可滚动文本区显示
			if (i != 1 && i != 3) {
				label1 = new JLabel((String) list.get(i) + ":", label2.RIGHT);
				label2 = new JLabel(listSessionSql == null ? "" : (String) listSessionSql.get(i));
				label2.setFont(new Font("PLAIN BOLD", Font.BOLD, 12));
				add(panel, label1, gridBagConstraints, 0, i, 1, 1);
				add(panel, label2, gridBagConstraints, 1, i, 1, 1);
			} else {
				label1 = new JLabel((String) list.get(i) + ":", label2.RIGHT);
				JTextArea area = new JTextArea();
				area.setFont(new Font("PLAIN BOLD", Font.BOLD, 12));
				area.setText(listSessionSql == null ? "" : (String) listSessionSql.get(i));
				JScrollPane jscrollpanel = new JScrollPane(area);
				add(panel, label1, gridBagConstraints, 0, i, 1, 1);
				// The scroll pane stretches to fill its cell. fill is set back to NONE right
				// after, because the same constraints object is reused for every later cell and
				// leaving BOTH would stretch the value labels that follow.
				gridBagConstraints.fill = gridBagConstraints.BOTH;
				add(panel, jscrollpanel, gridBagConstraints, 1, i, 1, 1);
				gridBagConstraints.fill = gridBagConstraints.NONE;
			}

		}
		return panel;
	}

	/**
	 * Writes the cell position and span into the shared constraints and adds the component;
	 * GridBagLayout stores its own copy of the constraints on add, so later changes to the shared
	 * object do not move components already placed.
	 */
	public void add(JPanel panel, Component component, GridBagConstraints gridBagConstraints, int gridx, int gridy,
			int width, int height) {
		gridBagConstraints.gridx = gridx;
		gridBagConstraints.gridy = gridy;
		gridBagConstraints.gridwidth = width;
		gridBagConstraints.gridheight = height;
		panel.add(component, gridBagConstraints);
	}

}
