package com.fenvevo.runtimediagnostic.ui.host;

import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.LineLayer;
import ChartDirector.ViewPortAdapter;
import ChartDirector.ViewPortChangedEvent;
import ChartDirector.XYChart;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.RunTimeStorageIOInfo;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.service.imp.SystemMonitorServiceImp;
import com.fenvevo.runtimediagnostic.ui.ChartBasePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.Date;

import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.SoftBevelBorder;

/**
 * Panel charting storage read/write rates over a rolling window of sampleSize samples; it starts
 * hidden and shows itself on the first resize.
 */
public class RunTimeStorageIO extends ChartBasePanel {
	
	private static final long serialVersionUID = 1L;
	private RunTimeStorageIOInfo runTimeStorageIOInfo;
	// Data interval
	public int dataInterval = SystemParameterEntity.getSystemIO();
	// The number of samples in the data series that need to be plotted
	public final int sampleSize = 240;
	// The time stamps for the data series
	public Date[] timeStamps = new Date[sampleSize];
	// The next data sampling time
	public Date nextDataTime;
	private ChartViewer chartViewer1;
	// Data rate Timer
	public Timer dataRateTimer;
	// Update Chart Timer
	public Timer chartUpdateTimer;
	private SystemMonitorServiceImp systemMonitorServiceImp = new SystemMonitorServiceImp();
	
	public RunTimeStorageIO() {
		super(410, 190);
		dataInterval = SystemParameterEntity.getSystemIO();
		nextDataTime = new Date();
		// The info object is sized to sampleSize so its series line up one-to-one with timeStamps.
		runTimeStorageIOInfo = new RunTimeStorageIOInfo(sampleSize);
		createIO();
		// Kept hidden until chartResized has drawn at the panel's real size.
		setVisible(false);
	}
	
	public void chartResized(ComponentEvent evt) {
		drawChart(chartViewer1);
        this.updateUI();
        setVisible(true);
    }
	
	/**
	 * Create the IO panel with timer thread SampleSize=240
	 */
 	public void createIO() {
 		
 		this.setLayout(new BorderLayout(0, 0));
 		chartViewer1 = new ChartViewer();
 		chartViewer1.setBackground(Color.WHITE);
 		chartViewer1.setHorizontalAlignment(SwingConstants.CENTER);
 	    	
 		chartViewer1.addViewPortListener(new ViewPortAdapter() {
 			public void viewPortChanged(ViewPortChangedEvent evt) {
 	    		chartViewer1ViewPortChanged(evt);
 	    	}});
 	    
 	    // Set up the dataRateTimer.
 	    dataRateTimer = new Timer(dataInterval, new ActionListener() {
 	    	public void actionPerformed(ActionEvent evt) {
 	    		dataRateTimerTick();
 	    	}});
 	    // Set up the chartUpdateTimer to trigger after one data interval.
 	    chartUpdateTimer = new Timer(dataInterval, new ActionListener() {
 	    	public void actionPerformed(ActionEvent evt) {
	    		chartUpdateTimerTick();
 	    	}});
        
 	    // Generate the chart for the first time. You need to call
 	    // dataRateTimerTick and chartUpdateTimerTick at least once to
 	    // initialize the data series.
 	    dataRateTimerTick();
 	    chartUpdateTimerTick();
 	    drawChart(chartViewer1);
 			    
 	    // The data collection timer starts immediately
 	    dataRateTimer.start();
 	    chartUpdateTimer.start();
 	    // Update the chart immediately
 	    chartViewer1.updateViewPort(true, false);
 	    
 	    this.add(chartViewer1);
 	}
 	
 	/**
 	 * Sampling runs on its own thread so the monitor call never blocks the Swing event thread; the
 	 * null check stops new samples after stopStorageIO.
 	 */
 	private void dataRateTimerTick() {
 		if (dataRateTimer != null) {
	 		new Thread(new Runnable() {
	 			public void run() {
			 		// data doMonitor
					nextDataTime = systemMonitorServiceImp.monitorIO(runTimeStorageIOInfo, nextDataTime, timeStamps, dataInterval);
	 			}
	 		}).start();
 		}
    }
 	
 	/**
 	 * Repainting goes through updateViewPort, which fires viewPortChanged and so drawChart.
 	 */
 	private void chartUpdateTimerTick() {
 		// update the chart
 	    chartViewer1.updateViewPort(true, false);
 	}
 	
 	/**
 	 * When the viewport changes, redraw the chart.
 	 */
 	private void chartViewer1ViewPortChanged(ViewPortChangedEvent evt) {
 	    drawChart(chartViewer1);
 	}
 	
 	/**
 	 * Draw the chart
	 * 
	 * @param viewer The ChartViewer object to paint the chart on
	 */
 	private void drawChart(ChartViewer viewer) {
 		XYChart c = new XYChart(getWith(380), getHeight(180));
		c.addTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeStorageIO.SystemIO"), "PLAIN BOLD", getFontSize(9)).setAlignment(
			Chart.TopLeft);

		// Computed up front; each draw reads the service's current maximum, so the label scale can
		// change between redraws.
		int powerValue = getPower();
		
		// Set the plot area. Use a vertical gradient as background and
		// dotted grid lines.
		
 	    c.recycle(chartViewer1.getChart());
 	    c.setBackground(0xf0f3f9, 0x42586f, 0);
 		c.setDefaultFonts("PLAIN");
	 	c.setPlotArea(getWith(65), getHeight(25), getWith(210), getHeight(130), c.linearGradientColor(0, getHeight(55), 0,  getHeight(335), 0xf0f0ff,
	 		0x60afff), -1, 0x36485a, c.dashLineColor(0x000000, Chart.DotLine));
 		// Set legend box
		LegendBox b = c.addLegend(getWith(50), getHeight(10), false, "PLAIN Bold", getFontSize(8));
		b.setBackground(Chart.Transparent);
		b.setPos(getWith(280), getHeight(15));
		
 		// The power value used to divide all main axes scale
		if (0 != powerValue) {
			double v = 1.0;
			for (int i = powerValue; 0 != i; i--) {
				v *= 10.0;
			}
			// Set the y-axis label format to show multiples of 10^n
			c.yAxis().setLabelFormat("{={value}/" + v + "}E" + powerValue);
		}
		
		// Set x-axis tick density
		c.xAxis().setTickDensity(getWith(75), getHeight(15));
		
		// Set axis label style to 8pt bold
		c.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		c.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		// Set axis line width to 2 pixels
		c.xAxis().setWidth(2);
		c.yAxis().setWidth(2);
		c.yAxis().setTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeStorageIO.Readingandwriting"),
				 "PLAIN BOLD", getFontSize(8));
 		// Add a area layer
 		c.addAreaLayer().set3D();

 		// The data series are only plotted once the latest time stamp is available.
        Date latestTime = timeStamps[timeStamps.length - 1];
        // The time stamp array fills from the end, so a null last slot means no sample yet and the
        // axes stay empty.
        if (null != latestTime) {
            // Window spans sampleSize intervals back from the latest sample; e.g. 240 samples at
            // 1000 ms cover 4 minutes. dataInterval * length is int arithmetic.
            c.xAxis().setDateScale(new Date(latestTime.getTime() -
            dataInterval * timeStamps.length), latestTime);
            c.xAxis().setLabelFormat("{value|hh:nn:ss}");
 			// Add the data as lines to the chart
            LineLayer layer = c.addLineLayer2();
            layer.setLineWidth(2);
            layer.setXData(timeStamps);

            // Each series is the same length as timeStamps; legend order follows this order.
            layer.addDataSet(runTimeStorageIOInfo.getDataRead(), 0x1f64ff, "DATAREAD");
            layer.addDataSet(runTimeStorageIOInfo.getDataWrite(), 0x15e2 , "DATAWRITE");
            layer.addDataSet(runTimeStorageIOInfo.getLogRead(), 0xA0f300, "LOGREAD");
            layer.addDataSet(runTimeStorageIOInfo.getLogWrite(), 0xff0000, "LOGWRITE");
            layer.addDataSet(runTimeStorageIOInfo.getCtrlRead(), 0xbcf2, "CTRLREAD");
            layer.addDataSet(runTimeStorageIOInfo.getCtrlWrite(), 0xcd00d5, "CTRLWRITE");
            layer.addDataSet(runTimeStorageIOInfo.getBufferRead(), 0xf55600, "BUFFERREAD");
            layer.addDataSet(runTimeStorageIOInfo.getBufferWrite(), 0xb1b1b1, "BUFFERWRITE");

            
         }
        
         SoftBevelBorder border = new SoftBevelBorder(SoftBevelBorder.RAISED, new Color(0xf0f3f9), new Color(0x42586f), new Color(0x42586f), new Color(0x42586f));
        chartViewer1.setBorder(border);
 		// Pass the chart to the viewer to display
 	    chartViewer1.setImage(c.makeImage());
 	}	
 	
 	/**
 	 * Computes the power of ten used to scale the y-axis labels.
 	 * @return number of times the maximum value is divided by 10 to drop to 100 or below
 	 */
 	private int getPower(){
 		int powerValue = 0;
        double maxValue = systemMonitorServiceImp.getMaxValue();
        while(maxValue > 100){
            maxValue = (maxValue / 10);
            powerValue++;
        }
        return powerValue;
 	}
 
    /**
	 * stopStorageIO
	 */
	public void stopStorageIO() {
		// Throws NullPointerException if called a second time, since the timers are nulled below.
		dataRateTimer.stop();
		chartUpdateTimer.stop();
		// Nulling dataRateTimer makes any pending dataRateTimerTick skip starting a sampling
		// thread.
		dataRateTimer = null;
		chartUpdateTimer = null;
	}
	
}
