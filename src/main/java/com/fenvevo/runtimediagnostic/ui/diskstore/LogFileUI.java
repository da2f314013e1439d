/*
 * Shows log-file information as a table above a bar chart, both read from a DiskStoreServiceImp.
 * The constructor sets up the header source and a two-row grid, then init loads the rows and a
 * DataToChar, builds the table model in createTable and adds the table and the chart in
 * top-to-bottom order. refresh re-reads getLogData and getCharLogData and feeds them to the
 * existing table model and chart panel; helpTopic opens the log-file help page.
 */
package com.fenvevo.runtimediagnostic.ui.diskstore;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.DataToChar;
import com.fenvevo.runtimediagnostic.service.imp.DiskStoreServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.ui.inter.HelpTopic;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;
import com.fenvevo.runtimediagnostic.util.HelpPath;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * LogFileUI 日志文件界面
 * 
 * 
 */
public class LogFileUI extends JPanel implements Refresh, HelpTopic {

  /**
   * ID
   */
  private static final long serialVersionUID = 1L;
  
  // --------------------------- ui ------------------------------------
  private JPanel jpanelTop;//日志文件表格
  private TableHeader tableHeader;//表头
  
  // -------------------------------- server --------------------------
  private DiskStoreServiceImp diskStoreServiceImp = new DiskStoreServiceImp();
  
  // ----------------------------------- data  ---------------------------------------
  private List<List<Object>> listData;
  private JTableHeaderToolTip logDataJtable;//日志文件表格
  private CharLogFileJpanel charLogFileJpanel;//日志文件柱状图


  public LogFileUI() {
    // Created before init because createTable calls tableHeader.getLogDataFile() and would throw a
    // NullPointerException on a null field.
    tableHeader = new TableHeader();
    // The layout is set here rather than in init, but still before init adds the two children, so
    // they land in the top and bottom rows.
    this.setLayout(new GridLayout(2, 1, 5, 5));
    MainFrame.oscarHelpBroker.setHelpIDString(this, "logfile.helpid");
    init();
  }
  
  // 初始化
  private void init() {
    jpanelTop = new JPanel(new BorderLayout());// 日志文件表格
    // 读取界面显示数据
    listData = diskStoreServiceImp.getLogData();
    DataToChar dToChar = diskStoreServiceImp.getCharLogData();

    createTable();// 创建表格
    // The chart panel takes the log sizes, their labels and a localized title.
    charLogFileJpanel = new CharLogFileJpanel(dToChar.getLogSize(), dToChar.getLable(),UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskstore.LogFileUI.logFile"));// 柱状图


    jpanelTop.add(new JScrollPane(logDataJtable), BorderLayout.CENTER);

    this.add(jpanelTop);
    this.add(charLogFileJpanel);
  }

  // 创建表格
  private void createTable() {
    RunTimeJTabeMode model = new RunTimeJTabeMode(listData, tableHeader.getLogDataFile());
    logDataJtable = new JTableHeaderToolTip(model);
    // 表格列设置
    TableColumnModel mode = logDataJtable.getColumnModel();
    for(int i=0;i<mode.getColumnCount();i++){
      TableColumn column = mode.getColumn(i);
      column.setCellRenderer(new BackgroundCellRenderer());
    }
  }

  @Override
  public void refresh() {
    // ----------- 刷新表格 -----------------------------------------------
    listData = diskStoreServiceImp.getLogData();
    ((RunTimeJTabeMode) logDataJtable.getModel()).setList(listData);// 设置数据
    ((RunTimeJTabeMode) logDataJtable.getModel()).fireTableDataChanged();
    
    // The chart's labels and sizes are replaced before updateViewPort(true, false), so the chart
    // update it requests uses the fresh data.
    DataToChar dToChar = diskStoreServiceImp.getCharLogData();
    charLogFileJpanel.setLable(dToChar.getLable());
    charLogFileJpanel.setDataUse(dToChar.getLogSize());
    charLogFileJpanel.getViewer().updateViewPort(true, false);
  }


  @Override
  public void helpTopic() {
    HelpPath helpPath = new HelpPath("doc/Help/Documents/logfile.htm");
    helpPath.showID();
  }
}
