/*
 * Builds the detail view for one TOP SQL entry as three tabs: a grid of labelled detail values, an
 * execution plan tree and an operator statistics table. All three are built once in the
 * constructor from lists the caller has already fetched. The service is used only to turn the plan
 * rows into a tree and expand it. The shared add helper places grid cells, and the nested renderer
 * picks a tree icon from each node's text and depth.
 */
package com.fenvevo.runtimediagnostic.ui.sql;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.SqlAnalyseServiceImpl;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

/**
 * 
 * <p>
 * 执行详细信息界面
 * <p>
 * 三个tab： sql详细信息tab,sql执行调度tab和算子执行时间统计tab
 * 
 * <p>
 * 整体布局为gridbag布局
 * 
 */
public class TopSqlBottom extends JTabbedPane {
	private SqlAnalyseServiceImpl sqlAnalyse;
	private TableHeader tableHeader;
	private JTree tree;
	private DefaultTreeModel treeModel;
	/**
	 * Flat detail values indexed like the detail header list: entry 0 is the SQL text and entries
	 * 1 to 20 fill the three label columns; when null, every value shows as empty.
	 */
	private List<Object> listDetail;
	/**
	 * Execution plan rows handed to the service to build the tree; must not be null, since its
	 * size is read.
	 */
	private List<List<Object>> listExplain;
	private List<List<Object>> list;

	public TopSqlBottom(List<Object> listDetail, List<List<Object>> listExplain,
			List<List<Object>> list, SqlAnalyseServiceImpl sqlAnalyse) {
		this.sqlAnalyse = sqlAnalyse;
		this.list = list;
		this.listDetail = listDetail;
		this.listExplain = listExplain;
		this.tableHeader = new TableHeader();
		init();
	}

	private void init() {
		this.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.sqlDetail"), getSqlDetailInfoPanel());
		this.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.sqlExecute"), getSqlExecuteDesign());
		this.addTab(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.staisticInfo"),
				getOperatorExecuteInfo());
	}

	/**
	 * Rows 0 to 2 hold the SQL text area, which spans five columns. From row 3 down, header
	 * entries i, i+7 and i+14 sit in column pairs 0-1, 2-3 and 4-5, so for i = 3 row 5 shows
	 * entries 3, 10 and 17. Reaching index 20 needs the header, and a non-null listDetail, to hold
	 * at least 21 entries.
	 */
	public JPanel getSqlDetailInfoPanel() {
		JPanel panel = new JPanel();
		SoftBevelBorder softBevelBorder = new SoftBevelBorder(SoftBevelBorder.RAISED,new Color(0x7EA0C2),new Color(0xBAC8E2),new Color(0x7EA0C2),new Color(0xBAC8E2));
		panel.setBorder(new TitledBorder(softBevelBorder, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.sqlDetail")));
		panel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		// 缺省值为居中
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		List<String> header = tableHeader.getTopSqlDetailHeader();
		for (int i = 0; i < header.size(); i++) {
			if (i == 0) {
				/* sqltext信息显示 */
				add(panel, new JLabel(header.get(i), JLabel.RIGHT), constraints, 0, i, 1, 3);
				// Only the text area stretches in both directions; fill goes back to NONE right
				// after, so the shared constraints leave the labels at their natural size.
				constraints.fill = GridBagConstraints.BOTH;
				JTextArea sqltext = new JTextArea();
				// 不允许编辑
				sqltext.setEditable(false);
				sqltext.setFont(new Font("PLAIN BOLD", Font.BOLD, 12));
				sqltext.setText(listDetail != null ? (String) listDetail.get(i) : "");
				// 设置最小显示范围高为两个单位
				sqltext.setMinimumSize(new Dimension(200, 45));
				JScrollPane sqltextScroll = new JScrollPane(sqltext);
				sqltextScroll.setMinimumSize(new Dimension(200, 45));
				add(panel, sqltextScroll, constraints, 1, 0, 5, 3);
				constraints.fill = GridBagConstraints.NONE;
			} else {
				// 超出sql信息部分
				if (i > 7)
					break;
				// 第一列sql信息
				add(panel, new JLabel(header.get(i), JLabel.RIGHT), constraints, 0, i + 2, 1, 1);
				add(panel, new JLabel(listDetail != null ? (String) listDetail.get(i) : ""), constraints, 1, i + 2, 1, 1);
				// 第二列sql信息
				add(panel, new JLabel(header.get(i + 7), JLabel.RIGHT), constraints, 2, i + 2, 1, 1);
				add(panel, new JLabel(listDetail != null ? (String) listDetail.get(i + 7) : ""), constraints, 3, i + 2, 1, 1);

				// At i = 7 the third column would need entry 21, so the last row has only two
				// label pairs.
				if (i == 7)
					break;

				//第三列sql信息
				add(panel, new JLabel(header.get(i + 14), JLabel.RIGHT), constraints, 4, i + 2, 1, 1);
				add(panel, new JLabel(listDetail != null ? (String) listDetail.get(i + 14) : ""), constraints, 5, i + 2, 1, 1);
			}

		}
		return panel;
	}

	/**
	 * sql执行调度整体tab内容
	 */
	public JPanel getSqlExecuteDesign() {
		// 执行调度信息填充panel
		JPanel panel = new JPanel();
		JPanel executePanel = new JPanel();
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		JPanel treePanel = new JPanel(flowLayout);
		JPanel northPanel = new JPanel(new BorderLayout());
		executePanel.setLayout(new BorderLayout());
		panel.setLayout(new GridLayout(1, 2, 5, 5));

		// 设置边框，有标题
		SoftBevelBorder softBevelBorder = new SoftBevelBorder(SoftBevelBorder.RAISED,new Color(0x7EA0C2),new Color(0xBAC8E2),new Color(0x7EA0C2),new Color(0xBAC8E2));
		treePanel.setBorder(softBevelBorder);
		panel.setBorder(new TitledBorder(softBevelBorder, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.sqlExecute")));

		tree = new JTree();
		// With no plan rows, a lone root node labelled with the execution tab title is shown; that
		// label is what makes the renderer give it the SQL icon.
		if (listExplain.size() != 0) {
			// 获取根节点
			DefaultMutableTreeNode rootTree = sqlAnalyse.getTreeNode(listExplain);
			treeModel = new DefaultTreeModel(rootTree);
			tree.setModel(treeModel);
			sqlAnalyse.expandTree(tree, listExplain);
			TreeIconCellRender render = new TreeIconCellRender();
			tree.setCellRenderer(render);
		} else {
			DefaultMutableTreeNode rootTree = new DefaultMutableTreeNode(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.sqlExecute"));
			treeModel = new DefaultTreeModel(rootTree);
			tree.setModel(treeModel);
			TreeIconCellRender render = new TreeIconCellRender();
			tree.setCellRenderer(render);
		}

		// 填充添加树形结构
		northPanel.add(new JScrollPane(tree));
		panel.add(northPanel, BorderLayout.CENTER);

		return panel;
	}

	/**
	 * 算子统计信息
	 */
	public JPanel getOperatorExecuteInfo() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 2, 5, 5));
		SoftBevelBorder softBevelBorder = new SoftBevelBorder(SoftBevelBorder.RAISED,new Color(0x7EA0C2),new Color(0xBAC8E2),new Color(0x7EA0C2),new Color(0xBAC8E2));
		panel.setBorder(new TitledBorder(softBevelBorder, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.staisticInfo")));
		RunTimeJTabeMode tableMode = new RunTimeJTabeMode(list, tableHeader.getOperatorExecuteInfoHeader());
		JTableHeaderToolTip table = new JTableHeaderToolTip(tableMode);
		panel.add(new JScrollPane(table));
		return panel;
	}

	/**
	 * 添加组件方法
	 */
	public void add(JPanel panel, Component c, GridBagConstraints constraints,
			int x, int y, int w, int h) {
		// Only position and span are overwritten, so anchor, fill and weights set earlier on the
		// shared constraints carry over to each cell; GridBagLayout keeps its own copy, so later
		// changes don't move cells already added.
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = w;
		constraints.gridheight = h;
		panel.add(c, constraints);
	}

	/**
	 * Picks the node icon in a fixed order: a node whose text equals the execution tab title gets
	 * the SQL icon, other depth-1 nodes get the session icon, nodes whose trimmed text starts with
	 * "->" get the open icon, and the rest get the default icon.
	 */
	static class TreeIconCellRender extends DefaultTreeCellRenderer {
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// The superclass sets up text, colours and selection for this label, and only the icon
			// is changed afterwards; the cast below requires every tree node to be a
			// DefaultMutableTreeNode.
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			DefaultMutableTreeNode note = (DefaultMutableTreeNode) value;
			// All four icons are loaded from the classpath on every call to this renderer.
			ImageIcon sqlicon = new ImageIcon(ClassLoader.getSystemResource("images/sql.png"));
			ImageIcon sessionicon = new ImageIcon(ClassLoader.getSystemResource("images/session.png"));
			ImageIcon openicon = new ImageIcon(ClassLoader.getSystemResource("images/open.png"));
			ImageIcon noneicon = new ImageIcon(ClassLoader.getSystemResource("images/all.png"));
			if (note.toString().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.sqlExecute"))) {
				setIcon(sqlicon);
			} else if (note.getLevel() == 1) {
				setIcon(sessionicon);
			} else if (note.toString().trim().startsWith("->")) {
				setIcon(openicon);
			} else {
				setIcon(noneicon);
			}
			return this;
		}
	}
}
