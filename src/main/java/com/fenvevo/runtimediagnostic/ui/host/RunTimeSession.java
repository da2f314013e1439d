/*
 * Plots a live stacked area chart of four session counts held in a RunTimeSessionData. Two Swing
 * timers tick every datainterval milliseconds. The data timer copies the current arrays, has
 * monitorSession fill the copies on a background thread, and swaps them in on the event thread.
 * The update timer calls updateViewPort, whose listener redraws through drawChart. The panel stays
 * hidden until the first chartResized call draws it at the new size and shows it, and stopSession
 * ends both timers.
 */
package com.fenvevo.runtimediagnostic.ui.host;

import ChartDirector.AreaLayer;
import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.ViewPortAdapter;
import ChartDirector.ViewPortChangedEvent;
import ChartDirector.XYChart;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.RunTimeSessionData;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.service.imp.SystemMonitorServiceImp;
import com.fenvevo.runtimediagnostic.ui.ChartBasePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class RunTimeSession extends ChartBasePanel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Used both as the Swing timer delay and in Date arithmetic, so it is in milliseconds; the
	 * constructor reads it again before the timers are built.
	 */
	private int datainterval = SystemParameterEntity.getSession();
	/**
	 * With a 1000 ms interval, 240 samples span 240 000 ms, a four-minute window.
	 */
	private final int samplsize=60*4;
	private Date now=new Date();
	/**
	 * The last slot stays null until a sample has arrived, and drawChart tests that slot to decide
	 * whether to plot any data.
	 */
	private Date[] timeStamps =new Date[samplsize];
	private RunTimeSessionData data=new RunTimeSessionData(samplsize);

	/**
	 * The time passed to monitorSession as the start of the next fetch, replaced by the Date it
	 * returns.
	 */
	private Date nextDataTime;

	private ChartViewer chartViewer1;
	
	private Timer dataRateTimer ;
	private Timer chartUpdateTimer ;

	private SystemMonitorServiceImp systemMonitorServiceImp = new SystemMonitorServiceImp();

	/**
	 * Create the session monitoring panel.
	 */
	public RunTimeSession() {
		super(410,190);
		nextDataTime=new Date();
		datainterval = SystemParameterEntity.getSession();
		createSession();
		// The panel stays hidden until chartResized draws the chart at its real size.
		setVisible(false);
	}
	
	@Override
	public void chartResized(ComponentEvent e) {
		// getWith, getHeight and getFontSize are re-evaluated here, so the chart is rebuilt for
		// the new size before the panel is shown.
		drawChart(chartViewer1);
		
		updateUI();
		this.setVisible(true);
	}
	
	/**
	 * 创建实时监控session面板
	 */
	public void createSession() {

		this.setLayout(new BorderLayout(0, 0));

		chartViewer1 = new ChartViewer();
		chartViewer1.setBackground(Color.white);

		chartViewer1.setHorizontalAlignment(ChartViewer.CENTER);

        // Redraw the chart whenever the view port is updated
        chartViewer1.addViewPortListener(new ViewPortAdapter() {
            public void viewPortChanged(ViewPortChangedEvent e) {
                chartViewer1ViewPortChanged(e);
            }
        });
		// Set up the data acquisition mechanism
        dataRateTimer = new Timer(datainterval, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dataRateTimerTick();
            }
        });
        // Set up the chart update mechanism
        chartUpdateTimer= new Timer(datainterval, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chartUpdateTimerTick();
            }
        });

        // Get the initial data samples
        dataRateTimerTick();

        // The background fetch started just above has most likely not returned yet, so this first
        // redraw still sees the empty arrays and draws only the frame, title and axes.
        chartUpdateTimerTick();

		// Draw the initial line chart
		drawChart(chartViewer1);
		dataRateTimer.start();
		chartUpdateTimer.start();
		// Forces one more viewPortChanged event, so drawChart runs again through the listener.
		chartViewer1.updateViewPort(true, false);

		add(chartViewer1);
		
	}
	
    /**
     * Timer tick handler. Fetches the session samples in a background thread.
     */
    private void dataRateTimerTick(){
    	// Null after stopSession, so a late tick starts no further fetch.
    	if(dataRateTimer!=null){
    		// The sample is taken into copies off the event thread and put in place on it, where
    		// drawChart reads them.
    		final RunTimeSessionData d = new RunTimeSessionData(samplsize);
    		// The background thread writes into d and t, never into the arrays drawChart reads, so
    		// a redraw never sees a half-written sample.
    		System.arraycopy(data.getActionSession(), 0, d.getActionSession(), 0, samplsize);
    		System.arraycopy(data.getNotActionSession(), 0, d.getNotActionSession(), 0, samplsize);
    		System.arraycopy(data.getWatiSession(), 0, d.getWatiSession(), 0, samplsize);
    		System.arraycopy(data.getKillSession(), 0, d.getKillSession(), 0, samplsize);
    		final Date[] t = timeStamps.clone();
    		final Date from = nextDataTime;
    		new Thread(new Runnable() {
    			@Override
    			public void run() {
    				// monitorSession fills d and t in place and returns the start time for the
    				// following fetch.
    				final Date next = systemMonitorServiceImp.monitorSession(d, from, t, datainterval);
    				SwingUtilities.invokeLater(new Runnable() {
    					public void run() {
    						// Runs on the event thread, the same thread as drawChart, so the new
    						// arrays replace the old ones between redraws.
    						data = d;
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
		// Fires viewPortChanged on the viewer, which calls drawChart.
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

		XYChart c = new XYChart(getWith(380), getHeight(180));
		c.addTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeSession.Sessionstatistics"),
				"PLAIN BOLD", getFontSize(9)).setAlignment(Chart.TopLeft);
		// Lets the new chart reuse resources from the chart the viewer currently shows.
		c.recycle(chartViewer1.getChart());
		c.setBackground(0xf0f3f9, 0x42586f, 0);
		// The plot area spans x 45 to 305 in scaled units, and the legend at x 310 sits just to
		// the right of it.
		c.setPlotArea(getWith(45), getHeight(25), getWith(260), getHeight(130),c.linearGradientColor(0, getHeight(55), 0, getHeight(335), 0xf0f0ff, 0x60afff), -1, 0x36485a, c.dashLineColor(
				0x000000, Chart.DotLine));
		// Add a legend box with a transparent background
		LegendBox b = c.addLegend(getWith(50), getHeight(10), false, "PLAIN Bold", getFontSize(8));
		b.setBackground(Chart.Transparent);
		b.setPos(getWith(310), getHeight(15));
		
		c.xAxis().setTickDensity(getWith(75), getHeight(15));
		c.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		c.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		c.xAxis().setWidth(2);
		c.yAxis().setWidth(2);
		
		// Add a title to the left y axis
		c.yAxis().setTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeSession.Sessionnumber"), "PLAIN BOLD", getFontSize(8));
		
		// /////////////// add data to chart ///////////////////

		AreaLayer layer1 = c.addAreaLayer();
		layer1.set3D();
		Date newTimeStamp = timeStamps[timeStamps.length - 1];

		if (newTimeStamp != null) {
			// Example: with datainterval 1000 and 240 slots, the axis runs from 240 000 ms before
			// the newest sample up to that sample.
			c.xAxis().setDateScale(new Date(newTimeStamp.getTime() - datainterval * timeStamps.length), newTimeStamp);

			c.xAxis().setLabelFormat("{value|hh:nn:ss}");

			// Stacked area layer for the session counts
			AreaLayer layer = c.addAreaLayer2(1);

			layer.setXData(timeStamps);
			
			// Each legend entry shows the series' latest value, its last element, formatted with
			// no decimals.
			layer.addDataSet(data.getActionSession(), 0xccffcc, " "+UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeSession.ACTIVE")+":"+" <*bgColor=CCFFCC*>" + c.formatValue(
					data.getActionSession()[data.getActionSession().length-1], " {value|0} "));
			layer.addDataSet(data.getNotActionSession(), 0xffcccc, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeSession.INACTIVE")+": <*bgColor=FFCCCC*>" + c
					.formatValue(data.getNotActionSession()[data.getNotActionSession().length-1], " {value|0} "));

			layer.addDataSet(data.getWatiSession(), 0xccccff, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeSession.SNIPED")+": <*bgColor=CCCCFF*>" + c
					.formatValue(data.getWatiSession()[data.getWatiSession().length-1], " {value|0} "));
			layer.addDataSet(data.getKillSession(), 0x40ddaa77, UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeSession.KILLED")+""+": <*bgColor=40ddaa77*>" + c
					.formatValue(data.getKillSession()[data.getKillSession().length-1], " {value|0} "));
		}
		

		SoftBevelBorder ss=new SoftBevelBorder(BevelBorder.RAISED, new Color(0xf0f3f9), new Color(0x42586f),
				new Color(0x42586f), new Color(0x42586f));
		chartViewer1.setBorder(ss);
		
		viewer.setImage(c.makeImage());
		
	}
	
	/**
	 * Stops both timers and nulls them so pending data ticks return early; calling createSession
	 * again builds fresh timers.
	 */
	public void stopSession(){
		dataRateTimer.stop();
		chartUpdateTimer.stop();
		dataRateTimer=null;
		chartUpdateTimer=null;
	}
}
