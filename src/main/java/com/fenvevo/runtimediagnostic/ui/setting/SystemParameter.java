/*
 * Builds a Swing settings panel that lets a user view and edit the values held in the static
 * SystemParameterEntity store, then writes them back when Apply is pressed. On construction every
 * field is filled from the entity's current getters. The centre stacks four titled sections: SQL
 * filter, monitoring thresholds, report parameters and save folders. Apply checks the fields in
 * three stages and stops at the first failure with a message dialog, so no setter runs unless
 * every stage passes; then all setters run, FileUtil.modifySystemParam is called and a
 * confirmation is shown. Close only disposes the owning dialog.
 */
package com.fenvevo.runtimediagnostic.ui.setting;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.util.FileChooserUIEnable;
import com.fenvevo.runtimediagnostic.util.FileUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class SystemParameter extends JPanel{
	private static final long serialVersionUID = 1L;
	/**
	 * Used only by the Apply handler, to record a bad max-row entry and any exception from
	 * FileUtil.modifySystemParam.
	 */
	private Logger log=Logger.getLogger(SystemParameter.class);
	/**
	 * Owning dialog: parent for the folder choosers and message boxes, and the window Close
	 * disposes.
	 */
	private JDialog mainFrame;
	/**
	 * Folder path fields; they are made read-only, so their text changes only through the Select
	 * and Default buttons.
	 */
	private JTextField jtextFieldSuggest,
	jtextFieldAlertPath,
	jtextFieldHistory;
	/**
	 * Nine monitoring threshold fields; Apply parses each as an int and accepts only 1 to 100000.
	 */
	private JTextField jtextFieldAlert,
	jtextFieldSession,
	jtextFieldFile,
	jtextFieldAudit,
	jtextFieldCpu,
	jtextFieldNetIO,
	jtextFieldSystemIO,
	jtextFieldMemory,
	jtextFieldDisk;
	/**
	 * Sort metric chooser; it shows sortConditionTexts, and its selected index is mapped through
	 * sortConditionValues on Apply.
	 */
	private JComboBox jcomboBox;
	/**
	 * Maximum rows to show; Apply accepts only integers from 1 to 10000.
	 */
	private JTextField jtextFieldMaxRow;
	/**
	 * Order direction chooser holding the localized descending and ascending labels; Apply stores
	 * the selected label text itself.
	 */
	private JComboBox jcomboBoxOrderBy;
	/**
	 * Report fields; unlike the thresholds they are checked with isDigit, which gives them a lower
	 * bound of 1 and no upper bound below int's limit.
	 */
	private JTextField frequencyText;
	private JTextField sessionTopText;
	private JTextField sq1TopText;
	private JTextField eventsTopText;
	/**
	 * Display labels for the sort metric, index-aligned with sortConditionValues; both arrays have
	 * 15 entries, and reordering one without the other would store the wrong metric.
	 */
	private String[] sortConditionTexts= new String[]{
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.optimizerCost"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.realRunTime"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.cpuTime"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.memoryUsed"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.tempSize"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.logicRead"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.physicsRead"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.seqRead"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.randRead"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.singlePhysicsRead"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.mutliPhysicsRead"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.physicsWrite"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.concurrentWaitTime"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.ioWaitTime"),
			UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.sqlExecuteTime")
	};
	/**
	 * Stored value for each metric label, at the same index: for example, label index 2 maps to
	 * "CPU_TIME".
	 */
	private String[] sortConditionValues=new String[]{
			"OPTIMIZER_COST",
			"ELAPSED_TIME",
			"CPU_TIME",
			"MEMORY_USED",
			"TEMP_SIZE",
			"BUFFER_GETS",
			"DISK_READS",
			"SEQ_READS",
			"RAND_READS",
			"SINGLE_READS",
			"MULTI_READS",
			"DISK_WRITES",
			"CONCURRENCY_WAIT_TIME",
			"IO_WAIT_TIME",
			"PLSQL_EXEC_TIME"
			
	};
	/**
	 * Builds the whole UI at once, so every field is non-null once construction ends.
	 */
	public SystemParameter(JDialog mainFrame){
		this.mainFrame=mainFrame;
		init();
	}
	
	private void init() {
		// An empty panel fills NORTH, the four sections sit in CENTER and the Apply/Close bar in
		// SOUTH.
		setLayout(new BorderLayout());
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel1 = createCenter();
		JPanel panel2 = createButtom();
		add(panel, BorderLayout.NORTH);
		add(panel1, BorderLayout.CENTER);
		add(panel2, BorderLayout.SOUTH);
		
	}
	private JPanel createCenter() {
		JPanel mainPanel = new JPanel();
		// The Y_AXIS BoxLayout stacks the sections in the order they are added below, not the
		// order they are built.
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
				// This one bevel border is shared by the monitoring and SQL filter titles, since
				// only the title text differs.
				SoftBevelBorder sbbSystem = new SoftBevelBorder(
						SoftBevelBorder.RAISED, new Color(240, 243, 249),
						new Color(66, 88, 111), new Color(66, 88, 111), new Color(
								66, 88, 111));
				TitledBorder systemBorder = new TitledBorder(
						sbbSystem,
						UniverLanguage
								.getString("ui.setting.SystemParameter.systemmonitor"));
				JPanel refresh = createRefresh();
				refresh.setBorder(systemBorder);
				TitledBorder sqlBorder = new TitledBorder(
						sbbSystem,
						UniverLanguage
								.getString("ui.sql.PopupJDialog.sqlfilter"));
				JPanel selectedSql = createJpanel();
				selectedSql.setBorder(sqlBorder);

				SoftBevelBorder sbb = new SoftBevelBorder(
						SoftBevelBorder.RAISED, new Color(240, 243, 249),
						new Color(66, 88, 111), new Color(66, 88, 111), new Color(
								66, 88, 111));
				TitledBorder fileBorder = new TitledBorder(
						sbb,
						UniverLanguage
								.getString("ui.setting.SystemParameter.filesavepath"));
				JPanel file = createFlie();
				file.setBorder(fileBorder);
		
		// Top-to-bottom order: SQL filter, monitoring, report parameters, save folders.
		mainPanel.add(selectedSql);
		mainPanel.add(refresh);
		mainPanel.add(createReportParamJpanel());
		mainPanel.add(file);
		return mainPanel;
	}
	
	private JPanel createReportParamJpanel() {
		// GridLayout fills row by row, so the eight components form two rows of label/field pairs:
		// frequency and session on the first, SQL and events on the second.
		JPanel panel =new JPanel(new GridLayout(2,4));
		JLabel jLabel =new JLabel(UniverLanguage.getString("ui.setting.SystemParameter.runtimereportfrequency"));
		// Ints are shown with String.valueOf; Apply parses the text back only after isDigit
		// accepts it.
		frequencyText=new JTextField(String.valueOf(SystemParameterEntity.getReportSamplingFrequency()));
		JLabel sessionLabel=new JLabel("session top number:");
		sessionTopText= new JTextField(String.valueOf(SystemParameterEntity.getReportSessionTopNum()));
		JLabel sqlLabel=new JLabel("sql top number:");
		sq1TopText=new JTextField(String.valueOf(SystemParameterEntity.getReportSqlTopNum()));
		JLabel eventsLabel=new JLabel("events top number:");
		eventsTopText=new JTextField(String.valueOf(SystemParameterEntity.getReportEventsTopNum()));
		panel.add(jLabel);
		panel.add(frequencyText);
		panel.add(sessionLabel);
		panel.add(sessionTopText);
		panel.add(sqlLabel);
		panel.add(sq1TopText);
		panel.add(eventsLabel);
		panel.add(eventsTopText);
		SoftBevelBorder sbbSql = new SoftBevelBorder(
				SoftBevelBorder.RAISED, new Color(240, 243, 249),
				new Color(66, 88, 111), new Color(66, 88, 111), new Color(
						66, 88, 111));
		panel.setBorder(new TitledBorder(
				sbbSql,
				UniverLanguage
						.getString("ui.setting.SystemParameter.runtimereportparameter")));
		
		return panel;
	}
	private JPanel createJpanel() {
		JPanel panel = new JPanel();
		String sortCondition = SystemParameterEntity.getSortCondition();
		String sortPattern = SystemParameterEntity.getSortPattern();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gb = new GridBagConstraints();
		gb.anchor=GridBagConstraints.NORTHWEST;
		gb.weightx=1.0;
		JLabel jLabel = new JLabel(UniverLanguage.getString("ui.sql.PopupJDialog.order"));
		// The combo is built from the label array; JComboBox selects its first item by default, so
		// an index always exists for Apply.
		jcomboBox = new JComboBox(sortConditionTexts);
		if(sortCondition!=null){
			jcomboBox.setSelectedIndex(getIndexByElement(sortConditionValues,sortPattern));
		}
		
		JLabel row = new JLabel(
				UniverLanguage.getString("ui.sql.PopupJDialog.maxline"));
		// Appending "" turns the stored number into the initial text; 10 is the column count.
		jtextFieldMaxRow = new JTextField(SystemParameterEntity.getShowLine()+"",
				10);
		jtextFieldMaxRow.setPreferredSize(new Dimension(18, 20));
		
		JLabel model = new JLabel(
				UniverLanguage.getString("ui.sql.PopupJDialog.sortcondition"));
		 jcomboBoxOrderBy = new JComboBox(
				new String[] {
						UniverLanguage.getString("ui.sql.PopupJDialog.desc"),
						UniverLanguage.getString("ui.sql.PopupJDialog.asc") });
		if(sortPattern!=null){
			jcomboBoxOrderBy.setSelectedItem(sortCondition);
		}
		
		// Two-column grid: labels in column 0, editors in column 1, rows 0 to 2.
		add(panel, jLabel, gb, 0, 0, 1, 1);
		add(panel, jcomboBox, gb, 1, 0, 1, 1);
		add(panel, row, gb, 0, 1, 1, 1);
		add(panel, jtextFieldMaxRow, gb, 1, 1, 1, 1);
		add(panel, model, gb, 0, 2, 1, 1);
		add(panel, jcomboBoxOrderBy, gb, 1, 2, 1, 1);
		return panel;
	}
	
	/**
	 * Turns a combo index into its stored value, e.g. 0 becomes "OPTIMIZER_COST"; the combo always
	 * has a selection, so the index is 0 to 14 here.
	 */
	private String getElementByIndex(String[] sortConditionValues2,
			int selectedIndex) {
		return sortConditionValues2[selectedIndex];
	}

	/**
	 * Linear search that returns the first index whose entry equals element. It falls back to 0
	 * when nothing matches or element is null, because equals(null) is false: "CPU_TIME" gives 2,
	 * an unknown string gives 0.
	 */
	private int getIndexByElement(String[] array,String element) {
		int result=0;
		for(int i=0;i<array.length;i++){
			if(array[i].equals(element)){
				result=i;
				break;
			}
		}
		return result;
	}

		private JPanel createFlie() {
			// One chooser serves all three Select buttons, so each listener sets directory-only
			// mode again before showing it, and the folder browsed last stays current for the next
			// button.
			final JFileChooser fc = new JFileChooser();
			FileChooserUIEnable.setEnable(fc, false);
			JPanel panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			GridBagConstraints gb = new GridBagConstraints();
			gb.anchor = GridBagConstraints.NORTHWEST;
			gb.weighty = 1.0;

	
			
			

			JLabel jAlertPath = new JLabel(
					UniverLanguage
							.getString("ui.setting.SystemParameter.alertsavepath"));
			jtextFieldSuggest = new JTextField(SystemParameterEntity.getSuggestPath());
			jtextFieldSuggest.setPreferredSize(new Dimension(260, 20));
			jtextFieldSuggest.setEditable(false);
			JButton jbutSuggest = new JButton(
					UniverLanguage.getString("ui.setting.SystemParameter.select"));
			jbutSuggest.setPreferredSize(new Dimension(60, 20));
			jbutSuggest.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

					// Only APPROVE_OPTION changes the field; cancelling or closing the chooser
					// keeps the previous path.
					int r = fc.showSaveDialog(mainFrame);
					if (r == JFileChooser.APPROVE_OPTION) {
						jtextFieldSuggest.setText(fc.getSelectedFile().getPath());
					}

				}
			});
			JButton jbutSuggestDefault = new JButton(UniverLanguage.getString("SystemParameter.default"));
			jbutSuggestDefault.setPreferredSize(new Dimension(60, 20));
			jbutSuggestDefault.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

				// Every Default button fills its field with the same
				// SystemParameterEntity.getDefaultUrl() value.
				jtextFieldSuggest.setText(SystemParameterEntity.getDefaultUrl());
				}
			});

			JLabel jSuggestPath = new JLabel(
					UniverLanguage
							.getString("ui.setting.SystemParameter.suggestsavepath"));

			jtextFieldAlertPath = new JTextField(SystemParameterEntity.getAlertPath());

			jtextFieldAlertPath.setPreferredSize(new Dimension(260, 20));
			jtextFieldAlertPath.setEditable(false);
			JButton jbutAlert = new JButton(
					UniverLanguage.getString("ui.setting.SystemParameter.select"));
			jbutAlert.setPreferredSize(new Dimension(60, 20));
			jbutAlert.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

					int r = fc.showSaveDialog(mainFrame);
					if (r == JFileChooser.APPROVE_OPTION) {
						jtextFieldAlertPath.setText(fc.getSelectedFile()
								.getPath());
					}
				}
			});
			JButton jbutDefaultText = new JButton(UniverLanguage.getString("SystemParameter.default"));
			jbutDefaultText.setPreferredSize(new Dimension(60, 20));
			jbutDefaultText.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

				jtextFieldAlertPath.setText(SystemParameterEntity.getDefaultUrl());
				}
			});
			JLabel jHistoryPath = new JLabel(
					UniverLanguage
							.getString("ui.setting.SystemParameter.contastsavepath"));
			jtextFieldHistory = new JTextField(
					SystemParameterEntity.getContrastPath());
			jtextFieldHistory.setPreferredSize(new Dimension(260, 20));
			jtextFieldHistory.setEditable(false);
			JButton jbutHistory = new JButton(
					UniverLanguage.getString("ui.setting.SystemParameter.select"));
			jbutHistory.setPreferredSize(new Dimension(60, 20));
			jbutHistory.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

					int r = fc.showSaveDialog(mainFrame);
					if (r == JFileChooser.APPROVE_OPTION) {
						jtextFieldHistory.setText(fc.getSelectedFile().getPath());
					}
				}
			});
			JButton jbutDefaultPage = new JButton(UniverLanguage.getString("SystemParameter.default"));
			jbutDefaultPage.setPreferredSize(new Dimension(60, 20));
			jbutDefaultPage.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

				jtextFieldHistory.setText(SystemParameterEntity.getDefaultUrl());
				}
			});
			// Four-column grid with one row per folder: label, path field, Select, Default.
			add(panel, jSuggestPath, gb, 0, 0, 1, 1);
			add(panel, jtextFieldSuggest, gb, 1, 0, 1, 1);
			add(panel, jbutSuggest, gb, 2, 0, 1, 1);
			add(panel, jbutSuggestDefault, gb, 3, 0, 1, 1);
			
			add(panel, jAlertPath, gb, 0, 1, 1, 1);
			add(panel, jtextFieldAlertPath, gb, 1, 1, 1, 1);
			add(panel, jbutAlert, gb, 2, 1, 1, 1);
			add(panel, jbutDefaultText, gb, 3, 1, 1, 1);
			add(panel, jHistoryPath, gb, 0, 2, 1, 1);
			add(panel, jtextFieldHistory, gb, 1, 2, 1, 1);
			add(panel, jbutHistory, gb, 2, 2, 1, 1);
			add(panel, jbutDefaultPage, gb, 3, 2, 1, 1);
			return panel;
		}
		
		
	private JPanel createRefresh() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gb = new GridBagConstraints();
		gb.anchor = GridBagConstraints.NORTHWEST;
		// Weights of 1.0 on both axes share extra space among the cells, and the NORTHWEST anchor
		// keeps each component in the top-left of its cell.
		gb.weightx = 1.0;
		gb.weighty = 1.0;

		

		
		
		JLabel jLabel = new JLabel(
				UniverLanguage.getString("ui.setting.SystemParameter.note"));
		jLabel.setFont(new Font("PLAIN BOLD", Font.BOLD, 12));
		// The note label spans both columns on row 0, so the nine threshold rows start at row 1.
		add(panel, jLabel, gb, 0, 0, 2, 1);

		JLabel alert = new JLabel(
				UniverLanguage.getString("ui.setting.SystemParameter.alertSeq"));
		// Each threshold row repeats the same pattern: the stored int becomes text with a
		// 10-column field, and a label/field pair is placed on the next grid row.
		jtextFieldAlert = new JTextField(SystemParameterEntity.getAlertFrequency()+ "",
				10);
		jtextFieldAlert.setPreferredSize(new Dimension(18, 20));
		add(panel, alert, gb, 0, 1, 1, 1);
		add(panel, jtextFieldAlert, gb, 1, 1, 1, 1);

		JLabel session = new JLabel(
				UniverLanguage.getString("ui.setting.SystemParameter.session"));
		jtextFieldSession = new JTextField(SystemParameterEntity.getSession()
				+ "", 10);
		jtextFieldSession.setPreferredSize(new Dimension(18, 20));
		add(panel, session, gb, 0, 2, 1, 1);
		add(panel, jtextFieldSession, gb, 1, 2, 1, 1);

		JLabel file = new JLabel(
				UniverLanguage.getString("ui.setting.SystemParameter.datafile"));
		jtextFieldFile = new JTextField(SystemParameterEntity.getDataFile()+ "", 10);
		jtextFieldFile.setPreferredSize(new Dimension(18, 20));

		add(panel, file, gb, 0, 3, 1, 1);
		add(panel, jtextFieldFile, gb, 1, 3, 1, 1);

		JLabel audit = new JLabel(
				UniverLanguage.getString("ui.setting.SystemParameter.auditfile"));
		jtextFieldAudit = new JTextField(SystemParameterEntity.getAuditFile()+ "", 10);
		jtextFieldAudit.setPreferredSize(new Dimension(18, 20));

		add(panel, audit, gb, 0, 4, 1, 1);
		add(panel, jtextFieldAudit, gb, 1, 4, 1, 1);

		JLabel cpu = new JLabel("Cpu (ms):");
		jtextFieldCpu = new JTextField(SystemParameterEntity.getCpu() + "", 10);
		jtextFieldCpu.setPreferredSize(new Dimension(18, 20));

		add(panel, cpu, gb, 0, 5, 1, 1);
		add(panel, jtextFieldCpu, gb, 1, 5, 1, 1);

		JLabel netIO = new JLabel(
				UniverLanguage.getString("ui.setting.SystemParameter.netio"));
		jtextFieldNetIO = new JTextField(SystemParameterEntity.getNetIO() + "",
				10);
		jtextFieldNetIO.setPreferredSize(new Dimension(18, 20));

		add(panel, netIO, gb, 0, 6, 1, 1);
		add(panel, jtextFieldNetIO, gb, 1, 6, 1, 1);

		JLabel systemIO = new JLabel(
				UniverLanguage.getString("ui.setting.SystemParameter.systemio"));
		jtextFieldSystemIO = new JTextField(SystemParameterEntity.getSystemIO()
				+ "", 10);
		jtextFieldSystemIO.setPreferredSize(new Dimension(18, 20));

		add(panel, systemIO, gb, 0, 7, 1, 1);
		add(panel, jtextFieldSystemIO, gb, 1, 7, 1, 1);

		JLabel memory = new JLabel(
				UniverLanguage.getString("ui.setting.SystemParameter.memory"));
		jtextFieldMemory = new JTextField(SystemParameterEntity.getMemory()
				+ "", 10);
		jtextFieldMemory.setPreferredSize(new Dimension(18, 20));

		add(panel, memory, gb, 0, 8, 1, 1);
		add(panel, jtextFieldMemory, gb, 1, 8, 1, 1);

		JLabel disk = new JLabel(
				UniverLanguage.getString("ui.setting.SystemParameter.diskspace"));
		jtextFieldDisk = new JTextField(SystemParameterEntity.getDisk()+ "", 10);
		jtextFieldDisk.setPreferredSize(new Dimension(18, 20));

		add(panel, disk, gb, 0, 9, 1, 1);
		add(panel, jtextFieldDisk, gb, 1, 9, 1, 1);

		return panel;

	}

	private JPanel createButtom() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton applyButton = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.Apply"));
		JButton cancelButton = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Close"));
		// Closes without reading any field, so edits not yet applied are discarded.
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mainFrame.dispose();
			}
		});
		applyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The nine thresholds and maxRow are declared before the try blocks so they are
				// still in scope when the setters run after validation.
				int alertFrequency;
				int session;
				int dataFile;
				int auditFile;
				int cpu;
				int netIO;
				int systemIO;
				int memory;
				int disk;
				int maxRow;
				try{
					// Stage one: maxRow must parse and lie in 1..10000. "500" passes, while "0"
					// and "10001" hit the else branch. "abc" throws NumberFormatException, which
					// the catch turns into the same sqlNumber message.
					maxRow=Integer.parseInt(jtextFieldMaxRow.getText());
					// An empty if-body means the value is accepted and the method continues.
					if ((maxRow <= 10000) && (maxRow >= 1)) {

					} else {
						JOptionPane.showMessageDialog(mainFrame,
								UniverLanguage
										.getString("ui.sql.PopupJDialog.sqlNumber"),
								UniverLanguage
										.getString("ui.sql.PopupJDialog.sqlNumber"),
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}catch(Exception e1){
					log.error("error", e1);
					e1.printStackTrace();
					JOptionPane.showMessageDialog(
							mainFrame,
							UniverLanguage
									.getString("ui.sql.PopupJDialog.sqlNumber"),
							UniverLanguage
									.getString("ui.sql.PopupJDialog.sqlNumber"),
							JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				
				try {
					// Stage two: one exception from any of the nine parses sends control to the
					// catch, which shows the same inputNumber message as the range check.
					alertFrequency = Integer
							.parseInt(jtextFieldAlert.getText());
					session = Integer.parseInt(jtextFieldSession.getText());
					dataFile = Integer.parseInt(jtextFieldFile.getText());
					auditFile = Integer.parseInt(jtextFieldAudit.getText());
					cpu = Integer.parseInt(jtextFieldCpu.getText());
					netIO = Integer.parseInt(jtextFieldNetIO.getText());
					systemIO = Integer.parseInt(jtextFieldSystemIO.getText());
					memory = Integer.parseInt(jtextFieldMemory.getText());
					disk = Integer.parseInt(jtextFieldDisk.getText());
					// isNotNormal rejects the whole set if any value is outside 1..100000, e.g.
					// cpu of 0 or 100001.
					if (isNotNormal(alertFrequency, session, dataFile,
							auditFile, cpu, netIO, systemIO, memory, disk)) {

						JOptionPane.showMessageDialog(
								mainFrame,
								UniverLanguage
										.getString("ui.sql.PopupJDialog.inputNumber"),
								UniverLanguage
										.getString("ui.sql.PopupJDialog.inputNumber"),
								JOptionPane.INFORMATION_MESSAGE);
						return;

					}
				} catch (Exception ex) {
					ex.printStackTrace();
					JOptionPane.showMessageDialog(
							mainFrame,
							UniverLanguage
									.getString("ui.sql.PopupJDialog.inputNumber"),
							UniverLanguage
									.getString("ui.sql.PopupJDialog.inputNumber"),
							JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				
				int reportSessionTop;
				int reportSqlTop;
				int reportEventsTop;
				int reportFrequency;
				// Stage three uses isDigit rather than exceptions, so signs, spaces, "0", an empty
				// field or a value beyond int range all fail with the combined report error
				// message.
				if(isDigit(frequencyText) && isDigit(sessionTopText) && isDigit(sq1TopText) && isDigit(eventsTopText)){
					reportFrequency =Integer.parseInt(frequencyText.getText());
					reportSessionTop=Integer.parseInt(sessionTopText.getText());
					reportSqlTop=Integer.parseInt(sq1TopText.getText());
					reportEventsTop=Integer.parseInt(eventsTopText.getText());
					
				}else{
					String errString=UniverLanguage.getString("ui.setting.SystemParameter.runtimereportparameter")+UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.InputInitValue");
					JOptionPane.showMessageDialog(mainFrame, errString,errString, JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				// Reached only after all three stages pass; no setter runs before that, so a
				// rejected Apply leaves the entity unchanged.
				SystemParameterEntity.setAlertFrequency(alertFrequency);
				SystemParameterEntity.setSession(session);
				SystemParameterEntity.setDataFile(dataFile);
				SystemParameterEntity.setAuditFile(auditFile);
				SystemParameterEntity.setCpu(cpu);
				SystemParameterEntity.setNetIO(netIO);
				SystemParameterEntity.setSystemIO(systemIO);
				SystemParameterEntity.setMemory(memory);
				SystemParameterEntity.setDisk(disk);
				SystemParameterEntity.setSuggestPath(jtextFieldSuggest.getText());
				SystemParameterEntity.setAlertPath(jtextFieldAlertPath.getText());
				SystemParameterEntity.setContrastPath(jtextFieldHistory.getText());
				SystemParameterEntity.setShowLine(maxRow);
				// Saves the stored value for the selected metric, e.g. index 2 saves "CPU_TIME";
				// the label text itself is not stored.
				SystemParameterEntity.setSortPattern(getElementByIndex(sortConditionValues,jcomboBox.getSelectedIndex()));
				// Unlike the metric, the direction is stored as the displayed localized label
				// text.
				SystemParameterEntity.setSortCondition(jcomboBoxOrderBy.getSelectedItem()+"");
				SystemParameterEntity.setReportSamplingFrequency(reportFrequency);
				SystemParameterEntity.setReportSessionTopNum(reportSessionTop);
				SystemParameterEntity.setReportSqlTopNum(reportSqlTop);
				SystemParameterEntity.setReportEventsTopNum(reportEventsTop);
				try {
					// Runs after every setter above. Any exception is logged, and the confirmation
					// dialog below still appears.
					FileUtil.modifySystemParam();
				} catch (Exception e1) {
					log.error("error", e1);
					e1.printStackTrace();
				}

				JOptionPane.showMessageDialog(
						mainFrame,
						UniverLanguage
								.getString("ui.setting.SystemParameter.systemparamseting"),
						UniverLanguage
								.getString("ui.setting.SystemParameter.systemparamseting"),
						JOptionPane.INFORMATION_MESSAGE);

			}

			// Returns true when any of the nine values is below 1 or above 100000; both ends are
			// inclusive, so 1 and 100000 pass.
			private boolean isNotNormal(int alertFrequency, int session,
					int dataFile, int auditFile, int cpu, int netIO,
					int systemIO, int memory, int disk) {
				if (alertFrequency > 100000 || session > 100000
						|| dataFile > 100000 || auditFile > 100000
						|| cpu > 100000 || netIO > 100000 || systemIO > 100000
						|| memory > 100000 || disk > 100000
						|| alertFrequency < 1 || session < 1 || dataFile < 1
						|| auditFile < 1 || cpu < 1 || netIO < 1
						|| systemIO < 1 || memory < 1 || disk < 1) {
					return true;
				}
				return false;
			}

		});
		panel.add(applyButton);
		panel.add(cancelButton);
		return panel;
	}
	
	/**
	 * Accepts a field only if its text is one or more decimal digits. The value must also parse as
	 * an int of at least 1. For example, "0" is rejected, "25" is accepted, and "99999999999" is
	 * rejected because it overflows int and the parse throws.
	 */
	public boolean isDigit(JTextField field){
		
		Pattern pattern=Pattern.compile("[0-9]+");
		Matcher match=pattern.matcher(field.getText());
		// The regex allows only digits, so only non-negative numbers reach the parse, and any
		// number of digits passes the regex.
		if(!field.getText().equals("") && match.matches()){
			try{
				
				if(Integer.parseInt(field.getText())<1){
					return false;
				}
			 } catch(NumberFormatException e){
				 return false;
			 }
		}
		// The result repeats the regex test; it is true only when the text is all digits and the
		// parse above neither threw nor gave a value below 1.
		return match.matches();
	}
	
	/**
	 * Sets the grid cell and span on the shared constraints before adding; anchor and weights
	 * carry over from earlier calls. GridBagLayout copies the constraints on add, so reusing the
	 * same object for the next component is fine.
	 */
	public void add(JPanel panel, Component component, GridBagConstraints gb,
			int gridx, int gridy, int gridwidth, int gridheight) {
		gb.gridx = gridx;
		gb.gridy = gridy;
		gb.gridwidth = gridwidth;
		gb.gridheight = gridheight;
		panel.add(component, gb);
		
	}
	
	
	
}
