/* Stand-in for the Oscar JDBC driver (stubs/, see README): accepts jdbc:oscar://host:port/db[?application=...],
 * hands the work on to the PostgreSQL driver and rewrites what PostgreSQL does not accept as Oscar
 * takes it: X# names become "x#", a subquery in FROM without alias gets one, SHOW name reads
 * oscar_show(name) and ALTER SYSTEM|SESSION SET EVENTS '...' runs oscar_set_events('...') (see
 * stubs/oscar/schema.sql). Result column names come back in upper case, as Oscar folds them, and a value
 * bound as text is taken as the type it is compared with, as Oscar takes it. A database
 * name in double quotes is taken as written. Errors come back as the tool expects of Oscar: a lost
 * connection with SQLSTATE 08003, a missing table as "Relation ... does not exist". */
package com.fenvevo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Driver implements java.sql.Driver {

	private static final String PREFIX = "jdbc:oscar://";
	private static final Pattern SHOW = Pattern.compile("(?is)\\s*show\\s+(\\w+)\\s*;?\\s*");
	private static final Pattern EVENTS = Pattern.compile("(?is)\\s*alter\\s+(system|session)\\s+set\\s+events\\s*('(?:[^']|'')*')\\s*;?\\s*");
	/** Words after which a FROM list ends, so a subquery followed by one of them has no alias. */
	private static final Set<String> AFTER_FROM_ITEM = new HashSet<String>(Arrays.asList("where", "group", "order",
			"limit", "offset", "having", "join", "inner", "left", "right", "full", "cross", "natural", "on",
			"union", "except", "intersect", "window", "for", "fetch"));
	/** Words that start a clause; a parenthesis opened while the last one was FROM or JOIN is a FROM item. */
	private static final Set<String> CLAUSES = new HashSet<String>(Arrays.asList("select", "from", "where", "group",
			"order", "having", "limit", "offset", "join", "on", "union", "except", "intersect", "values", "set"));

	private final org.postgresql.Driver pg = new org.postgresql.Driver();

	static {
		try {
			DriverManager.registerDriver(new Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Properties p = new Properties();
		if (info != null) {
			p.putAll(info);
		}
		String rest = url.substring(PREFIX.length());
		int q = rest.indexOf('?');
		if (q >= 0) {
			for (String pair : rest.substring(q + 1).split("&")) {
				if (pair.startsWith("application=")) {
					p.setProperty("ApplicationName", pair.substring("application=".length()));
				}
			}
			rest = rest.substring(0, q);
		}
		rest = rest.replaceFirst("/\"(.*)\"$", "/$1");
		p.setProperty("stringtype", "unspecified");
		Connection c = pg.connect("jdbc:postgresql://" + rest, p);
		return c == null ? null : (Connection) wrap(c, null, Connection.class);
	}

	/** Returns a proxy for target that rewrites SQL arguments and wraps what it hands out. */
	private static Object wrap(final Object target, final Object parent, Class<?> type) {
		final Object[] self = new Object[1];
		self[0] = Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
				String name = m.getName();
				if (args != null && args.length > 0 && args[0] instanceof String && (target instanceof Statement
						&& (name.startsWith("execute") || name.equals("addBatch")) || target instanceof Connection
						&& (name.startsWith("prepare") || name.equals("nativeSQL")))) {
					args[0] = rewrite((String) args[0]);
				}
				if ((name.equals("getConnection") || name.equals("getStatement")) && parent != null) {
					return parent;
				}
				Object r;
				try {
					r = m.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw oscarError(e.getCause());
				}
				if (target instanceof ResultSetMetaData && r instanceof String
						&& (name.equals("getColumnName") || name.equals("getColumnLabel"))) {
					return ((String) r).toUpperCase();
				}
				Class<?> rt = m.getReturnType();
				if (r != null && (rt == Statement.class || rt == PreparedStatement.class || rt == java.sql.CallableStatement.class
						|| rt == ResultSet.class || rt == ResultSetMetaData.class)) {
					return wrap(r, rt == ResultSetMetaData.class ? null : self[0], rt);
				}
				return r;
			}
		});
		return self[0];
	}

	/**
	 * PostgreSQL's connection-gone states (08006, 57P0x) become 08003; "relation" is capitalized;
	 * the stand-in's own "Where:" context is cut off.
	 */
	private static Throwable oscarError(Throwable t) {
		if (!(t instanceof SQLException)) {
			return t;
		}
		SQLException e = (SQLException) t;
		String state = String.valueOf(e.getSQLState());
		String msg = String.valueOf(e.getMessage()).replaceFirst("(?s)\\n\\s*Where: .*", "");
		if (state.equals("08006") || state.startsWith("57P0")) {
			return new SQLException(msg, "08003", e);
		}
		msg = state.equals("42P01") ? msg.replaceFirst("relation", "Relation") : msg;
		return msg.equals(e.getMessage()) ? e : new SQLException(msg, state, e);
	}

	/** Rewrites one statement from Oscar's SQL to PostgreSQL's. */
	static String rewrite(String sql) {
		Matcher m = SHOW.matcher(sql);
		if (m.matches()) {
			return "select * from oscar_show('" + m.group(1) + "')";
		}
		m = EVENTS.matcher(sql);
		if (m.matches()) {
			return "select oscar_set_events(" + m.group(2) + ")";
		}
		StringBuilder out = new StringBuilder();
		// per open parenthesis: the last clause word at that depth, and whether it is a FROM item
		String[] clause = new String[sql.length() + 1];
		boolean[] fromItem = new boolean[sql.length() + 1];
		int depth = 0;
		int aliases = 0;
		int n = sql.length();
		for (int i = 0; i < n; i++) {
			char c = sql.charAt(i);
			if (c == '\'' || c == '"') {
				int j = i + 1;
				while (j < n && (sql.charAt(j) != c || j + 1 < n && sql.charAt(j + 1) == c)) {
					j += sql.charAt(j) == c ? 2 : 1;
				}
				out.append(sql, i, Math.min(j + 1, n));
				i = j;
			} else if (Character.isLetter(c) || c == '_') {
				int j = i;
				while (j < n && (Character.isLetterOrDigit(sql.charAt(j)) || sql.charAt(j) == '_' || sql.charAt(j) == '$')) {
					j++;
				}
				String word = sql.substring(i, j);
				if (j < n && sql.charAt(j) == '#') {
					out.append('"').append(word.toLowerCase()).append("#\"");
					j++;
				} else {
					out.append(word);
					if (CLAUSES.contains(word.toLowerCase())) {
						clause[depth] = word.toLowerCase();
					}
				}
				i = j - 1;
			} else if (c == '(') {
				out.append(c);
				depth++;
				clause[depth] = null;
				fromItem[depth] = ("from".equals(clause[depth - 1]) || "join".equals(clause[depth - 1]))
						&& sql.substring(i + 1).matches("(?is)\\s*select\\b.*");
			} else if (c == ')' && depth > 0) {
				out.append(c);
				if (fromItem[depth--]) {
					Matcher next = Pattern.compile("\\s*(\\w*)").matcher(sql).region(i + 1, n);
					next.lookingAt();
					String word = next.group(1).toLowerCase();
					if (word.length() == 0 || AFTER_FROM_ITEM.contains(word)) {
						out.append(" as _s").append(++aliases);
					}
				}
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
