/*
 * Live CPU-usage chart panel. On a Swing data timer, a worker thread has the monitor service fill
 * the 240-slot timeStamps and dataSeriesA arrays and return the next sample time. A second Swing
 * timer with the same period refreshes the viewport, and the resulting change event redraws the
 * chart from those shared arrays. The panel stays hidden until its first resize callback draws the
 * chart and shows it; stopCpu halts both timers.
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

public class RunTimeCpu extends ChartBasePanel {

	public int dataInrerval = SystemParameterEntity.getCpu();
	/**
	 * Number of samples kept; with a 1000 ms interval the chart spans 240 s.
	 */
	public final int sampleSize = 240;
	public Date[] timeStamps = new Date[sampleSize];
	public double[] dataSeriesA = new double[sampleSize];
	public Date nextDataTime;
	private ChartViewer chartViewer1;
	public Timer dataRateTimer;
	public Timer chartUpdateTimer;
	private SystemMonitorServiceImp systemMonitorServiceImp = new SystemMonitorServiceImp();

	public RunTimeCpu() {
		super(410, 190);
		dataInrerval = SystemParameterEntity.getCpu();
		nextDataTime = new Date();

		createCpu();
		// Stays hidden until chartResized has drawn the chart at its real size.
		setVisible(false);
	}
	@Override
	public void chartResized(ComponentEvent arg0) {
		// Redraws for the new size, then shows the panel that the constructor hid.
		drawChart(chartViewer1);
		this.updateUI();
		setVisible(true);
	}
	// 创建CPU图表
	public void createCpu() {
		setLayout(new BorderLayout(0, 0));
		chartViewer1 = new ChartViewer();
		chartViewer1.setBackground(Color.WHITE);
		chartViewer1.setHorizontalAlignment(SwingConstants.CENTER);
		chartViewer1.addViewPortListener(new ViewPortAdapter() {
			public void viewPortChanged(ViewPortChangedEvent e) {
				chartViewer1ViewPortChanged(e);
			}
		});
		dataRateTimer = new Timer(dataInrerval, new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				dataRateTimerTick();
			}
		});
		chartUpdateTimer = new Timer(dataInrerval, new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				chartUpdateTimerTick();
			}
		});
		// One manual tick of each before the timers start, so sampling begins and the first image
		// appears without waiting a full interval.
		dataRateTimerTick();
		chartUpdateTimerTick();
		// chartViewer1 must already exist here because drawChart recycles the chart it currently
		// holds.
		drawChart(chartViewer1);
		dataRateTimer.start();
		chartUpdateTimer.start();
		chartViewer1.updateViewPort(true, false);
		add(chartViewer1);
	}

	private void dataRateTimerTick() {

		// A tick queued before stopCpu nulled the timer is skipped instead of starting another
		// sample.
		if (dataRateTimer != null) {

			// The service call runs off the event thread, and its result is written back to
			// nextDataTime for the following tick.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					nextDataTime = systemMonitorServiceImp.monitorCPU(
							dataSeriesA, timeStamps, nextDataTime,dataInrerval);
				}
			});
			thread.start();
		}
	}

	// 刷新图表以显示最新数据
	private void chartUpdateTimerTick() {
		// Updating the viewport fires viewPortChanged, which is what actually redraws the chart.
		chartViewer1.updateViewPort(true, false);
	}

	// 视口改变时重画图表
	private void chartViewer1ViewPortChanged(ViewPortChangedEvent e) {
		drawChart(chartViewer1);
	}

	// 画图
	private void drawChart(ChartViewer cv) {
		XYChart c = new XYChart(getWith(380), getHeight(180));
		c.addTitle("CPU", "PLAIN BOLD", getFontSize(9)).setAlignment(Chart.TopLeft);

		c.setDefaultFonts("PLAIN");
		c.recycle(chartViewer1.getChart());
		c.setBackground(0xf0f3f9, 0x42586f, 0);
		c.setPlotArea(getWith(65), getHeight(25), getWith(245), getHeight(130),
				c.linearGradientColor(0, getHeight(55), 0, getHeight(335),
						0xf0f0ff, 0x60afff), -1, 0x36485a,
				c.dashLineColor(0x000000, Chart.DotLine));
		LegendBox lBox = c.addLegend(getWith(50), getHeight(10), false,
				"PLAIN Bold", getFontSize(8));
		lBox.setBackground(Chart.Transparent);
		lBox.setPos(getWith(315), getHeight(15));
		c.xAxis().setTickDensity(getWith(75), getHeight(15));
		c.yAxis().setTitle(
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeCpu.CpuUsage"), "PLAIN Bold",
				getFontSize(8));
		c.xAxis().setWidth(2);
		c.yAxis().setWidth(2);
		// CPU usage is drawn on a fixed 0 to 100 scale.
		c.yAxis().setLinearScale(0, 100);
		c.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		c.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		// Add a area layer
		AreaLayer layer1 = c.addAreaLayer();
		layer1.set3D();

		// The last slot stays null until the service has stored a sample, so until then only the
		// empty plot area is drawn.
		Date lastTime = timeStamps[timeStamps.length - 1];
		if (lastTime != null) {
			// The window ends at the newest sample and reaches back sampleSize intervals, e.g. 240
			// × 1000 ms = 4 minutes.
			c.xAxis().setDateScale(
					new Date(lastTime.getTime()
							- (timeStamps.length * dataInrerval)), lastTime);
			c.xAxis().setLabelFormat("{value|hh:nn:ss}");
			LineLayer layer2 = c.addLineLayer2();
			layer2.setXData(timeStamps);
			layer2.setLineWidth(2);

			// Red horizontal mark at the CPU warning threshold, labelled with its value.
			Mark mark = c.yAxis().addMark(
					Threshold.getCpuWarning(),
					0xff0000,
					UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeCpu.Alert")
							+ "= " + Threshold.getCpuWarning());

			mark.setAlignment(Chart.Left);
			mark.setFontStyle("PLAIN BOLD", 7);
			mark.setBackground(0xffcccc);
			// The legend shows the newest value with no decimal places.
			layer2.addDataSet(
					dataSeriesA,
					0x00ff00,
					"CPU <*bgColor=00FF00*>"
							+ c.formatValue(
									dataSeriesA[dataSeriesA.length - 1],
									" {value|0} "));
		}
		SoftBevelBorder boder = new SoftBevelBorder(SoftBevelBorder.RAISED,
				new Color(0xf0f3f9), new Color(0x42586f), new Color(0x42586f),
				new Color(0x42586f));
		chartViewer1.setBorder(boder);
		chartViewer1.setImage(c.makeImage());
	}

	public void stopCpu() {
		// Stops both Swing timers; after this the chart is no longer refreshed.
		dataRateTimer.stop();
		chartUpdateTimer.stop();
		dataRateTimer = null;
		chartUpdateTimer = null;
	}

}
