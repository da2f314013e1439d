package com.fenvevo.runtimediagnostic.ui.active;

import ChartDirector.BarLayer;
import ChartDirector.Chart;
import ChartDirector.ChartViewer;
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
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.SoftBevelBorder;

/**
 * Horizontal bar chart of result statistics, with a table beneath it. A singleton is reached
 * through getResult.
 */
public class SystemResultChart extends ChartBasePanel {

	/**
	 * Data acquisition intervals in milliseconds
	 */
	public static int DATAINTERVAL = 7000;

	private static SystemResultChart runTimeResult;

	// Components of the user interface
	private ChartViewer chartViewer1;
	public Timer dataRateTimer;
	public Timer chartUpdateTimer;

	private List<List<Object>> list = null;
	/**
	 * When true, drawChart overlays the localized tip text on the chart.
	 */
	public static boolean ifOPen = false;

	private SystemMonitorServiceImp systemMonitorServiceImp = new SystemMonitorServiceImp();
	public static JTable jtable;

	/**
	 * Private so that getResult is the only way in. The panel stays hidden until the first resize
	 * shows it.
	 */
	private SystemResultChart() {
		super(1230, 300);
		createCache();
		setVisible(false);

	}

	public void chartResized(ComponentEvent e) {
		drawChart(chartViewer1);
		updateUI();
		setVisible(true);
	}

	/**
	 * Lazy singleton with no locking. jtable must be set beforehand, because construction draws
	 * and reads it.
	 */
	public static SystemResultChart getResult() {
		if (runTimeResult == null) {

			runTimeResult = new SystemResultChart();
		}
		return runTimeResult;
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
	 * Queries on a new thread each tick to keep the Swing thread free; a slow query can overlap
	 * the next tick.
	 */
	private void dataRateTimerTick() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				list = systemMonitorServiceImp.monitorResultHit();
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
		chart.addTitle(UniverLanguage.getString("systemCache.V$RESULT_CACHE_STAT"), "PLAIN BOLD", getFontSize(9)).setAlignment(Chart.TopLeft);

		// Use a plain default font
		chart.setDefaultFonts("PLAIN");

		// Reuse the chart currently shown in the viewer, and set the
		// background and edge colors
		chart.recycle(chartViewer1.getChart());
		chart.setBackground(0xf0f3f9, 0x42586f, 0);

		// Modify the plot area to use a 2-color gradient as its background,
		// with dotted grid lines.
		chart.setPlotArea(getWith(200), getHeight(40), getWith(900), getHeight(220),
				chart.linearGradientColor(0, getHeight(55), 0, getHeight(335), 0xf0f0ff, 0x60afff), -1, 0x36485a,
				chart.dashLineColor(0x000000, Chart.DotLine));

		// Set the axis label tick density
		chart.xAxis().setTickDensity(getWith(75), getHeight(15));

		// Set the axis widths to 2 pixels
		chart.xAxis().setWidth(2);
		chart.yAxis().setWidth(2);

		// Swap the axes so the bars are horizontal
		chart.swapXY();

		// Labels and data come from the same service instance and must match in count and order.
		// They are read during the draw, on the Swing thread.
		chart.xAxis().setLabels(systemMonitorServiceImp.getResultLabel());

		// Set the axis label font
		chart.xAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		chart.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));

		// Add a bar layer with labels on the bars
		BarLayer layer0 = chart.addBarLayer2(1, 8);
		layer0.addDataSet(systemMonitorServiceImp.getResultData(), 0x80ff80,
				UniverLanguage.getString("systemCache.V$RESULT_CACHE_STAT"));
		layer0.setBarShape(Chart.CircleShape);
		layer0.setAggregateLabelStyle();
		layer0.setDataLabelStyle();

		SoftBevelBorder sbb1 = new SoftBevelBorder(SoftBevelBorder.RAISED, new Color(0xf0f3f9), new Color(0x42586f),
				new Color(0x42586f), new Color(0x42586f));

		// Tip text is placed near the centre of the 1200 x 280 design area.
		if (ifOPen) {
			chart.addText(getWith(550), getHeight(120), UniverLanguage.getString("ui.active.SystemCacheChart.tip"), "PLAIN BOLD ",
					getFontSize(10));
		}
		chartViewer1.setBorder(sbb1);

		chartViewer1.setImage(chart.makeImage());

		((SystemCacheTableModel) jtable.getModel()).setTableData(list);
		((SystemCacheTableModel) jtable.getModel()).fireTableDataChanged();

	}

	/**
	 * Stops the timers and drops the singleton only if a table was attached. No sample arrays
	 * exist to reset here.
	 */
	public static void clearResult() {
		if (jtable != null) {
			getResult().chartUpdateTimer.stop();
			getResult().dataRateTimer.stop();
			runTimeResult = null;
		}

	}

}
