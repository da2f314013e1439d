package com.fenvevo.runtimediagnostic.ui.contrast;

import ChartDirector.BarLayer;
import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.ViewPortAdapter;
import ChartDirector.ViewPortChangedEvent;
import ChartDirector.XYChart;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.CompareAnalysisChart;
import com.fenvevo.runtimediagnostic.service.imp.HistoryCompareServiceImpl;
import com.fenvevo.runtimediagnostic.ui.ChartBasePanel;
import com.fenvevo.runtimediagnostic.util.ColorMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.border.SoftBevelBorder;

/**
 * Side-by-side 3D bar chart comparing data sets; set the title, labels, legend titles and list
 * before it is drawn.
 */
public class AnalysisChart extends ChartBasePanel{

	
	private ChartViewer chartViewer;
	private String title;
	private String []label ; 
	private List<String> legendBoxTitle = new ArrayList<String>();
	private List<CompareAnalysisChart> list = new ArrayList<CompareAnalysisChart>();
	public static Map<String,Integer> mapColor = ColorMap.getMapColor(); //定义颜色常量
	public AnalysisChart(){
		// Design size is 1000x300; getWith and getHeight scale the coordinates below from this
		// base.
		super(1000, 300);
		init();
	}

	public void init(){
		
		
		chartViewer = new ChartViewer();
		// Every viewport change redraws the chart from the current fields.
		chartViewer.addViewPortListener(new ViewPortAdapter() {
			
			@Override
			public void viewPortChanged(ViewPortChangedEvent e) {
				chartViewerViewPortChanged(e);
			}
		});
		
	}
	
	@Override
	public void chartResized(ComponentEvent e) {
		// A resize rebuilds the whole chart at the new scale, then refreshes the panel.
		createChart(chartViewer);
		updateUI();
		
	}
	
	private void chartViewerViewPortChanged(ViewPortChangedEvent e){
		// Draw chart
		createChart(chartViewer);
	}
    public void chartUpdateTimerTick() {
        // Update the chart viewing port
        chartViewer.updateViewPort(true, false);
    }
    public void createChart(ChartViewer viewer) {
    	// The image is 980x280 at design size, a little smaller than the 1000x300 panel so it fits
    	// inside the border.
    	XYChart c = new XYChart(getWith(980), getHeight(280));
		c.setDefaultFonts("PLAIN BOLD");
		
		// Add a title
		c.addTitle(title, "PLAIN BOLD", getFontSize(12));
		c.setBackground(0xf0f3f9, 0x42586f, 0x000000);
		// The plot area starts at (80,50) and is 710x200 in design units, which leaves room for
		// the legend drawn at x=800.
		c.setPlotArea(getWith(80), getHeight(50), getWith(710), getHeight(200), c.linearGradientColor(0, getHeight(55), 0,getHeight(335), 0xf0f0ff, 0x60afff), -1, 0x36485a, c.dashLineColor(0x000000, Chart.DotLine));
		
		// add a vertical legend box to the right of the plot area
		LegendBox b = c.addLegend(getWith(800), getHeight(20), true, "PLAIN BOLD", getFontSize(10));
		b.setBackground(Chart.Transparent, Chart.Transparent);
		
		// Set the labels on the x axis
		c.xAxis().setLabels(label);
		// Offsetting ticks by half a unit centres each label under its bar group instead of on the
		// group edge.
		c.xAxis().setTickOffset(0.5);
		c.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		c.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		// Set the axis width to 2 pixels
		c.xAxis().setWidth(2);
		c.yAxis().setWidth(2);
		
		// Set the y-axis title
		c.yAxis().setTitle(UniverLanguage.getString("AnalysisChart.size"), "PLAIN BOLD", getFontSize(10));
		
		// Add a multi-bar layer with the data sets side by side
		BarLayer layer = c.addBarLayer2(Chart.Side);
		
		// Set the data, data names and the colors
		List chartColor = HistoryCompareServiceImpl.getChartColor();
		// Colors and legend titles are looked up by data set index, so chartColor and
		// legendBoxTitle need at least list.size() entries.
		for(int i = 0;i<list.size();i++){
			layer.addDataSet(list.get(i).getData(),((Integer)chartColor.get(i)).intValue(), legendBoxTitle.get(i));
		}
		// Draw the bars as 3D glass cylinders 
		layer.set3D();
		layer.setBorderColor(Chart.Transparent, Chart.glassEffect(3, 4));
		// set the bar gap between bar groups to 0.2, and let the bars within a group touch
		layer.setBarGap(0.2, Chart.TouchBar);
		
		layer.setBarShape(Chart.CircleShape);
		viewer.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED, new Color(0xf0f3f9), new Color(0x42586f), new Color(0x42586f), new Color(0x42586f)));
		viewer.setImage(c.makeImage());
		// Hover tooltips show the data set name and value of each bar.
		viewer.setImageMap(c.getHTMLImageMap("clickable", "", "title='{dataSetName} : {value}'"));
		// The viewer is added on every redraw; BorderLayout keeps only one component in CENTER.
		add(viewer,BorderLayout.CENTER);
	 }
	
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setLabel(String[] label) {
		this.label = label;
	}
	public void setLegendBoxTitle(List<String> legendBoxTitle) {
		this.legendBoxTitle = legendBoxTitle;
	}
	
	
	public void setList(List<CompareAnalysisChart> list) {
		this.list = list;
	}
	public ChartViewer getChartViewer() {
		return chartViewer;
	}
	
}
