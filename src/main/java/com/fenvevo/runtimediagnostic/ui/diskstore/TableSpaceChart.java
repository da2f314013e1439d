/*
 * Draws tablespace usage as a ChartDirector bar chart, with a used and a free bar for each label.
 * The constructor stores the three arrays, and init only creates a ChartViewer and registers a
 * view-port listener. The viewer is not placed in the panel until createChart first runs, either
 * from that listener or from chartResized. Each run builds a fresh XYChart from the current
 * fields, so callers change the data through the setters and then call updateViewPort on the
 * viewer to redraw.
 */
package com.fenvevo.runtimediagnostic.ui.diskstore;

import ChartDirector.BarLayer;
import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.ViewPortAdapter;
import ChartDirector.ViewPortChangedEvent;
import ChartDirector.XYChart;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.ui.ChartBasePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ComponentEvent;

import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * 类说明 表空间使用率图形展示
 * 
 */
public class TableSpaceChart extends ChartBasePanel {
  // ---------------------------------------------------------------------
  public ChartViewer chartViewer;// 图表显示

  // ----------------------------------- data --------------------------------------------
  private double[] dataUse;// 已使用空间大小
  /**
   * Index i of dataUse, dataFree and lable all describe the same bar.
   */
  private double[] dataFree;// 剩余空间
  private String[] lable;// X轴标识

  public TableSpaceChart(double[] dataUse, double[] dataFree, String[] lable) {
    super(1230, 300);// 父类：初始化X，Y的实际缩放比例
    this.dataUse = dataUse;
    this.dataFree = dataFree;
    this.lable = lable;
    this.setLayout(new BorderLayout());
    init();
  }

  /**
   * 初始化
   * 
   */
  public void init() {
    // Only created here; createChart is what adds it to the panel.
    chartViewer = new ChartViewer();
    // ------------- 视口监听 ----------------------------------------
    chartViewer.addViewPortListener(new ViewPortAdapter() {
      /**
       * 重新创建Chart
       */
      @Override
      public void viewPortChanged(ViewPortChangedEvent viewPort) {
        // Rebuilds the whole chart from the current arrays whenever the view port changes, which
        // is how an outside call to updateViewPort leads to a redraw.
        createChart(chartViewer);
      }
    });
  }

  /**
   * 柱状图
   * 
   */
  public void createChart(ChartViewer viewer) {
    // 创建设置一个XYChart对象
    XYChart xYchart = new XYChart(getWith(1200), getHeight(300));
    xYchart.setDefaultFonts("PLAIN BOLD");
    // 设置chart的背景颜色
    xYchart.setBackground(0xf0f3f9, 0xf0f3f9, 0);

    // The plot area spans x 100 to 1000 and y 40 to 260 in design units before getWith and
    // getHeight are applied, and its fill is a vertical gradient because both x ends of the
    // gradient are 0.
    xYchart.setPlotArea(getWith(100), getHeight(40), getWith(900), getHeight(220),
        xYchart.linearGradientColor(0, getHeight(55), 0, getHeight(335), 0xf0f0ff, 0x60afff),
        -1, 0x36485a, xYchart.dashLineColor(0, Chart.DotLine));// Plot的位置

    // 设置图例标识
    LegendBox legendBox = xYchart.addLegend(getWith(50), getHeight(10), false, "PLAIN Bold",
        getFontSize(8));
    legendBox.setBackground(Chart.Transparent);
    // At x 1040 the legend sits to the right of the plot area, which ends at 100 + 900 = 1000.
    legendBox.setPos(getWith(1040), getHeight(20));// 图例标识位置

    // After swapXY the x axis, which carries the labels, runs vertically, so the bars extend
    // sideways.
    xYchart.swapXY();// 交换XY轴位置
    xYchart.addTitle(
        UniverLanguage
            .getString("com.fenvevo.runtimediagnostic.ui.diskstore.TableSpaceUI.tableSpace"),
        "PLAIN BOLD", getFontSize(9)).setAlignment(Chart.TopLeft);


    // x轴
    xYchart.xAxis().setLabels(lable);
    xYchart.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));

    // y轴
    xYchart.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));

    // 添加柱状图层
    BarLayer layer = xYchart.addBarLayer2(1, 8);

    // Used and free bars get fixed red and green tones, and their localized data-set names appear
    // in the legend and in the hover text.
    layer.addDataSet(dataUse, 0xff8080,
        UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskstore.TableSpaceUI.useSize"));
    layer.addDataSet(dataFree, 0x80ff80,
        UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskstore.TableSpaceUI.freeSize"));

    // 设置柱形形状
    layer.setBarShape(Chart.CircleShape);

    // 汇总标签格式
    layer.setAggregateLabelFormat("{value} M");
    layer.setDataLabelStyle();

    // 显示图形
    viewer.setImage(xYchart.makeImage());
    // 设置图形提示信息
    viewer.setImageMap(xYchart.getHTMLImageMap("clickable", "",
        "title='{xLabel} : {dataSetName}{value} M '"));

    // 定义图形的位置
    viewer.setVerticalAlignment(SwingConstants.CENTER);
    // The image stays centred when the viewer is larger than the image.
    viewer.setHorizontalAlignment(SwingConstants.CENTER);
    // 给图形设置边框
    viewer.setBorder(new SoftBevelBorder(BevelBorder.RAISED, new Color(0xf0f3f9), new Color(0x42586f), new Color(
        0x42586f), new Color(0x42586f)));
    // Re-adding the same viewer at CENTER on each rebuild puts it back in that slot, so the panel
    // holds one chart however often createChart runs.
    this.add(viewer, BorderLayout.CENTER);
  }

  @Override
  public void chartResized(ComponentEvent e) {
    createChart(chartViewer);
    this.updateUI();
  }

  public ChartViewer getChartViewer() {
    return chartViewer;
  }

  public void setLable(String[] lable) {
    this.lable = lable;
  }

  /**
   * The setters only store the array; nothing redraws until createChart runs again.
   */
  public void setDataUse(double[] dataUse) {
    this.dataUse = dataUse;
  }
  
  public void setDataFree(double[] dataFree) {
    this.dataFree = dataFree;
  }
}
