/*
 * sessions() seeds five sessions, one current wait, two wait events and three locks. It builds the
 * session tabs through MainRightSplitPane on the event thread and returns the tab pane. The tests
 * find tables with the support's component search, double-click a row to open the SessionBottom
 * detail and read its texts. A DialogCloser collects any message shown instead.
 */
package com.fenvevo.runtimediagnostic.ui.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.OscarTestSupport.DialogCloser;
import com.fenvevo.runtimediagnostic.ui.MainRightSplitPane;

import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** J7 sessions and user info, and the session detail on double-click. */
public class SessionJobsTest {

	/** Opens the session tabs as the tool bar does, with one session row per status. */
	static JTabbedPane sessions() throws Exception {
		OscarTestSupport.newHome();
		OscarTestSupport.login();
		// Session 3 is in transaction 9002, waits on segment 7001 and has two events. Locks 1401
		// and 1402 belong to 9002 and lock 1403 to 9001; session 4 has no wait row.
		OscarTestSupport.sql("truncate v$session, v$session_wait, v$session_event, v$lock",
				"insert into v$session (sid, \"serial#\", type, status, username, curr_user, current_xid, command, current_sql) values "
						+ "(1, 11, 'USER', 'ACTIVE', 'SYSDBA', 'SYSDBA', 9001, 'SELECT', 'select 1'), "
						+ "(3, 31, 'USER', 'ACTIVE', 'APP', 'APP', 9002, 'UPDATE', 'update orders set paid = 1'), "
						+ "(4, 41, 'USER', 'INACTIVE', 'APP', 'APP', null, null, null), (5, 51, 'USER', 'SNIPED', 'RPT', 'RPT', null, null, null), "
						+ "(6, 61, 'BACKGROUND', 'ACTIVE', null, null, null, null, null)",
				"insert into v$session_wait (session_id, serial, event_name, p1text, p1, state) values (3, 31, 'RowLockWait', 'segment id', 7001, 'WAITING')",
				"insert into v$session_event values (3, 31, 2, 'RowLockWait', 14, 0, 3400, 242, 1200), (3, 31, 4, 'NetWait', 90, 2, 910, 10, 31)",
				"insert into v$lock values (1401, 9002, 'seglock', 'NO', 7001, 0, 2, 3200, 0), (1402, 9002, 'rowlock', 'NO', 7001, 1001, 8, 3100, 1), "
						+ "(1403, 9001, 'seglock', 'NO', 100, 0, 1, 10, 0)");
		final MainRightSplitPane pane = new MainRightSplitPane();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane.createSession();
			}
		});
		// An empty task on the event thread lets anything queued by createSession run before the
		// tabs are read.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		return pane.getRightMainTab();
	}

	@Test
	public void sessionsUsersAndTheDetailOfADoubleClickedSession() throws Exception {
		JTabbedPane tabs = sessions();
		SessionUI ui = (SessionUI) tabs.getComponentAt(0);
		JTable list = OscarTestSupport.all(ui, JTable.class).get(0);
		// Sessions 1, 3, 4, 5 and 6 give five rows, including the background session, and row 1 is
		// session 3.
		assertEquals(5, list.getRowCount());
		assertEquals("3", list.getValueAt(1, 1));
		OscarTestSupport.doubleClick(list, 1);
		SessionBottom detail = OscarTestSupport.all(ui, SessionBottom.class).get(0);
		String texts = OscarTestSupport.texts(detail);
		assertTrue(texts, texts.contains("9002\n") && texts.contains("update orders set paid = 1\n")
				&& texts.contains("RowLockWait\n") && texts.contains("segment id\n"));
		List<JTable> tables = OscarTestSupport.all(detail, JTable.class);
		// the locks of the session's transaction, then its wait events
		assertEquals("2 1402 2 NetWait", tables.get(0).getRowCount() + " " + tables.get(0).getValueAt(1, 0) + " "
				+ tables.get(1).getRowCount() + " " + tables.get(1).getValueAt(1, 0));
		// users: distinct logon users, those with an active session, per user the sessions
		List<JTable> users = OscarTestSupport.all((UserInfoUI) tabs.getComponentAt(1), JTable.class);
		// SYSDBA, APP and RPT are the logon users; SYSDBA and APP have an active session, and 2 /
		// 3 is 66.67%.
		assertEquals("3 2 66.67%", users.get(0).getValueAt(0, 0) + " " + users.get(0).getValueAt(0, 1) + " "
				+ users.get(0).getValueAt(0, 2));
		String perUser = "";
		for (int r = 0; r < users.get(1).getRowCount(); r++) {
			perUser += users.get(1).getValueAt(r, 0) + "=" + users.get(1).getValueAt(r, 2) + " ";
		}
		// APP has two sessions, 3 and 4.
		assertTrue(perUser, perUser.contains("APP=2 ") && perUser.contains("RPT=1 ") && perUser.contains("SYSDBA=1 "));
	}

	@Test
	public void aSessionWithoutCurrentWaitAsksForARefresh() throws Exception {
		// Row 2 is session 4, which has no row in v$session_wait.
		SessionUI ui = (SessionUI) sessions().getComponentAt(0);
		DialogCloser closer = new DialogCloser(null);
		OscarTestSupport.doubleClick(OscarTestSupport.all(ui, JTable.class).get(0), 2);
		assertTrue(closer.stopAndText().contains("The session no longer exists. Please refresh the list."));
		// No detail panel is added after the message.
		assertTrue(OscarTestSupport.all(ui, SessionBottom.class).isEmpty());
	}
}
