package com.fenvevo.runtimediagnostic.entity;

/**
 * One alert. crruentStat true means normal or solved; normalValue is the state last written to
 * the alert file, so a warning is queued only when the two differ.
 */
public class Warning {

	private String type;
	private String degree;
	private String description;
	/**
	 * State of the latest sample, set on each check and compared with normalValue.
	 */
	private boolean crruentStat;
	// Starts normal, so a first normal sample is not queued as "solved".
	private boolean normalValue = true;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public boolean isCrruentStat() {
		return crruentStat;
	}
	public void setCrruentStat(boolean crruentStat) {
		this.crruentStat = crruentStat;
	}
	public boolean isNormalValue() {
		return normalValue;
	}
	/**
	 * Set when a state is written to the alert file, so the same state is not queued twice.
	 */
	public void setNormalValue(boolean normalValue) {
		this.normalValue = normalValue;
	}
}
