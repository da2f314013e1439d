/*
 * Shows tablespaces as a table in the top row and a TableSpaceChart in the bottom row, both fed by
 * one DiskStoreServiceImp. init creates the header source and the service, builds the table
 * through createUpPanel and createTable, then builds the chart from a TableSpaceData. refresh
 * reloads the table list into the existing model, copies the new used, free and label arrays into
 * the chart, and calls updateViewPort, whose listener in TableSpaceChart rebuilds the chart image.
 */
package com.fenvevo.runtimediagnostic.ui.diskstore;

import com.fenvevo.runtimediagnostic.entity.TableSpaceData;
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
 * 表空间界面
 * 
 * 
 */
public class TableSpaceUI extends JPanel implements Refresh, HelpTopic {
  private JPanel upPanel;
  private JTableHeaderToolTip table;// 表空间列表
  private TableHeader tableHeader; // 表格表头
  private DiskStoreServiceImp diskStoreServiceImp;// 表空间服务

  private TableSpaceChart tableSpaceChart;// 表空间图形形式展示

  public TableSpaceUI() {
    init();
  }

  // 初始化
  public void init() {

    // 初始化数据源
    tableHeader = new TableHeader();

    // Both tableHeader and the service must exist before createUpPanel, since createTable reads
    // headers from one and rows from the other.
    diskStoreServiceImp = new DiskStoreServiceImp();

    // Two equal rows with no gaps; upPanel is added first, so it takes the top row.
    setLayout(new GridLayout(2, 1, 0, 0));

    createUpPanel();// 创建表空间列表
    TableSpaceData data = diskStoreServiceImp.getTableSpaceData();
    tableSpaceChart =
        new TableSpaceChart(data.getDataUse(), data.getDataFree(), data.getLable());// 表空间图形形式展示
    add(upPanel);
    add(tableSpaceChart);

    MainFrame.oscarHelpBroker.setHelpIDString(this, "tablespace.helpid");
  }

  public void createUpPanel() {
    upPanel = new JPanel(new BorderLayout());
    upPanel.setLayout(new BorderLayout());

    createTable();// 创建表格
    upPanel.add(new JScrollPane(table), BorderLayout.CENTER);

  }

  public void createTable() {
    // Rows come straight from the service here rather than from a stored field, so refresh fetches
    // them again the same way.
    RunTimeJTabeMode model =
        new RunTimeJTabeMode(diskStoreServiceImp.getTableList(), tableHeader.getTableSpaceHeader());
    table = new JTableHeaderToolTip(model);
    // 表格列设置
    TableColumnModel mode = table.getColumnModel();
    for (int i = 0; i < mode.getColumnCount(); i++) {
      TableColumn column = mode.getColumn(i);
      column.setCellRenderer(new BackgroundCellRenderer());
    }
  }

  @Override
  public void refresh() {
    List listData2 = diskStoreServiceImp.getTableList();
    ((RunTimeJTabeMode) table.getModel()).setList(listData2);// 设置数据
    ((RunTimeJTabeMode) table.getModel()).fireTableDataChanged();
    // ----------------------- 刷新jchartviewer ---------------------------------------
    TableSpaceData data = diskStoreServiceImp.getTableSpaceData();
    // All three chart arrays are set before updateViewPort, so the rebuild it triggers draws the
    // new data.
    tableSpaceChart.setLable(data.getLable());
    tableSpaceChart.setDataUse(data.getDataUse());
    tableSpaceChart.setDataFree(data.getDataFree());
    tableSpaceChart.getChartViewer().updateViewPort(true, false);
  }

  @Override
  public void helpTopic() {
    HelpPath helpPath = new HelpPath("doc/Help/Documents/tablespace.htm");
    helpPath.showID();
  }
}
