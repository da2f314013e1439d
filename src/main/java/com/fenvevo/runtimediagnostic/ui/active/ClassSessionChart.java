/*
 * Renders a side-by-side bar chart of ten series from a list of LockStatChartData, each with a
 * fixed legend name and colour, inside a resizable panel. The panel is built once in the
 * constructor but stays hidden until chartResized fires. chartResized then rebuilds the whole
 * chart at the new size and shows it. The y-axis is rescaled by a power of ten taken from the
 * largest first value among the series, and hovering a bar shows its value with the first series'
 * unit.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import ChartDirector.BarLayer;
import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.XYChart;

import com.fenvevo.runtimediagnostic.entity.LockStatChartData;
import com.fenvevo.runtimediagnostic.ui.ChartBasePanel;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.SwingConstants;

public class ClassSessionChart extends ChartBasePanel {

	/**
	 * Must hold at least ten entries, because the chart reads indices 0 through 9 by position;
	 * entry 0 also supplies the title and the tooltip unit.
	 */
	private List<LockStatChartData> lockStatChartData;

	public ClassSessionChart(List<LockStatChartData> lockStatChartData) {
		super(562, 323);
		this.lockStatChartData = lockStatChartData;
		setLayout(new BorderLayout(0, 0));
		createClassSessionChart();
		this.setVisible(false);// 默认不显示图像
	}

	/**
	 * Rebuilds the chart from scratch on every resize so the sizes from getWith and getHeight are
	 * recomputed, then shows the panel, which has been hidden since construction.
	 */
	@Override
	public void chartResized(ComponentEvent e) {
		createClassSessionChart();
		this.setVisible(true);
		updateUI();
	}

	private void createClassSessionChart() {
		// Clears the previous viewer so each rebuild leaves exactly one chart in the panel.
		removeAll();
		int value = getValue();
		ChartViewer viewer = new ChartViewer();
		XYChart c = new XYChart(getWith(545), getHeight(300));
		//add title
		c.addTitle(lockStatChartData.get(0).getxTitle(), "PLAIN BOLD", getFontSize(10)).setAlignment(8);
		c.recycle(viewer.getChart());
		c.setDefaultFonts("PLAIN BOLD");
		getMaxData();
		c.setBackground(0xf0f3f9, 0x42586f, 0);
		c.yAxis().setLabelStyle("PLAIN BOLD", getFontSize(8));
		c.setPlotArea(getWith(48),
				getHeight(40), getWith(380), getHeight(240),
				c.linearGradientColor(0, getHeight(55), 0, getHeight(335),
						0xf0f0ff, 0x60afff), -1, 0x36485a,
				c.dashLineColor(0x0, Chart.DotLine));
		// format Y-axis Label by value,
		if (value != 0) {
			// jishu becomes ten to the power value; for a maximum of 12345, value is 3 and jishu
			// is 1000.0, so labels are divided by 1000.0 and suffixed with E3, and a 12000 tick
			// shows as 12E3.
			double jishu = 1;
			for (int i = value; i != 0; i--) {
				jishu *= 10;
			}
			c.yAxis().setLabelFormat("{={value}/"+ jishu + "}E" + value);

		}
		LegendBox legendBox = c.addLegend(getWith(150), getHeight(100), false,
				"PLAIN Bold", getFontSize(9));
		legendBox.setBackground(Chart.Transparent);
		legendBox.setPos(getWith(438), getHeight(30));
		//add bar chart
		BarLayer layer = c.addBarLayer2(Chart.Side, 10);
		layer.addDataSet(lockStatChartData.get(0).getDisplayData(), 0x00cc00,"Other");
		layer.addDataSet(lockStatChartData.get(1).getDisplayData(), 0xeebb22,"Application");
		layer.addDataSet(lockStatChartData.get(2).getDisplayData(), 0x66aaee,"Configuration");
		layer.addDataSet(lockStatChartData.get(3).getDisplayData(), 0xcccc99,"Administrative");
		layer.addDataSet(lockStatChartData.get(4).getDisplayData(), 0xcc99ff,"Concurrency");
		layer.addDataSet(lockStatChartData.get(5).getDisplayData(), 0xff33ff,"Commit");
		layer.addDataSet(lockStatChartData.get(6).getDisplayData(), 0xff3333,"Idle");
		layer.addDataSet(lockStatChartData.get(7).getDisplayData(), 0x00cccc,"Network");
		layer.addDataSet(lockStatChartData.get(8).getDisplayData(), 0xa0bdc4,"UserIO");
		layer.addDataSet(lockStatChartData.get(9).getDisplayData(), 0x999966,"SystemIO");
		layer.setBarShape(Chart.CircleShape);
		// set the aggregate label font by getFontSize
		layer.setAggregateLabelStyle().setFontSize(getFontSize(8));
		//set barGap
		layer.setBarGap(getFontSize(0.1), getFontSize(0.3));
		// add to viewer
		viewer.setImage(c.makeImage());
		// Each bar becomes a hover region whose title is its value followed by the unit of the
		// first series.
		viewer.setImageMap(c.getHTMLImageMap("clickable", "","title='{value} "+lockStatChartData.get(0).getUnit()+"'"));
		viewer.setHorizontalAlignment(SwingConstants.CENTER);
		this.add(viewer);
	}

	/**
	 * Counts how many divisions by ten bring the maximum to 100 or less: 101 gives 1 and 12345
	 * gives 3. Anything at or below 100, including the 0 returned for an empty list, gives 0, so
	 * no scaling is applied.
	 */
	private int getValue() {
		int i = 0;
		double maxData = getMaxData();
		while (maxData > 100) {
			maxData /= 10;
			i++;
		}
		return i;
	}

	/**
	 * Compares only the first element of each series' display data; a null or empty list yields 0.
	 */
	private double getMaxData() {
		if (lockStatChartData != null && lockStatChartData.size() > 0) {
			double maxData = lockStatChartData.get(0).getDisplayData()[0];
			for (int i = 0; i < lockStatChartData.size(); i++) {
				if (maxData < lockStatChartData.get(i).getDisplayData()[0]) {
					maxData = lockStatChartData.get(i).getDisplayData()[0];
				}
			}
			return maxData;
		}
		return 0;
	}	
		
}
