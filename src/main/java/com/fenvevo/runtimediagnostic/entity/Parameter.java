package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

/**
 * A server configuration parameter whose current value differs from its default.
 */
public class Parameter {

	private String name;
	private String comment;
	/**
	 * The default value, which toString offers as the suggested setting.
	 */
	private String defVal;
	private String currVal;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getDefVal() {
		return defVal;
	}
	public void setDefVal(String defVal) {
		this.defVal = defVal;
	}
	public String getCurrVal() {
		return currVal;
	}
	public void setCurrVal(String currVal) {
		this.currVal = currVal;
	}

	/**
	 * The advice tree text, the same as the line written to the report file.
	 */
	@Override
	public String toString() {
		// Name, the localized advice phrase, then the default. Keep this in step with the report
		// file line. Null fields print as "null".
		return name + " "
				+ UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.support.SuggestReportServiceImp.ParamSuggestUpdate")
				+ defVal;
	}
}
