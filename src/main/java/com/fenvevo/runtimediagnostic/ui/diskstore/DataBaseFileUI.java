/*
 * Shows data-file information as a table in the top row and a used-versus-free bar chart in the
 * bottom row, both loaded from a DiskStoreServiceImp. init fetches the table rows and a
 * DiskDataToChar first, then createTable builds a RunTimeJTabeMode over those rows, and the chart
 * panel takes the used, free and label arrays. refresh repeats both service calls, replaces the
 * model's list and the chart's arrays in place, and asks the chart viewer to update; helpTopic
 * opens the data-file help page.
 */
package com.fenvevo.runtimediagnostic.ui.diskstore;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.DiskDataToChar;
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
 * DataBaseFileUI 文件数据文件信息面板 
 * 
 * 
 */
public class DataBaseFileUI extends JPanel implements Refresh, HelpTopic {

  /**
   * ID
   */
  private static final long serialVersionUID = 1L;
  
  //---------------------------------entity----------------------------------
  private DiskStoreServiceImp diskStoreService =new DiskStoreServiceImp();
  
  // ----------------------------- Ui ------------------------------------
  private JPanel jpanelTop;
  private TableHeader tableHeader = new TableHeader();
  private JTableHeaderToolTip dataBaseFileJtable;
  private CharDataFileJpanel charJpanel;

  // ---------------------------- data -----------------------------------
  private List<List<Object>> listData;


  public DataBaseFileUI() {
    // The help key is set before the child components exist, but it is attached to this panel
    // itself, so the order does not change which component is registered.
    MainFrame.oscarHelpBroker.setHelpIDString(this, "datafile.helpid");
    init();
  }

  // 初始化
  private void init() {
    // Two equal rows with 5-pixel gaps, filled in the order of the add calls below: table first,
    // chart second.
    this.setLayout(new GridLayout(2, 1, 5, 5));
    jpanelTop = new JPanel(new BorderLayout());// 文件数据文件表格jpanel
    // 读取界面显示数据
    listData = diskStoreService.getFileData();
    DiskDataToChar d = diskStoreService.getCharFileData();


    createTable();// 创建表格
    charJpanel = new CharDataFileJpanel(d.getDataUse(), d.getDataFree(), d.getLable(),UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskstore.DataBaseFileUI.dataBaseFile"));// 柱状图


    jpanelTop.add(new JScrollPane(dataBaseFileJtable), BorderLayout.CENTER);

    this.add(jpanelTop);
    this.add(charJpanel);
  }

  // 创建表格
  private void createTable() {
    RunTimeJTabeMode model = new RunTimeJTabeMode(listData, tableHeader.getDataBaseFile());
    dataBaseFileJtable = new JTableHeaderToolTip(model);
    // 表格列设置
    TableColumnModel mode = dataBaseFileJtable.getColumnModel();
    for(int i=0;i<mode.getColumnCount();i++){
      TableColumn column = mode.getColumn(i);
      column.setCellRenderer(new BackgroundCellRenderer());
    }
  }

  @Override
  public void refresh() {
    // ----------- 刷新表格 -----------------------------------------------
    listData = diskStoreService.getFileData();
    ((RunTimeJTabeMode) dataBaseFileJtable.getModel()).setList(listData);// 设置数据
    ((RunTimeJTabeMode) dataBaseFileJtable.getModel()).fireTableDataChanged();
    // The used, free and label arrays are all replaced before updateViewPort, so the chart update
    // sees one matching set of data.
    DiskDataToChar d = diskStoreService.getCharFileData();
    charJpanel.setDataUse(d.getDataUse());
    charJpanel.setDataFree(d.getDataFree());
    charJpanel.setLable(d.getLable());
    charJpanel.getViewer().updateViewPort(true, false);
  }

  @Override
  public void helpTopic() {
    HelpPath helpPath = new HelpPath("doc/Help/Documents/databasefile.htm");
    helpPath.showID();
  }
}
