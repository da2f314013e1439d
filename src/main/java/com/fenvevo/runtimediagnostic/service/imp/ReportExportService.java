/*
 * Lets the user pick a save location and writes the selected warning and suggestion histories into
 * one Excel workbook. doIt gets a path from a save dialog, then hands off to a background thread.
 * That thread creates the workbook, adds a sheet for each selected report, writes and closes the
 * file, and posts a completion message back to the Swing event thread. Each sheet gets the header
 * names in row 0 and data rows from row 1. The two exists checks let callers test for the source
 * XML files before offering an export.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 功能描述：运行诊断报告数据导出服务类
 */
public class ReportExportService {
	/** 获得输出组件对象 **/
	private Component parentComponent;
	/**
	 * 构造函数
	 * 
	 * @param parentComponent
	 */
	public ReportExportService(Component parentComponent) {
		this.parentComponent = parentComponent;
	}

	/**
	 * 功能描述：将用户选择的报告导出为xls文件
	 */
	public void doIt(boolean isSelectedSuggestReport,boolean isSelectedWarningReport){
		// An empty string means the dialog was closed or cancelled, so nothing is exported.
		String savePath=getExportPath();//获得用户选择的导出路径
		//如果导出路径不为空字符串的时候才调用导出
		if(!savePath.equals(""))
		{
			runExportThread(savePath,isSelectedWarningReport,isSelectedSuggestReport);	
		}
	}
	
	/**
	 *功能描述：开始提出用户保存文件路径选择
	 */
	public String getExportPath()
	{
		JFileChooser jfc = createJFileChooser();
		// The dialog is centred over the component passed to the constructor, and only
		// APPROVE_OPTION yields a path.
		int status = jfc.showSaveDialog(parentComponent);
		if (JFileChooser.APPROVE_OPTION == status)
			return jfc.getSelectedFile().getAbsolutePath();
		else
			return "";// 实现用户在进行导出的时候选择了关闭后，不进行导出动作处理
	}
	
	/**
	 * 功能描述：跟导出有关的线程
	 */
	private void runExportThread(final String savePath,final boolean isSelectedWarningReport,final boolean isSelectedSuggestReport)
	{
		// The export runs off the calling thread so the UI stays responsive while files are read
		// and the workbook is built.
		new Thread()
		{
			public void run()
			{
				WritableWorkbook workbook;
				try
				{
					// ".xls" is appended unless the chosen name already ends in it.
					workbook = Workbook.createWorkbook(new File(savePath.toLowerCase().endsWith(".xls") ? savePath : savePath + ".xls"));
					if (isSelectedWarningReport) {
						try {
							outWarningReport(workbook);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					if (isSelectedSuggestReport) {
						try {
							outSuggestReport(workbook);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					// Both sheets must exist before write. close comes after write to flush the
					// data and release the file.
					workbook.write();
					workbook.close();
					// Reached only when writing and closing succeed; an IOException or
					// WriteException skips the prompt and is only printed.
					finishPrompt();// 导出完成后提示用户导出成功
				} catch (IOException e) {
					e.printStackTrace();
				} catch (WriteException e) {
					e.printStackTrace();
				}
			}

			/** 导出完成后的提示框 **/
			private void finishPrompt()
			{
				// Queued onto the Swing event thread because the dialog must not be shown from
				// this worker thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						JOptionPane.showMessageDialog(
								parentComponent,
								UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.export.finish"),
								UniverLanguage.getString("export.prompt"),
								JOptionPane.INFORMATION_MESSAGE);
					}
				});
			}
		}.start();
	}
	/**
	 * 功能描述：预警历史报告文件路径（目前该文件就是xml文件的路径）
	 */
	private  String getWarningFilePath()
	{
		return SystemParameterEntity.getAlertPath()+File.separator+"alert.xml";
	}
	
	/**
	 * 功能描述：建议历史报告文件路径
	 */
	private  String getSuggestFilePath()
	{
		return SystemParameterEntity.getSuggestPath()+File.separator+"advise.xml";
	}
	
	/**
	 * 功能描述：利用JFC选择器选择保存路径
	 */
	private JFileChooser createJFileChooser()
	{
		final JFileChooser jfc = new JFileChooser();
		jfc.setDialogType(JFileChooser.SAVE_DIALOG);
		jfc.addChoosableFileFilter(new FileFilter(){
			@Override
			//目前选择的文件类别描述
			public String getDescription() {
				return ".xls";
			}

			@Override
			//指定接受文件的过滤器
			public boolean accept(File f) {
				// Directories stay visible so the user can navigate. The name test is
				// case-insensitive, so both report.xls and REPORT.XLS match.
				if(f.isDirectory())
					return true;
				String fd=f.getName().toUpperCase();
				if(fd.endsWith(".XLS"))
					return true;
				else
					return false;
			}
			
		});
		jfc.setCurrentDirectory(new File(".") );
		return jfc;
	}
	
	/**
	 * 功能描述：导出预警历史
	 * 采用第三方jxl的API接口实现xls文件的导出
	 */
	private void outWarningReport(WritableWorkbook workbook) throws FileNotFoundException
	{
		try {
			// Created at index 1, while the suggestion sheet uses index 2. The rows come from
			// alert.xml under the configured alert path.
			WritableSheet sheet = workbook.createSheet(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warningTab"),1);
			WarningMonitorServiceImp warningServiceImp=new WarningMonitorServiceImp();
			List warningdata=warningServiceImp.getWarningList(getWarningFilePath());
			List headerList = new TableHeader().getWarningBasicHeader();
			writeTableHeader(sheet, headerList);
			writeData(sheet, warningdata);
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能描述：导出建议历史
	 * 采用第三方jxl的API接口实现xls文件的导出
	 */
	private void outSuggestReport(WritableWorkbook workbook) throws FileNotFoundException
	{
		try {
			//创建表页
			WritableSheet sheet = workbook.createSheet(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.AdviseJDialog.SupportReport"),2);
			//调用api的XML报告方法，获得所有要导出的数据
			SuggestReportServiceImp suggestServiceImp=new SuggestReportServiceImp();
			List headerList = suggestServiceImp.getHeaderList();
			// Headers and rows both come from the suggestion service, so their column counts must
			// agree for the sheet to line up.
			List rowData=suggestServiceImp.readSuggestReportXML();
			writeTableHeader(sheet, headerList);
			writeData(sheet, rowData);
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 功能描述：写入表对应列名数据
	 * Label (列,行, 内容)
	 */
	private void writeTableHeader(WritableSheet sheet, List<String> headerList) throws WriteException
	{
		int column = 0;
		for (String string : headerList)
		{
			// Header cells fill row 0 from column 0 in list order; for example, three names land
			// in A1, B1 and C1.
			Label headerLabel = new Label(column, 0, string);
			sheet.addCell(headerLabel);
			column ++;
		}
	}
	
	/**
	 * 功能描述：写入每列对应的数据（从表的第二行开始）
	 */
	private void writeData(WritableSheet sheet, List<List<Object>> rowData) throws WriteException
	{
		int dataColumn = 0;
		// An empty data list leaves the sheet with only its header row.
		if(rowData.size()==0) return;
		int j=rowData.size();
		// The column count is taken from the first row, so every row needs at least that many
		// entries. Each entry must also be a String for the cast below.
		int k=rowData.get(0).size();
		// Data row 0 lands right under the header on sheet row 1.
		for(int row = 0; row < j; row++)
		{			
			for (int col = 0; col < k; col++)
			{
				Label dataLabel = new Label(dataColumn, row + 1, (String)rowData.get(row).get(col));
				sheet.addCell(dataLabel);
				dataColumn ++;
			}
			// Reset so the next row starts again at column 0.
			dataColumn = 0;
		}
	}
	
	/**
	 * 功能描述：判断建议历史记录XML文件是否存在
	 */
	public boolean isSuggestXMLFileExist()
	{
		boolean flag = false;
		// True only when advise.xml exists under the configured suggestion path.
		File file = new File(getSuggestFilePath());
		if(file.exists())
			flag = true;
		return flag;
	}
	
	/**
	 *判断预警的XML文件是否存在
	 */
	public boolean isWarningXMLFileExist()
	{
		boolean flag = false;
		File file = new File(getWarningFilePath());
		if(file.exists())
			flag = true;
		return flag;
	}
}
