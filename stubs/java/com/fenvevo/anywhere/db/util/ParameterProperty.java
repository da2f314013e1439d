/* Stand-in for the maker's database library (stubs/, see README): one parameter of the
 * configuration template read by ParameterTempletReader. */
package com.fenvevo.anywhere.db.util;

public class ParameterProperty {
	private String name;
	private String defVal;
	private String type;
	private String comment;

	public ParameterProperty(String name, String defVal, String type, String comment) {
		this.name = name;
		this.defVal = defVal;
		this.type = type;
		this.comment = comment;
	}

	public String getName() { return name; }
	public String getDefVal() { return defVal; }
	public String getType() { return type; }
	public String getComment() { return comment; }
}
