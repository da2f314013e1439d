package com.fenvevo.runtimediagnostic.ui.host;

import ChartDirector.AreaLayer;
import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.LineLayer;
import ChartDirector.Mark;
import ChartDirector.ViewPortAdapter;
import ChartDirector.ViewPortChangedEvent;
import ChartDirector.XYChart;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.entity.Threshold;
import com.fenvevo.runtimediagnostic.service.imp.SystemMonitorServiceImp;
import com.fenvevo.runtimediagnostic.ui.ChartBasePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Live memory chart panel: one timer fetches samples on a background thread, a second timer
 * redraws the chart from the shared arrays.
 */
public class RunTimeMemory extends ChartBasePanel {

	private SystemMonitorServiceImp systemMonitorServiceImp = new SystemMonitorServiceImp();

	/**
	 * Static, so it is shared by every instance; the constructor reads it again so each new panel
	 * picks up the current setting.
	 */
	public static int dataInterval=SystemParameterEntity.getMemory();
	// Number of samples kept for the line charts
	public final int sampleSize = 60 *4;

	// The data for the line charts
	public double[] dataSeriesA = new double[sampleSize];
	public double[] dataSeriesB = new double[sampleSize];
	public Date[] timeStamps = new Date[sampleSize];
	/**
	 * Time the next sample is due; it is replaced by the return value of each monitorMemory call.
	 */
	public Date nextDataTime;

	/**
	 * Create the memory monitoring panel.
	 */
	public RunTimeMemory() {
		super(410,190);
		dataInterval=SystemParameterEntity.getMemory();
		nextDataTime = new Date();
		createMemory();
		setVisible(false);
		
	}

	private RunTimeMemory runTimeMemory;
	private ChartViewer chartViewer1;
	private Timer dataRateTimer;
	private Timer chartUpdateTimer;
	
	@Override
	public void chartResized(ComponentEvent e) {
		drawChart(chartViewer1);
		
		updateUI();
		this.setVisible(true);
	}
	/**
	 * Initialize the contents of the panel.
	 */
	public void createMemory() {
		
		this.setLayout(new BorderLayout(0, 0));

		chartViewer1 = new ChartViewer();
		chartViewer1.setBackground(Color.white);

		chartViewer1.setPreferredSize(new Dimension(300, 300));
		chartViewer1.setHorizontalAlignment(ChartViewer.CENTER);
		chartViewer1.addViewPortListener(new ViewPortAdapter() {
			public void viewPortChanged(ViewPortChangedEvent e) {
				chartViewer1ViewPortChanged(e);
			}
		});
		// Both branches run the same steps; the else path would restart timers that already exist
		// rather than create new ones.
		if(dataRateTimer==null&&chartUpdateTimer==null){
			// Set up the data acquisition mechanism
	        dataRateTimer = new Timer(dataInterval, new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                dataRateTimerTick();
	            }
	        });
	        // Set up the chart update mechanism
	        chartUpdateTimer= new Timer(dataInterval, new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                chartUpdateTimerTick();
	            }
	        });

	        // Get the initial data samples
	        dataRateTimerTick();

	        // The fetch thread started just above may not have finished yet, so the first drawing
	        // can still show empty data.
	        chartUpdateTimerTick();
			// Draw the initial line chart
			drawChart(chartViewer1);
			dataRateTimer.start();
			chartUpdateTimer.start();
			chartViewer1.updateViewPort(true, false);
		}else{
			dataRateTimerTick();

	        chartUpdateTimerTick();
			// Draw the initial line chart
			drawChart(chartViewer1);
			dataRateTimer.start();
			chartUpdateTimer.start();
			chartViewer1.updateViewPort(true, false);
		}
		
		add(chartViewer1);

	}
	
    /**
     * Timer tick handler. Fetches the memory samples in a background thread.
     */
    private void dataRateTimerTick(){
    	// After stopMemory nulls the timer, no further fetch threads are started.
    	if(dataRateTimer!=null){
    		// The sample is taken into copies off the Swing thread and put in place on it, where
    		// the chart reads the arrays.
    		final double[] a = dataSeriesA.clone(), b = dataSeriesB.clone();
    		final Date[] t = timeStamps.clone();
    		final Date from = nextDataTime;
    		new Thread(new Runnable() {
    			
    			@Override
    			public void run() {
    				final Date next = systemMonitorServiceImp.monitorMemory(a, b, t, from, dataInterval);
    				SwingUtilities.invokeLater(new Runnable() {
    					public void run() {
    						dataSeriesA = a;
    						dataSeriesB = b;
    						timeStamps = t;
    						nextDataTime = next;
    					}
    				});
    			}
    		}).start();
    	}
    }

    
    
	/**
	 * UpdateTimer tick handler.
	 */
	private void chartUpdateTimerTick(){
		chartViewer1.updateViewPort(true, false);
	}
	
	/**
	 * ViewPortChanged event handler
	 * 
	 * @param e
	 *            The event
	 */
	private void chartViewer1ViewPortChanged(ViewPortChangedEvent e) {

		// Update chart if necessary
		drawChart(chartViewer1);
	}

	/**
	 * Draw the chart and display it in the given viewer
	 * 
	 * @param viewer
	 *            The ChartViewer object to display the chart
	 */
	private void drawChart(ChartViewer viewer) {

		// getWith and getHeight scale the design size of 380 by 180 to the panel's current size.
		XYChart c = new XYChart(getWith(380), getHeight(180));
		int power=getPower();
		c.setDefaultFonts("PLAIN");
		c.addTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeMemory.Memory"),
				"PLAIN BOLD", getFontSize(9)).setAlignment(Chart.TopLeft);
		// Reuses the resources of the previous chart in the viewer, so each redraw does not
		// rebuild them from scratch.
		c.recycle(chartViewer1.getChart());
		c.setBackground(0xf0f3f9, 0x42586f, 0);
		c.setPlotArea(getWith(65), getHeight(25), getWith(210), getHeight(130),c.linearGradientColor(0, getHeight(55), 0, getHeight(335), 0xf0f0ff, 0x60afff), -1, 0x36485a, c.dashLineColor(
				0x000000, Chart.DotLine));
		// Add a legend box with a transparent background
		LegendBox b = c.addLegend(getWith(50), getHeight(10), false, "PLAIN Bold", getFontSize(8));
		b.setBackground(Chart.Transparent);
		b.setPos(getWith(280), getHeight(15));

		c.xAxis().setTickDensity(getWith(75), getHeight(15));
		
		// Scale the y-axis labels down by a power of ten for large values
		if(power!=0){
			// dynx becomes 10 to the power of power, for example 1000.0 when power is 3.
			double dynx=1;
			int tempy=power;
			while(tempy!=0){
				dynx=dynx*10;
				tempy--;
			}
			// Example: power 3 shows the value 52000 as "52E3".
			c.yAxis().setLabelFormat("{={value}/"+dynx+"}E"+power);
		}

		// Set the axis width to 2 pixels
		c.xAxis().setWidth(2);
		c.yAxis().setWidth(2);

		// Add a title to the left y axis
		c.yAxis().setTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeMemory.Memory")+"(KB)",
				"PLAIN BOLD", getFontSize(8));
		
		c.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		c.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));

		// /////////////// add data to chart ///////////////////

		AreaLayer layer1 = c.addAreaLayer();
		layer1.set3D();

		// The newest sample sits in the last slot; while it is still null nothing has been
		// fetched, so the axes and data layers are skipped.
		Date newTimeStamp = timeStamps[timeStamps.length - 1];

		if (newTimeStamp != null) {
			// Set up the x-axis to show the duration defined by samples
			c.xAxis().setDateScale(new Date(newTimeStamp.getTime() - dataInterval
					* timeStamps.length), newTimeStamp);

			// Set the x-axis label format
			c.xAxis().setLabelFormat("{value|hh:nn:ss}");

			// Create a line layer to plot the lines
		LineLayer layer = c.addLineLayer2();

		// Set the lines width to 2 pixels
		layer.setLineWidth(2);

		// Set the data to use to plot the chart
		layer.setXData(timeStamps);

		// Add the first line
		layer.addDataSet(dataSeriesA, 0x00ff00, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeMemory.PhysicalMemory")+
				":<*br*><*bgColor=00FF00*>" + c.formatValue(
				dataSeriesA[dataSeriesA.length - 1], " {value|0} "));

		// Add the second line with the same color as the text
		layer.addDataSet(dataSeriesB, 0x0ccfff, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeMemory.SysMemory")+
				":<*br*><*bgColor=CCFFF*>" + c.formatValue(dataSeriesB[dataSeriesB.length - 1],
						" {value|0} "));

		// Draw the warning threshold on the y-axis
		Mark mark=c.yAxis().addMark(Threshold.getMemoryWarning(), 0xff0000,UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeCpu.Alert")+"= "+Threshold.getMemoryWarning()+"KB");
		mark.setAlignment(Chart.Left);
		mark.setFontStyle("PLAIN BOLD",7);
		mark.setBackground(0xffcccc);

		}
		SoftBevelBorder ss=new SoftBevelBorder(BevelBorder.RAISED, new Color(0xf0f3f9), new Color(0x42586f),
				new Color(0x42586f), new Color(0x42586f));
		
		chartViewer1.setBorder(ss);
		viewer.setImage(c.makeImage());
		
	}

	/**
	 * 获取纵轴标签的十次幂缩放值
	 * @return
	 */
	private int getPower() {
		// Counts the divisions by ten needed to bring the largest value to 100 or below, for
		// example 52000 -> 52 gives 3.
		int poewr=0;
		double maxData=getMaxData();
		while(maxData>(100)){
			maxData=maxData/10;
			poewr++;
		}
		return poewr;
	}

	/**
	 * 获取刷新时内存的最大值
	 * @return
	 */
	private double getMaxData() {
		// With the fixed array sizes this guard never fires; it returns 0, which gives power 0.
		if(dataSeriesA==null||dataSeriesA.length<=0||dataSeriesB==null||dataSeriesB.length<=0){
			return 0;
		}else{
			double temp=dataSeriesA[0];
			for(int i=1;i<dataSeriesA.length;i++){
				if(temp<dataSeriesA[i]){
					temp=dataSeriesA[i];
				}
			}
			for(int j=0;j<dataSeriesB.length;j++){
				if(temp<dataSeriesB[j]){
					temp=dataSeriesB[j];
				}
			}
			return temp;
		}
	}

	/**
	 * 停止实时刷新数据
	 */
	public void stopMemory(){
		// Throws NullPointerException if called twice, because the timers are already null.
		dataRateTimer.stop();
		chartUpdateTimer.stop();
		dataRateTimer=null;
		chartUpdateTimer=null;
	}
}
