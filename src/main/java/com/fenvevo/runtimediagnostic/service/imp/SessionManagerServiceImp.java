/*
 * Reads session diagnostics from the v$session, v$lock, v$session_event and v$session_wait views
 * through one DataDAOImpl owned by the instance. Each public method builds its SQL, runs it
 * through the DAO, and closes the DAO connection in a finally block, so every call stands alone.
 * Query failures are logged, reported through ExceptionSQL.alertException and turned into an empty
 * list rather than thrown. A single-row lookup that matches nothing returns null instead.
 * getSessionDetail and getSessionLock retry with another column set when the first statement fails
 * on a particular column.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;
import com.fenvevo.runtimediagnostic.util.ExceptionSQL;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 会话层部分功能实现
 *
 */
public class SessionManagerServiceImp {

    /**
     * One DAO is shared by every method; its connection is closed at the end of each query method.
     */
    private DataDAOImpl data = null;
    private static Logger log = Logger.getLogger(SessionManagerServiceImp.class);

    /**
     * 初始化客户端连接
     */
    public SessionManagerServiceImp() {
        this.data = new DataDAOImpl();
    }

    /**
     * 查询当前会话
     *
     * @return
     */
    public List<List<Object>> getBasicSession() {
        // 查询会话列表
        StringBuffer sql = new StringBuffer("select vs.TYPE, vs.SID, vs.SERIAL#, vs.USERNAME, vs.CURR_USER,");
        sql.append(" vs.LOGON_TIME, vs.USER_ADDRESS,  vs.PROGRAM, vs.STATUS from ");
        sql.append(" v$session vs ");
        List<List<Object>> o = null;
        try {
            // Runs as a plain statement because no caller values are involved; all sessions are
            // listed with no filter.
            o = data.selectForStatement(sql.toString());
        } catch (SQLException e) {
            log.error("error", e);
            e.printStackTrace();
            ExceptionSQL.alertException(e);
            // Failure yields an empty list, so callers can iterate the result without a null
            // check.
            o = new ArrayList<List<Object>>();
        } finally {
            try {
                // Closing in finally releases the connection whether or not the query succeeded; a
                // failure to close is only logged.
                data.closeConn();
            } catch (SQLException e) {
                log.error("error", e);
                e.printStackTrace();
            }
        }

        return o;
    }


    /**
     * 获得会话的详细信息
     *
     * @param sid
     * @param serial
     * @return
     */
    public List<Object> getSessionDetail(String sid, String serial) {

        StringBuffer sql = new StringBuffer();
        sql.append("select SID, SERIAL# , STATUS, BACKUP, TYPE, PROCESS, USERNAME, CURR_USER, AUTHENTICATION_TYPE, ");
        sql.append("LOGON_TIME, LAST_CALL_ET , DB_NAME, CONNECT_MODE,SCHEMANAME, USER_ADDRESS, OSUSER, ");
        sql.append("MACHINE, MACHINE_GROUP, PROGRAM, TOTAL_CURSORS, CURRENT_XID, XCOMMITS, XROLLBACKS, ");
        sql.append("TOTAL_BYTES_SEND, TOTAL_BYTES_RECV, TOTAL_PACKET_SEND, TOTAL_PACKET_RECV, PLSQL_OBJECT_ID, ");
        sql.append("PQ_STATUS, SQL_TRACE, SQL_TRACE_WAITS from v$session where SID = ? and SERIAL# = ?");
        // The session id and serial are bound as values, never pasted into the statement.
        String[] values = {sid, serial};
        // Both bound values carry the String type tag, so SID and serial are passed as text.
        String[] types = {"String", "String"};
        List<List<Object>> o = null;
        // Stays null when no row matches, and that null is returned; errors return an empty list
        // instead.
        List<Object> object = null;
        try {
            o = data.selectForPrepareStatement(sql.toString(), values, types);
            // Only the first returned row is kept.
            if (o.size() != 0) {
                object = o.get(0);
            }
        } catch (SQLException e) {
            // Empties the buffer so the fallback statement can be built in the same StringBuffer.
            sql.delete(0, sql.length());

            // The fallback runs only when the error message names SERIAL#; any other error is
            // reported and ends the call with an empty list.
            if (!e.getMessage().contains("SERIAL#")) {
                log.error("error", e);
                e.printStackTrace();
                ExceptionSQL.alertException(e);
                return new ArrayList<Object>();
            }

            // The fallback uses SERIAL, PID, LOGON_USER, DEFAULT_SCHEMA, OS_USER and
            // PLSQL_SUBPROGRAM_ID where the first query used SERIAL#, PROCESS, USERNAME,
            // SCHEMANAME, OSUSER and PLSQL_OBJECT_ID, keeping the same column order and the same
            // two bound values.
            sql.append("select SID, SERIAL , STATUS, BACKUP, TYPE, PID, LOGON_USER, CURR_USER, AUTHENTICATION_TYPE, LOGON_TIME, ");
            sql.append("LAST_CALL_ET, DB_NAME, CONNECT_MODE,DEFAULT_SCHEMA, USER_ADDRESS, OS_USER, ");
            sql.append("MACHINE, MACHINE_GROUP, PROGRAM, TOTAL_CURSORS, CURRENT_XID, XCOMMITS, XROOLBACKS , ");
            sql.append("TOTAL_BYTES_SEND, TOTAL_BYTES_RECV, TOTAL_PACKET_SEND, TOTAL_PACKET_RECV, PLSQL_SUBPROGRAM_ID, PQ_STATUS, SQL_TRACE, SQL_TRACE_WAITS ");
            sql.append("from v$session where SID = ? and SERIAL = ?");

            try {
                o = data.selectForPrepareStatement(sql.toString(), values, types);
                if (o.size() != 0) {
                    object = o.get(0);
                }
            } catch (SQLException e1) {
                // If the fallback also fails no further attempt is made; the caller gets an empty
                // list.
                log.error("error", e1);
                ExceptionSQL.alertException(e1);
                return new ArrayList<Object>();
            }
        } finally {
            try {
                data.closeConn();
            } catch (SQLException e) {
                log.error("error", e);
                e.printStackTrace();
            }
        }

        return object;

    }


    /**
     * 获得会话当前使用的SQL
     *
     * @param sid
     * @param serial
     * @return
     */
    public List<Object> getSessionSql(String sid, String serial) {

        // Columns come back in the listed order, so callers read the row by position: index 0
        // COMMAND, 1 CURRENT_SQL, and so on.
        String sql = "select COMMAND, CURRENT_SQL, SQL_EXEC_START, PREV_SQL, PREV_EXEC_START, PREV_SQL_EXEC_TIME, SQL_COUNT " +
                " from v$session where SID = ? and SERIAL# = ?";
        List<List<Object>> o = null;
        List<Object> object = null;
        try {
            o = data.selectForPrepareStatement(sql, new String[] {sid, serial}, new String[] {"String", "String"});
            if (o.size() != 0) {
                object = o.get(0);
            }
        } catch (SQLException e) {
            log.error("error", e);
            e.printStackTrace();
            ExceptionSQL.alertException(e);
            return new ArrayList<Object>();
        } finally {
            try {
                data.closeConn();
            } catch (SQLException e) {
                log.error("error", e);
                e.printStackTrace();
            }
        }

        return object;

    }

    /**
     * 获得会话上的锁
     *
     * @param xid
     * @return
     */
    public List<List<Object>> getSessionLock(String xid) {

        // Locks are matched by transaction id, not by SID, so the caller passes a transaction id
        // such as the CURRENT_XID column that getSessionDetail returns.
        String sql = "select KADDR, XID, TYPE, ESCALATION, ID1, ID2, LMODE ,  CTIME , BLOCK from v$lock where XID = ?";
        String[] values = {xid};
        String[] types = {"String"};

        List<List<Object>> o = null;
        try {
            o = data.selectForPrepareStatement(sql, values, types);

        } catch (SQLException e) {
            // When the error message mentions ESCALATION anywhere after its first character, the
            // query is repeated with a constant '-' in that column, so the rows keep nine columns
            // in the same order.
            if (e.getMessage().indexOf("ESCALATION") > 0) {
                String sql1 = "select KADDR, XID, TYPE, '-' AS ESCALATION, ID1, ID2, LMODE ,  CTIME , BLOCK from v$lock where XID = ?";
                try {
                    o = data.selectForPrepareStatement(sql1, values, types);
                } catch (SQLException e1) {
                    log.error("error", e1);
                    e1.printStackTrace();
                    ExceptionSQL.alertException(e1);
                    return new ArrayList<List<Object>>();
                }
            } else {
                log.error("error", e);
                e.printStackTrace();
                ExceptionSQL.alertException(e);
                return new ArrayList<List<Object>>();
            }

        } finally {
            try {
                data.closeConn();
            } catch (SQLException e) {
                log.error("error", e);
                e.printStackTrace();
            }
        }

        // Holds the rows of whichever query succeeded; every failure path has already returned an
        // empty list.
        return o;

    }


    /**
     * 会话等待事件
     *
     * @param sid
     * @param serial
     * @return
     */
    public List<List<List<Object>>> getSessionWaitEvent(String sid, String serial) {

        // v$session_event and v$session_wait filter on SESSION_ID and SERIAL, while v$session uses
        // SID and SERIAL#; the same two values bind to both.
        String event = "select EVENT_NAME , TOTAL_WAITS , TOTAL_TIMEOUTS , TIME_WAITED, AVERAGE_WAIT ,MAX_WAIT from v$session_event " +
                "where SESSION_ID = ? and SERIAL = ?";
        String wait = "select  EVENT_NAME, P1TEXT, P1, P2TEXT, P2, P3TEXT, P3, STATE, WAIT_TIME from v$session_wait " +
                "where SESSION_ID = ? and SERIAL= ?";
        String sql = "select COMMAND from v$session where SID = ? and SERIAL# = ?";
        String[] values = {sid, serial};
        String[] types = {"String", "String"};
        // limit 1 keeps the existence check to at most one row.
        String sessionSql = sql + " limit 1";
        List<List<Object>> o = null;
        List<List<List<Object>>> result = new ArrayList<List<List<Object>>>();

        try {
            o = data.selectForPrepareStatement(sessionSql, values, types);
            // The event and wait queries run only when the session still exists; events go through
            // the DAO's sorting variant.
            if (o.size() != 0) {
                List<List<Object>> events = data.selectForPrepareStatementSort(event, values, types);
                List<List<Object>> waits = data.selectForPrepareStatement(wait, values, types);
                result.add(events);
                result.add(waits);
            } else {
                // The same empty list object fills both slots; on success index 0 always holds
                // events and index 1 waits.
                List<List<Object>> empty = new ArrayList<List<Object>>();
                result.add(empty);
                result.add(empty);
            }

        } catch (SQLException e) {
            log.error("error", e);
            e.printStackTrace();
            ExceptionSQL.alertException(e);
            // On error the outer list has no entries instead of two, so callers must check its
            // size before reading index 0 or 1.
            return new ArrayList<List<List<Object>>>();
        } finally {
            try {
                data.closeConn();
            } catch (SQLException e) {
                log.error("error", e);
                e.printStackTrace();
            }
        }

        return result;
    }


}
