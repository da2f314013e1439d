/*
 * Builds SQL against the database's dynamic views for transactions, sessions, locks, latches, wait
 * chains and wait events, runs it through the one DataDAOImpl held in the data field, and returns
 * the rows as lists of column values or packs numbers into LockStatChartData bar charts. Each
 * method that runs a query calls closeConn on that DAO in a finally block, either directly or
 * through close(). On SQLException a method logs the error, prints it, passes it to
 * ExceptionSQL.alertException and then returns an empty list or the chart it had started; several
 * single-row methods return null instead when nothing matches, so callers must handle both. Chart
 * methods copy numeric columns into fixed-size double arrays, take bar labels from TableHeader and
 * take titles from UniverLanguage keys. getWaitsRelationship turns wait-chain rows into chains of
 * session id and serial pairs, using a recursive private overload that extends each chain and adds
 * a branch where one session has several matching rows.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;
import com.fenvevo.runtimediagnostic.entity.DoubleArrays;
import com.fenvevo.runtimediagnostic.entity.LockStatChartData;
import com.fenvevo.runtimediagnostic.entity.WaitChainsStruct;
import com.fenvevo.runtimediagnostic.util.ExceptionSQL;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 事务、锁、闩锁及等待事件的查询服务
 */
public class ActiveManagerServiceImp {

	/**
	 * The single DAO behind every query in this class; each query method calls closeConn on it in
	 * its finally block once its statement has run.
	 */
	private DataDAOImpl data = null;
	
	// new一个log
	private static Logger log = Logger.getLogger(ActiveManagerServiceImp.class);

	/*
	 * 获取data
	 */
	public ActiveManagerServiceImp() {

		// Created once per service object, so all methods below reuse this same instance.
		data = new DataDAOImpl();

	}

	/**
	 * 展示下方表格数据
	 * @return 事务基本信息列表
	 */
	public List<List<Object>> getActiveBasic() {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();

		// Joins transactions to their sessions by SESSION_ID = SID so the PROGRAM filter can be
		// applied; the fourteen selected columns fix the column order callers read from each row.
		buf.append("select t.status, t.start_time, t.start_lsn, t.last_lsn, t.log_io, ");
		buf.append("t.phy_io, t.xid, t.session_id, t.rollback_level, t.sql_count, t.access_mode, t.explicit_trans,");
		buf.append("t.isolation_level, t.savepoint_count from v$transaction t , V$SESSION s ");
		// Rows whose session PROGRAM equals 'runtime diagnostic tool' are left out of the result.
		buf.append("WHERE SESSION_ID = SID AND PROGRAM NOT IN ('runtime diagnostic tool')");

		try {
			// The DAO's row list is returned as is; each inner list is one transaction, with
			// values in the select order above.
			List<List<Object>> datalist = data.selectForStatement(buf.toString());

			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			// After logging, the error is also passed to ExceptionSQL.alertException, and control
			// falls through to the empty-list return once the finally block has closed the
			// connection.
			ExceptionSQL.alertException(E);
		} finally {
			try {
				// Runs whether the query succeeded or failed, including after the return above; a
				// failure to close is logged and printed but does not change the result.
				data.closeConn();
			} catch (SQLException E) {
				log.error("error", E);
				E.printStackTrace();
			}
		}

		// Reached only when the query failed; an empty list is returned then.
		return new ArrayList<List<Object>>();
	}

	/**
	 * 获取选中的事务ID的事务信息
	 * @param id 选中的事务ID
	 * @return 对应事务ID的事务的所有信息列表
	 */
	public List<Object> getActivityDetail(int id) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();

		// Uses the same first fourteen columns as getActiveBasic, then adds FLAG, SEG_HOLDER_NUM,
		// ROW_HOLDER_NUM and LOG_SIZE, for eighteen in all.
		buf.append("select  ");
		buf.append("STATUS , START_TIME , START_LSN , LAST_LSN, LOG_IO,  PHY_IO,  XID,  SESSION_ID,  ROLLBACK_LEVEL,  ");
		buf.append("SQL_COUNT,  ACCESS_MODE, EXPLICIT_TRANS, ISOLATION_LEVEL, SAVEPOINT_COUNT, FLAG, SEG_HOLDER_NUM, ROW_HOLDER_NUM, LOG_SIZE");
		// The int id is concatenated directly, e.g. 1052 gives where xid = 1052; because id is an
		// int, only digits and a sign can reach the SQL text.
		buf.append(" from v$transaction where xid = " + id);

		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());

			// No matching transaction gives null, while a SQL error gives the empty list below, so
			// callers see two different empty results.
			if (datalist == null || datalist.size() == 0) {
				return null;
			}

			// 返回查询到的第一行数据
			return datalist.get(0);

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				E.printStackTrace();
			}
		}

		return new ArrayList<Object>();

	}

	/**
	 * 获取选中的会话信息列表
	 * @param id 选中的事务ID
	 * @return 选中的事务ID对应的会话的所有信息列表
	 */
	public List<Object> getActiveSession(int id) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();

		// Joins session metrics, the session row and a per-session sum of TOTAL_WAITS and
		// TIME_WAITED from V$SESSION_WAIT_CLASS, then keeps the session whose CURRENT_XID is the
		// given transaction.
		buf.append("select vs.SID, vs.SERIAL#, vs.USERNAME, ");
		buf.append("vs.CURR_USER,vs.LOGON_TIME,vs.USER_ADDRESS,vs.OSUSER,vs.PROGRAM,vs.STATUS,");
		buf.append("vsm.CPU, vsm.PGA_MEMORY,vsm.PHYSICAL_READ_PCT,vsm.LOGICAL_READ_PCT,");
		buf.append("vs.SQL_COUNT,vsn.TOTAL_WAITS ,vsn.TIME_WAITED from V$SESSMETRIC vsm , ");
		buf.append("v$session vs,(select session_id,sum(TOTAL_WAITS) as TOTAL_WAITS, ");
		buf.append("sum(TIME_WAITED) as TIME_WAITED from V$SESSION_WAIT_CLASS");
		buf.append(" group by session_id) vsn where vsm.SESSION_ID = vs.SID ");
		buf.append("and vs.SID = vsn.SESSION_ID and  vs.CURRENT_XID = " + id);

		List<Object> list = null;
		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());
			// With no matching session, list stays null and null is returned; only the SQL error
			// path returns an empty list.
			if (datalist.size() != 0) {
				// Only the first session is kept when several rows share the transaction.
				list = datalist.get(0);
			}

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
			return new ArrayList<Object>();
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				E.printStackTrace();
			}
		}

		return list;

	}

	/**
	 * 展示表格右侧数据所在
	 * @param id 选中的事务ID
	 * @return 访问锁对应数据表列表
	 */
	public List<List<Object>> getActiveLock(int id) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();

		// Three nested lookups: the segment ids (ID1) of the transaction's seglock entries in
		// v$lock, then the relation ids owning those segments, then each relation's name and kind
		// from sys_class.
		buf.append("select relname,relkind from sys_class where oid in");
		buf.append(" (select relid from v_segment_info where segid in ");
		buf.append("(select ID1 from v$lock where xid = " + id + " and type = 'seglock'))");

		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());

			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				E.printStackTrace();
			}
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 获取等待信息列表
	 * @param id 选中事务ID
	 * @return 对应事务ID的等待信息列表
	 */
	public List<List<Object>> getActiveWait(int id) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();

		buf.append("select PID,SESSION_ID,TXN_ID,SERIAL,");
		buf.append("BLOCKER_IS_VALID,BLOCKER_PID,BLOCKER_SESSION_ID,BLOCKER_SERIAL,");
		// Matches rows where the transaction is the waiter (TXN_ID) or the blocker
		// (BLOCKER_TXN_ID); e.g. id 7 returns the rows where 7 waits and the rows where something
		// waits on 7.
		buf.append("BLOCKER_TXN_ID,IN_WAIT from V$WAIT_CHAINS where TXN_ID = " + id);
		buf.append(" OR BLOCKER_TXN_ID = " + id);

		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());

			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				E.printStackTrace();
			}
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 获取LOCK锁表的所有信息
	 * @return 数据库中所有表的锁信息列表
	 */
	public List<List<Object>> getLock() {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();

		// kaddr is cast to int8 and ctime is divided by 1000; block 1 or 0 becomes the text 'true'
		// or 'false', and any other value gives null from the case expression, which has no else.
		buf.append("select kaddr::int8, xid, type, escalation, id1, id2, lmode, ctime/1000 as ctime, ");
		buf.append("case when block=1 then 'true' when block=0 then 'false' end as block from v$lock where ");
		// Drops locks whose xid is the current transaction of the session running this query, so
		// the locks of this connection's own transaction are not listed.
		buf.append("xid != (select current_xid from v$session where sid=current_session_id());");

		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());

			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			/*
			 * 若数据库的v$lock没有escalation列而报错，
			 * 则用'-'代替该列重新查询
			 */
			if (E.getMessage().indexOf("ESCALATION") > 0) {
				// This fallback runs only when 'ESCALATION' appears after the first character of
				// the message, because indexOf must be above zero; a message that lacks the word,
				// or starts with it, goes to the else branch.
				String message = "WARNING: Error happened when query v$session,"
						+ E.getMessage();
				System.err.println(message);

				// Same statement with the literal '-' in place of the escalation column, so
				// callers still get the same nine columns in the same order.
				String sql = "select kaddr::int8, xid, type, '-' as escalation, id1, id2, lmode, "
						+ "ctime/1000 as ctime, case when block=1 then 'true' when block=0 then 'false' end as block "
						+ "from v$lock where "
						+ "xid != (select current_xid from v$session where sid=current_session_id());";

				try {
					List<List<Object>> datalist = data
							.selectForStatement(sql);
					// This return still passes through the outer finally, which closes the
					// connection once for both attempts.
					return datalist;

				} catch (SQLException ex) {
					log.error("error", ex);
					E.printStackTrace();
					ExceptionSQL.alertException(ex);
				}

			} else {

				log.error("error", E);
				E.printStackTrace();
				ExceptionSQL.alertException(E);
			}

		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				E.printStackTrace();
			}
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 获取右侧表格左下侧的表格数据
	 * @param mes "lock" 或 "latch"
	 * @return 左下侧表格数据列表
	 */
	public List<List<Object>> getLockStat(String mes) {

		String tablename = "";

		// mes is compared in lower case, so 'LOCK' or 'Latch' also match; any other value returns
		// null before a query runs or closeConn is reached.
		if (mes.toLowerCase().equals("latch")) {
			tablename = "v$latch_stat";
		} else if (mes.toLowerCase().equals("lock")) {
			tablename = "v$lock_stat";
		} else {
			return null;
		}

		try {
			// Only a view name is passed here; the statement built from it is the DAO's work.
			List<List<Object>> datalist = data.queryLockStat(tablename);

			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				E.printStackTrace();
			}
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 根据事务id查询对应的会话信息
	 * @param id 事务ID
	 * @return 单个会话信息
	 */
	public List<Object> getLockSession(int id) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();

		buf.append("select sid,serial#,status,backup,type,PROCESS,");
		buf.append("username,curr_user,authentication_type,logon_time,last_call_et,db_name,");
		buf.append("connect_mode,SCHEMANAME,user_address,osuser,machine,machine_group,");
		buf.append("program,total_cursors,current_xid,xcommits,xrollbacks,total_bytes_send,");
		// Selects the session whose CURRENT_XID is the id; the method returns null when there is
		// none and an empty list on a SQL error.
		buf.append("total_bytes_recv from v$session where CURRENT_XID = " + id);

		try {
			List<List<Object>> data_list = data.selectForStatement(buf.toString());

			if ((data_list == null) || (data_list.size() == 0)) {
				return null;
			}
			// 返回这个被装满的容器
			return data_list.get(0);

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				E.printStackTrace();
			}
		}
		return new ArrayList<Object>();
	}

	/**
	 * 对应的事务的等待链
	 * @param id 选中的事务id
	 * @return 按顺序展示
	 */
	public List<List<Object>> getLockWaitChains(int id) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();
		buf.append("");

		// Selects every column, so the row layout follows the view's own column order, unlike
		// getActiveWait, which names ten columns.
		buf.append("select * from v$wait_chains where TXN_ID = " + id);
		buf.append(" or BLOCKER_TXN_ID = " + id);

		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());
			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				E.printStackTrace();
			}
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 获取段对应的表名
	 * @param id 段ID
	 * @return 锁表格信息列表
	 */
	public List<List<Object>> getLockTable(int id) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();

		// The inner select is compared with =, so it must give at most one RELID for this SEGID;
		// more than one row makes the database raise an error, which is handled by the catch
		// below.
		buf.append("SELECT  RELNAME  FROM  SYS_CLASS  WHERE  OID =");
		buf.append("(SELECT  RELID  FROM V_SEGMENT_INFO  WHERE SEGID =" + id);
		buf.append(");");

		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());
			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				E.printStackTrace();
			}
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 展示常就锁选中行数据图形展示
	 * @param type 选中的常就锁
	 * @return 对应数据的柱状图数据列表
	 */
	public LockStatChartData getLockStatType(int type) {

		LockStatChartData chart = new LockStatChartData();
		TableHeader head = new TableHeader();

		// Both arrays have ten slots: the query loop writes value[i] once per v$lock_stat row, and
		// the label loop writes labels[i] once per TableHeader entry, so each source must have at
		// most ten entries; unused slots stay 0.0 or null.
		String []labels = new String[10];
		double  value[] =new double[10];
		String sql ="";
		String title="";
		String xtitle = "";
		// type picks one v$lock_stat column, a localized title and a unit: 1 total_req, 2
		// total_wait, 3 succ_req and 4 failed_req, all counted in times, and 5 total_wait_time in
		// μs; any other type returns null without querying.
		switch (type) {
		case 1:
			sql = "select total_req from v$lock_stat;";
			title = UniverLanguage
					.getString("ui.active.LockBottom.TotalRequest");
			xtitle = "times";
			break;
		case 2:
			sql = "select total_wait from v$lock_stat;";
			title = UniverLanguage.getString("ui.active.LockBottom.TotalWait");
			xtitle = "times";

			break;
		case 3:
			sql = "select succ_req from v$lock_stat;";
			title = UniverLanguage
					.getString("ui.active.LockBottom.SuccessRequest");
			xtitle = "times";
			break;

		case 4:
			sql = "select failed_req from v$lock_stat;";
			title = UniverLanguage
					.getString("ui.active.LockBottom.FailedRequest");
			xtitle = "times";
			break;

		case 5:
			sql = "select total_wait_time from v$lock_stat;";
			title = UniverLanguage.getString("ui.active.LockBottom.WaitTime");
			xtitle = "μs";
			break;

		default:
			return null;
		}
		try {
			List<List<Object>> datalist = data.selectForStatement(sql.toString());
			if (datalist != null && datalist.size() != 0) {
				// Each row's single column is parsed from its text into value[i], so row 0 feeds
				// bar 0; e.g. a total_req of 120 gives 120.0.
				for (int i = 0; i < datalist.size(); i++) {
					// 将每条记录中的总数存放到value容器中
					value[i] = Double.parseDouble(datalist.get(i).get(0).toString());
				}
			}
		} catch (SQLException E) {
			log.error(E.getMessage());
			E.printStackTrace();
			ExceptionSQL.alertException(E);
			// On error the chart is returned with nothing set on it, not null.
			return chart;
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				log.error(E.getMessage());
				E.printStackTrace();
			}
		}
		// 处理label值
		List<String> llst = head.getLockChartLable();
		// Labels are copied in list order, so label i names the bar built from row i of the query.
		for (int i = 0; i < llst.size(); i++) {
			labels[i] = llst.get(i);
		}
		// 加入传递对象中
		chart.setDisplayData(value);
		chart.setDisplayLabel(labels);
		// 加入传递对象中
		chart.setUnit(xtitle);
		chart.setxTitle(title);
		return chart;
	}

	/**
	 * 获取左下侧表格行类型的柱状图显示数据列表
	 * @param type 选中的类型
	 * @param mode 选中的模式
	 * @return 柱状图数据显示
	 */
	public LockStatChartData getLockStatType(String type, int mode) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();
		// Reads five counters of the v$lock_stat row for one lock type and mode; their select
		// order fixes data_value[0] to data_value[4].
		buf.append("select total_req, total_wait, succ_req,");
		buf.append("failed_req, total_wait_time from v$lock_stat where lock_type = '"
				+ (type == null ? null : type.replace("'", "''")) + "' and lock_mode = " + mode + ";");

		LockStatChartData chart = new LockStatChartData();
		TableHeader head = new TableHeader();
		int len = 5;
		String []labels= new String[len];
		double[] data_value = new double[len];
		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());
			// Only the first row is read, and its five columns go to data_value in select order.
			if (datalist != null && datalist.size() != 0) {
				// 整个list中只有一条数据
				for (int i = 0; i < datalist.get(0).size(); i++) {
					// 将每条记录中的总数存放到value容器中
					data_value[i] = Double.parseDouble(datalist.get(0).get(i).toString());
				}
			}
		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
			return chart;
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				log.error("error", E);
				E.printStackTrace();
			}
		}
		// 处理label值
		List<String> llst = head.getLockStatHeader();
		int k = 0;
		// The first two header entries are skipped; a header of seven entries fills labels[0] to
		// labels[4], and one longer than seven would not fit in the five slots.
		for (int i = 0; i < llst.size() - 2; i++) {
			labels[k] = llst.get(i + 2);
			k++;
		}
		// 加入传递对象中
		String xtitle_x = "";
		// The key is the type followed by the mode number; e.g. type SegLock and mode 4 give
		// SegLock4, which equalsIgnoreCase matches to seglock4. A pair other than the ten listed
		// (modes 1, 2, 4, 8, 16 of seglock or rowlock) leaves the title empty.
		String lock = type + String.valueOf(mode);

		if (lock.equalsIgnoreCase("seglock1")) {
			xtitle_x = UniverLanguage
					.getString("ui.active.LockStatChart.SegLockIntentShared");
		} else if (lock.equalsIgnoreCase("seglock2")) {
			xtitle_x = UniverLanguage
					.getString("ui.active.LockStatChart.SegLockShared");
		} else if (lock.equalsIgnoreCase("seglock4")) {
			xtitle_x = UniverLanguage
					.getString("ui.active.LockStatChart.SegLockIntentExclusive");
		} else if (lock.equalsIgnoreCase("seglock8")) {
			xtitle_x = UniverLanguage
					.getString("ui.active.LockStatChart.SegLockUpdate");
		} else if (lock.equalsIgnoreCase("seglock16")) {
			xtitle_x = UniverLanguage
					.getString("ui.active.LockStatChart.SegLockExclusive");
		} else if (lock.equalsIgnoreCase("rowlock1")) {
			xtitle_x = UniverLanguage
					.getString("ui.active.LockStatChart.RowLockIntentShared");
		} else if (lock.equalsIgnoreCase("rowlock2")) {
			xtitle_x = UniverLanguage
					.getString("ui.active.LockStatChart.RowLockShared");
		} else if (lock.equalsIgnoreCase("rowlock4")) {
			xtitle_x = UniverLanguage
					.getString("ui.active.LockStatChart.RowLockIntentExclusive");
		} else if (lock.equalsIgnoreCase("rowlock8")) {
			xtitle_x = UniverLanguage
					.getString("ui.active.LockStatChart.RowLockUpdate");
		} else if (lock.equalsIgnoreCase("rowlock16")) {
			xtitle_x = UniverLanguage
					.getString("ui.active.LockStatChart.RowLockExclusive");
		}

		chart.setDisplayData(data_value);
		chart.setDisplayLabel(labels);
		// Counters carry no unit; the lock kind goes into the title instead.
		chart.setUnit("");
		chart.setxTitle(xtitle_x);

		return chart;
	}

	/**
	 * 获取左下侧表格行类型的柱状图显示数据列表
	 * @param datalist 左下侧表格行类型的数据列表
	 * @return 柱状图数据列表
	 */
	public LockStatChartData getLockStatType(List<Object> datalist) {

		LockStatChartData chart = new LockStatChartData();
		TableHeader head = new TableHeader();
		int len = 5;
		String []labels= new String[len];
		double[] data_value = new double[len];
		String xtitle_x = "";
		// Works from a row that was already fetched, without querying: index 0 is the lock type,
		// index 1 the mode, and indexes 2 to 6 the five counters.
		List<String> llst = head.getLockStatHeader();

		int k = 0;
		for (int i = 0; i < llst.size() - 2; i++) {
			labels[k] = llst.get(i + 2);
			k++;
		}

		// A null row gives a chart with zero values, the five labels and an empty title.
		if (datalist != null) {
			// For a row starting with rowlock and 2 the key becomes rowlock2, which selects the
			// RowLockShared title.
			String lock = datalist.get(0).toString()
					+ datalist.get(1).toString();
			if (lock.equalsIgnoreCase("seglock1")) {
				xtitle_x = UniverLanguage
						.getString("ui.active.LockStatChart.SegLockIntentShared");
			} else if (lock.equalsIgnoreCase("seglock2")) {
				xtitle_x = UniverLanguage
						.getString("ui.active.LockStatChart.SegLockShared");
			} else if (lock.equalsIgnoreCase("seglock4")) {
				xtitle_x = UniverLanguage
						.getString("ui.active.LockStatChart.SegLockIntentExclusive");
			} else if (lock.equalsIgnoreCase("seglock8")) {
				xtitle_x = UniverLanguage
						.getString("ui.active.LockStatChart.SegLockUpdate");
			} else if (lock.equalsIgnoreCase("seglock16")) {
				xtitle_x = UniverLanguage
						.getString("ui.active.LockStatChart.SegLockExclusive");
			} else if (lock.equalsIgnoreCase("rowlock1")) {
				xtitle_x = UniverLanguage
						.getString("ui.active.LockStatChart.RowLockIntentShared");
			} else if (lock.equalsIgnoreCase("rowlock2")) {
				xtitle_x = UniverLanguage
						.getString("ui.active.LockStatChart.RowLockShared");
			} else if (lock.equalsIgnoreCase("rowlock4")) {
				xtitle_x = UniverLanguage
						.getString("ui.active.LockStatChart.RowLockIntentExclusive");
			} else if (lock.equalsIgnoreCase("rowlock8")) {
				xtitle_x = UniverLanguage
						.getString("ui.active.LockStatChart.RowLockUpdate");
			} else if (lock.equalsIgnoreCase("rowlock16")) {
				xtitle_x = UniverLanguage
						.getString("ui.active.LockStatChart.RowLockExclusive");
			}

			// Exactly five counters are read, starting at index 2, so the row needs at least seven
			// entries; Double.valueOf on a cell whose text is not a number throws
			// NumberFormatException.
			for (int i = 0; i < 5; i++) {
				data_value[i] = Double.valueOf(datalist.get(i + 2).toString());
			}
		}

		chart.setDisplayData(data_value);
		chart.setDisplayLabel(labels);
		chart.setUnit("");
		chart.setxTitle(xtitle_x);

		return chart;
	}

	/**
	 * 查询闩锁情况
	 * @return 栓锁列表数据
	 */
	public List<List<Object>> getLatch() {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();
		// Leaves out latch rows belonging to the session that runs this query.
		buf.append("select *from v$latch where sid != current_session_id();");

		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());
			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				log.error("error", E);
				E.printStackTrace();
			}
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 返回显示数据
	 * @param datalist 闩锁统计的一行数据，首列为名称
	 * @return 柱形图数据
	 */
	public LockStatChartData getLatchStatType(List<Object> datalist) {

		LockStatChartData chart = new LockStatChartData();
		TableHeader head = new TableHeader();

		// Six value slots; the row's first entry is its name, so a row of up to seven entries
		// fits.
		int len = 6;

		String[] labels = new String[len];
		double[] data_value = new double[len];
		String xtitle_x = "";

		List<String> llst = head.getLatchStatHeader();

		int k = 0;
		for (int i = 0; i < llst.size() - 2; i++) {
			labels[k] = llst.get(i + 2);
			k++;
		}

		if (datalist != null) {

			// Shifted by one: entry i goes to data_value[i-1], so entries 1 to 6 fill slots 0 to
			// 5.
			for (int i = 1; i < datalist.size(); i++) {
				data_value[i - 1] = Double.valueOf(datalist.get(i).toString());
			}

			// The row's first entry, its name, becomes the chart title.
			xtitle_x = datalist.get(0).toString();
		}

		chart.setDisplayData(data_value);
		chart.setDisplayLabel(labels);
		chart.setUnit("");
		chart.setxTitle(xtitle_x);

		return chart;
	}

	/**
	 * 获取等待链信息
	 * @return 等待链数据列表
	 */
	public List<List<Object>> getWaitChains() {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();

		// Fourteen named columns; getWaitsRelationship reads indexes 1, 2, 5, 6, 7 and 13 of rows
		// in this order, which are session_id, serial, blocker_is_valid, blocker_session_id,
		// blocker_serial and num_waiters.
		buf.append("select chain_id,session_id,serial,pid,txn_id,");
		buf.append("blocker_is_valid,blocker_session_id,blocker_serial,blocker_pid,");
		buf.append("blocker_txn_id,in_wait,time_since_last_wait,in_wait_secs,num_waiters");
		buf.append(" from v$wait_chains");

		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());
			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				E.printStackTrace();
			}
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 获取单条等待链信息
	 * 
	 * @param pid
	 * @param sid
	 * @param txnid 为空时不按事务ID过滤
	 * @param serial
	 * @return 等待链的一行数据，无数据时为null
	 */
	public List<Object> getOneWaitChains(String pid, String sid, String txnid,
			String serial) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();
		// Each argument is parsed to a number before concatenation, so text that is not a number
		// throws NumberFormatException here, before the try block and without any closeConn.
		buf.append("select *from v$wait_chains where PID = "
				+ Long.parseLong(pid));
		buf.append(" and SESSION_ID = " + Integer.parseInt(sid));
		// An empty txnid drops the TXN_ID filter; the PID, SESSION_ID and SERIAL filters always
		// apply.
		if (!txnid.equals("")) {
			buf.append(" and TXN_ID = " + Integer.parseInt(txnid));
		}
		buf.append(" and SERIAL = " + Integer.parseInt(serial));
		buf.append(";");

		List<Object> list = null;
		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());
			// With no match, list stays null and is returned; a SQL error returns an empty list
			// instead.
			if (datalist.size() != 0) {
				list = datalist.get(0);
			}

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
			return new ArrayList<Object>();
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				E.printStackTrace();
			}
		}
		return list;

	}

	/**
	 * 会话关系链的逻辑处理与获取
	 * 
	 * @param datalist 等待链数据
	 * @return 每条链上各会话的sessionId(x)与serial(y)
	 */
	public ArrayList<DoubleArrays> getWaitsRelationship(List<List<Object>> datalist) {

		WaitChainsStruct startwcs = null;
		WaitChainsStruct endwcs = null;
		ArrayList<DoubleArrays> showedata = new ArrayList<DoubleArrays>();

		// 选取相关数据，并存入list中，可循环
		List<List<Object>> list = new ArrayList<List<Object>>();
		// Each input row is reduced to six values (session, serial, blocker-valid flag, blocker
		// session, blocker serial, waiter count), taken from indexes 1, 2, 5, 6, 7 and 13 of the
		// getWaitChains column order.
		if (datalist != null) {
			for (int i = 0; i < datalist.size(); i++) {
				List<Object> row = new ArrayList<Object>();
				row.add(datalist.get(i).get(1));
				row.add(datalist.get(i).get(2));
				row.add(datalist.get(i).get(5));
				row.add(datalist.get(i).get(6));
				row.add(datalist.get(i).get(7));
				row.add(datalist.get(i).get(13));
				list.add(row);
			}
		}

		List<WaitChainsStruct> chain = null;
		List<List<WaitChainsStruct>> topLayer = new ArrayList<List<WaitChainsStruct>>();
		ArrayList<Integer> deleteIndex = null;

		if (list != null && list.size() != 0) {
			deleteIndex = new ArrayList<Integer>();
			// A row with zero waiters starts a chain of two entries, the row's own session and
			// serial followed by its blocker's; e.g. session 12 serial 3 blocked by 15 serial 1
			// gives [12/3, 15/1]. The row's index is recorded so the row can be removed.
			for (int i = 0; i < list.size(); i++) {
				// 没有等待者的会话作为链的起点
				if (Integer.valueOf(list.get(i).get(5).toString()) == 0) {
					startwcs = new WaitChainsStruct();
					endwcs = new WaitChainsStruct();
					chain = new ArrayList<WaitChainsStruct>();

					startwcs.setSessionId(Integer.valueOf(list.get(i).get(0).toString()));
					startwcs.setSerial(Integer.valueOf(list.get(i).get(1).toString()));
					endwcs.setSessionId(Integer.valueOf(list.get(i).get(3).toString()));
					endwcs.setSerial(Integer.valueOf(list.get(i).get(4).toString()));
					chain.add(startwcs);
					chain.add(endwcs);

					topLayer.add(chain);
					deleteIndex.add(i);
				}
			}

			// 从list中删除已作为起点的行
			for (int i = 0; i < deleteIndex.size(); i++) {
				// intValue() makes remove use the index overload rather than remove(Object); after
				// each removal the later recorded indexes drop by one, so [1, 3] removes index 1
				// and then the row that was at 3, now at 2.
				list.remove(deleteIndex.get(i).intValue());
				for (int j = i + 1; j < deleteIndex.size(); j++) {
					deleteIndex.set(j, deleteIndex.get(j) - 1);
				}
			}

			// The bound is read again on each pass, so branches that the helper appends to
			// topLayer are extended in later passes too.
			for (int i = 0; i < topLayer.size(); i++) {
				// The helper changes the chains in place and also returns the list, which is
				// reassigned here.
				topLayer = getWaitsRelationship(i, list, topLayer);
			}
		}

		DoubleArrays da = null;
		// Each chain becomes one DoubleArrays, with session ids as x and serials as y in chain
		// order.
		for (int i = 0; i < topLayer.size(); i++) {
			da = new DoubleArrays();
			double[] x = new double[topLayer.get(i).size()];
			double[] y = new double[topLayer.get(i).size()];
			for (int j = 0; j < topLayer.get(i).size(); j++) {
				x[j] = topLayer.get(i).get(j).getSessionId();
				y[j] = topLayer.get(i).get(j).getSerial();
			}
			da.setxData(x);
			da.setyData(y);
			showedata.add(da);
		}

		return showedata;

	}

	/**
	 * 沿第index条链的末端继续延伸；同一末端有多个被阻塞者时，
	 * 复制出新的平行分枝加入returnList
	 * 
	 * @param index 要延伸的链下标
	 * @param list 剩余的等待链数据
	 * @param returnList 所有链
	 * @return 延伸后的所有链
	 */
	private List<List<WaitChainsStruct>> getWaitsRelationship(int index,
			List<List<Object>> list, List<List<WaitChainsStruct>> returnList) {

		int fatherlayer = index;

		WaitChainsStruct waitstruct = null;

		List<WaitChainsStruct> layerlist = returnList.get(fatherlayer);
		int layerlen = layerlist.size();
		// The number of chains before this call adds any branch.
		int length = returnList.size();
		boolean flag = false;
		// A chain whose last session is already on it has closed a deadlock cycle, so it ends there.
		for (int k = 0; k < layerlen - 1; k++) {
			if (layerlist.get(k).getSessionId() == layerlist.get(layerlen - 1).getSessionId()
					&& layerlist.get(k).getSerial() == layerlist.get(layerlen - 1).getSerial()) {
				return returnList;
			}
		}
		// Scans the remaining rows for those whose waiter session and serial equal the chain's
		// last entry; flag records that the first such row has been handled.
		for (int i = 0; i < list.size(); i++) {

			if (returnList.get(fatherlayer).get(layerlen - 1).getSessionId() == Integer
					.valueOf(list.get(i).get(0).toString())
					&& returnList.get(fatherlayer).get(layerlen - 1).getSerial() == Integer
							.valueOf(list.get(i).get(1).toString())) {
				if (!flag) {
					flag = true;
					// The first matching row is used up even when its blocker flag is false; the
					// chain is then not extended, but later matching rows can still add branches.
					if (!Boolean.valueOf(list.get(i).get(2).toString())) {
						continue;
					}

					// A valid blocker is appended to this chain itself, and the recursion
					// continues from it.
					waitstruct = new WaitChainsStruct();
					waitstruct.setSessionId(Integer.valueOf(list.get(i).get(3).toString()));
					waitstruct.setSerial(Integer.valueOf(list.get(i).get(4).toString()));
					returnList.get(fatherlayer).add(waitstruct);

					// Recursion keeps extending the same chain from its new last entry until no
					// remaining row matches it or the chain comes back to a session on it.
					returnList = getWaitsRelationship(fatherlayer, list,
							returnList);
				} else if (fatherlayer <= length
						&& Boolean.valueOf(list.get(i).get(2).toString())) {
					// A later matching row with a valid blocker starts a new chain: a copy of the
					// first layerlen entries, which is the chain before this call extended it,
					// plus this row's blocker. E.g. for [12/3, 15/1] with rows for 15/1 blocked by
					// 20/1 and by 21/2, the chain grows to [12/3, 15/1, 20/1] and [12/3, 15/1,
					// 21/2] is added.
					List<WaitChainsStruct> ltemp = new ArrayList<WaitChainsStruct>();
					for (int k = 0; k < layerlen; k++) {
						ltemp.add(returnList.get(fatherlayer).get(k));
					}
					waitstruct = new WaitChainsStruct();
					waitstruct.setSessionId(Integer.valueOf(list.get(i).get(3).toString()));
					waitstruct.setSerial(Integer.valueOf(list.get(i).get(4).toString()));
					ltemp.add(waitstruct);
					// New branches go to the end of returnList, so the caller's loop reaches and
					// extends them later.
					returnList.add(ltemp);
				}

			}
		}

		return returnList;

	}

	/**
	 * 系统等待事件
	 * 
	 * @return v$system_event数据列表
	 */
	public List<List<Object>> getSystemWaitEvent() {

		try {
			// Passes the view name to queryLockStat; the finally block uses close(), which, unlike
			// the inline closeConn blocks, also alerts when closing fails.
			List<List<Object>> datalist = data.queryLockStat("v$system_event");
			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			close();
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * Returns the rows queryLockStat gives for v$system_wait_class, or an empty list on a SQL
	 * error, and closes through close() in every case.
	 */
	public List<List<Object>> getWaitClass() {

		try {
			List<List<Object>> datalist = data
					.queryLockStat("v$system_wait_class");
			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			close();
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 系统等待类的柱状图数据
	 * 
	 * @param type 等待类ID
	 * @param title 图标题
	 * @return 柱状图数据
	 */
	public LockStatChartData getSystemWaitType(int type, String title) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();
		buf.append("select total_waits,time_waited,total_waits_us,");
		// wait_class_id is compared with type as a quoted literal, e.g. 3 becomes '3'; the four
		// counters fill data_value in select order.
		buf.append("time_waited_us from v$system_wait_class where wait_class_id = '"
				+ type + "'");

		LockStatChartData chart = new LockStatChartData();
		TableHeader head = new TableHeader();
		// Four slots, matching the four selected columns; labels take the wait-class header
		// without its first two entries, so a header of six entries fills them.
		int len = 4;
		String []labels=new String[len];
		double[] data_value = new double[len];
		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());
			if (datalist != null && datalist.size() != 0) {
				// 整个list中只有一条数据
				for (int i = 0; i < datalist.get(0).size(); i++) {
					// 将每条记录中的总数存放到value容器中
					data_value[i] = Double.parseDouble(datalist.get(0).get(i).toString());
				}
			}
		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
			return chart;
		} finally {
			try {
				data.closeConn();
			} catch (SQLException E) {
				log.error("error", E);
				E.printStackTrace();
			}
		}
		// 处理label值
		List<String> llst = head.getWaitClassHeader();
		int k = 0;
		for (int i = 0; i < llst.size() - 2; i++) {
			labels[k] = llst.get(i + 2);
			k++;
		}
		// 加入传递对象中
		chart.setDisplayData(data_value);
		chart.setDisplayLabel(labels);
		chart.setUnit("");
		// The caller's title is put on the chart unchanged.
		chart.setxTitle(title);

		return chart;
	}

	/**
	 * 等待事件详细信息
	 * 
	 * @param type 事件ID
	 * @return 事件信息，无数据时为null
	 */
	public List<Object> getWaitEventDetail(int type) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();

		// event_id is quoted like the wait class id above; the method returns the first matching
		// row, null when none matches, and an empty list on a SQL error.
		buf.append("select * from v$event_name where event_id ='" + type + "'");

		try {
			List<List<Object>> data_list = data.selectForStatement(buf.toString());
			if ((data_list == null) || (data_list.size() == 0)) {
				return null;
			}
			// 返回这个被装满的容器
			return data_list.get(0);

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			close();
		}
		return new ArrayList<Object>();
	}

	/**
	 * 会话等待事件
	 * 
	 * @return v$session_wait数据列表
	 */
	public List<List<Object>> getSessionWaitEvent() {

		// Every column and row of v$session_wait, with no filter.
		String sql = "select * from v$session_wait";

		try {
			List<List<Object>> datalist = data.selectForStatement(sql);
			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			close();
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 单个会话等待历史
	 * 
	 * @param sid
	 * @param serial
	 * @return 等待历史数据列表
	 */
	public List<List<Object>> getSessionHistory(int sid, int serial) {

		// 定义sql语句
		StringBuffer buf = new StringBuffer();

		buf.append("select * from v$session_wait_history ");
		// Filters on both session_id and serial, each quoted; e.g. sid 12 and serial 3 give
		// session_id = '12' and serial = '3'.
		buf.append("where session_id = '" + sid + "' and  serial = '" + serial
				+ "'");

		try {
			List<List<Object>> datalist = data.selectForStatement(buf.toString());
			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			close();
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 单个会话等待事件
	 * 
	 * @param sid
	 * @param serial
	 * @return 等待事件数据列表
	 */
	public List<List<Object>> getSessionEvent(int sid, int serial) {

		StringBuffer buf = new StringBuffer();

		// Here the argument to queryLockStat is the view name followed by its where clause, not a
		// bare view name.
		buf.append("v$session_event where session_id = '" + sid
				+ "' and serial = '" + serial + "'");

		try {
			List<List<Object>> datalist = data.queryLockStat(buf.toString());
			// 返回这个被装满的容器
			return datalist;

		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		} finally {
			close();
		}

		return new ArrayList<List<Object>>();
	}

	/**
	 * 组装sql语句
	 * 
	 * @param sid
	 * @param serial
	 * @param sql
	 * @return
	 */
	public String getSql(int sid, int serial, String sql) {

		// 定义sql语句
		StringBuffer buf_x = new StringBuffer();

		// Appends the session filter, so sql must be a select with no where clause of its own;
		// e.g. sid 12, serial 3 and getClassSessionTimeSql() give select time_waited from
		// v$session_wait_class where session_id ='12' and serial = '3'.
		buf_x.append(sql);
		buf_x.append(" where session_id ='" + sid + "' and serial = '" + serial
				+ "'");
		return buf_x.toString();

	}

	/**
	 * 类图等待数据统计
	 * 
	 * @param sid
	 * @param serial
	 * @param sql
	 * @param title
	 * @return
	 */
	public List<LockStatChartData> getClassSessionData(int sid, int serial,
			String sql, String title) {
		// getSql adds the session filter to sql, such as the single-column selects from
		// getClassSessionTimeSql or getClassSessionTotalSql.
		String sql_x = getSql(sid, serial, sql);
		LockStatChartData chart = null;
		List<LockStatChartData> list = new ArrayList<LockStatChartData>();
		try {
			List<List<Object>> datalist = data.selectForStatement(sql_x);
			if (datalist == null || datalist.size() == 0) {
				// No rows gives the empty list; close() still runs in finally.
				return list;
			}
			// len is 1, so only the first column of each row is read, and each row becomes its own
			// one-bar chart with the shared title; e.g. three wait-class rows give three charts.
			int len = 1;
			for (int i = 0; i < datalist.size(); i++) {
				double data_value[] = new double[len];
				chart = new LockStatChartData();
				for (int j = 0; j < len; j++) {
					data_value[j] = Double.parseDouble(datalist.get(i).get(j).toString());
					chart.setDisplayData(data_value);
					chart.setUnit("");
					chart.setxTitle(title);
				}
				list.add(chart);
			}
		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
			return new ArrayList<LockStatChartData>();
		} finally {
			close();
		}

		return list;
	}

	/**
	 * 类图等待时间SQL
	 * 
	 * @return
	 */
	public String getClassSessionTimeSql() {

		// 定义sql语句
		StringBuffer buf_x = new StringBuffer();

		// The one selected column is the single value per row that getClassSessionData reads.
		buf_x.append("select time_waited from v$session_wait_class");
		return buf_x.toString();

	}

	/**
	 * 类图等待总数SQL
	 * 
	 * @return
	 */
	public String getClassSessionTotalSql() {

		// 定义sql语句
		StringBuffer buf_x = new StringBuffer();

		buf_x.append("select TOTAL_WAITS from V$SESSION_WAIT_CLASS");
		return buf_x.toString();

	}

	/**
	 * 类图等待时间标题
	 * 
	 * @return
	 */
	public String getClassSessionTimeTitle() {

		// The localized title for the time chart, looked up again on every call.
		String title = UniverLanguage
				.getString("ui.active.WaitingsessionmButtom.TIME");
		return title;

	}

	/**
	 * 类图等待钟总数标题
	 * 
	 * @return
	 */
	public String getClassSessionTotalTitle() {

		String title = UniverLanguage
				.getString("ui.active.WaitingsessionmButtom.COUNT");
		return title;

	}

	/**
	 * Closes the DAO connection; a failure is logged, printed and also passed to
	 * ExceptionSQL.alertException, which the inline closeConn blocks elsewhere in this class do
	 * not do.
	 */
	public void close() {

		// 关闭连接
		try {
			data.closeConn();
		} catch (SQLException E) {
			log.error("error", E);
			E.printStackTrace();
			ExceptionSQL.alertException(E);
		}
	}

}
