/*
 * Samples audit-file data in the background with a java.util.Timer. The timer starts at
 * construction and runs every dataInterval milliseconds until stopAudit cancels it. Each run
 * passes the previous next-sample time to the monitor service and keeps the time it returns.
 */
package com.fenvevo.runtimediagnostic.ui.host;

import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.service.imp.SystemMonitorServiceImp;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RunTimeAudit {
	private SystemMonitorServiceImp systemMonitorServiceImp = new  SystemMonitorServiceImp();
	/**
	 * Static, so each constructor overwrites the value for all instances.
	 */
	public static int dataInterval = 0;
	private Date nextDataTime ;
	private Timer timer;
	public RunTimeAudit() {
		dataInterval = SystemParameterEntity.getAuditFile();
		nextDataTime = new Date();
		auditRateTimerTask();
	}

	private void auditRateTimerTask() {
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				
				nextDataTime = systemMonitorServiceImp.monitorAuditFile(
						nextDataTime, dataInterval);
			}
		};
		timer = new Timer();
		// A delay of 0 takes the first sample at once; the period must be positive or
		// Timer.schedule throws IllegalArgumentException.
		timer.schedule(timerTask, 0, dataInterval);
	}
	
	public void stopAudit(){
		
		timer.cancel();
		timer=null;
	}


}
