/* Stand-in for the maker's login library (stubs/, see README): the result of a login, plus
 * install and environment helpers. Install home = system property oscar.home, else user.dir;
 * military edition = system property oscar.military. */
package com.fenvevo.anywhere;

import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class LoginConnection {
	private Connection connection;
	private LoginRegister lr;
	private Properties p;

	public LoginConnection(Connection connection, LoginRegister lr, Properties p) {
		this.connection = connection;
		this.lr = lr;
		this.p = p;
	}

	public static String getInstallHomePath() {
		return System.getProperty("oscar.home", System.getProperty("user.dir"));
	}

	public static boolean isMilitaryUse() {
		return Boolean.getBoolean("oscar.military");
	}

	/** True when the SQLSTATE says the connection is gone: class 08 or 40000 (see com.fenvevo.Driver). */
	public static boolean isServerFailed(SQLException e) {
		String state = String.valueOf(e.getSQLState());
		return state.startsWith("08") || state.equals("40000");
	}

	public static URL getHtmlUrl(String key) {
		return ClassLoader.getSystemResource("html/" + key + ".htm");
	}

	/** The open connection of the login; the caller closes it. */
	public Connection getConnection() {
		return connection;
	}

	public LoginRegister getLr() {
		return lr;
	}

	/** JDBC properties including user and password. */
	public Properties getP() {
		return p;
	}
}
