/* Stand-in for the maker's login library (stubs/, see README): one saved or logged-in
 * connection. Equal when server, port, database and user are equal (case as given). */
package com.fenvevo.anywhere;

public class LoginRegister {
	private String server;
	private String port;
	private String database;
	private String username;
	private String password;
	private String anotherName;

	public LoginRegister(String server, String port, String database, String user) {
		this.server = server;
		this.port = port;
		this.database = database;
		this.username = user;
	}

	/** Military entries also carry the network service name. */
	public LoginRegister(String server, String port, String database, String user, boolean militaryUse, String anotherName) {
		this(server, port, database, user);
		this.anotherName = militaryUse ? anotherName : null;
	}

	public String getServer() { return server; }
	public void setServer(String server) { this.server = server; }
	public String getPort() { return port; }
	public void setPort(String port) { this.port = port; }
	public String getDatabase() { return database; }
	public void setDatabase(String database) { this.database = database; }
	public String getUsername() { return username; }
	public String getPassword() { return password; }
	/** Set by LoginDialog after a successful login. */
	public void setPassword(String password) { this.password = password; }
	/** Service name of a military entry, else null; written to the .hst file. */
	public String getAnotherName() { return anotherName; }

	/** host:port/database, appended after "jdbc:oscar://". */
	public String getUrl() {
		return server + ":" + port + "/" + database;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LoginRegister)) {
			return false;
		}
		LoginRegister r = (LoginRegister) o;
		return eq(server, r.server) && eq(port, r.port) && eq(database, r.database) && eq(username, r.username);
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] { server, port, database, username });
	}
}
