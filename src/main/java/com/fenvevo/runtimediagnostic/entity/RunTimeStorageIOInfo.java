/*
 * Series for the storage IO part of the live monitor tab: reads and writes for data, log, control
 * and buffer. The constructor allocates all eight arrays with length num, zero-filled. Getters
 * return the arrays themselves, and each setter writes its single value into index 0 only, so
 * slots 1 onward change only through the public fields or the returned arrays.
 */
package com.fenvevo.runtimediagnostic.entity;

/**
 * 实时监控选项卡存储IO数据
 */
public class RunTimeStorageIOInfo {
	public double[] dataRead;
	public double[] dataWrite;
	public double[] logRead;
	public double[] logWrite;
	public double[] ctrlRead;
	public double[] ctrlWrite;
	public double[] bufferRead;
	public double[] bufferWrite;

	/**
	 * 实时监控选项卡存储IO数据
	 * 
	 * @param num 每个数组的长度
	 */
	public RunTimeStorageIOInfo(int num) {
		dataRead = new double[num];
		dataWrite = new double[num];
		logRead = new double[num];
		logWrite = new double[num];
		ctrlRead = new double[num];
		ctrlWrite = new double[num];
		bufferRead = new double[num];
		bufferWrite = new double[num];
	}

	public double[] getDataRead() {
		return dataRead;
	}

	/**
	 * Index 0 exists only when num is at least 1; with num of 0 every setter here throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setDataRead(double data) {
		this.dataRead[0] = data;
	}

	public double[] getDataWrite() {
		return dataWrite;
	}

	public void setDataWrite(double data) {
		this.dataWrite[0] = data;
	}

	public double[] getLogRead() {
		return logRead;
	}

	public void setLogRead(double data) {
		this.logRead[0] = data;
	}

	public double[] getLogWrite() {
		return logWrite;
	}

	public void setLogWrite(double data) {
		this.logWrite[0] = data;
	}

	public double[] getCtrlRead() {
		return ctrlRead;
	}

	public void setCtrlRead(double data) {
		this.ctrlRead[0] = data;
	}

	public double[] getCtrlWrite() {
		return ctrlWrite;
	}

	public void setCtrlWrite(double data) {
		this.ctrlWrite[0] = data;
	}

	public double[] getBufferRead() {
		return bufferRead;
	}

	public void setBufferRead(double data) {
		this.bufferRead[0] = data;
	}

	public double[] getBufferWrite() {
		return bufferWrite;
	}

	public void setBufferWrite(double data) {
		this.bufferWrite[0] = data;
	}

}
