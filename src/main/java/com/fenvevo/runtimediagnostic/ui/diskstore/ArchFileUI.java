/*
 * Shows archive file information as a two-row panel, with a table on top and a bar chart of the
 * sizes below, both fed by the disk store service. The constructor creates the service and table
 * header before init, which needs both, and registers a help ID. refresh re-reads the service and
 * pushes the new rows into the existing table model and the new labels and sizes into the existing
 * chart panel, instead of building new ones.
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

public class ArchFileUI extends JPanel implements Refresh, HelpTopic {

    private static final long serialVersionUID = 1L;
    private JPanel jpanelTop;
    private DiskStoreServiceImp diskStoreService = null;
    private TableHeader tableHeader = null;
    private JTableHeaderToolTip archFileJtable = null;
    private CharArchFileJpanel charArchFileJpanel = null;
    /**
     * Rows last read from the service; the table model is given this list, and refresh replaces
     * it.
     */
    private List<List<Object>> listData = null;

    public ArchFileUI() {
        super();
        diskStoreService = new DiskStoreServiceImp();
        tableHeader = new TableHeader();
        init();
        MainFrame.oscarHelpBroker.setHelpIDString(this, "archfile.helpid");
    }

    // 初始化界面
    private void init() {

        // Two rows, one column and 5-pixel gaps; the top panel is added before the chart panel, so
        // the table or message sits above the chart.
        setLayout(new GridLayout(2, 1, 5, 5));
        jpanelTop = new JPanel(new BorderLayout());
        listData = diskStoreService.getArchFile();
        DataToChar logData = diskStoreService.getArchData();
        // The table is built even off a local server and is then just not placed, so refresh can
        // update its model in both cases.
        createTable();

        charArchFileJpanel = new CharArchFileJpanel(logData.getLogSize(), logData.getLable(),
                UniverLanguage.getString("ui.diskstore.ArchFileUI.archfile"));

        // Off a local server the top row shows the localized archive-file text followed by the
        // not-local message instead of the table, while the chart row is still added.
        if (!SystemOSUtil.isLocaledServer()) { //非本地服务器, 不支持上述功能
            String str = UniverLanguage.getString("ui.diskstore.ArchFileUI.archfile") + UniverLanguage.getString("system.notlocaled");
            JLabel label = new JLabel(str, JLabel.CENTER);
            jpanelTop.add(label, BorderLayout.CENTER);
        } else { // 本地服务器 , 支持上述功能

            JScrollPane jscroll = new JScrollPane(archFileJtable);
            jpanelTop.add(jscroll, BorderLayout.CENTER);
        }

        add(jpanelTop);
        add(charArchFileJpanel);

    }

    /**
     * 创建表格
     */
    private void createTable() {
        archFileJtable = new JTableHeaderToolTip(new RunTimeJTabeMode(listData, tableHeader.getArchFile()));

        TableColumnModel tableColumnModel = archFileJtable.getColumnModel();
        // Every column gets its own BackgroundCellRenderer instance.
        for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {

            TableColumn tableColumn = tableColumnModel.getColumn(i);

            tableColumn.setCellRenderer(new BackgroundCellRenderer());

        }
    }

    // 刷新表格
    public void refresh() {

        // The model object is kept: its list is replaced and fireTableDataChanged makes the table
        // read every row again.
        listData = diskStoreService.getArchFile();
        ((RunTimeJTabeMode) archFileJtable.getModel()).setList(listData);
        ((RunTimeJTabeMode) archFileJtable.getModel()).fireTableDataChanged();

        // 重新生成图形

        DataToChar logData = diskStoreService.getArchData();
        // These setters only store the new arrays; the chart is redrawn by the viewport update
        // below, which fires the viewport listener that CharArchFileJpanel registers to call
        // createChar.
        charArchFileJpanel.setLable(logData.getLable());
        charArchFileJpanel.setDataUse(logData.getLogSize());

        charArchFileJpanel.getViewer().updateViewPort(true, false);

    }

    public void helpTopic() {
        // Opens the archive-file help page by its path, apart from the help ID registered in the
        // constructor.
        HelpPath helpPath = new HelpPath("doc/Help/Documents/archfile.htm");
        helpPath.showID();
    }

}
