/*
 * Shows control-file information in two stacked rows: a table on top and a bar chart panel below,
 * both filled from a DiskStoreServiceImp when the panel is built. init loads the rows and the
 * chart data first, then createTable wraps the rows in a RunTimeJTabeMode. The top row holds that
 * table, or a centred notice label when SystemOSUtil.isLocaledServer() is false. refresh repeats
 * the same two service calls and pushes the results into the existing table model and chart panel
 * rather than rebuilding them.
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
import com.fenvevo.runtimediagnostic.util.SystemOSUtil;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * CtrlFileUI 控制文件界面
 * 
 * 
 */
public class CtrlFileUI extends JPanel implements Refresh, HelpTopic {

  /**
   * ID
   */
  private static final long serialVersionUID = 1L;

  // ---------------------------------entity----------------------------------
  private DiskStoreServiceImp diskStoreService = new DiskStoreServiceImp();

  // ----------------------------- Ui ------------------------------------
  private JPanel jpanelTop;
  /**
   * Supplies the column names; getCtrlFile() gives the header row for this table.
   */
  private TableHeader tableHeader = new TableHeader();
  private JTableHeaderToolTip ctrlFileJtable;
  private CharCtrlFileJpanel charCtrlFileJpanel;

  // ---------------------------- data -----------------------------------
  private List<List<Object>> listData;

  public CtrlFileUI() {
    init();
    // Registers this panel with the shared help broker under the key ctrlfile.helpid.
    MainFrame.oscarHelpBroker.setHelpIDString(this, "ctrlfile.helpid");
  }

  // 初始化
  private void init() {
    // Two equal rows with 5-pixel gaps; the first add fills the top row and the second the bottom,
    // so the order of the add calls below sets the layout.
    this.setLayout(new GridLayout(2, 1, 5, 5));

    jpanelTop = new JPanel(new BorderLayout());// 控制文件表格jpanel
    // 读取界面显示数据
    listData = diskStoreService.getCtrlFile();
    DataToChar dt = diskStoreService.getCtrlData();

    createTable();// 创建表格
    charCtrlFileJpanel =
        new CharCtrlFileJpanel(dt.getLogSize(), dt.getLable(), UniverLanguage
            .getString("ui.diskstore.CtrlFileUI.ctrlfile"));// 柱状图
    // Off a localed server the table is still created but left out of the panel, and refresh keeps
    // updating its model.
    if (!SystemOSUtil.isLocaledServer()) {
      String title =
          UniverLanguage.getString("ui.diskstore.CtrlFileUI.ctrlfile")
              + UniverLanguage.getString("system.notlocaled");
      JLabel label = new JLabel(title, JLabel.CENTER);
      jpanelTop.add(label, BorderLayout.CENTER);
    } else {
      jpanelTop.add(new JScrollPane(ctrlFileJtable), BorderLayout.CENTER);
    }
    this.add(jpanelTop);
    this.add(charCtrlFileJpanel);
  }

  // 创建表格
  private void createTable() {
    RunTimeJTabeMode model =
        new RunTimeJTabeMode(listData, tableHeader.getCtrlFile());
    ctrlFileJtable = new JTableHeaderToolTip(model);
    // 表格列设置
    TableColumnModel mode = ctrlFileJtable.getColumnModel();
    // Each column gets its own BackgroundCellRenderer instance.
    for (int i = 0; i < mode.getColumnCount(); i++) {
      TableColumn column = mode.getColumn(i);
      column.setCellRenderer(new BackgroundCellRenderer());
    }
  }

  @Override
  public void refresh() {

    // ----------- 刷新表格 -----------------------------------------------
    listData = diskStoreService.getCtrlFile();
    ((RunTimeJTabeMode) ctrlFileJtable.getModel()).setList(listData);// 设置数据
    ((RunTimeJTabeMode) ctrlFileJtable.getModel()).fireTableDataChanged();
    // The label and data arrays are set before updateViewPort(true, false), so the chart update
    // that call asks for reads the new values.
    DataToChar dt = diskStoreService.getCtrlData();
    charCtrlFileJpanel.setLable(dt.getLable());
    charCtrlFileJpanel.setDataUse(dt.getLogSize());
    charCtrlFileJpanel.getViewer().updateViewPort(true, false);
  }

  @Override
  public void helpTopic() {
    HelpPath helpPath = new HelpPath("doc/Help/Documents/controlfile.htm");
    helpPath.showID();
  }
}
