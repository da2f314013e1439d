/*
 * Exports the runtime report to an Excel .xls file through the jxl library. showFileChooser asks
 * for a target path. A background thread then creates the workbook, fills one sheet from the lists
 * the report panel already holds, writes and closes it, and queues a result dialog back onto the
 * Swing event thread. The sheet is laid out section by section, and each later section starts at a
 * row computed from the sizes of the tables before it.
 */
package com.fenvevo.runtimediagnostic.ui.runtimereport;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import jxl.Workbook;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class RuntimeReportexport {
	private RuntimeReportUI runtimeReportUI;

	public RuntimeReportexport(RuntimeReportUI runtimeReportUI) {
		this.runtimeReportUI = runtimeReportUI;
	}

	
	public void showFileChooser() {
		final JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		// The filter shows directories, so the user can navigate, and files ending in .xls in any
		// letter case.
		fileChooser.addChoosableFileFilter(new FileFilter() {

			@Override
			public String getDescription() {
				return ".xls";
			}

			@Override
			public boolean accept(File f) {
				if (f.isDirectory()) {
					return true;
				} else if (f.getName().toLowerCase().endsWith(".xls")) {
					return true;
				}
				return false;
			}
		});
		// The dialog opens in the configured default directory, and the panel is its parent.
		fileChooser.setCurrentDirectory(new File(SystemParameterEntity.getDefaultUrl()));
		int intSaveDialog = fileChooser.showSaveDialog(runtimeReportUI);
		
		if (JFileChooser.APPROVE_OPTION == intSaveDialog) {
			final String path = fileChooser.getSelectedFile().getAbsolutePath();
			// The workbook is built on its own thread so a slow write does not block the event
			// thread; any dialog it shows is queued with invokeLater.
			new Thread() {
				@Override
				public void run() {
					try {
						// ".xls" is appended unless the chosen name already ends in it.
						final WritableWorkbook workbook = Workbook.createWorkbook(new File(path.toLowerCase().endsWith(".xls") ? path : path + ".xls"));
						try {
							outRuntimeReport(workbook);
						} catch (IOException e) {
							showErrorMessageDialog();
							e.printStackTrace();
						}
						// jxl writes the sheet contents on write, and close then releases the
						// file; the success dialog follows only if both return without throwing.
						workbook.write();
						workbook.close();
						showSucceedMeaagaeDialog();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (WriteException e) {
						
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	
	private void showErrorMessageDialog() {
		// Runs on the event thread because the caller is the export thread, and Swing dialogs
		// belong on the event thread.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				JOptionPane.showMessageDialog(runtimeReportUI, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.export.selectpath"),UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.export.prompt"),JOptionPane.ERROR_MESSAGE); 
			}
		});
	}
	private void showSucceedMeaagaeDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(runtimeReportUI, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.export.finish"), UniverLanguage.getString("export.prompt"),JOptionPane.INFORMATION_MESSAGE);
			}
		});
	}

	
	/**
	 * Fixed rows first: 0 is the general title, 1 and 2 the general headers and values, 3 the
	 * detail title, 4 the running title, 5 and 6 the runtime headers and values, and 7 the session
	 * title with its header on row 8.
	 */
	private void outRuntimeReport(WritableWorkbook workbook) throws IOException {
		String seesion = "session top "+SystemParameterEntity.getReportSessionTopNum();
		String sql = "sql top "+SystemParameterEntity.getReportSqlTopNum();
		String events = "events top "+SystemParameterEntity.getReportEventsTopNum();
		jxl.write.Label l;
		try {
			WritableSheet sheet = workbook.createSheet(UniverLanguage.getString("ui.report"), 1);
			final TableHeader tableHeader = new TableHeader();
			l = new jxl.write.Label(0, 0, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.GeneralMsg")); 
			sheet.addCell(l);
			
			List<String> dataInfos = tableHeader.getDataInfos();
			List<Object> dataBases = runtimeReportUI.getDataInfos();
			writeTableHeader(sheet, dataInfos, 1);
			writeDataBase(sheet, dataBases, 2);

			l = new jxl.write.Label(0, 3,UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.DetailMsg")); 
			sheet.addCell(l);
			
			
			l = new jxl.write.Label(0, 4,UniverLanguage.getString("ui.runtimereport.runningmessage")); 
			sheet.addCell(l);
			List<String> runtimeInfos = tableHeader.getRuntimeInfos();
			List<Object> runtimes = runtimeReportUI.getRuntimeInfo();
			writeTableHeader(sheet, runtimeInfos, 5);
			writeDataBase(sheet, runtimes, 6);


			l = new jxl.write.Label(0, 7, seesion); 
			sheet.addCell(l);
			List<String> sessionHeader = tableHeader.getReportTopSession();
			List<List<Object>> topSessions = runtimeReportUI.getTopSessionsList();
			writeTableHeader(sheet, sessionHeader, 8);
			// writeData starts one row below the header, so n sessions fill rows 9 to 8+n and the
			// SQL title goes at n+9.
			writeData(sheet, topSessions, 8);

			l = new jxl.write.Label(0, topSessions.size() + 9, sql); 
			sheet.addCell(l);

			List<String> topSqlTableHeader = tableHeader.getReportTopSQL();
			List<List<Object>> topSqls = runtimeReportUI.getTopSqlsList();
			writeTableHeader(sheet, topSqlTableHeader, topSessions.size() + 10);
			writeData(sheet, topSqls, topSessions.size() + 10);
			
			// Worked example: 3 sessions and 2 SQL rows put the SQL title at 12, its header at 13
			// and its rows at 14 and 15, then the events title at 16, its header at 17 and event
			// rows from 18.
			l = new jxl.write.Label(0, topSqls.size() + topSessions.size() + 11, events);
			sheet.addCell(l);
			List<String> topEventTableHeader = tableHeader.getReportTopEvents();
			List<List<Object>> topEvents = runtimeReportUI.getTopEventsList();
			writeTableHeader(sheet, topEventTableHeader, topSqls.size() + topSessions.size() + 12);
			writeData(sheet, topEvents, topSqls.size() + topSessions.size() + 12);
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one label per header name along the given row, starting at column 0.
	 */
	private void writeTableHeader(WritableSheet sheet, List<String> list, int row) throws WriteException {
		for (int i = 0; i < list.size(); i++) {
			sheet.addCell(new jxl.write.Label(i, row, list.get(i)));
		}
	}

	
	/**
	 * Writes each inner list on the next row below row, so the argument is the header row. Width
	 * comes from the first inner list: longer rows are cut to it, and a missing or null cell
	 * becomes an empty label. An empty list writes nothing.
	 */
	private void writeData(WritableSheet sheet, List<List<Object>> list, int row) throws WriteException {
		if (list.isEmpty()) {
			return;
		}
		int length = list.size();
		int width = list.get(0).size();
		for (int i = 0; i < length; i++) {
			row ++;
			for (int j = 0; j < width; j++) {
				try {
					sheet.addCell(new jxl.write.Label(j, row, list.get(i).get(j).toString()));
				} catch (Exception e) {
					sheet.addCell(new jxl.write.Label(j, row, "")); 
				}
			}
		}
	}
	
	/**
	 * Writes all values on one row, one per column; a null value becomes an empty cell.
	 */
	private void writeDataBase(WritableSheet sheet, List<Object> list, int row) throws WriteException {
		
		for (int j = 0; j < list.size(); j++) {
			try {
				sheet.addCell(new jxl.write.Label(j, row, list.get(j).toString()));
			} catch (Exception e) {
				sheet.addCell(new jxl.write.Label(j, row, "")); //$NON-NLS-1$
			}
		}
	}
}
