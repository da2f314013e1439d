/*
 * Groups diagnostic file names into four buckets: today, yesterday, the past week and earlier.
 * Each bucket starts as an empty list rather than null.
 */
package com.fenvevo.runtimediagnostic.entity;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticFileList {
	private List<String> todayList = new ArrayList<String>();	//今天
	private List<String> yesterdayList = new ArrayList<String>();	//昨天
	private List<String> oneWeekList = new ArrayList<String>();	//一周
	private List<String> earlierList = new ArrayList<String>();	//更早

	/**
	 * Getters return the live lists, so callers may add to them directly; setters replace the
	 * reference without copying.
	 */
	public List<String> getTodayList() {
		return todayList;
	}

	public void setTodayList(List<String> todayList) {
		this.todayList = todayList;
	}

	public List<String> getYesterdayList() {
		return yesterdayList;
	}

	public void setYesterdayList(List<String> yesterdayList) {
		this.yesterdayList = yesterdayList;
	}

	public List<String> getOneWeekList() {
		return oneWeekList;
	}

	public void setOneWeekList(List<String> oneWeekList) {
		this.oneWeekList = oneWeekList;
	}

	public List<String> getEarlierList() {
		return earlierList;
	}

	public void setEarlierList(List<String> earlierList) {
		this.earlierList = earlierList;
	}
}
