/*
 * Live network-I/O chart panel with two series, send in dataSeriesA and receive in dataSeriesB,
 * sharing one 240-slot timeStamps array. On a Swing data timer, a worker thread has the monitor
 * service fill the arrays and return the next sample time. A second timer with the same period
 * refreshes the viewport, and the resulting change event redraws the chart. Unlike the CPU chart,
 * the y-axis is not fixed: drawChart scales its labels by a power of ten chosen from the largest
 * value in either series. The panel stays hidden until its first resize callback draws and shows
 * it; stopIO halts both timers.
 */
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
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.Date;

import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.SoftBevelBorder;

public class RunTimeIO extends ChartBasePanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Milliseconds between samples; also the step used when the x-axis time window is computed.
	 */
	public int dataInterval =  SystemParameterEntity.getNetIO();
	public final int sampleSize = 240;
	public Date[] timeStamps = new Date[sampleSize];
	public double[] dataSeriesA = new double[sampleSize];
	public double[] dataSeriesB = new double[sampleSize];

	public Date nextDataTime;
	private ChartViewer chartViewer1;
	public Timer dataRateTimer;
	public Timer chartUpdateTimer;
	private SystemMonitorServiceImp systemMonitorServiceImp = new  SystemMonitorServiceImp();

	public RunTimeIO() {
		super(410, 190);
		dataInterval =  SystemParameterEntity.getNetIO();
		nextDataTime = new Date();

		createIO();
		// Stays hidden until chartResized draws the chart at its real size.
		setVisible(false);
	}
	@Override
	public void chartResized(ComponentEvent arg0) {
		// Redraws for the new size, then shows the panel that the constructor hid.
		drawChart(chartViewer1);
		this.updateUI();
		setVisible(true);
	}
	public void createIO() {
		setLayout(new BorderLayout(0, 0));
		chartViewer1 = new ChartViewer();
		chartViewer1.setBackground(Color.WHITE);
		chartViewer1.setHorizontalAlignment(SwingConstants.CENTER);
		chartViewer1.addViewPortListener(new ViewPortAdapter() {
			public void viewPortChanged(ViewPortChangedEvent e) {
				chartViewer1ViewPortChanged(e);
			}
		});
		dataRateTimer = new Timer(dataInterval, new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				dataRateTimerTick();
			}
		});
		chartUpdateTimer = new Timer(dataInterval, new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				chartUpdateTimerTick();
			}
		});
		// One manual tick of each first, so the first sample and image do not wait one interval;
		// chartViewer1 must exist before drawChart recycles its chart.
		dataRateTimerTick();
		chartUpdateTimerTick();
		drawChart(chartViewer1);
		// Start the timers for data collection and chart update
		dataRateTimer.start();
		chartUpdateTimer.start();
		chartViewer1.updateViewPort(true, false);
		add(chartViewer1);
	}

	private void dataRateTimerTick() {
		// Collect new data if the timer is still running
		if (dataRateTimer != null) {

			// The service call runs on its own thread so sampling does not block the event thread;
			// the time it returns becomes nextDataTime for the next tick.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					nextDataTime = systemMonitorServiceImp.monitorNetwork(dataSeriesA,dataSeriesB,nextDataTime, timeStamps, dataInterval);
				}
			});
			thread.start();

		}
	}

	private void chartUpdateTimerTick() {
		// Call updateViewPort to update the chart image to show the latest data
		chartViewer1.updateViewPort(true, false);
	}

	private void chartViewer1ViewPortChanged(ViewPortChangedEvent e) {
		drawChart(chartViewer1);
	}

	private void drawChart(ChartViewer cv) {
		XYChart c = new XYChart(getWith(380), getHeight(180));
		c.addTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeIO.netIO"), "PLAIN BOLD", getFontSize(9)).setAlignment(
				Chart.TopLeft);

		// Computed before drawing, from the current contents of both series.
		int labelScale = getPower();
		c.recycle(chartViewer1.getChart());
		c.setBackground(0xf0f3f9, 0x42586f, 0);
		c.setDefaultFonts("PLAIN");
		c.setPlotArea(getWith(65), getHeight(25), getWith(210), getHeight(130),
				c.linearGradientColor(0, getHeight(55), 0, getHeight(335),
						0xf0f0ff, 0x60afff), -1, 0x36485a,
				c.dashLineColor(0x000000, Chart.DotLine));
		LegendBox lBox = c.addLegend(getWith(50), getHeight(10), false,
				"PLAIN Bold", getFontSize(8));
		lBox.setBackground(Chart.Transparent);
		lBox.setPos(getWith(280), getHeight(15));

		// Scale the y-axis labels down by a power of ten for large values
		if (labelScale != 0) {
			// Builds r = 10^labelScale by repeated multiplication, e.g. labelScale 3 gives r =
			// 1000.0.
			double r = 1;
			int e = labelScale;
			while (e != 0) {
				r *= 10;
				e--;
			}
			// Each label is the value divided by r followed by the exponent, e.g. 25000 with
			// labelScale 3 shows as 25E3.
			c.yAxis().setLabelFormat("{={value}/" + r + "}E" + labelScale);
		}

		c.xAxis().setTickDensity(getWith(75), getHeight(15));
		c.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		c.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));

		// Set axis line width to 2 pixels
		c.xAxis().setWidth(2);
		c.yAxis().setWidth(2);

		c.yAxis().setTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeIO.Networflow"),
				"PLAIN BOLD", getFontSize(8));

		// Add a area layer
		AreaLayer layer1 = c.addAreaLayer();
		layer1.set3D();

		// The last slot stays null until a sample has been stored, so the first drawings show only
		// the empty plot.
		Date lastTime =timeStamps[timeStamps.length - 1] ;
		if (lastTime != null) {
			// The window ends at the newest sample and covers sampleSize intervals, e.g. 240 ×
			// 2000 ms = 8 minutes.
			c.xAxis().setDateScale(
					new Date(lastTime.getTime()
							- (timeStamps.length * dataInterval)), lastTime);
		c.xAxis().setLabelFormat("{value|hh:nn:ss}");
			LineLayer layer2 = c.addLineLayer2();
			layer2.setLineWidth(2);
			layer2.setXData(timeStamps);

			// Each legend entry shows that series' newest value with one decimal place.
			layer2.addDataSet(
					dataSeriesA,
					0xff00,
					UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataIOSend")
							+ " <*br*>  <*bgColor=00FF00*>"
							+ c.formatValue(
									dataSeriesA[dataSeriesA.length - 1],
									" {value|1} "));
			layer2.addDataSet(
					dataSeriesB,
					0xccfff,
                    UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataIOReceive")
							+ " <*br*>  <*bgColor=CCFFF*>"
							+ c.formatValue(
									dataSeriesB[dataSeriesB.length - 1],
									" {value|1} "));

			// Two red marks, one per direction, at the send and receive warning thresholds.
			Mark mark = c.yAxis().addMark(Threshold.getIoSendWarning(), 0xff0000,
					UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.AlertOutBox.SendWarning")+"= "
							+ Threshold.getIoSendWarning()+ "");
			mark.setAlignment(Chart.Left);
			mark.setFontStyle("PLAIN BOLD", 7);
			mark.setBackground(0xffcccc);

			Mark mark1 = c.yAxis().addMark(Threshold.getIoReceiveWarning(),
					0xff0000,	UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.AlertOutBox.ReceiveWarning")+"= "+" "
							+ Threshold.getIoReceiveWarning()+ "");
			mark1.setAlignment(Chart.Left);
			mark1.setFontStyle("PLAIN BOLD", 7);
			mark1.setBackground(0xffcccc);

		}
		SoftBevelBorder boder = new SoftBevelBorder(SoftBevelBorder.RAISED,
				new Color(0xf0f3f9), new Color(0x42586f), new Color(0x42586f),
				new Color(0x42586f));
		chartViewer1.setBorder(boder);
		// Output the chart
		chartViewer1.setImage(c.makeImage());
	}

	/**
	 * 返回Y坐标轴标签缩放所用的10的幂
	*/
	private int getPower() {
		// Divides the largest sample by ten until it is at most 100, counting the steps. For
		// example, 12345 becomes 1234.5, then 123.45, then 12.345, giving 3. A maximum of 100 or
		// less gives 0 and leaves the labels unscaled.
		int power = 0 ;
		double max = getMaxData();
		while (max>100) {
			max=max/10;
			power++;
		}
		
		return power;
	}
	/**
	 * 
	 * @return TX和RX中最大的一个
	 */
	private double getMaxData() {
		// Null or empty arrays give 0, which getPower turns into unscaled labels.
		if (dataSeriesA == null || dataSeriesA.length<=0 || dataSeriesB == null || dataSeriesB.length<=0) {
			return 0;
		}
		// Starts from A's first element, then compares every element of both series.
		double temp =  dataSeriesA[0];
		
		for (int i = 1; i < dataSeriesA.length; i++) {
			if (temp < dataSeriesA[i]) {
				temp = dataSeriesA[i];
			}
		}
		// B is scanned from index 0 because temp so far holds only A's maximum.
		for (int i = 0; i < dataSeriesB.length; i++) {
			if (temp < dataSeriesB[i]) {
				temp = dataSeriesB[i];
			}
		}
		return temp;
	}
	
	public void stopIO() {
		// Stops both Swing timers and nulls them; dataRateTimerTick checks for null, so a tick
		// already queued starts no new sample thread.
		dataRateTimer.stop();
		chartUpdateTimer.stop();
		dataRateTimer = null;
		chartUpdateTimer = null;
	}
}
