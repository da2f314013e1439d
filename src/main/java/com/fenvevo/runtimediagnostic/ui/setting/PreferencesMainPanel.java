/*
 * Builds the preferences content: a split pane with a navigation tree on the left and the chosen
 * settings page on the right, starting with SystemParameter. Clicking a tree row swaps in a newly
 * built page or opens help. The JDialog passed in goes to each page it creates.
 */
package com.fenvevo.runtimediagnostic.ui.setting;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

public class PreferencesMainPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * The dialog passed in, handed to every page created on the right.
	 */
	private JDialog mainFrame;

	private JSplitPane splitPane;

	private JPanel leftPanel;
	private JTree moduleTree;
	private int flag;

	public PreferencesMainPanel(JDialog mainFrame) {
		this.mainFrame = mainFrame;
		initUI();
	}

	public void initUI() {
		this.setPreferredSize(new Dimension(900, 500));
		this.setLayout(new BorderLayout());

		splitPane = new JSplitPane();
		// The tree pane starts 170 px wide.
		splitPane.setDividerLocation(170);
		splitPane.setDividerSize(5);
		this.add(splitPane, BorderLayout.CENTER);

		createLeftPanel();

		splitPane.setLeftComponent(leftPanel);
		splitPane.setRightComponent(new SystemParameter(mainFrame));

	}

	public void createLeftPanel() {
		leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());
		// The root is visible and, as a JTree default, expanded with three children. Rows are
		// therefore 0 root, 1 system parameters, 2 thresholds and 3 help. The click handler
		// depends on these row numbers, so adding or reordering nodes changes which page each
		// click opens.
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.untilName"));
		DefaultMutableTreeNode setProperty = new DefaultMutableTreeNode(
				UniverLanguage.getString("ui.PreferencesApp.SystemParameterSet"));
		DefaultMutableTreeNode setThreshold = new DefaultMutableTreeNode(
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.Threshold")
						+ UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.projectMenu"));
		DefaultMutableTreeNode help = new DefaultMutableTreeNode(
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.help"));
		rootNode.add(setProperty);
		rootNode.add(setThreshold);
		rootNode.add(help);
		DefaultTreeModel model = new DefaultTreeModel(rootNode);
		moduleTree = new JTree(model);

		JScrollPane js = new JScrollPane();
		js.setViewportView(moduleTree);

		IconTreeCellRenderer render = new IconTreeCellRenderer();
		moduleTree.setCellRenderer(render);
		moduleTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		moduleTree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				// getMinSelectionRow gives -1 with no selection; that case and rows 0 and 1 all
				// fall to the last branch and show SystemParameter. Every click builds a fresh
				// page, even on the row already shown, so the old page and its unapplied edits are
				// replaced.
				if (moduleTree.getMinSelectionRow() == 3) {
					MainFrame.oscarHelpBroker.showID("setting.helpid");
				} else if (moduleTree.getMinSelectionRow() == 2) {
					splitPane.setRightComponent(new ThresholdPanel(mainFrame));
					// updateUI re-applies the look and feel, refreshing the split pane after its
					// right component changes.
					splitPane.updateUI();
					flag = 2;
				} else {
					splitPane.setRightComponent(new SystemParameter(mainFrame));
					splitPane.updateUI();
					flag = 1;

				}
			}

		});
		moduleTree.setShowsRootHandles(true);
		leftPanel.add(js, BorderLayout.CENTER);

	}

	/**
	 * Draws each node as this one shared label with the node text. Only the node whose text equals
	 * the localized help string gets the help icon; every other node, the root included, gets the
	 * config icon. Icons are loaded from the system class path on each render call.
	 */
	static class IconTreeCellRenderer extends JLabel implements TreeCellRenderer {
		private static final long serialVersionUID = 1L;

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
				int row, boolean hasFocus) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Object obj = node.getUserObject();
			if (obj.toString().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.help"))) {
				setIcon(new ImageIcon(ClassLoader.getSystemResource("images/help.png")));
			} else {
				setIcon(new ImageIcon(ClassLoader.getSystemResource("images/config.png")));
			}
			setText(obj.toString());

			return this;
		}

	}
}
