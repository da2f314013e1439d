package com.fenvevo.runtimediagnostic.ui.active;

import ChartDirector.AreaLayer;
import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.LineLayer;
import ChartDirector.ViewPortAdapter;
import ChartDirector.ViewPortChangedEvent;
import ChartDirector.XYChart;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.SystemMonitorServiceImp;
import com.fenvevo.runtimediagnostic.ui.ChartBasePanel;
import com.fenvevo.runtimediagnostic.util.SystemCacheTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.SoftBevelBorder;

/**
 * SPC hit ratio monitor
 */
public class SystemSpcChart extends ChartBasePanel {

	/**
	 * Data acquisition intervals in milliseconds
	 */
	public static int DATAINTERVAL = 7000;
	/**
	 * FIFO queue size
	 */
	public static final int SAMPLESIZE = 240;

	/**
	 * In the FIFO queue, timeStamps[i] represents the corresponding time for
	 * dataSeries[i].
	 */
	public static Date timeStamps[] = new Date[SAMPLESIZE];
	/**
	 * Parallel to timeStamps. Static and shared, and replaced by clearSpc.
	 */
	public static double dataSeriesA[] = new double[SAMPLESIZE];

	// Global variables
	private static SystemSpcChart runTimeSpc;
	/**
	 * Set only on the first creation of the singleton; nothing shown here reads it.
	 */
	public static Date nextDataTime;

	// Components of the user interface
	private ChartViewer chartViewer1;
	public Timer dataRateTimer;
	public Timer chartUpdateTimer;

	/**
	 * Written by the fetch thread and read by drawChart on the Swing thread without
	 * synchronization.
	 */
	private List<List<Object>> list = null;

	/**
	 * Toggled through setIfOPen; when true, drawChart overlays the tip text.
	 */
	private static boolean ifOPen = false;

	private SystemMonitorServiceImp systemMonitorServiceImp = new SystemMonitorServiceImp();
	public static JTable jtable;

	/**
	 * Private for the singleton. The panel is hidden until chartResized shows it.
	 */
	private SystemSpcChart() {
		super(1230, 300);
		createCache();
		setVisible(false);

	}

	/**
	 * Redraws at the new size before showing the panel, so a stale-sized chart is never seen.
	 */
	public void chartResized(ComponentEvent e) {
		drawChart(chartViewer1);
		updateUI();
		setVisible(true);
	}

	/**
	 * Lazy singleton without locking; it must be called on the Swing thread after jtable is set.
	 */
	public static SystemSpcChart getRunTimeSpc() {
		if (runTimeSpc == null) {
			nextDataTime = new Date();

			runTimeSpc = new SystemSpcChart();
		}
		return runTimeSpc;
	}

	public void createCache() {

		setLayout(new BorderLayout(0, 0));

		// JChartViewer
		chartViewer1 = new ChartViewer();
		chartViewer1.setBackground(Color.WHITE);
		chartViewer1.setHorizontalAlignment(SwingConstants.CENTER);
		chartViewer1.addViewPortListener(new ViewPortAdapter() {
			public void viewPortChanged(ViewPortChangedEvent e) {
				chartViewer1ViewPortChanged(e);
			}
		});

		dataRateTimer = new Timer(DATAINTERVAL, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dataRateTimerTick();
			}
		});

		chartUpdateTimer = new Timer(DATAINTERVAL, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chartUpdateTimerTick();
			}
		});

		// Set the initial data
		dataRateTimerTick();
		// The first fetch is asynchronous, so the initial draw likely shows an empty table.
		chartUpdateTimerTick();

		// Draw the chart
		drawChart(chartViewer1);

		dataRateTimer.start();
		chartUpdateTimer.start();

		// Trigger the viewPortChanged event to display the initial chart
		chartViewer1.updateViewPort(true, false);

		add(chartViewer1);
	}

	/**
	 * Each tick starts a fresh thread; a query slower than DATAINTERVAL means concurrent fetches
	 * race on list.
	 */
	private void dataRateTimerTick() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				list = systemMonitorServiceImp.monitorSpcHit();
			}
		}).start();
	}

	private void chartUpdateTimerTick() {
		chartViewer1.updateViewPort(true, false);
	}

	private void chartViewer1ViewPortChanged(ViewPortChangedEvent e) {
		drawChart(chartViewer1);
	}

	/**
	 * Draw the chart
	 */
	private void drawChart(ChartViewer viewer) {
		// Create an XYChart object scaled from 1200 x 280
		XYChart chart;

		chart = new XYChart(getWith(1200), getHeight(280));
		chart.addTitle(UniverLanguage.getString("ui.active.SystemCacheChart.sqchit"), "PLAIN BOLD", getFontSize(9)).setAlignment(Chart.TopLeft);

		// Use a plain default font
		chart.setDefaultFonts("PLAIN");

		// Reuse the chart currently shown in the viewer, and set the
		// background and edge colors
		chart.recycle(chartViewer1.getChart());
		chart.setBackground(0xf0f3f9, 0x42586f, 0);

		// Modify the plot area to use a 2-color gradient as its background,
		// with dotted grid lines.
		chart.setPlotArea(getWith(150), getHeight(40), getWith(900), getHeight(220),
				chart.linearGradientColor(0, getHeight(55), 0, getHeight(335), 0xf0f0ff, 0x60afff), -1, 0x36485a,
				chart.dashLineColor(0x000000, Chart.DotLine));

		// Add a legend box on top of the plot area, using transparent
		// background
		LegendBox b = chart.addLegend(getWith(50), getHeight(10), false, "PLAIN Bold", getFontSize(8));
		b.setBackground(Chart.Transparent);
		b.setPos(getWith(1070), getHeight(20));

		// Set the axis label tick density
		chart.xAxis().setTickDensity(getWith(75), getHeight(15));

		// Set the y-axis title
		chart.yAxis().setTitle(UniverLanguage.getString("ui.active.SystemCacheChart.sqchit"), "PLAIN Bold", getFontSize(8));

		// Set the axis widths to 2 pixels
		chart.xAxis().setWidth(2);
		chart.yAxis().setWidth(2);

		// Set the axis to linear scale
		chart.yAxis().setLinearScale(0, 100);

		// Set the axis label font
		chart.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		chart.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));

		// Add an area layer to the main chart
		AreaLayer layer3 = chart.addAreaLayer();
		layer3.set3D();

		// Nothing is plotted until the newest queue slot has a timestamp.
		Date lastTime = timeStamps[timeStamps.length - 1];

		if (lastTime != null) {
			// Set the x-axis date scale to cover the whole queue
			chart.xAxis().setDateScale(new Date(lastTime.getTime() - (DATAINTERVAL * timeStamps.length)), lastTime);

			// Set the label format to hh:nn:ss
			chart.xAxis().setLabelFormat("{value|hh:nn:ss}");

			LineLayer layer1 = chart.addLineLayer2();

			layer1.setXData(timeStamps);
			layer1.setLineWidth(2);
			// The legend shows the newest sample to 3 decimal places.
			layer1.addDataSet(dataSeriesA, 0x00ff00, UniverLanguage.getString("ui.active.SystemCacheChart.hit")
					+ "" + " <*bgColor=00FF00*>" + chart.formatValue(dataSeriesA[dataSeriesA.length - 1], " {value|P3} "));

		}
		SoftBevelBorder sbb1 = new SoftBevelBorder(SoftBevelBorder.RAISED, new Color(0xf0f3f9), new Color(0x42586f),
				new Color(0x42586f), new Color(0x42586f));

		if (ifOPen) {

			// Tip text is placed near the centre of the design area.
			chart.addText(getWith(550), getHeight(120), UniverLanguage.getString("ui.active.SystemCacheChart.tip"), "PLAIN BOLD ",
					getFontSize(10));
		}
		chartViewer1.setBorder(sbb1);

		chartViewer1.setImage(chart.makeImage());

		((SystemCacheTableModel) jtable.getModel()).setTableData(list);
		((SystemCacheTableModel) jtable.getModel()).fireTableDataChanged();

	}

	/**
	 * Acts only if a table has been attached. It stops the timers, resets the shared queues and
	 * drops the singleton so the next get rebuilds it; ifOPen is kept.
	 */
	public static void clearSpc() {
		if (jtable != null) {
			getRunTimeSpc().chartUpdateTimer.stop();
			getRunTimeSpc().dataRateTimer.stop();
			timeStamps = new Date[SAMPLESIZE];
			dataSeriesA = new double[SAMPLESIZE];
			runTimeSpc = null;
		}

	}

	public static boolean isIfOPen() {
		return ifOPen;
	}

	/**
	 * Takes effect on the next redraw.
	 */
	public static void setIfOPen(boolean ifOPen) {
		SystemSpcChart.ifOPen = ifOPen;
	}

}
