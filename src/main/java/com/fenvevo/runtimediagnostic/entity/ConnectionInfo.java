package com.fenvevo.runtimediagnostic.entity;

/**
 * One saved server connection. The tree shows it as database@server:port; the "@" marks an
 * instance node for the popup menu.
 */
public class ConnectionInfo {

	private String server;
	private String port;
	private String database;
	private String userName;
	private String password;
	/**
	 * Alias used in military mode, "server:database:port".
	 */
	private String anotherName;

	public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getDatabase() {
		return database;
	}
	public void setDatabase(String database) {
		this.database = database;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getAnotherName() {
		return anotherName;
	}
	public void setAnotherName(String anotherName) {
		this.anotherName = anotherName;
	}

	@Override
	public String toString() {
		// This is the tree text. Keep the "@", since the popup menu uses it to tell an instance
		// node. A null field prints as "null".
		return database + "@" + server + ":" + port;
	}
}
