/*
 * Plain holder for one file or block dump record: event name, file kind, dumped content, file id,
 * dump manner, the low and high bounds of an id or range, and a description. Each field has a
 * getter and a setter that store and return the String as given, with no checks or trimming.
 */
package com.fenvevo.runtimediagnostic.entity;

public class FileBlockDump {
	// 事件名称
	private String eventName = "";

	// 文件种类
	private String fileKind = "";
	
	// 文件中的内容
	private String dumpContent = "";

	// 文件编号
	private String dumpfileId = "";

	// 转储方式
	private String dumpManner = "";

	// 编号或范围的最小值
	private String idOrRangeMin = "";
	
	// 编号或范围的最大值
	private String idOrRangeMax;

	// 事件描述
	private String description = "";

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getFileKind() {
		return fileKind;
	}

	public void setFileKind(String fileKind) {
		this.fileKind = fileKind;
	}

	public String getDumpContent() {
		return dumpContent;
	}

	public void setDumpContent(String dumpContent) {
		this.dumpContent = dumpContent;
	}

	public String getDumpfileId() {
		return dumpfileId;
	}

	public void setDumpfileId(String dumpfileId) {
		this.dumpfileId = dumpfileId;
	}

	public String getDumpManner() {
		return dumpManner;
	}

	public void setDumpManner(String dumpManner) {
		this.dumpManner = dumpManner;
	}

	public String getIdOrRangeMin() {
		return idOrRangeMin;
	}

	public void setIdOrRangeMin(String idOrRangeMin) {
		this.idOrRangeMin = idOrRangeMin;
	}

	/**
	 * Every other field here starts as an empty string, but idOrRangeMax has no initializer, so
	 * this returns null until setIdOrRangeMax is called.
	 */
	public String getIdOrRangeMax() {
		return idOrRangeMax;
	}

	public void setIdOrRangeMax(String idOrRangeMax) {
		this.idOrRangeMax = idOrRangeMax;
	}
	
}
