/*
 * Splits the panel into two equal columns, each holding a ClassSessionChart for the same session
 * id and serial. The left chart comes from the service's total query and title, the right from its
 * time query and title. Both are fetched and built during construction, then added in that
 * left-to-right order.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import com.fenvevo.runtimediagnostic.entity.LockStatChartData;
import com.fenvevo.runtimediagnostic.service.imp.ActiveManagerServiceImp;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.JPanel;

public class ClassSessionPanel extends JPanel{

	private static final long serialVersionUID = 4039500878095961702L;
	private ActiveManagerServiceImp activeManager;
	private ClassSessionChart systemWaitTotalChart;
	private ClassSessionChart systemWaitTimeChart;
	private int sessionId;
	private int serial;
	public ClassSessionPanel(int sessionId,int serial) {
		this.sessionId = sessionId;
		this.serial = serial;
		activeManager = new ActiveManagerServiceImp();
		init();
		
	}

	private void init() {
		setLayout(new GridLayout(1, 2, 0, 0));
		createSystemWaitTotalChart(sessionId,serial);
		createsystemWaitTimeChart(sessionId,serial);
		add(systemWaitTotalChart);
		add(systemWaitTimeChart);
		
	}

	/**
	 * A chart is built only when the service returns a non-null list, and that list must still
	 * hold ten series for ClassSessionChart to read.
	 */
	private void createSystemWaitTotalChart(int sessionId,int serial) {
		List<LockStatChartData> lockStatChartData = activeManager
				.getClassSessionData(sessionId, serial, activeManager.getClassSessionTotalSql(),activeManager.getClassSessionTotalTitle());
		if (lockStatChartData != null) {
			systemWaitTotalChart = new ClassSessionChart(lockStatChartData);
		}
	}

	private void createsystemWaitTimeChart(int sessionId,int serial) {
		List<LockStatChartData> lockStatChartData = activeManager
				.getClassSessionData(sessionId, serial, activeManager.getClassSessionTimeSql(),activeManager.getClassSessionTimeTitle());
		if (lockStatChartData != null) {
			systemWaitTimeChart = new ClassSessionChart(lockStatChartData);
		}
	}
}
