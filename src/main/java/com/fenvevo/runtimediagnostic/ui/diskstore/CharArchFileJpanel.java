/*
 * Draws archive file sizes as a horizontal bar chart with ChartDirector, shown in a ChartViewer
 * that fills the panel. The constructor stores the sizes, labels and title and draws once. Later
 * redraws come from the viewer's viewport-changed listener and from chartResized, and each builds
 * a whole new chart from the current fields. The setters only replace fields, so a caller sets
 * labels and sizes and then triggers a redraw, as ArchFileUI.refresh does through updateViewPort.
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
public class CharArchFileJpanel extends ChartBasePanel {

    private static final long serialVersionUID = 1L;
    /**
     * Size of each bar, in step with lable by index; the bar labels and the tooltips print these
     * values followed by M.
     */
    private double[] dataUse = null;      //数据使用量
    private String xTitle = "";
    private String[] lable = null;
    private ChartViewer viewer;

    public CharArchFileJpanel(double[] dataUse, String[] lable, String xTitle) {

        // 1230 by 300 is the base size given to ChartBasePanel; the coordinates in createChar are
        // written for a 1200 by 300 chart and pass through getWith, getHeight and getFontSize.
        super(1230, 300);
        this.dataUse = dataUse;
        this.xTitle = xTitle;
        this.lable = lable;

        setLayout(new BorderLayout());

        // One viewer is kept for the life of the panel; each createChar gives it a new image,
        // image map and border.
        viewer = new ChartViewer();

        // 鼠标拖动事件
        viewer.addViewPortListener(new ViewPortAdapter() {

            @Override
            public void viewPortChanged(ViewPortChangedEvent e) {
                // This method is called if the user drags the mouse over the
                // chart
                CharArchFileJpanel.this.createChar();
            }
        });

        createChar();
    }

    /**
     * 当窗口大小改变的时候
     * 
     * @param e
     */
    public void chartResized(ComponentEvent e) {
        // Each resize builds the chart again from the current fields before updateUI is called on
        // the panel.
        createChar();
        this.updateUI();
    }

    public void createChar() {

        // Create a XYChart object of size 1200 x 300 pixels
        XYChart c = new XYChart(getWith(1200), getHeight(300));

        // 设置默认字体为粗体
        c.setDefaultFonts("PLAIN BOLD");

        c
                .setBackground(0Xf0f3f9, 0Xf0f3f9,
                        0);
        // Plot area with a vertical gradient background and dotted grid lines
        c
                .setPlotArea(
                        getWith(150),
                        getHeight(40),
                        getWith(900),
                        getHeight(220),
                        c.linearGradientColor(0, getHeight(55), 0,
                                getHeight(335), 0Xf0f0ff, 0X60afff),
                        -1, 0X36485a, c.dashLineColor(0X000000, Chart.DotLine));

        // The legend is created at one point and then moved by setPos, so the setPos coordinates
        // decide where it shows.
        LegendBox b = c.addLegend(getWith(50), getHeight(10), false,
                "PLAIN Bold", getFontSize(8d));

        b.setBackground(Chart.Transparent);

        b.setPos(getWith(1070), getHeight(20)); // 设置位置

        // Swap the axis so that the bars are drawn horizontally
        c.swapXY();

        c.addTitle(xTitle, "PLAIN BOLD", getFontSize(9d)).setAlignment(
                Chart.TopLeft);

        // 设置X轴每个点的数据
        c.xAxis().setLabels(lable);

        // 设置字体大小
        c.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8d));

        c.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8d));

        // With no labels a localized no-data text is drawn over the plot area, but the bar layer
        // below is still added with whatever dataUse holds.
        if (lable == null) // 没有数据

            c
                    .addText(
                            getWith(580),
                            getHeight(110),
                            UniverLanguage
                                    .getString("ui.diskstore.CharArchFileJpanel.nodata"),
                            "PLAIN BOLD ", getFontSize(10d));

        BarLayer b1 = c.addBarLayer2(1, 8);

        b1.addDataSet(dataUse, 0X80ff80, UniverLanguage
                .getString("ui.diskstore.ArchFileUI.archfile"));

        b1.setBarShape(Chart.CircleShape);

        // Each bar's label is its value with an M suffix, so a value of 512 reads 512 M.
        b1.setAggregateLabelFormat("{value} M");
        b1.setAggregateLabelStyle();
        b1.setDataLabelStyle();

        // Assign the chart to the viewer
        viewer.setImage(c.makeImage());
        viewer.setVerticalAlignment(SwingConstants.CENTER);
        viewer.setHorizontalAlignment(SwingConstants.CENTER);

        // Each bar gets a hover tooltip of the form dataset name : value M, matching the unit on
        // the bar labels.
        viewer.setImageMap(c.getHTMLImageMap("clickable", "",
                "title='{dataSetName} : {value} M '"));
        SoftBevelBorder softBevelBorder = new SoftBevelBorder(
                SoftBevelBorder.RAISED, new Color(0Xf0f3f9), new Color(
                        0X42586f), new Color(0X42586f), new Color(0X42586f));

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

    public void setDataUse(double[] dataUse) {
        this.dataUse = dataUse;
    }

    public ChartViewer getViewer() {
        return viewer;
    }

    /**
     * Stores the labels only; they appear after the next createChar.
     */
    public void setLable(String[] lable) {
        this.lable = lable;
    }

}
