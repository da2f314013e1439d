/*
 * Builds a suggestion-report dialog. Its upper section is a grid with two formatted times, the
 * pool user and a summary line. Below that is a tree whose three category nodes are filled from
 * the config, disk and expand advice lists of SuggestReportServiceImp. The constructor registers
 * the dialog with SystemComponent, and init then builds the window and tree, stamps the times into
 * two static fields, lays out the header from those fields and finally has the service write its
 * file. The button and the window's close box both clear that registration before disposing.
 */
package com.fenvevo.runtimediagnostic.ui.support;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.Parameter;
import com.fenvevo.runtimediagnostic.service.imp.SuggestReportServiceImp;
import com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;
import com.fenvevo.runtimediagnostic.util.SystemComponent;
import com.fenvevo.runtimediagnostic.util.SystemSizeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

public class SuggestReportUI extends JDialog {
	private JPanel mainJPanel;//总容器
	private JPanel upJPanel, downJPanel;
	private JPanel buttonjJPanel;//按钮容器
	/**
	 * Static, so every instance shares one value: displayTime writes both fields and
	 * createUpJpanel reads them.
	 */
	public static String strBegin;
	public static String strEnd;
	private JTree adviseTree;

	private SuggestReportServiceImp suggestReport = new SuggestReportServiceImp();
	private WarningMonitorServiceImp warningMonitorServiceImp = new WarningMonitorServiceImp();

	public SuggestReportUI(JFrame frame, Boolean modal) {
		super(frame, modal);
		// Registered before init runs, so the dialog is already current while the report is built.
		SystemComponent.setCurrentDialog(this);
		init();
	}

	/**
	 * Order matters: createDialog creates upJPanel and the tree, displayTime fills strBegin and
	 * strEnd, and createUpJpanel needs all of them, while writeFile runs last.
	 */
	public void init() {
		createDialog();
		displayTime();
		createUpJpanel();
		suggestReport.writeFile();
	}

	public void createDialog() {
		setSize(SystemSizeUtil.getWith(900), SystemSizeUtil.getHeight(600));
		setTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.SupportReport"));
		setLocationRelativeTo(null);
		mainJPanel = new JPanel(new BorderLayout());
		upJPanel = new JPanel();
		downJPanel = new JPanel(new BorderLayout());
		buttonjJPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton btn = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.Sure"));
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing the registration before dispose matches the windowClosing handler, so
				// neither way out leaves the dialog registered.
				SystemComponent.setCurrentDialog(null);
				SuggestReportUI.this.dispose();
			}
		});
		JButton helpButton = new JButton();
        helpButton.setPreferredSize(new Dimension(23,23));
        helpButton.setBorderPainted(false);
		helpButton.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/help.png")));
        helpButton.setToolTipText(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.help"));
        helpButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
            	MainFrame.oscarHelpBroker.showID("suggest.helpid");
            }
        });
		buttonjJPanel.add(btn);
		buttonjJPanel.add(helpButton);
		getContentPane().setLayout(new BorderLayout());
		SoftBevelBorder s1 = new SoftBevelBorder(BevelBorder.RAISED, new Color(8298690), new Color(12241122),
			    new Color(8298690), new Color(12241122));
		SoftBevelBorder s2 = new SoftBevelBorder(BevelBorder.RAISED, new Color(8298690), new Color(12241122),
			    new Color(8298690), new Color(12241122));
		SoftBevelBorder s3 = new SoftBevelBorder(BevelBorder.RAISED, new Color(8298690), new Color(12241122),
			    new Color(8298690), new Color(12241122));
		TitledBorder tb = new TitledBorder(s2, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.GeneralMsg"));
		TitledBorder tbDown = new TitledBorder(s3, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.DetailMsg"));
		mainJPanel.setBorder(s1);
		upJPanel.setBorder(tb);
		downJPanel.setBorder(tbDown);
		// Must come before the next line, since adviseTree stays null until createAdvise assigns
		// it.
		createAdvise();
		downJPanel.add(new JScrollPane(adviseTree), BorderLayout.CENTER);
		mainJPanel.add(upJPanel, BorderLayout.NORTH);
		mainJPanel.add(downJPanel, BorderLayout.CENTER);
		mainJPanel.add(buttonjJPanel, BorderLayout.SOUTH);
		this.getContentPane().add(mainJPanel, BorderLayout.CENTER);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent arg0) {
				SystemComponent.setCurrentDialog(null);
				SuggestReportUI.this.dispose();
			}
		});
	}

	/**
	 * Both Date objects are taken one right after the other, so strBegin and strEnd almost always
	 * format to the same text, in the default locale's long date and time style.
	 */
	public static void displayTime() {
		Date timeBegin = new Date();
		Date timeEnd = new Date();
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
		strBegin = df.format(timeBegin);
		strEnd = df.format(timeEnd);
	}

	public void createAdvise() {
		// Thresholds are initialised on the warning service before the three advice lists are
		// read.
		warningMonitorServiceImp.initSuggestThreshold();
		List<Parameter> configAdvise = suggestReport.getConfigAdvise();
		List<String> expandAdvise = suggestReport.getExpandAdvise();
		List<String> diskAdvise = suggestReport.getDiskAdvise();
		List ad = new ArrayList();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.SupportReport"));
		DefaultMutableTreeNode configTree = new DefaultMutableTreeNode(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.ConfigParamSuggest"));
		DefaultMutableTreeNode diskFileTree = new DefaultMutableTreeNode(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.DBFileSuggest"));
		DefaultMutableTreeNode expandFileTree = new DefaultMutableTreeNode(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.DBFileExtendSuggest"));
		DefaultTreeModel adviseModel = new DefaultTreeModel(root);
		adviseTree = new JTree(adviseModel);
		IconTreeCellRenderer renderer = new IconTreeCellRenderer();
		adviseTree.setCellRenderer(renderer);
		// Parameter leaves show their toString while string entries show as they are, and an empty
		// list leaves its category node childless but still shown.
		for (int i = 0; i < configAdvise.size(); i++) {
			Parameter para = configAdvise.get(i);
			DefaultMutableTreeNode nodes = new DefaultMutableTreeNode(para.toString());
			configTree.add(nodes);
		}
		for (int i = 0; i < diskAdvise.size(); i++) {
			String str = diskAdvise.get(i);
			DefaultMutableTreeNode nodes = new DefaultMutableTreeNode(str);
			diskFileTree.add(nodes);
		}
		for (int i = 0; i < expandAdvise.size(); i++) {
			String str = expandAdvise.get(i);
			DefaultMutableTreeNode nodes = new DefaultMutableTreeNode(str);
			expandFileTree.add(nodes);
		}
		root.add(configTree);
		root.add(diskFileTree);
		root.add(expandFileTree);
		ad.add(configAdvise);
		ad.add(expandAdvise);
		ad.add(diskAdvise);
		// The root is still visible here, so row 0 is the root and rows 1 to 3 are the three
		// category nodes. Expanding them bottom-up keeps these indices valid.
		adviseTree.expandRow(0);
		adviseTree.expandRow(3);
		adviseTree.expandRow(2);
		adviseTree.expandRow(1);
		// Each expandTree call expands rows 0 up to the list's size minus one, counting visible
		// rows from the top. With two config entries, rows 0 and 1 are the root and the first
		// category, both already open.
		this.expandTree(adviseTree, configAdvise);
		this.expandTree(adviseTree, expandAdvise);
		this.expandTree(adviseTree, diskAdvise);
		// Metal look-and-feel client property, where "None" drops the lines connecting nodes.
		adviseTree.putClientProperty("JTree.lineStyle", "None");
		adviseTree.setRowHeight(30);
		// The root is hidden only after the expansions, and root handles let the three categories,
		// now top-level rows, be toggled.
		adviseTree.setRootVisible(false);
		adviseTree.setShowsRootHandles(true);
	}

	/**
	 * One JLabel is reused for every cell, with each call swapping its icon and text. Level 1, the
	 * categories, gets host.gif, while the root and every leaf get help.gif, loaded afresh on each
	 * call, and sel and hasFocus leave the look unchanged.
	 */
	static class IconTreeCellRenderer extends JLabel implements TreeCellRenderer {
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			DefaultMutableTreeNode nodes = (DefaultMutableTreeNode) value;
			if (((nodes.getLevel()) == 1)) {
				setIcon(new ImageIcon(ClassLoader.getSystemResource("images/host.gif")));
			} else {
				setIcon(new ImageIcon(ClassLoader.getSystemResource("images/help.gif")));
			}
			setText(nodes.getUserObject().toString());
			return this;
		}
	}

	/**
	 * Lays out four caption/value rows, with captions right-aligned in column 0 and values
	 * left-aligned in column 1, all anchored west with equal weights.
	 */
	public void createUpJpanel() {
		GridBagLayout layout = new GridBagLayout();
		upJPanel.setLayout(layout);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 2;
		gbc.weighty = 1;
		JLabel beginTimeLabel = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.BeginTimeLabel"), JLabel.RIGHT);
		JLabel beginTime = new JLabel(strBegin, JLabel.LEFT);
		JLabel endTimeLabel = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.EndTimeLabel"), JLabel.RIGHT);
		JLabel endTime = new JLabel(strEnd, JLabel.LEFT);
		JLabel people = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.Builder"), JLabel.RIGHT);
		JLabel strPeople = new JLabel(ConnectionManager.getComboPooledDataSource().getUser(), JLabel.LEFT);
		JLabel overView = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.Overview"), JLabel.RIGHT);
		JLabel strOverView = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.DBParamAndFileSuggest"), JLabel.LEFT);
		add(upJPanel, beginTimeLabel, gbc, 0, 0, 1, 1);
		add(upJPanel, beginTime, gbc, 1, 0, 1, 1);
		add(upJPanel, endTimeLabel, gbc, 0, 1, 1, 1);
		add(upJPanel, endTime, gbc, 1, 1, 1, 1);
		add(upJPanel, people, gbc, 0, 2, 1, 1);
		add(upJPanel, strPeople, gbc, 1, 2, 1, 1);
		add(upJPanel, overView, gbc, 0, 3, 1, 1);
		add(upJPanel, strOverView, gbc, 1, 3, 1, 1);
	}

	/**
	 * Mutates the shared gbc in place. GridBagLayout keeps its own copy of the constraints when a
	 * component is added, so later calls do not move earlier cells.
	 */
	public void add(JPanel p, Component c, GridBagConstraints gbc, int x, int y, int w, int h) {
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		p.add(c, gbc);
	}

	/**
	 * Only the list's size is used. An empty list expands nothing, and JTree ignores row indices
	 * at or beyond the current row count.
	 */
	public void expandTree(JTree adviseTree, List list) {

		for (int i = 0; i < list.size(); i++) {
			adviseTree.expandRow(i);
		}
	}
}
