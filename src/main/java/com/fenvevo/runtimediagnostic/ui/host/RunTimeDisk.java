package com.fenvevo.runtimediagnostic.ui.host;

import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.service.imp.SystemMonitorServiceImp;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Background disk sampler with no chart, driven by a java.util.Timer thread.
 */
public class RunTimeDisk {

	private SystemMonitorServiceImp systemMonitorServiceImp = new  SystemMonitorServiceImp();
	/**
	 * Static and set in every constructor, so the last instance built decides the period.
	 */
	public static int dataInterval = 0;
	private Date nextDataTime;
	private Timer timer;
	
	public RunTimeDisk() {
		dataInterval = SystemParameterEntity.getDisk();
		nextDataTime = new Date();
		diskRateTimerTask();
	}

	private void diskRateTimerTask() {
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				nextDataTime = systemMonitorServiceImp.monitorDisk(nextDataTime,dataInterval);
			}
		};
		timer = new Timer();
		// A zero or negative configured interval makes schedule throw.
		timer.schedule(timerTask, 0, dataInterval);
	}

	
	public void stopDisk(){
		
		timer.cancel();
		timer=null;
	}
}
