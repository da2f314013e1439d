/*
 * Shows the alarm thresholds as an editable table, checks the edited rows when Apply is pressed,
 * and saves them on a background thread. The table is read from the threshold file, which is
 * created first if missing. Apply copies the model's row list into the shared list field and
 * finishes any open cell edit. Only if conditionCheck passes does it open WaitingImportDlg, whose
 * thread writes list using the header held in fileList. Close disposes the owning dialog passed
 * in.
 */
package com.fenvevo.runtimediagnostic.ui.setting;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.pub.component.ProgressDialog;
import com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp;
import com.fenvevo.runtimediagnostic.util.FileBasicProcess;
import com.fenvevo.runtimediagnostic.util.FileUtil;
import com.fenvevo.runtimediagnostic.util.ThresholdJTableMode;
import com.fenvevo.runtimediagnostic.util.ThresholdTableUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.log4j.Logger;

public class ThresholdPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private Logger log = Logger.getLogger(ThresholdPanel.class);
	private JDialog mainFrame;
	private ThresholdJTableMode thresholdJTableMode;
	private ThresholdTableUtil thresholdTableUtil;
	private JTable jtableBasic;
	/**
	 * Rows taken from the table model at Apply time. Both conditionCheck and the save thread read
	 * them, so this must be set before either runs.
	 */
	private List<List<Object>> list;
	/**
	 * Header from getNewThresholdBasicHeader, passed to saveThresholdList; the table itself is
	 * built with getThresholdBasicHeader.
	 */
	private List<String> fileList;

	private WarningMonitorServiceImp data;
	private FileBasicProcess fileBasicProcess;

	public ThresholdPanel(JDialog mainFrame) {
		this.mainFrame = mainFrame;
		this.thresholdTableUtil = new ThresholdTableUtil();
		data = new WarningMonitorServiceImp();
		fileBasicProcess = new FileBasicProcess();
		init();
	}

	public void init() {

		this.setLayout(new BorderLayout());

		JPanel northPanel = new JPanel();
		northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel thresholdLabel = new JLabel(
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.Threshold"));
		northPanel.add(thresholdLabel);

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(new JScrollPane(createTable()), BorderLayout.CENTER);

		JPanel buttomPanel = new JPanel();
		buttomPanel.setLayout(new BorderLayout());
		buttomPanel.add(createButtom(), BorderLayout.CENTER);

		this.add(northPanel, BorderLayout.NORTH);
		this.add(centerPanel, BorderLayout.CENTER);
		this.add(buttomPanel, BorderLayout.SOUTH);

	}

	private JTable createTable() {
		// 表格
		fileList = thresholdTableUtil.getNewThresholdBasicHeader();

		// A missing threshold file is created first, so the read below has a file to load.
		if (!data.fileExits(data.getThresholdPath())) {
			data.initializationThreshold();
		}

		thresholdJTableMode = new ThresholdJTableMode(data.readThresholdList(data.getThresholdPath()),
				thresholdTableUtil.getThresholdBasicHeader());

		jtableBasic = new JTable(thresholdJTableMode);
		jtableBasic.getTableHeader().setReorderingAllowed(false);
		jtableBasic.setRowSelectionAllowed(true);
		jtableBasic.setColumnSelectionAllowed(true);
		return jtableBasic;

	}

	private JPanel createButtom() {
		JPanel panelButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton btnApply = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.Apply"));
		btnApply.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				list = thresholdJTableMode.getList();
				// Stopping the active editor pushes a value still being typed into the table model
				// before validation runs.
				if (jtableBasic.getCellEditor() != null) {
					jtableBasic.getCellEditor().stopCellEditing();
				}
				if (conditionCheck()) {
					new WaitingImportDlg().setVisible(true);

				}
			}
		});
		JButton btnCancel = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Close"));
		btnCancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Closes the whole owning dialog, not only this page.
				mainFrame.dispose();
			}
		});

		panelButton.add(btnApply);
		panelButton.add(btnCancel);
		return panelButton;
	}

	/**
	 * Checks each row's alert value (column 2) and serious value (column 3), with column 0 as the
	 * row label and column 1 as the comparison operator. At the first bad value it shows an error
	 * dialog with the text built so far and returns false; it returns true only when every row
	 * passes. Any value Double.parseDouble rejects, an empty cell included, goes to the
	 * NumberFormatException handler.
	 */
	public boolean conditionCheck() {
		boolean ssuccess = true;
		StringBuffer context = null;
		Object object = null;
		try {
			for (int i = 0; i < list.size(); i++) {
				List<Double> compareList = new ArrayList<Double>();
				// context is rebuilt per row, so a message about column 3 also carries the row's
				// column-2 line above it.
				context = new StringBuffer("");
				for (int j = 2; j < 4; j++) {
					// 在此进行一些必要的判定 比如不允许为非数字 ，大于某个值，小于某个值

					String value = (String) list.get(i).get(j);
					context.append(list.get(i).get(0)).append(":");
					if (j == 2) {
						context.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdAlert"));
					} else {
						context.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdSerious"));
					}

					context.append(value).append("\n");
					// (i=0 i=4 i=5 i=6 i=15 i=16)的条件判定
					if (i == 0 || i == 4 || i == 5 || i == 6 || i == 15 || i == 16) {
						if (0 > Double.parseDouble((String) list.get(i).get(j))
								|| Double.parseDouble((String) list.get(i).get(j)) > 100) {
							context.append(
									UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdExceed"));

							JOptionPane.showMessageDialog(null, context,
									UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdExceed"),
									JOptionPane.ERROR_MESSAGE);
							ssuccess = false;
							return ssuccess;

						}
					} else {
						if (Double.parseDouble((String) list.get(i).get(j)) < 0) {
							context.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdError"));
							JOptionPane.showMessageDialog(null, context,
									UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdError"),
									JOptionPane.ERROR_MESSAGE);
							ssuccess = false;
							return ssuccess;
						}
					}
					// From row 7 on, except rows 15 and 16, values must have no dot: isNotDecimal
					// rejects 5.0 or 5., while 5 passes.
					if (i >= 7) {
						// 判定是否是正整数
						if (i == 15 || i == 16) {

						} else if (isNotDecimal(value)) {
							context.append(
									UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdErrorPositive"));
							JOptionPane.showMessageDialog(null, context,
									UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdErrorPositive"),
									JOptionPane.ERROR_MESSAGE);
							ssuccess = false;
							return ssuccess;
						}

					}

					// compareList gets the alert value first and the serious value second, so the
					// size-2 comparison runs once per row, after column 3.
					compareList.add(Double.parseDouble((String) list.get(i).get(j)));
					if (compareList.size() == 2) {
						// Unless the operator is "<=" (any case), alert must not exceed serious:
						// 80 with 90 passes, 95 with 90 fails. With "<=" the order flips: 20 with
						// 10 passes, 5 with 10 fails. Equal values pass either way.
						if (!list.get(i).get(1).toString().equalsIgnoreCase("<=")) {
							if (compareList.get(0) > compareList.get(1)) {
								context.append(
										UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdLarge"));
								JOptionPane.showMessageDialog(null, context,
										UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdLarge"),
										JOptionPane.ERROR_MESSAGE);
								ssuccess = false;
								return ssuccess;
							}

						} else {
							if (compareList.get(0) < compareList.get(1)) {
								context.append(
										UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdLess"));

								JOptionPane.showMessageDialog(null, context,
										UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdLess"),
										JOptionPane.ERROR_MESSAGE);
								ssuccess = false;
								return ssuccess;
							}
						}
					}
				}
			}
			return ssuccess;

		} catch (NumberFormatException e) {
			// Shows whatever context held when parsing failed, which names the row and the value
			// being checked.
			JOptionPane.showMessageDialog(null, context,
					UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdError"), JOptionPane.ERROR_MESSAGE);
			ssuccess = false;
			return ssuccess;
		}
	}

	/**
	 * Returns true when the string is optional digits, at least one '.', then optional digits. For
	 * example "3.", "3.25" and ".5" match, "3" does not. A true result means a rejected value.
	 */
	private boolean isNotDecimal(String str) {
		String regex = "\\d*\\.+\\d*";
		Pattern p = Pattern.compile(regex); // 生成模式对象
		Matcher m = p.matcher(str);
		return m.matches(); // 返回查找结果
	}

	/**
	 * Writes position and span into the given constraints, then adds c to p with them. The
	 * constraints object is changed in place, so other fields the caller set carry over to later
	 * adds.
	 */
	public void add(JPanel p, Component c, GridBagConstraints gridb, int x, int y, int w, int h) {
		gridb.gridx = x;
		gridb.gridy = y;
		gridb.gridwidth = w;
		gridb.gridheight = h;
		p.add(c, gridb);
	}

	/**
	 * Whole-string match of digits, an optional single dot, then optional digits: "12", "12." and
	 * "12.5" match, while ".5" and "-1" do not.
	 */
	private boolean isDigit(String str) {
		String regex = "\\d+\\.?\\d*";
		Pattern p = Pattern.compile(regex); // 生成模式对象
		Matcher m = p.matcher(str);

		return m.matches(); // 返回查找结果
	}

	/**
	 * Matches unsigned integers such as "42"; an empty string, a sign or a dot fails.
	 */
	private boolean isDeDigit(String str) {
		String regex = "\\d+";// 定义匹配规则：任意整数
		Pattern p = Pattern.compile(regex); // 生成模式对象
		Matcher m = p.matcher(str);
		return m.matches(); // 返回查找结果
	}

	/**
	 * Progress dialog with no owner that runs the save off the event thread. The thread starts
	 * inside the constructor, so saving may begin before the Apply handler calls setVisible.
	 */
	class WaitingImportDlg extends ProgressDialog {
		private static final long serialVersionUID = 1L;

		public WaitingImportDlg() {

			super(null, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.PleaseWaiting"));
			setSize(250, 100);
			enableClose();
			Thread thread = new Thread() {
				@Override
				public void run() {

					boolean ret = data.saveThresholdList(list, fileList);
					// The progress dialog closes before any result message is shown, whether the
					// save succeeded or failed.
					disposeThreadSafe();
					if (ret) {
						JOptionPane.showMessageDialog(null,
								UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdModifySuccess"),
								UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdModifySuccess"),
								JOptionPane.INFORMATION_MESSAGE);
						// After a successful save the threshold entity is reloaded and
						// FileUtil.mofifySuggest runs. An exception from that call is logged and
						// does not change the success message already shown.
						WarningMonitorServiceImp.initThreshodEntity();
						try {
							FileUtil.mofifySuggest();
						} catch (Exception e) {
							log.error("error", e);
							e.printStackTrace();
						}
					} else {
						JOptionPane.showMessageDialog(null,
								UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdModifyFail"),
								UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdModifyFail"),
								JOptionPane.INFORMATION_MESSAGE);
					}

				}
			};

			setForceDisposed(thread, null, -1);
			thread.start();
		}
	}

}
