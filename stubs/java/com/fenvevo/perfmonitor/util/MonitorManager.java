/* Stand-in for the maker's performance monitor library (stubs/, see README): the login of the explain
 * tool, handing out pooled connections of the tool's ConnectionManager. */
package com.fenvevo.perfmonitor.util;

import java.sql.Connection;

import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;

public class MonitorManager {
	/** The login is the one ConnectionManager already holds. */
	public MonitorManager(LoginRegister lr) {
	}

	/** A pooled connection of the current login (the caller closes it), or null when not connected. */
	public Connection getConnection() {
		ConnectionManager cm = ConnectionManager.getInstance();
		return cm == null ? null : cm.getConnection();
	}
}
