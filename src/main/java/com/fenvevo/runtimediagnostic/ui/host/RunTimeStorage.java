/*
 * Shows a 3D pie chart of used against free data-file space, with text lines for file counts and
 * sizes. A Swing timer, using the interval from SystemParameterEntity.getDataFile(), calls
 * updateViewPort, and the viewer's listener calls createPieChartAdapter. That method starts a
 * background fetch of the file info and redraws at once from the list it already holds. Each chart
 * therefore shows the values fetched on the previous tick. The slice colours switch to green,
 * yellow or red according to the used share, and stopStorage ends the timer.
 */
package com.fenvevo.runtimediagnostic.ui.host;

import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.PieChart;
import ChartDirector.ViewPortAdapter;
import ChartDirector.ViewPortChangedEvent;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.service.imp.SystemMonitorServiceImp;
import com.fenvevo.runtimediagnostic.ui.ChartBasePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class RunTimeStorage extends ChartBasePanel {

	private static final long serialVersionUID = 1L;
	private Timer chartUpdateTimer ;
	
	/**
	 * A single viewer reused for every redraw; createPieChart sets a new image and border on it
	 * each time.
	 */
	private ChartViewer viewer =new ChartViewer();

	/**
	 * Read as four Strings: index 0 and 3 parsed as integers, index 1 (total size) and index 2
	 * (free size) as doubles shown with an M suffix.
	 */
	private List<Object> listSorageRow;

	private SystemMonitorServiceImp systemMonitorServiceImp = new SystemMonitorServiceImp();

	public RunTimeStorage() {
		super(410,190);
		init();
		setVisible(false);
	}
	
	@Override
	public void chartResized(ComponentEvent e) {
		// Rebuilds the pie with sizes scaled to the new panel size, then shows the panel.
		createPieChart();
		
		updateUI();
		this.setVisible(true);
	}

	private void init() {
		setLayout(new BorderLayout(0, 0));
		viewer.addViewPortListener(new ViewPortAdapter() {
			public void viewPortChanged(ViewPortChangedEvent e) {
				createPieChartAdapter();
			}
		});
		
        // Set up the chart update mechanism
        chartUpdateTimer= new Timer(SystemParameterEntity.getDataFile(), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chartUpdateTimerTick();
            }
        });
        // The first tick runs before the timer starts: the listener begins a fetch and draws with
        // a null list, so every figure shows 0.
        chartUpdateTimerTick();
        chartUpdateTimer.start();
	}

	protected void chartUpdateTimerTick() {
		viewer.updateViewPort(true, false);
	}

	/**
	 * 视口刷新时在线程中获取数据文件信息并重绘饼图
	 */
	private void createPieChartAdapter() {
		// Null after stopStorage, so no fetch or redraw happens.
		if (chartUpdateTimer != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Assigned on a background thread while createPieChart reads the field on the
					// event thread.
					listSorageRow = systemMonitorServiceImp.getDatabaseFileInfo();
				}
			}).start();
			// Does not wait for the thread above, so it draws from the list set by an earlier
			// fetch.
			createPieChart();
		}
	}

	public void createPieChart() {
		// The data for the pie chart
		int fileTotal = 0;
		double sumFile = 0;
		double freeFile = 0;
		int numFile = 0;
		double freeRate = 0;
		// With no data every figure stays 0, so freeRate is 0, usedRate is 1.0 and the chart uses the
		// red colour set.
		if (listSorageRow == null || listSorageRow.isEmpty()) {
			fileTotal = 0;
		} else {
			// Each element must be a String holding a number; otherwise the cast or parse throws
			// and no chart is drawn.
			fileTotal=Integer.parseInt((String) listSorageRow.get(0));
			sumFile = Double.parseDouble((String) listSorageRow.get(1));
			freeFile = Double.parseDouble((String) listSorageRow.get(2));
			numFile = Integer.parseInt((String) listSorageRow.get(3));
			// Example: total 1000 and free 300 give 0.3. If the total is 0 and the free size is
			// also 0, the result is NaN and none of the three colour tests below match.
			freeRate = freeFile / sumFile;
		}
		// The first slice is the used space (total minus free) and the second is the free space,
		// matching the label and colour order.
		double[] data = { sumFile - freeFile, freeFile };
		int[] greencolor = { 0x3333ff, 0x33ff33 };
		int[] yellowcolor = { 0x3333ff, 0xffcc00 };
		int[] redcolor = { 0x3333ff, 0xff0033 };
		// The labels for the pie chart
		String[] labels = { UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeStorage.use"),
				UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeStorage.free") };

		PieChart c = new PieChart(getWith(380), getHeight(180));
		c.set3D();
		c.addTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeStorage.Datafile"), "PLAIN BOLD", getFontSize(9)).setAlignment(Chart.TopLeft);
		c.addText(getWith(240), getHeight(35), UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeStorage.Filetotal")+":"+fileTotal, "PLAIN BOLD", getFontSize(9));
		c.addText(getWith(240), getHeight(70), UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeStorage.Onlinefile")+":"+numFile, "PLAIN BOLD", getFontSize(9));
		c.addText(getWith(240), getHeight(105), UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeStorage.Totalsize")+":"+sumFile +"M", "PLAIN BOLD", getFontSize(9));
		c.addText(getWith(240), getHeight(140), UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.host.RunTimeStorage.Surplussize")+":"+freeFile +"M", "PLAIN BOLD", getFontSize(9));
		
		c.setDefaultFonts("PLAIN BOLD");
		// Centre at scaled (125, 100) with a radius based on getMinSize(80).
		c.setPieSize(getWith(125), getHeight(100), getMinSize(80));
		c.setBackground(0xf0f3f9, 0x42586f, 0);
		// Set the pie data and the pie labels
		c.setData(data, labels);
		// 已用空间占总空间的比例
		double usedRate = 1.0 - freeRate;
		// Example: used share 0.7 is yellow, exactly 0.6 is green, and exactly 0.8 is red.
		if (usedRate <= 0.6) {
			c.setColors2(Chart.DataColor, greencolor);
		}

		if (usedRate > 0.6 && usedRate < 0.8) {
			c.setColors2(Chart.DataColor, yellowcolor);
		}

		if (usedRate >= 0.8) {
			c.setColors2(Chart.DataColor, redcolor);
		}

		// A negative label position puts the sector labels inside the pie.
		c.setLabelPos(-40);
		c.setLabelStyle("PLAIN BOLD", getFontSize(9));

		viewer.setImage(c.makeImage());
		// Hover text for each slice shows its label and its share as a percentage.
		viewer.setImageMap(c.getHTMLImageMap("clickable", "", "title='{label}: ({percent}%)'"));
		viewer.setHorizontalAlignment(ChartViewer.CENTER);
		
		SoftBevelBorder ss=new SoftBevelBorder(BevelBorder.RAISED, new Color(0xf0f3f9), new Color(0x42586f),
				new Color(0x42586f), new Color(0x42586f));
		viewer.setBorder(ss);
		
		// Runs on every redraw; the viewer is the panel's only child.
		add(viewer);

	}

	/**
	 * The timer must still be non-null here, so this is meant to run once, after init.
	 */
	public void stopStorage(){
		chartUpdateTimer.stop();
		chartUpdateTimer=null;
	}
}
