/*
 * Draws a live line chart, refreshed once a second, of how each selected attribute changes between
 * samples, and fills a summary table row for each attribute. A Swing timer tick calls
 * updateViewPort, the viewer's viewPortChanged event calls drawChart, and drawChart calls
 * dataHandle and then shiftData, which reads fresh values and writes one sample per attribute. All
 * tracking state is static and shared with other classes. listHasSelectAttr, listInit,
 * listPreValue and listData stay index-aligned. closeChartMonitor stops the timer and resets that
 * state and the singleton, so the next getCharMonitor(BottomJtable) builds a fresh panel.
 */
package com.fenvevo.runtimediagnostic.ui.contrast;

import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.LineLayer;
import ChartDirector.Mark;
import ChartDirector.ViewPortAdapter;
import ChartDirector.ViewPortChangedEvent;
import ChartDirector.XYChart;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.HistoryCompareServiceImpl;
import com.fenvevo.runtimediagnostic.ui.ChartBasePanel;
import com.fenvevo.runtimediagnostic.util.ColorMap;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;
import javax.swing.border.SoftBevelBorder;

public class CharMonitor extends ChartBasePanel {

	private static final long serialVersionUID = 1L;// 序列化

	private static final int DATASIZE = 70;

	/**
	 * Filled with "0".."69" by createHistoryData; not read elsewhere in this class.
	 */
	private static String[] timeStamps = new String[DATASIZE];

	/**
	 * Placeholder series, drawn only when nothing is selected: slot 0 holds 69 and slots 1..69
	 * hold the 1.7E308 filler that also marks unwritten sample slots.
	 */
	private static double[] initArray = new double[DATASIZE];

	/**
	 * Slot written on the current redraw; -1 means none yet, so the first redraw writes slot 0.
	 */
	private static int mark = -1;

	public ChartViewer chartViewer1;

	public static Timer chartUpdateTimer;

	/**
	 * One double[DATASIZE] ring per selected attribute, at the same index as its name in
	 * listHasSelectAttr.
	 */
	public static List<double[]> listData = new ArrayList<double[]>();

	public static List<String> listHasSelectAttr = new ArrayList<String>();

	/**
	 * Names waiting to be tracked; dataHandle drains and clears this list on every redraw.
	 */
	public static List<String> listNewAdd = new ArrayList<String>();

	public static Map<String, Long> mapCurrent = new HashMap<String, Long>();

	public static Map<String, Integer> mapColor = ColorMap.getMapColor();

	/**
	 * Each attribute's value when it was added, the baseline for the cumulative change in the
	 * table.
	 */
	public static List<Long> listInit = new ArrayList<Long>();

	public static Map<String, Integer> mapBeforeColor = new HashMap<String, Integer>();

	/**
	 * Each attribute's value at the previous redraw, the baseline for the per-tick delta that is
	 * plotted.
	 */
	public static List<Long> listPreValue = new ArrayList<Long>();

	private HistoryCompareServiceImpl historyCompareServiceImpl;
	private BottomJtable bottomJtable;

	private static CharMonitor charMonitor;

	private CharMonitor(BottomJtable bottomJtable) {
		super(1210, 320);
		this.bottomJtable = bottomJtable;
		historyCompareServiceImpl = new HistoryCompareServiceImpl();
		createHistoryData();
	}

	/**
	 * Lazy singleton: once an instance exists, the bottomJtable argument is ignored.
	 */
	public static CharMonitor getCharMonitor(BottomJtable bottomJtable) {
		if (charMonitor == null) {
			charMonitor = new CharMonitor(bottomJtable);
			return charMonitor;
		} else {
			return charMonitor;
		}
	}

	public static CharMonitor getCharMonitor() {
		return charMonitor;
	}

	@Override
	public void chartResized(ComponentEvent event) {
		drawChart(chartViewer1);
		updateUI();
	}

	public void createHistoryData() { // 描画历史记录

		// 初始化时间数据
		for (int i = 0; i < DATASIZE; i++) {
			timeStamps[i] = i + "";
		}

		// 初始化值
		for (int i = 1; i < DATASIZE; i++) {
			// Rewritten on every pass, which leaves slot 0 at 69 and slots 1..69 at the filler.
			initArray[0] = 69;
			initArray[i] = 1.7E308;
		}
		chartViewer1 = new ChartViewer();

		// 监听视角变化事件
		chartViewer1.addViewPortListener(new ViewPortAdapter() {

			@Override
			public void viewPortChanged(ViewPortChangedEvent e) {
				chartViewer1ViewPortChanged(e);
			}

		});

		// The timer is static, so an existing one is restarted rather than recreated;
		// updateViewPort then raises viewPortChanged, which draws the first frame.
		if (chartUpdateTimer == null) {
			chartUpdateTimer = new Timer(1000, new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					chartUpdateTimerTick();
				}
			});
			chartUpdateTimer.start();// 开始一秒钟时间定时器
			chartViewer1.updateViewPort(true /* needUpdateChart */, false /* needUpdateImageMap */);
		} else {
			chartUpdateTimer.start();
			chartViewer1.updateViewPort(true /* needUpdateChart */, false /* needUpdateImageMap */);
		}
		add(chartViewer1);
	}

	/**
	 * 定时器 1000[每一秒钟更新一次视图端口]
	 */
	private void chartUpdateTimerTick() {

		// 更新视图端口
		chartViewer1.updateViewPort(true /* needUpdateChart */, false /* needUpdateImageMap */);

	}

	private void chartViewer1ViewPortChanged(ViewPortChangedEvent e) {
		drawChart(chartViewer1);

	}

	// 绘图方法
	private void drawChart(ChartViewer c) {

		XYChart d = new XYChart(getWith(1200), (getHeight(300)));

		d.recycle(chartViewer1.getChart());

		d.setPlotArea(getWith(120), getHeight(20), getWith(970), getHeight(250),
				d.linearGradientColor(0, getHeight(20), 0, getHeight(200), 0xf0f0ff, 0xc4e1ff), -1, 0x36485a,
				d.dashLineColor(0x000000, Chart.DotLine));
		d.setBackground(0xf0f3f9, 0x42586f, 0);
		d.setClipping();

		// The plot area, border, axis widths and title are rebuilt on every draw because each draw
		// starts from a new XYChart.
		d.yAxis().setTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.CharMonitor.title"),
				"PLAIN BOLD", 9);
		d.xAxis().setWidth(2);
		d.yAxis().setWidth(2);

		LineLayer layer = d.addLineLayer2();
		layer.setLineWidth(2);

		// Must run after the line layer exists, because it adds every data set to it and places
		// the axis mark.
		dataHandle(d, layer);

		SoftBevelBorder border = new SoftBevelBorder(SoftBevelBorder.RAISED, new Color(0xf0f3f9), new Color(0x42586f),
				new Color(0x42586f), new Color(0x42586f));

		c.setBorder(border);

		c.setChart(d);

	}

	/**
	 * 处理数据
	 * 
	 * @param d
	 * @param layer
	 */
	private void dataHandle(XYChart d, LineLayer layer) {
		setMapCurrent(historyCompareServiceImpl.saveAllAttrValue());

		int size = listNewAdd.size();
		// Each queued name appends to the four aligned lists at the same index; its ring starts as
		// all filler, and both baselines start at the current value, so its first plotted delta is
		// 0.
		for (int i = 0; i < size; i++) {
			double[] data = new double[DATASIZE];
			for (int j = 0; j < DATASIZE; j++) {
				data[j] = 1.7E308;
			}
			listHasSelectAttr.add(listNewAdd.get(i));
			listInit.add(mapCurrent.get(listNewAdd.get(i))); // 默认初始值
			listPreValue.add(mapCurrent.get(listNewAdd.get(i)));
			listData.add(data);
		}

		listNewAdd.clear();

		if (listHasSelectAttr.size() > 0) {
			// The marker cycles through slots 0..69, for example 68 -> 69 -> 0, so each new sample
			// overwrites the one from 70 redraws earlier.
			if (mark >= 69) {
				mark = 0;
			} else {
				mark++;
			}

			shiftData(layer);
			Mark m = d.xAxis().addMark(mark, 0);
			m.setLineWidth(2);
		} else {
			// With nothing selected, the timer stops after drawing the placeholder, so later
			// redraws come only from resize or viewport events.
			layer.addDataSet(initArray, 0x0fffff);
			chartUpdateTimer.stop();
		}
	}

	/**
	 * trace
	 * 
	 * @param layer
	 */
	private void shiftData(LineLayer layer) {

		int size = listHasSelectAttr.size();
		List<Object[]> list = new ArrayList<Object[]>();
		Object[] data = null;

		for (int i = 0; i < size; i++) {
			String attr_name = listHasSelectAttr.get(i);
			// A name absent from mapCurrent gives null here, and the subtraction below then throws
			// NullPointerException when it unboxes.
			Long temp_current = mapCurrent.get(attr_name);
			Long temp_before = listPreValue.get(i);
			// Removing and re-inserting at i replaces the previous value in place, which keeps the
			// index alignment.
			listPreValue.remove(i);
			Long temp_data = temp_current - temp_before;
			listPreValue.add(i, temp_current);
			// Divides the delta by 10 until its magnitude is at most 200, truncating: 4500 -> 450
			// -> 45.
			while ((Math.abs(temp_data) > 200)) {
				temp_data = temp_data / 10;
			}
			listData.get(i)[mark] = (double) temp_data;
		}

		for (int i = 0; i < size; i++) {
			String attr_name = listHasSelectAttr.get(i);
			String attr_name_repeat = attr_name;
			Integer color = mapColor.get(attr_name);
			Long temp_current = mapCurrent.get(attr_name);
			Long temp_init = listInit.get(i);
			Long temp_data = temp_current - temp_init;
			int n = 0;
			// n counts the divisions of the cumulative change, giving the table's scale label
			// 1:10^n; a change of 4500 gives n=2 and "1:100". The plotted per-tick values are
			// scaled on their own.
			while ((Math.abs(temp_data) > 200)) {
				n++;
				temp_data = temp_data / 10;
			}
			if (attr_name_repeat.length() > 20) {
				attr_name_repeat = attr_name_repeat.substring(0, 20) + "...";
			}

			int mm = (int) Math.pow(10, n);

			// Only the first ten attributes get legend entries.
			if (i >= 10) {
				layer.addDataSet(listData.get(i), color); // 增加数据集
			} else {
				layer.addDataSet(listData.get(i), color, attr_name_repeat); // 设置图例数据集
			}

			// The row holds the name, colour, initial value, current value, unscaled total change
			// and scale label.
			data = new Object[] { attr_name, color, temp_init, temp_current, temp_current - temp_init,
					"1:" + mm };
			list.add(data);

			// Called on every pass with the growing list, so the table ends up holding every row;
			// the repaint happens once, after the loop.
			bottomJtable.setListtable(list);
		}

		bottomJtable.updateUI();
	}

	public static void setMark(int mark) {
		CharMonitor.mark = mark;
	}

	public static int getMark() {
		return mark;
	}

	public static void setMapCurrent(Map<String, Long> mapCurrent) {
		CharMonitor.mapCurrent = mapCurrent;
	}

	/**
	 * Leaves getCharMonitor() returning null until a new instance is created.
	 */
	public static void closeChartMonitor() {

		if (chartUpdateTimer != null) {
			chartUpdateTimer.stop();// 停止定时器
		}

		chartUpdateTimer = null;
		timeStamps = new String[DATASIZE];
		initArray = new double[DATASIZE];
		mark = -1;
		listData = new ArrayList<double[]>();
		listHasSelectAttr = new ArrayList<String>();
		listNewAdd = new ArrayList<String>();
		mapCurrent = new HashMap<String, Long>();
		listInit = new ArrayList<Long>();
		mapBeforeColor = new HashMap<String, Integer>();
		listPreValue = new ArrayList<Long>();
		charMonitor = null;
	}
}
