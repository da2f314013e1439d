/*
 * Mutable holder for one diagnostic event's seven text attributes: name, class, number, dump name,
 * life time, dump level and description. Every field starts as an empty string, so the no-argument
 * constructor yields no nulls. The full constructor and the setters store whatever they receive,
 * null included.
 */
package com.fenvevo.runtimediagnostic.entity;

public class DiagnosticEvent {
	private String eventName = "";
	private String eventClass = "";
	private String eventNumber = "";
	private String eventDumpName = "";
	private String eventLifeTime = "";
	private String evnetDumpLevel = "";
	private String description = "";

	/**
	 * Leaves every field at its empty-string default.
	 */
	public DiagnosticEvent() {
		super();
	}

	/**
	 * Arguments follow the order in which the fields are declared, and are stored without
	 * validation or trimming.
	 */
	public DiagnosticEvent(String eventName, String eventClass, String eventNumber, String eventDumpName,
			String eventLifeTime, String evnetDumpLevel, String description) {
		super();
		this.eventName = eventName;
		this.eventClass = eventClass;
		this.eventNumber = eventNumber;
		this.eventDumpName = eventDumpName;
		this.eventLifeTime = eventLifeTime;
		this.evnetDumpLevel = evnetDumpLevel;
		this.description = description;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventClass() {
		return eventClass;
	}

	public void setEventClass(String eventClass) {
		this.eventClass = eventClass;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	public String getEventDumpName() {
		return eventDumpName;
	}

	public void setEventDumpName(String eventDumpName) {
		this.eventDumpName = eventDumpName;
	}

	public String getEventLifeTime() {
		return eventLifeTime;
	}

	public void setEventLifeTime(String eventLifeTime) {
		this.eventLifeTime = eventLifeTime;
	}

	public String getEvnetDumpLevel() {
		return evnetDumpLevel;
	}

	public void setEvnetDumpLevel(String evnetDumpLevel) {
		this.evnetDumpLevel = evnetDumpLevel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
