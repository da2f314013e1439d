/*
 * Draws data file space as a horizontal bar chart with two datasets per label, used and free, in a
 * ChartViewer that fills the panel. Construction stores the arrays, labels and title, draws once
 * and then hides the panel until the first chartResized makes it visible. Redraws from the
 * viewport listener or a resize build a new chart from the current fields, so setters take effect
 * only on the next createChar.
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
import javax.swing.border.SoftBevelBorder;

/**
 *
 * 本类关于条形图的生成

 */
public class CharDataFileJpanel extends ChartBasePanel {


    private static final long serialVersionUID = 1L;

    /**
     * Used size per label, in the same index order as lable and dataFree; drawn in red with the
     * Use legend text.
     */
    private double[] dataUse = null;//数据文件使用量
    /**
     * Free size per label, matched to dataUse by index; drawn in green with the Free legend text.
     */
    private double[] dataFree = null;        //表空间未使用量
    private String xTitle = "";
    private String[] lable = null;
    private ChartViewer viewer;

    /**
     * 构造函数，初始化数据
     *
     * @param dataUse
     * @param dataFree
     * @param lable
     * @param xTitle
     */
    public CharDataFileJpanel(double[] dataUse, double[] dataFree,
            String[] lable, String xTitle) {

        // Base size for ChartBasePanel; createChar's coordinates assume a 1200 by 300 chart and go
        // through the scaling helpers.
        super(1230, 300);
        this.dataUse = dataUse;
        this.dataFree = dataFree;
        this.lable = lable;
        this.xTitle = xTitle;

        setLayout(new BorderLayout());

        viewer = new ChartViewer();

        // 鼠标拖动事件
        viewer.addViewPortListener(new ViewPortAdapter() {

            @Override
            public void viewPortChanged(ViewPortChangedEvent e) {
                // This method is called if the user drags the mouse over the
                // chart
                CharDataFileJpanel.this.createChar();
            }
        });

        createChar();
        // Starts hidden, so the chart area stays blank until some resize event reaches
        // chartResized.
        setVisible(false);
    }

    /**
     * 当窗口大小改变的时候
     *
     * @param e
     */
    @Override
    public void chartResized(ComponentEvent e) {

        createChar();

        this.updateUI();
        // Becomes visible only after the chart has been rebuilt for the resize.
        setVisible(true);
    }


    public void createChar() {

        // Create a XYChart object of size 1200 x 300 pixels
        XYChart c = new XYChart(getWith(1200), getHeight(300));

        // 设置默认字体为粗体
        c.setDefaultFonts("PLAIN BOLD");

        c.setBackground(0Xf0f3f9, 0Xf0f3f9,
                0);
        // Plot area with a vertical gradient background and dotted grid lines
        c.setPlotArea(getWith(170), getHeight(40),
                getWith(900), getHeight(220),
                c.linearGradientColor(0, getHeight(55), 0,
                getHeight(335), 0Xf0f0ff, 0X60afff),
                -1, 0X36485a, c.dashLineColor(0X000000, Chart.DotLine));

        LegendBox b = c.addLegend(getWith(50), getHeight(10), false,
                "PLAIN Bold", getFontSize(8d));

        b.setBackground(Chart.Transparent);

        b.setPos(getWith(1090), getHeight(20));

        // Swap the axis so that the bars are drawn horizontally
        c.swapXY();

        c.addTitle(xTitle, "PLAIN BOLD", getFontSize(9d)).setAlignment(
                Chart.TopLeft);

        //设置X轴每个点的数据
        c.xAxis().setLabels(lable);

        //设置字体大小
        c.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8d));

        // Unlike the archive and control panels, no no-data text is drawn when lable is null.
        c.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8d));

        BarLayer b1 = c.addBarLayer2(1, 8);

        // Used is added before free, so the legend lists Use first.
        b1.addDataSet(dataUse, 0Xff8080,
                UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskstore.CharDataFileJpanel.Use"));

        b1.addDataSet(dataFree, 0X80ff80,
                UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskstore.CharDataFileJpanel.Free"));
        b1.setBarShape(Chart.CircleShape);

        // Bar labels carry an M suffix, so a value of 300 reads 300 M.
        b1.setAggregateLabelFormat("{value} M");
        b1.setAggregateLabelStyle();
        b1.setDataLabelStyle();

        // Assign the chart to the viewer
        viewer.setImage(c.makeImage());

        // Tooltips name the dataset, so hovering tells used from free, for example Free : 120 M.
        viewer.setImageMap(c.getHTMLImageMap("clickable", "",
                "title='{dataSetName} : {value} M '"));

        viewer.setVerticalAlignment(SwingConstants.CENTER);
        viewer.setHorizontalAlignment(SwingConstants.CENTER);

        SoftBevelBorder softBevelBorder = new SoftBevelBorder(
                SoftBevelBorder.RAISED,
                new Color(0Xf0f3f9), new Color(0X42586f),
                new Color(0X42586f), new Color(0X42586f));

        viewer.setBorder(softBevelBorder);

        // 加入到面板中
        add(viewer, BorderLayout.CENTER);

    }

    public String getxTitle() {
        return xTitle;
    }

    public void setxTitle(String xTitle) {
        this.xTitle = xTitle;
    }

    public double[] getDataUse() {
        return dataUse;
    }

    /**
     * Stores the array only; pair it with setDataFree and setLable so the indexes still match
     * before the next redraw.
     */
    public void setDataUse(double[] dataUse) {
        this.dataUse = dataUse;
    }

    public double[] getDataFree() {
        return dataFree;
    }

    public void setDataFree(double[] dataFree) {
        this.dataFree = dataFree;
    }

    public ChartViewer getViewer() {
        return viewer;
    }

    public void setLable(String[] lable) {
        this.lable = lable;
    }

}
