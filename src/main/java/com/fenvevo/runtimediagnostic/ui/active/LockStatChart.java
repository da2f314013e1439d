/*
 * Draws a bar chart of one lock-statistics breakdown with ChartDirector and shows it as an image
 * in a ChartViewer, with one coloured single-bar data set per value. The panel starts hidden. The
 * chart is built in the constructor and rebuilt on each resize notification from the base class,
 * which also makes the panel visible. When the largest value exceeds 100, y-axis labels are
 * divided by a power of ten and tagged with that exponent.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import ChartDirector.BarLayer;
import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.XYChart;

import com.fenvevo.runtimediagnostic.ui.ChartBasePanel;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;

import javax.swing.SwingConstants;

/**LockStat实时图的实现
 */

public class LockStatChart extends ChartBasePanel {

	private static final long serialVersionUID = 3552547415662549983L;
	private double[] data;
	/**
	 * There is one colour per bar, so data may hold at most seven values.
	 */
	private static final int[] CYLINDERCOLOR = 
		{0x00CC00,0xEEBB22,0x66AAEE,0xCCCC99,0xCC99FF,0xFF33FF,0xFF3333};
	private String[] lable;
	private String xTitle;
	private String unit;
	
	public LockStatChart(double[] data, String[] lable,String xTitle,String unit) {
		super(410,250);
		this.data=data;
		this.lable=lable;
		this.xTitle=xTitle;
		this.unit=unit;
		this.setLayout(new BorderLayout(0,0));
		createLockStatChart();
		this.setVisible(false);
	}

	@Override
	public void chartResized(ComponentEvent event) {
		// Rebuilding replaces the old viewer because createLockStatChart starts with removeAll.
		createLockStatChart();
		this.setVisible(true);
		this.updateUI();
	}

	private void createLockStatChart(){
		this.removeAll();
		int power=getPower();
		
		//创建一个viewer对象
		ChartViewer viewer =new ChartViewer();
		//创建一个Chart对象
		XYChart chart=new XYChart(getWith(390),getHeight(250));
		
		chart.setDefaultFonts("PLAIN BOLD");
		
		//设置背景色
		
    	chart.setBackground(0xF0F3F9, 0x42586F, 0);
    	
    	//设置绘图区大小，译文背景色和边缘线和主次表格线的颜色
    	
    	chart.setPlotArea(getWith(45), getHeight(40), getWith(210), getHeight(190), 
    			chart.linearGradientColor(0, getHeight(55), 0, getHeight(335), 0xF0F0FF, 0x60AFFF)
, -1,0x36485A, chart.dashLineColor(0, Chart.DotLine));
    	
    	
		//title，设置标题的字体，背景色和风格
		chart.addTitle(xTitle, "PLAIN BOLD", getFontSize(12.0)).setAlignment(8);
		LegendBox box=chart.addLegend(getWith(50),getHeight(10), false,"PLAIN Bold", getFontSize(8.0));
		//图例背景透明
		box.setBackground(Chart.Transparent);
		box.setPos(getWith(260), getHeight(17));
		
		chart.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8.0));
		chart.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8.0));
		
		chart.xAxis().setWidth(2);
		chart.yAxis().setWidth(2);
		// Example: a maximum of 25000 gives power 3, base 1000.0 and the label format
		// {={value}/1000.0}E3, so 25000 is labelled 25E3.
		if(power!=0){
			    double base=1.0;  
			    for(int i=power;i!=0;i--){
			    	base*=10.0;
			    }
				chart.yAxis().setLabelFormat("{={value}/"+base+"}E"+power);
			}
		
		//添加goup barchart
		 BarLayer layer=chart.addBarLayer2(Chart.Side, 10);
		 //加入数据
		 for(int i=0;i<data.length;i++){
		    // lable needs at least as many entries as data. Each value becomes its own data set,
		    // named by its label, and the bars are drawn side by side.
		    layer.addDataSet(new double[]{data[i]}, CYLINDERCOLOR[i], lable[i]);
		 }
		    //设置bar的size和gap的宽度
		    layer.setBarGap(0.1, 0.3);
		    
		    layer.setBarShape(Chart.CircleShape);
		    
		    layer.setAggregateLabelStyle().setFontSize(getFontSize(8.0));
		    
		    
		    viewer.setImage(chart.makeImage());
		    // Each bar's tooltip reads the x label, the value and the unit.
		    viewer.setImageMap(chart.getHTMLImageMap("clickable", "",
    			"title='{xLabel} : {value}"+" "+unit+"'"));
		    viewer.setHorizontalAlignment(SwingConstants.CENTER);
		    
		    this.add(viewer);
	}
	/**
	 * 获得最大数值的量级
	 * @return
	 */
	private int getPower(){
		// Divides by 10 until the value is 100 or less and counts the steps. A maximum of 100 or
		// below, including the 0 returned for null or empty data, gives 0 and leaves the axis
		// labels unscaled.
		double max=getMaxData();
		int n=0;
		while(max>100){
			max=max/10;
			n++;
		}
		return n;
	}
	
	
	/**
	 * 获取最大数值
	 * @return
	 */
	private double getMaxData(){
		if(data!=null&&data.length>0){
			double max=data[0];
			for(int i=1;i<data.length;i++){
				if(max<data[i]){
					max=data[i];
				}
			}
			return max;
		}
		return 0;
	}
	
	
	
	
}
