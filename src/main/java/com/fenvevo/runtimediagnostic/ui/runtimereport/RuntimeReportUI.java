/*
 * Builds the runtime report panel: a general-information grid at the top, a detail area in the
 * middle with runtime values on the left and three top-N tables on the right, and an export button
 * at the bottom. Each section fetches its data from the report service while it is being built and
 * keeps that data in fields. The getters hand those same lists to the export listener, so the
 * spreadsheet matches what is on screen. The layout is built once, from the constructor. refresh
 * hands the work to the frame's right split pane instead of rebuilding here.
 */
package com.fenvevo.runtimediagnostic.ui.runtimereport;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.service.imp.RuntimeReportServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.SystemComponent;
import com.fenvevo.runtimediagnostic.util.SystemSizeUtil;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 
 * 类名:RuntimeReportUI.java<br>
 * 作用:运行信息报告界面<br>
 * 
 */
public class RuntimeReportUI extends JPanel implements Refresh, HelpTopic {
	private static final long serialVersionUID = 1L;
	/**
	 * The three regions that init places at north, center and south.
	 */
	private JPanel upDataInfos; 
	private JPanel centerDetailInfos; 
	private JPanel downButtonArea; 
	private TableHeader tableHeader;
	private RuntimeReportServiceImp reportService;
	/**
	 * Values fetched while the panels are built; each list lines up by index with the matching
	 * TableHeader list, and the exporter reads it back through the getters.
	 */
	private List<Object> dataInfos; 
	private List<Object> runtimeInfo; 
	private List<List<Object>> topSessionsList; 
	private List<List<Object>> topSqlsList; 
	private List<List<Object>> topEventsList; 

	/**
	 * The service and header helper must exist before init runs, because every panel builder reads
	 * from them.
	 */
	public RuntimeReportUI() {
		this.setLayout(new BorderLayout());
		tableHeader = new TableHeader();
		reportService = new RuntimeReportServiceImp();
		init();
		MainFrame.oscarHelpBroker.setHelpIDString(this,"report.helpid"); 
	}

	
	private void init() {
		// Clears any children, so the three regions below are the only components on the panel.
		this.removeAll(); 
		initUpJPanel(); 
		initCenterJPanel();
		initDownAreaJPanel();
		this.add(upDataInfos, BorderLayout.NORTH);
		this.add(centerDetailInfos, BorderLayout.CENTER);
		this.add(downButtonArea, BorderLayout.SOUTH);
	}

	
	private void initUpJPanel() {
		upDataInfos = new JPanel();
		List<String> dataInfoHeader = tableHeader.getDataInfos(); 
		dataInfos = reportService.getDataInfos(); 
		SoftBevelBorder lowered = new SoftBevelBorder(SoftBevelBorder.LOWERED, new Color(8298690), new Color(12241122), new Color(8298690), new Color(12241122));
		TitledBorder b1 = new TitledBorder(lowered, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.GeneralMsg"));
		upDataInfos.setBorder(b1);
		
		
		
		GridBagLayout gridJPanel = new GridBagLayout();
		upDataInfos.setLayout(gridJPanel);
		// One constraints object is reused for every cell; the add helper overwrites its grid
		// position each time, and GridBagLayout keeps its own copy for each added component.
		GridBagConstraints gridc = new GridBagConstraints();
		gridc.anchor = GridBagConstraints.WEST;
		gridc.weightx = 2;
		gridc.weighty = 1;
		int size = dataInfoHeader.size();
		for (int i = 0; i < size; i++) {
			JLabel title = new JLabel(dataInfoHeader.get(i) + ":");
			// dataInfos must hold at least as many entries as there are headers, and a null entry
			// fails on toString.
			JLabel content = new JLabel(dataInfos.get(i).toString());
			// Items up to index size/2 go in columns 0 and 1 on row i, and the rest go in columns
			// 2 and 3 on row i % 4. For 8 headers the split point is 5, so items 0 to 4 fill rows
			// 0 to 4 on the left, and items 5, 6 and 7 land on rows 1, 2 and 3 on the right.
			if (i < (size / 2 + 1)) {
				add(upDataInfos, title, gridc, 0, i, 1, 1);
				add(upDataInfos, content, gridc, 1, i, 1, 1);
			} else {
				add(upDataInfos, title, gridc, 2, i % 4, 1, 1);
				add(upDataInfos, content, gridc, 3, i % 4, 1, 1);
			}

		}

	}

	
	private void initCenterJPanel() {
		centerDetailInfos = new JPanel();
		centerDetailInfos.setLayout(new BorderLayout());
		SoftBevelBorder lowered = new SoftBevelBorder(SoftBevelBorder.LOWERED, new Color(8298690), new Color(12241122), new Color(8298690), new Color(12241122));
		TitledBorder b1 = new TitledBorder(lowered, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.DetailMsg"));
		centerDetailInfos.setBorder(b1);

		JPanel centerRunInfos = createCenterLeftPanel();

		JPanel centerSessionInfos = createCenterRightPanel();

		centerDetailInfos.add(centerRunInfos, BorderLayout.WEST);
		centerDetailInfos.add(centerSessionInfos, BorderLayout.CENTER);
	}

	
	private JPanel createCenterLeftPanel() {
		List<String> runtimeInfos = tableHeader.getRuntimeInfos(); 
		runtimeInfo = reportService.getRuntimeInfo(); 
		JPanel runJpanel = new JPanel();
		runJpanel.setLayout(new GridBagLayout());
		GridBagConstraints gridc = new GridBagConstraints();
		gridc.anchor = GridBagConstraints.WEST;
		gridc.weightx = 2;
		gridc.weighty = 1;

		for (int i = 0; i < runtimeInfos.size(); i++) {
			JLabel title = new JLabel(runtimeInfos.get(i) + ":");
			// A fixed preferred size, scaled through SystemSizeUtil, keeps the title column an
			// even width; runtimeInfo needs an entry for every header.
			title.setPreferredSize(new Dimension(SystemSizeUtil.getWith(100), SystemSizeUtil.getHeight(30)));
			JLabel content = new JLabel(runtimeInfo.get(i).toString());
			add(runJpanel, title, gridc, 0, i, 1, 1);
			add(runJpanel, content, gridc, 1, i, 1, 1);

		}
		SoftBevelBorder lowered = new SoftBevelBorder(SoftBevelBorder.LOWERED, new Color(8298690), new Color(12241122), new Color(8298690), new Color(12241122));
		runJpanel.setBorder(new TitledBorder(lowered, UniverLanguage.getString("ui.runtimereport.runningmessage")));
		JScrollPane jp = new JScrollPane(runJpanel);
		// The scroll pane is wrapped in a plain JPanel, whose default FlowLayout keeps it at its
		// preferred size instead of stretching it over the west region.
		JPanel runtimePanel = new JPanel();
		runtimePanel.add(jp);
		return runtimePanel;
	}

	
	private JPanel createCenterRightPanel() {
		// Three rows of equal height, one per top-N table, stacked in the order session, SQL,
		// events.
		JPanel centerSessionInfos = new JPanel(new GridLayout(3, 1));
		// Each configured top-N count is used twice: in the tab title and as the limit passed to
		// the service.
		String sql = "sql top "+ SystemParameterEntity.getReportSqlTopNum();
		String events = "events top " + SystemParameterEntity.getReportEventsTopNum();
		String session = "session top "+ SystemParameterEntity.getReportSessionTopNum();
		topSessionsList = reportService.getTopSessions(SystemParameterEntity.getReportSessionTopNum()); 
		topSqlsList = reportService.getTopSql(SystemParameterEntity.getReportSqlTopNum()); 
		topEventsList = reportService.getTopEvents(SystemParameterEntity.getReportEventsTopNum()); 
		JTabbedPane reportTop = createTopTablePanel(session,tableHeader.getReportTopSession(), topSessionsList); 
		JTabbedPane reprotTopSql = createTopTablePanel(sql, tableHeader.getReportTopSQL(), topSqlsList);
		JTabbedPane reportTopSqlEvents = createTopTablePanel(events, tableHeader.getReportTopEvents(), topEventsList); 
		centerSessionInfos.add(reportTop);
		centerSessionInfos.add(reprotTopSql);
		centerSessionInfos.add(reportTopSqlEvents);
		return centerSessionInfos;
	}

	/**
	 * 设置Topsession sql events<br>
	 * 
	 * @param title  标签页标题
	 * @param header 表头
	 * @param data 表格数据
	 * @return 包含表格的标签页
	 */
	private JTabbedPane createTopTablePanel(String title, List<String> header, List<List<Object>> data) {
		JTabbedPane centerRightPanel = new JTabbedPane();
		RunTimeJTabeMode eventTableModel = new RunTimeJTabeMode(data, header);
		JTableHeaderToolTip tableEvents = new JTableHeaderToolTip(eventTableModel);
		TableColumnModel columnModel = tableEvents.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			// The title text picks the wide column: a title containing "sql" widens column 3, and
			// one containing "session" widens column 4, so those headers need at least four or
			// five columns. The events title matches neither and keeps the default widths.
			if(title.toLowerCase().contains("sql")){ 
				columnModel.getColumn(3).setPreferredWidth(SystemSizeUtil.getWith(600));
			}
			if(title.toLowerCase().contains("session")){ 
				columnModel.getColumn(4).setPreferredWidth(SystemSizeUtil.getWith(200));
			}
			TableColumn columns = columnModel.getColumn(i);
			// Every column gets its own BackgroundCellRenderer instance.
			columns.setCellRenderer(new BackgroundCellRenderer());
		}
		// With reordering off, the on-screen column order keeps matching the header list.
		tableEvents.getTableHeader().setReorderingAllowed(false); 
		centerRightPanel.add(title, new JScrollPane(tableEvents));
		return centerRightPanel;
	}

	
	private void initDownAreaJPanel() {
		downButtonArea = new JPanel();
		JButton exportButton = new JButton(UniverLanguage.getString("export.export")); 
		// The listener holds this panel so the exporter can read the fetched lists and use the
		// panel as the dialog parent.
		exportButton.addActionListener(new ExportButtonActionListener(this));
		downButtonArea.add(exportButton);
	}

	
	/**
	 * Sets the cell position and span on the shared constraints and then adds the component; gridc
	 * is changed in place, so it keeps the last position written.
	 */
	public void add(JPanel jPanel, Component comp, GridBagConstraints gridc, int x, int y, int width, int height) {
		gridc.gridx = x;
		gridc.gridy = y;
		gridc.gridwidth = width;
		gridc.gridheight = height;
		jPanel.add(comp, gridc);
	}

	
	/**
	 * Delegates to the main frame's right split pane rather than rebuilding this panel, and relies
	 * on SystemComponent returning that frame.
	 */
	public void refresh() {
		SystemComponent.getFrame().getSplitPane().getRightSplitPane().createReport(); 
	}

	
	/**
	 * Creates a fresh exporter on each click, so each export opens its own file dialog.
	 */
	static class ExportButtonActionListener implements ActionListener {
		RuntimeReportUI runtimeReportUI;

		public ExportButtonActionListener(RuntimeReportUI runtimeReportUI) {
			this.runtimeReportUI = runtimeReportUI;
		}

		public void actionPerformed(ActionEvent e) {
			RuntimeReportexport runtimeReportExport = new RuntimeReportexport(runtimeReportUI);
			runtimeReportExport.showFileChooser();
		}

	}

	/**
	 * The getters return the very lists this panel fetched, not copies, so an export reflects the
	 * values shown.
	 */
	public List<Object> getDataInfos() {
		return dataInfos;
	}

	public List<Object> getRuntimeInfo() {
		return runtimeInfo;
	}

	public List<List<Object>> getTopSessionsList() {
		return topSessionsList;
	}

	public List<List<Object>> getTopSqlsList() {
		return topSqlsList;
	}

	public List<List<Object>> getTopEventsList() {
		return topEventsList;
	}
	/**
	 * Opens the report help page from its fixed path.
	 */
	public void helpTopic(){
		new HelpPath("doc/Help/Documents/report.htm").showID();
	}
}
