/*
 * Shows warning records from an alert.xml file under the configured alert path, in a table below a
 * date-range filter bar. The constructor calls init, which runs createUpPanel to build the bar and
 * then createTable to load the whole record list into a RunTimeJTabeMode. init clears the table
 * selection last, so it needs createTable to have run first. The listeners share the url, data,
 * tableMode, table and searchFlag fields and read them when clicked, not when created. searchFlag
 * records whether the table holds a date-filtered result, so a delete can rebuild that same view.
 * refresh rereads the alert path and shows the full list again.
 */
package com.fenvevo.runtimediagnostic.ui.warning;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.DateChooser;
import com.fenvevo.runtimediagnostic.util.FileBasicProcess;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class WarningUI extends JPanel implements Refresh, HelpTopic {

	/**
	 * Built once when the panel is created. Only refresh rebuilds it, so a changed alert path has
	 * no effect until refresh runs.
	 */
	private String url = SystemParameterEntity.getAlertPath() + File.separator	+ "alert.xml";

	/**
	 * createTable replaces this instance. The listeners read the field when clicked, so they use
	 * the replacement.
	 */
	private WarningMonitorServiceImp data = new WarningMonitorServiceImp();

	private TableHeader tableHeader;

	private RunTimeJTabeMode tableMode;

	private FileBasicProcess fileBasicProcess = new FileBasicProcess();

	private JPanel upJPanel;

	private JTableHeaderToolTip table;

	/**
	 * Set in createUpPanel and again in createTable. The buttons keep the state from the first
	 * check, because refresh never re-enables them.
	 */
	private boolean existFlag;

	/**
	 * Set only after a search that returned rows. The show-all button and refresh reset it.
	 */
	private boolean searchFlag;

	public WarningUI() {
		init();
		// Registers this panel with the main frame's help broker under the warning help ID.
		MainFrame.oscarHelpBroker.setHelpIDString(this,"warn.helpid");
	}

	public void init() {
		this.setLayout(new BorderLayout());
		tableHeader = new TableHeader();
		createUpPanel();
		createTable();
		table.clearSelection();
	}

	public RunTimeJTabeMode getWarningUITableMode() {
		return tableMode;
	}

	/**
	 * These fields are shared by the date-picker listeners, the search listener, the delete
	 * listener and refresh.
	 */
	JFormattedTextField endTextField = null;

	JFormattedTextField beginTextField = null;

	public void createUpPanel() {
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.LEFT);
		upJPanel = new JPanel(layout);
		JLabel beginTimeLabel = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.BeginTimeLabel"));
		JLabel endTimeLabel = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.EndTimeLabel"));
		beginTextField = new JFormattedTextField();
		beginTextField.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				DateChooser dateChooser = new DateChooser(beginTextField);
				// The picker opens near the pointer, moved 6 pixels down and 20 left. For example,
				// a pointer at (300, 200) places it at (280, 206).
				Point pointLocation = MouseInfo.getPointerInfo().getLocation();
				pointLocation.y = pointLocation.y + 6;
				pointLocation.x = pointLocation.x - 20;
				dateChooser.showDateChooser(pointLocation);
				beginTextField.requestFocusInWindow();
			}
		});
		beginTextField.setPreferredSize(new Dimension(150, 20));
		// The field is not editable, so dates can only be entered through the DateChooser.
		beginTextField.setEditable(false);
		endTextField = new JFormattedTextField();
		endTextField.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				DateChooser dateChooser = new DateChooser(endTextField);
				Point pointLocation = MouseInfo.getPointerInfo().getLocation();
				pointLocation.y = pointLocation.y + 6;
				pointLocation.x = pointLocation.x - 20;
				dateChooser.showDateChooser(pointLocation);
				endTextField.requestFocusInWindow();
			}
		});
		endTextField.setPreferredSize(new Dimension(150, 20));
		endTextField.setEditable(false);

		JButton search = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.SearchButton"));
		JButton delete = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.DeleteButton"));
		JButton clear = new JButton(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.AllButton"));
		/**
		 * 当日志文件不存在时，清空，删除,查询按钮统一置为不可用
		 */
		existFlag = fileBasicProcess.fileExist(this.url);

		// If alert.xml is missing when the panel is built, all three buttons get no listeners and
		// stay disabled.
		if (existFlag) {
			search.addActionListener(new ActionListenerJButton(search,beginTextField, endTextField));
			delete.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					try {
						// Empties the list the service returns for this path before the view is
						// rebuilt. A FileNotFoundException is only printed, and the handler goes
						// on.
						data.getWarningList(url).clear();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
					int[] selectIndex = table.getSelectedRows();
					// A selected index at or past the row count is treated as no selection, so the
					// error dialog shows instead of an out-of-range read.
					if (table.getSelectedRow() >= table.getRowCount()) {
						selectIndex = new int[0];
					}
					int deleteLength = selectIndex.length;
					if (deleteLength == 0) {
						JOptionPane.showMessageDialog(null,UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.NoRowsSelect"),UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.NoRowsSelect"),JOptionPane.ERROR_MESSAGE);
						return;
					}
					// Answering No or closing the dialog deletes nothing and only clears the
					// selection.
					int option = JOptionPane.showConfirmDialog(null,UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.DeleteAllResult"),UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.DeleteAllResult"),JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION) {
						for (int i = 0; i < deleteLength; i++) {
							// Columns 0 and 1 hold the begin and end time strings. Together they
							// identify the record that data.delete removes from the file.
							String beginTimes = (String) table.getModel().getValueAt(selectIndex[i], 0);
							String endTimes = (String) table.getModel().getValueAt(selectIndex[i], 1);
							data.delete(url, beginTimes, endTimes);
						}
						// In search mode the date query is run again, so the view stays filtered.
						// Otherwise the full list is reloaded and both date fields are emptied.
						if (searchFlag) {
							tableMode.setList(data.queryWarningHistory(data.getDateFomat(beginTextField), data.getDateFomat(endTextField), url));
						} else {
							try {
								tableMode.setList(data.getWarningList(url));
							} catch (FileNotFoundException e1) {
								e1.printStackTrace();
							}
							beginTextField.setText("");
							endTextField.setText("");
						}
						table.clearSelection();
						// Clearing the selection first keeps stale row indexes from pointing into
						// the rebuilt list.
						table.updateUI();
					} else {
						table.clearSelection();
					}

				}

			});
			clear.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					try {
						data.getWarningList(url).clear();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
					// Showing the whole list leaves search mode.
					searchFlag = false;
					beginTextField.setText("");
					endTextField.setText("");
					try {
						tableMode.setList(data.getWarningList(url));
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
					table.clearSelection();
					table.updateUI();
				}

			});

		} else {
			search.setEnabled(false);
			clear.setEnabled(false);
			delete.setEnabled(false);
		}

		upJPanel.add(beginTimeLabel);
		upJPanel.add(beginTextField);
		upJPanel.add(endTimeLabel);
		upJPanel.add(endTextField);
		upJPanel.add(search);
		upJPanel.add(delete);
		upJPanel.add(clear);
		SoftBevelBorder bevelBorder = new SoftBevelBorder(SoftBevelBorder.RAISED, new Color(8298690), new Color(12241122), new Color(8298690), new Color(12241122));
		upJPanel.setBorder(bevelBorder);
		JScrollPane upScrollPane = new JScrollPane(upJPanel);
		// A fixed 800 by 60 size lets the bar scroll instead of squeezing the controls when the
		// panel is narrow.
		upScrollPane.setPreferredSize(new Dimension(800, 60));
		this.add(upScrollPane, BorderLayout.NORTH);
	}

	public void createTable() {
		data = new WarningMonitorServiceImp();
		// When the file is missing, the table still gets the warning headers but an empty list.
		existFlag = fileBasicProcess.fileExist(this.url);
		if (existFlag) {
			try {
				tableMode = new RunTimeJTabeMode(data.getWarningList(url),tableHeader.getWarningBasicHeader());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			tableMode = new RunTimeJTabeMode(new ArrayList(), tableHeader.getWarningBasicHeader());
		}
		table = new JTableHeaderToolTip(tableMode);
		TableColumnModel cModel = table.getColumnModel();
		// Each column gets its own BackgroundCellRenderer instance.
		for (int i = 0; i < cModel.getColumnCount(); i++) {
			TableColumn column = cModel.getColumn(i);
			BackgroundCellRenderer cellRender = new BackgroundCellRenderer();
			column.setCellRenderer(cellRender);
		}
		this.add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/**
	 * Builds the same path that url holds, from the current alert path, without changing the url
	 * field.
	 */
	public String getPath() {
		StringBuffer url = new StringBuffer();
		url.append(SystemParameterEntity.getAlertPath());
		url.append(File.separator);
		url.append("alert.xml");
		return url.toString();
	}

	/**
	 * 实现刷新接口的方法
	 */
	public void refresh() {
		// Rebuilt first, so the reload below reads the currently configured file.
		url = SystemParameterEntity.getAlertPath() + File.separator+ "alert.xml";
		try {
			data.getWarningList(url).clear();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		beginTextField.setText("");
		endTextField.setText("");
		searchFlag = false;
		try {
			tableMode.setList(data.getWarningList(url));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		table.clearSelection();
		table.updateUI();
		return;
	}

	/**
	 * Runs a date-range query for the search button. The button and both fields are passed in, and
	 * they hide the outer fields of the same name.
	 */
	class ActionListenerJButton implements ActionListener {
		private JFormattedTextField beginTextField;

		private JFormattedTextField endTextField;

		private JButton search;

		public ActionListenerJButton(JButton search,JFormattedTextField beginTextField,JFormattedTextField endTextField) {
			this.search = search;
			this.beginTextField = beginTextField;
			this.endTextField = endTextField;
		}

		public void actionPerformed(ActionEvent e) {
			try {
				data.getWarningList(url).clear();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			Date begin = data.getDateFomat(beginTextField);
			Date end = data.getDateFomat(endTextField);
			table.clearSelection();
			// Either date unreadable or empty stops the search with an error message, and the
			// table keeps its current rows.
			if ((begin == null) || (end == null)) {
				JOptionPane.showMessageDialog(null,UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.NoNullTime"),UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.NoNullTime"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			if ((begin != null) && (end != null)) {
				// Only a begin date strictly after the end date is rejected. Equal dates are
				// searched.
				if (begin.after(end)) {
					JOptionPane.showMessageDialog(null,	UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.BeginTimeEndTime"),UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.BeginTimeEndTime"),JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			// A non-empty result replaces the table list and enters search mode. An empty result
			// shows a message and keeps the previous rows. A null result changes nothing and only
			// repaints the table.
			List list = data.queryWarningHistory(begin, end, url);
			if ((list != null) && (list.size() != 0)) {
				tableMode.setList(list);
				// Search mode is set only when the click came from the button this listener was
				// built with.
				if (search == e.getSource()) {
					searchFlag = true;
				}
			} else if ((list != null) && (list.size() == 0)) {
				JOptionPane.showMessageDialog(null,UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.SearchNoResult"),UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.SearchNoResult"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			table.updateUI();
			return;
		}
	}

	/**
	 * 
	 * 实现 HelpTopic接口的方法
	 */
	public void helpTopic() {
		// Opens the warning help page.
		new HelpPath("doc/Help/Documents/warning.htm").showID();
	}
}
