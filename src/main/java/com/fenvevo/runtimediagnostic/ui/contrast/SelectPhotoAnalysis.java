/*
 * Shows a modal dialog that lists each saved point returned by the history compare service as a
 * checkbox under a select-all box. The user can delete the checked points or compare two to ten of
 * them. Each checkbox is handed to the service, so the Compare and Delete handlers ask the service
 * for the current selection instead of reading the panel. Comparing opens a second modal window
 * with a chart above a sortable table, switchable between a value view and a differential view.
 * Both windows become visible at the end of construction, so each constructor blocks until its
 * window closes, after which the handlers clear the service's shared lists.
 */
package com.fenvevo.runtimediagnostic.ui.contrast;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.HistoryCompareServiceImpl;
import com.fenvevo.runtimediagnostic.ui.cellrenderer.BackgroundCellRenderer;
import com.fenvevo.runtimediagnostic.util.JTableHeaderToolTip;
import com.fenvevo.runtimediagnostic.util.SystemSizeUtil;
import com.fenvevo.runtimediagnostic.util.TableSorter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.TableColumnModel;

/**
 * 创建HistoryCompare选项卡弹出的选择框
 *
 */
public class SelectPhotoAnalysis extends JDialog {

    /**
     * One service instance per dialog, shared with the inner AnalysisDialog and the button
     * handlers. It holds the registered checkboxes and the selection, table and chart lists that
     * clearData empties between operations.
     */
    private HistoryCompareServiceImpl historyCompareServiceImpl;

    /**
     * Holds the select-all checkbox first, then one checkbox per saved point. The select-all
     * listener casts every component here to JCheckBox, so only checkboxes may be added to this
     * panel.
     */
    private JPanel panel = new JPanel();

    private JPanel bottompPanel = new JPanel();

    //全选按钮
    private JCheckBox jcheckBoxJpanel;
    private HistoryDataMonitor historyDataMonitor;

    /**
     * Static, so the value is shared by every instance of the dialog. Each flag is set to true
     * only when its own button is the event source, and it is then passed to getSelectedList. The
     * delete handler resets both flags after a confirmed delete or a refusal.
     */
    public static boolean deleteFlag = false; // 设置参数flag，判断是否为删除按钮
    public static boolean compareFlag = false;

    /**
     * The dialog is modal and init ends by making it visible, so this constructor returns only
     * after the dialog has been disposed.
     */
    public SelectPhotoAnalysis(HistoryDataMonitor historyDataMonitor) {
        // 构造函数，需要父类的指针 因为是模态对话框
        super(historyDataMonitor,
                UniverLanguage
                        .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.Title"),
                true);
        this.historyDataMonitor = historyDataMonitor;
        historyCompareServiceImpl = new HistoryCompareServiceImpl();
        init();
    }

    /**
     * 初始化比较窗口
     */
    public void init() {
        // 禁止改变窗口大小
        this.setResizable(false);

        // 初始化底部面板
        this.createBottomPanel();

        // 初始化查询出来的选项卡列表到面板上
        this.getQueryListToPanel();
        // Must run last: it calls setVisible, which blocks for a modal dialog, so both panels have
        // to be filled before it runs.
        this.createPanel();
    }

    /**
     * 创建选择窗口的面板
     */
    public void createPanel() {

        // Stacks the checkboxes one per row; the scroll pane added below lets a long list of saved
        // points scroll.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        this.setSize(new Dimension(SystemSizeUtil.getWith(600),
                SystemSizeUtil.getHeight(400))); // 设置比较面板的大小

        // 加入滚动面板，设置滑动
        this.add(new JScrollPane(panel), BorderLayout.CENTER);
        this.add(bottompPanel, BorderLayout.SOUTH);

        // Passing null centres the dialog on the screen rather than on the owner window.
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * 添加面板底部的比较、删除和取消按钮
     */
    public void createBottomPanel() {
        JButton compare = new JButton(
                UniverLanguage
                        .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.Compare"));
        JButton delete = new JButton(
                UniverLanguage
                        .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.Delete"));
        JButton exit = new JButton(
                UniverLanguage
                        .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.Cancel"));
        // Each handler receives its own button so it can compare it with the event source before
        // setting its static flag.
        compare.addActionListener(new CompareAdapteAction(this, compare));
        delete.addActionListener(new DeleteAdapteAction(this, delete));
        exit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SelectPhotoAnalysis.this.exit();
            }
        });

        bottompPanel.add(compare);
        bottompPanel.add(delete);
        bottompPanel.add(exit);
    }

    /**
     * 查询出来的保存点列表显示到面板上
     */
    public void getQueryListToPanel() {
        // The raw list is cast to List<String> in the loop below; each element becomes the label
        // of one checkbox.
        List list = historyCompareServiceImpl.getQueryList();
        // 设置全选的按钮
        jcheckBoxJpanel = new JCheckBox(
                UniverLanguage
                        .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.SelectAll"));
        panel.add(jcheckBoxJpanel);

        // With no saved points, select-all stays disabled, no item boxes are created and no
        // select-all listener is attached. Compare and Delete then report the empty-store error.
        if (list == null || list.size() == 0) {
            jcheckBoxJpanel.setEnabled(false);
            return;
        }
        JCheckBox box = null;
        for (String child : (List<String>) list) {
            box = new JCheckBox(child);
            panel.add(box);
            box.addItemListener(new CheckBoxAdapteAction(box));
            // The handlers work from the boxes given to the service here, not from the panel's
            // components.
            historyCompareServiceImpl.addCheckBox(box);
        }
        // Attached only after the loop because the listener snapshots the panel's components when
        // it is created. Boxes added later would not be toggled by select-all.
        addCheckBoxListener(jcheckBoxJpanel);
    }

    /**
     * 为全选checkbox添加监听器
     */
    public void addCheckBoxListener(JCheckBox box) {
        box.addItemListener(new ItemListener() {
            // Snapshot taken once, and it includes the select-all box itself at index 0. Example:
            // three saved points give comSum = 4. After a delete the panel is rebuilt with a new
            // select-all box, which gets a new listener and a new snapshot.
            int comSum = panel.getComponentCount();
            Component[] coms = panel.getComponents();

            @Override
            public void itemStateChanged(ItemEvent e) {
                // 表示选中，设置state=1 状态改变
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    for (int i = 0; i < comSum; i++) {
                        ((JCheckBox) coms[i]).setSelected(true);
                    }
                } else {
                    for (int i = 0; i < comSum; i++) {
                        ((JCheckBox) coms[i]).setSelected(false);
                    }
                }
            }

        });

    }

    /**
     * 点击取消的逻辑，销毁当前窗口
     */
    public void exit() {
        // Disposing ends the modal wait in the constructor. The shared service lists are then
        // emptied so the next dialog starts with no selection.
        this.dispose();
        clearData();
        // 清空选中的项
        historyCompareServiceImpl.getCheckList().clear();
    }

    /**
     * 清空列表
     */
    public void clearData() {
        // If select-all was checked, unchecking it fires its listener, which unchecks every box in
        // its snapshot.
        jcheckBoxJpanel.setSelected(false);
        historyCompareServiceImpl.removeCheckList();
        historyCompareServiceImpl.getSelectList().clear();
        historyCompareServiceImpl.getListData().clear();
        historyCompareServiceImpl.getListMap().clear();
        historyCompareServiceImpl.getAttrNameSet().clear();
        historyCompareServiceImpl.getNumList().clear();
    }

    /**
     * 创建结果展示窗口，分为 折线图 以及列表
     */
    class AnalysisDialog extends JDialog {
        /**
         * Model of the result table. Its header and rows are replaced when the chart type changes.
         */
        private CompareTableMode tableModel;
        private JScrollPane scrollPane;
        private AnalysisChart analysisChart;
        /**
         * false selects the value view and true the differential view. It is passed to every
         * service call that builds the table rows, chart title, legend and series, so they all
         * describe the same view.
         */
        private boolean flag = false;
        private JTableHeaderToolTip table;

        public AnalysisDialog(HistoryDataMonitor historyDataMonitor) {
            super(historyDataMonitor,
                    UniverLanguage
                            .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.AnalysisResult"),
                    true);
            // Runs the analysis before any table or chart data is requested from the service. The
            // table starts in the value view because flag is false here.
            historyCompareServiceImpl.dataAnalysis();
            tableModel = new CompareTableMode(historyCompareServiceImpl.handleListData(flag),
                    historyCompareServiceImpl.handleAttrListName());
            // init ends with setVisible on a modal dialog, so the Compare handler's clearData runs
            // only after this window is closed.
            init();
        }

        /**
         * 初始化结果动态展示窗口
         */
        public void init() {

            this.setSize(new Dimension(SystemSizeUtil.getWith(1100),
                    SystemSizeUtil.getHeight(600)));
            this.setLocationRelativeTo(null);
            // createTable must run before createMainPane, which adds the scroll pane it creates.
            // The combo box listener from createUpPanel reads table and analysisChart only when
            // fired, which can happen only after both exist.
            this.setLayout(new BorderLayout());

            // 画面的上部面板，包括图类型
            createUpPanel();

            // 画表格
            createTable();

            // 创建画面中部面板
            createMainPane();

            this.setResizable(false);
            this.setVisible(true);
        }

        /**
         * 初始化展示列表table
         */
        public void createTable() {
            TableSorter tabSort = new TableSorter(tableModel);
            table = new JTableHeaderToolTip(tabSort);
            // Hands the header to the sorter so that clicks on column headers reach it.
            tabSort.setTableHeader(table.getTableHeader());
            // 设置单元格渲染器
            tableCellRenderer(table);
            scrollPane = new JScrollPane(table);
            scrollPane.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            SoftBevelBorder sbb = new SoftBevelBorder(BevelBorder.RAISED,
                    new Color(0xf0f3f9), new Color(0x42586f), new Color(0x42586f),
                    new Color(0x42586f));
            scrollPane.setBorder(sbb); // 和下面Panel区分开

        }

        /**
         * Gives every column the background renderer and widens column 1 to 260. This needs at
         * least two columns, because getColumn(1) fails on a narrower model.
         */
        public void tableCellRenderer(JTableHeaderToolTip table2) {
            // 设置单元格渲染器
            TableColumnModel cm = table2.getColumnModel();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                cm.getColumn(i).setCellRenderer(new BackgroundCellRenderer());
            }
            // 设置第二列的宽度
            table2.getColumnModel().getColumn(1).setPreferredWidth(260);
        }

        /**
         * 创建上部面板，包括图类型的选择
         */
        public void createUpPanel() {

            JPanel jpanel = new JPanel();
            FlowLayout flowlayout = new FlowLayout();
            flowlayout.setAlignment(FlowLayout.LEFT);

            jpanel.setLayout(flowlayout);
            JLabel title = new JLabel(
                    UniverLanguage.getString("SelectPhotoAnalysis.chartType") + "： ");
            // Index 0 is the value chart and index 1 the differential chart; the listener below
            // tells them apart by the selected text.
            Object[] chartType = { UniverLanguage.getString("SelectPhotoAnalysis.valueChart"),
                    UniverLanguage.getString("SelectPhotoAnalysis.differentialChart") };
            JComboBox<Object> comboBox = new JComboBox<>(chartType);
            jpanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED,
                    new Color(0x7ea0c2), new Color(0xbac8e2), new Color(0x7ea0c2), new Color(0xbac8e2)));
            comboBox.setSelectedIndex(0);

            comboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    String str = comboBox.getSelectedItem().toString();
                    // Takes the text before the first space of the selection and compares it with
                    // the value-chart label. Any selection that does not match is treated as the
                    // differential chart.
                    String value = str.split(" ")[0];
                    if (value.equals(UniverLanguage.getString("SelectPhotoAnalysis.valueChart"))) {
                        // 数值图
                        flag = false;
                        tableModel.setHeaderName(historyCompareServiceImpl.handleAttrListName());
                        tableModel.setListData(historyCompareServiceImpl.handleListData(flag));
                    } else {
                        // 差分图
                        flag = true;
                        // The differential view uses the service's table names as headers instead
                        // of the attribute names.
                        tableModel.setHeaderName(historyCompareServiceImpl.handleTableName());
                        tableModel.setListData(historyCompareServiceImpl.handleListData(flag));
                    }
                    tableModel.fireTableDataChanged();
                    // A structure change makes the table rebuild its columns from the model, which
                    // drops the renderers and the column width. That is why tableCellRenderer is
                    // applied again right after.
                    tableModel.fireTableStructureChanged();
                    // 设置单元格渲染器
                    tableCellRenderer(table);
                    // Rebuilds the chart with the new flag, updates the vertical label and then
                    // redraws it.
                    setChart();
                    analysisChart
                            .setLabel(historyCompareServiceImpl.getChartVerticalTitle());
                    analysisChart.chartUpdateTimerTick();
                }

            });
            jpanel.add(title);
            jpanel.add(comboBox);
            this.add(jpanel, BorderLayout.NORTH);
        }

        /**
         * 创建段落折线图和表格
         *
         */
        public void createMainPane() {
            JPanel mainPane = new JPanel();
            analysisChart = new AnalysisChart();
            analysisChart.setLabel(historyCompareServiceImpl.getChartVerticalTitle());
            setChart();
            // Two rows and one column: the chart fills the top half of the window and the table
            // the bottom half.
            mainPane.setLayout(new GridLayout(2, 1));
            mainPane.add(analysisChart);
            mainPane.add(scrollPane);
            this.add(mainPane, BorderLayout.CENTER);

        }

        /**
         * Used both when the window is built and on each chart-type change, so title, series and
         * legend always follow the current flag.
         */
        public void setChart() {
            // 图控制类
            historyCompareServiceImpl.getNumList().clear();
            analysisChart.setTitle(historyCompareServiceImpl.getChartTitle(flag));
            List headList = historyCompareServiceImpl.getTableHeader(flag);
            List numList = historyCompareServiceImpl.getChartDataList(flag);
            analysisChart.setList(numList);
            analysisChart.setLegendBoxTitle(headList);
        }
    }

    class DeleteAdapteAction implements ActionListener {
        private JDialog jDialog;
        private JButton delete;

        public DeleteAdapteAction(JDialog jDialog, JButton jButton) {
            this.jDialog = jDialog;
            this.delete = jButton;
        }

        /**
         * 点击删除按钮的逻辑
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            Object temp = e.getSource();
            // deleteFlag is raised only when this button fired the event.
            if (delete == temp) {
                deleteFlag = true;
            }
            // Empties the previous selection so entries from an earlier click are not carried into
            // this one.
            historyCompareServiceImpl.getSelectList().clear();
            List list = historyCompareServiceImpl.getSelectedList(deleteFlag);
            List queryList = historyCompareServiceImpl.getQueryList();
            // The store is checked only after the selection is read. An empty store shows the
            // "exist" error and returns without clearing anything.
            if (queryList == null || queryList.size() == 0) {
                JOptionPane.showMessageDialog(null,
                        UniverLanguage.getString("TopToolBar.exist"),
                        UniverLanguage.getString("TopToolBar.exist"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            // With nothing checked, an error is shown and the checkboxes stay as they are, so the
            // user can correct the choice.
            if (list.size() < 1) {
                JOptionPane.showMessageDialog(jDialog,
                        UniverLanguage
                                .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.SavePoint"),
                        UniverLanguage
                                .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.SavePoint"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            int val = JOptionPane.showConfirmDialog(null,
                    UniverLanguage
                            .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.ConfirmDelete"),
                    UniverLanguage
                            .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.ConfirmDelete"),
                    JOptionPane.YES_NO_OPTION);
            if (val == JOptionPane.YES_OPTION) { // 0为确定
                // Deletes the entries the service holds in its select list. The panel is refreshed
                // only when the service reports success.
                boolean flag = historyCompareServiceImpl.delete(historyCompareServiceImpl.getSelectList());
                if (flag) {

                    JOptionPane.showMessageDialog(null,
                            UniverLanguage
                                    .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.DeleteSuccess"),
                            UniverLanguage
                                    .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.DeleteSuccess"),
                            JOptionPane.INFORMATION_MESSAGE);
                    // Order matters here. The old components are removed, clearData unchecks the
                    // old select-all box, and the list is then queried again and rebuilt with a
                    // new select-all box. updateUI makes the emptied and refilled panel show its
                    // new content.
                    panel.removeAll();
                    clearData();
                    compareFlag = false;
                    deleteFlag = false;
                    getQueryListToPanel();
                    panel.updateUI();
                }
            } else {
                // On No, the selection and service lists are cleared and both flags reset, without
                // touching the saved points.
                clearData();
                compareFlag = false;
                deleteFlag = false;
            }
        }

    }

    class CompareAdapteAction implements ActionListener {
        private JButton compare;

        public CompareAdapteAction(JDialog jDialog, JButton jButton) {
            this.compare = jButton;
        }

        /**
         * 点击比较按钮的逻辑，获取已勾选的列表并进行比较分析
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            Object temp = e.getSource();
            if (compare == temp) {
                compareFlag = true;
            }
            historyCompareServiceImpl.getSelectList().clear();
            // Reads the checked saved points through the service after the old selection was
            // emptied.
            List list = historyCompareServiceImpl.getSelectedList(compareFlag);
            List queryList = historyCompareServiceImpl.getQueryList();
            if (queryList == null || queryList.size() == 0) {
                JOptionPane.showMessageDialog(null,
                        UniverLanguage.getString("TopToolBar.exist"),
                        UniverLanguage.getString("TopToolBar.exist"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Compare needs between two and ten points. Example: 1 checked gives this error, 2 to
            // 10 open the result window, and 11 gives the condition error below. Each error path
            // clears the selection and the attribute names.
            if (list.size() < 2) {

                JOptionPane.showMessageDialog(null,
                        UniverLanguage
                                .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.SavePointLeast"),
                        UniverLanguage
                                .getString("com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.SavePointLeast"),
                        JOptionPane.ERROR_MESSAGE);
                clearData();
                historyCompareServiceImpl.getAttrListName().clear();
                return;
            }

            if (list.size() > 10) {
                JOptionPane.showMessageDialog(null,
                        UniverLanguage.getString("SelectPhotoAnalysis.condition"),
                        UniverLanguage.getString("SelectPhotoAnalysis.condition"),
                        JOptionPane.ERROR_MESSAGE);
                clearData();
                historyCompareServiceImpl.getAttrListName().clear();
                return;
            }
            // 需要去做结果集展示
            new AnalysisDialog(historyDataMonitor);
            clearData();
            historyCompareServiceImpl.getAttrListName().clear();
        }

    }

    /**
     * 单选框的适配器
     */
    static class CheckBoxAdapteAction implements ItemListener {
        private JCheckBox box;

        public CheckBoxAdapteAction(JCheckBox box) {
            this.box = box;
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Reacts only to SELECTED events. A deselection passes through unchanged, and setting
            // a box that is already selected fires no new event.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                // 判断勾选的状态，若是勾选则设置为选中
                box.setSelected(true);
            }
        }

    }

}
