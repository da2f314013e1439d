/*
 * Fills the monitoring views by SQL, opens the activity view in its own window and reads its six
 * tabs: transactions, locks, latches, waits, wait chains and system cache. Details opened by
 * double click are checked through each tab's texts, and rows removed after opening must bring up
 * a refresh message. Other tests call the services directly to check how wait chains are built,
 * the lock statistic chart data and the hit ratios with their warnings. Every test that opens the
 * view must call close, which disposes the window and clears the charts' static data.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import static com.fenvevo.runtimediagnostic.OscarTestSupport.all;
import static com.fenvevo.runtimediagnostic.OscarTestSupport.doubleClick;
import static com.fenvevo.runtimediagnostic.OscarTestSupport.sql;
import static com.fenvevo.runtimediagnostic.OscarTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.entity.DoubleArrays;
import com.fenvevo.runtimediagnostic.entity.LockStatChartData;
import com.fenvevo.runtimediagnostic.entity.Threshold;
import com.fenvevo.runtimediagnostic.entity.Warning;
import com.fenvevo.runtimediagnostic.service.imp.ActiveManagerServiceImp;
import com.fenvevo.runtimediagnostic.service.imp.SystemMonitorServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainRightSplitPane;
import com.fenvevo.runtimediagnostic.util.AlertThread;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** J10 activity: transactions, locks, latches, waits, wait chains and system cache, with their details. */
public class ActivityJobsTest {

	/**
	 * Truncated at the start of the first two tests, so each test sees only its own rows.
	 */
	static final String VIEWS = "truncate v$session, v$transaction, v$sessmetric, v$session_wait_class, v$lock, v$lock_stat, "
			+ "v$latch, v$latch_stat, v$wait_chains, sys_class, v_segment_info, v$system_event, v$system_wait_class, v$event_name, "
			+ "v$session_wait, v$session_wait_history, v$session_event, v$spc_stat, v$result_cache_memory, v$sysstat";
	/**
	 * The column list for wait chain rows; each test appends its own value tuples.
	 */
	static final String CHAINS = "insert into v$wait_chains (chain_id, pid, session_id, txn_id, serial, blocker_is_valid, "
			+ "blocker_pid, blocker_session_id, blocker_serial, blocker_txn_id, num_waiters) values ";
	/**
	 * Two lock statistic rows, seglock mode 1 and rowlock mode 16, each with five counters after
	 * the mode.
	 */
	static final String STATS = "insert into v$lock_stat values ('seglock', 1, 5200, 3, 5200, 0, 150), ('rowlock', 16, 9800, 61, 9790, 10, 48200)";

	/** The activity view as the tool bar opens it, shown in a window; its tables are read after it is built. */
	static JTabbedPane open() throws Exception {
		OscarTestSupport.login();
		final MainRightSplitPane[] p = new MainRightSplitPane[1];
		// The pane is placed in a 1200 by 800 frame and shown, so its tables get a real size.
		SwingUtilities.invokeAndWait(() -> {
			JFrame w = new JFrame();
			w.add(p[0] = new MainRightSplitPane());
			w.setSize(1200, 800);
			w.setVisible(true);
		});
		SwingUtilities.invokeAndWait(() -> p[0].createActivity());
		// The empty task runs after the work queued by createActivity, so the tabs are built
		// before they are returned.
		SwingUtilities.invokeAndWait(() -> {});
		return p[0].getRightMainTab();
	}

	static JTable table(Component c, int n) {
		// Returns the nth JTable in depth-first order under the component.
		return all((Container) c, JTable.class).get(n);
	}

	static String col(JTable t, int c) {
		// Joins column c of every row with commas; an empty table gives the empty string.
		String s = "";
		for (int r = 0; r < t.getRowCount(); r++) {
			s += (r > 0 ? "," : "") + t.getValueAt(r, c);
		}
		return s;
	}

	static void close(JTabbedPane tabs) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Disposing the ancestor window closes the view, and the static chart series are
			// cleared so that no samples carry into later tests.
			SwingUtilities.getWindowAncestor(tabs).dispose();
			SystemCacheChart.clearCache();
			SystemSpcChart.clearSpc();
			SystemResultChart.clearResult();
		});
	}

	@Test
	public void tabsShowOtherSessionsWorkAndDoubleClickOpensDetails() throws Exception {
		sql(VIEWS, "insert into v$session (sid, \"serial#\", program, current_xid, xcommits, xrollbacks, total_bytes_send) values "
				+ "(1, 11, 'runtime diagnostic tool', 100, 0, 0, 0), (21, 1, 'order-service', 2001, 120, 4, 880000), (22, 2, 'order-service', 2002, 75, 1, 420000)",
				"insert into v$transaction (status, xid, session_id) values ('ACTIVE', 100, 1), ('ACTIVE', 2001, 21), ('ACTIVE', 2002, 22)",
				"insert into v$sessmetric values (21, 12.5, 4194304, 3.2, 96.8)",
				"insert into v$session_wait_class select s, s % 10, i, 'c', 3 * i, 250 * i from generate_series(21, 22) s, generate_series(1, 10) i",
				"insert into sys_class values (16001, 'ORDERS', 'r', 501)", "insert into v_segment_info values (501, 16001)",
				"insert into v$lock values (1, 100, 'seglock', 'NO', 501, 0, 1, 1000, 0), (2, 2001, 'seglock', 'NO', 501, 0, 4, 95000, 1), "
						+ "(3, 2002, 'rowlock', 'NO', 501, 77, 16, 40000, 0)", STATS,
				"insert into v$latch values (4121, 21, 1, 'buffer pool', 'hash chain', 'buf.c', 'HOLD'), (4101, 1, 2, 'spc', 'SQL cache', 'spc.c', 'HOLD')",
				"insert into v$latch_stat values (1, 'buffer pool', 182000, 120, 80, 5100, 14, 3600)",
				"insert into v$system_event values (2, 'RowLockWait', 161, 6, 2900, 18, 161, 6, 29000000, 180124)",
				"insert into v$event_name values (2, 'RowLockWait', 'segment', 'row', 'mode', 5, 'Concurrency')",
				"insert into v$system_wait_class values (5, 'Concurrency', 516, 3400, 516, 34000000)",
				"insert into v$session_wait (session_id, serial, event_id, event_name, state) values (22, 2, 2, 'RowLockWait', 'WAITING')",
				"insert into v$session_event values (22, 2, 2, 'RowLockWait', 1, 0, 4000, 4000, 4000)",
				CHAINS + "(1, 4122, 22, 2002, 2, 'true', 4121, 21, 1, 2001, 0), (1, 4121, 21, 2001, 1, 'false', 0, 0, 0, 0, 1)",
				"insert into v$result_cache_memory values (0, 0, 'NO', 1)");
		JTabbedPane tabs = open();
		assertEquals(6, tabs.getTabCount());
		// the tool's own session, transaction, lock and latch are left out
		JTable tx = table(tabs.getComponentAt(0), 0);
		// Column 6 lists 2001 and 2002, the transactions of sessions 21 and 22.
		assertEquals("2001,2002", col(tx, 6));
		doubleClick(tx, 0);
		// session 21 has waited 3+6+..+30 times for 250+500+..+2500 in its ten wait classes
		String detail = texts((Container) tabs.getComponentAt(0));
		// Worked: 3×(1+…+10) = 165 waits and 250×(1+…+10) = 13750 time waited.
		assertTrue(detail, detail.contains("Total waits\n165\n") && detail.contains("Time waited\n13750\n"));
		// The second table lists ORDERS, the relation behind segment 501.
		assertEquals("ORDERS", col(table(tabs.getComponentAt(0), 1), 0));

		JTable locks = table(tabs.getComponentAt(1), 0);
		// held milliseconds shown as seconds, block 1 as true
		assertEquals("2001,2002 95,40 true,false", col(locks, 1) + " " + col(locks, 7) + " " + col(locks, 8));
		// Opening the first lock shows the commits, rollbacks and bytes sent of session 21, which
		// holds it.
		doubleClick(locks, 0);
		assertTrue(texts((Container) tabs.getComponentAt(1)).contains("Commits\n120\nRollbacks\n4\nBytes sent\n880000\n"));
		assertEquals("ORDERS", col(table(tabs.getComponentAt(1), 3), 0));

		// Only session 21's latch is listed; session 1's latch is left out.
		assertEquals("21", col(table(tabs.getComponentAt(2), 0), 1));

		Container waits = (Container) tabs.getComponentAt(3);
		// Opening the system wait class shows its class name.
		doubleClick(table(waits, 0), 0);
		assertTrue(texts(waits).contains("Concurrency"));
		doubleClick(table(waits, 2), 0);
		// the session's events are laid out below its wait
		assertEquals("RowLockWait true", col(table(waits, 3), 3) + " " + (table(waits, 3).getWidth() > 0));

		Container chains = (Container) tabs.getComponentAt(4);
		// One chart is drawn for the one chain: session 22 has no waiters and a valid blocker.
		assertEquals(1, all(chains, WaitChainsChart.class).size());
		doubleClick(table(chains, 0), 0);
		assertTrue(texts(chains).contains("4121"));
		// refreshed with waiters left but no chain start, the detail still opens
		sql("update v$wait_chains set num_waiters = 1");
		// After the update every row has waiters, so no chain has a start; the chart is gone, but
		// the detail still shows blocker 4121.
		SwingUtilities.invokeAndWait(((WaitChainsUI) chains)::refresh);
		doubleClick(table(chains, 0), 0);
		assertTrue(all(chains, WaitChainsChart.class).isEmpty() && texts(chains).contains("4121"));

		// The third table on the system cache tab shows the NO column of the cache memory row.
		assertEquals("NO", col(table(tabs.getComponentAt(5), 2), 2));
		close(tabs);
	}

	@Test
	public void vanishedTransactionLockAndChainAskForARefresh() throws Exception {
		// Just enough rows that tabs 0, 1 and 4 each have one entry to double-click.
		sql(VIEWS, "insert into v$session (sid, program, current_xid) values (1, 'runtime diagnostic tool', 100), (21, 'app', 2001)",
				"insert into v$transaction (xid, session_id) values (2001, 21)", STATS,
				"insert into v$lock values (2, 2001, 'rowlock', 'NO', 501, 77, 16, 95000, 1)",
				"insert into v$latch_stat values (1, 'buffer pool', 182000, 120, 80, 5100, 14, 3600)",
				"insert into v$system_wait_class values (5, 'Concurrency', 516, 3400, 516, 34000000)",
				CHAINS + "(1, 4122, 22, 2002, 2, 'true', 4121, 21, 1, 2001, 0)");
		JTabbedPane tabs = open();
		// Removing the rows after the view is built leaves each detail lookup with nothing to
		// find.
		sql("truncate v$session, v$transaction, v$wait_chains");
		// message boxes are closed on the event thread: the job's progress dialog is left alone
		final Set<Window> boxes = new CopyOnWriteArraySet<Window>();
		final StringBuffer shown = new StringBuffer();
		// Scans the window list every 100 ms until three distinct message boxes have been seen,
		// recording each box's text and disposing it on the event thread.
		Thread closer = new Thread(() -> {
			while (boxes.size() < 3) {
				for (Window w : Window.getWindows()) {
					// Adding to the set fails for a box already recorded, so a box that is still
					// showing is not counted twice.
					if (w.isShowing() && !all(w, JOptionPane.class).isEmpty() && boxes.add(w)) {
						shown.append(texts(w));
						SwingUtilities.invokeLater(w::dispose);
					}
				}
				LockSupport.parkNanos(100000000L);
			}
		});
		closer.setDaemon(true);
		closer.start();
		doubleClick(table(tabs.getComponentAt(0), 0), 0);
		doubleClick(table(tabs.getComponentAt(1), 0), 0);
		doubleClick(table(tabs.getComponentAt(4), 0), 0);
		// Waits at most 10 seconds; a box that never appeared shows up as a failed contains below.
		closer.join(10000);
		for (String k : new String[] { "XIDALERT", "LOCKALERT", "WAITCHAINALERT" }) {
			// Each message is the alert text followed directly by the refresh request.
			assertTrue(shown.toString(), shown.toString().contains(UniverLanguage.getString("ui.active.ActivityBottom." + k)
					+ UniverLanguage.getString("ui.active.ActivityBottom.REFRESH")));
		}
		close(tabs);
	}

	@Test
	public void waitChainsStartAtUnwaitedSessionsFollowValidBlockersAndFork() throws Exception {
		OscarTestSupport.login();
		// 23 waits on 22, which waits on both 21 and 20; 24 waits on 21, whose own blocker 19 is not valid
		sql("truncate v$wait_chains", CHAINS + "(1, 1, 23, 3, 5, 'true', 1, 22, 3, 2, 0), (1, 1, 22, 2, 3, 'true', 1, 21, 7, 1, 1), "
				+ "(1, 1, 22, 2, 3, 'true', 1, 20, 2, 0, 1), (1, 1, 21, 1, 7, 'false', 1, 19, 1, 9, 2), (2, 1, 24, 4, 9, 'true', 1, 21, 7, 1, 0)");
		// Chains start at 23 and 24, which have no waiters, and fork at 22. Both chains through 21
		// stop there because its blocker is not valid, and the service lists the fork to 20 last.
		assertEquals(" 23:5>22:3>21:7 24:9>21:7 23:5>22:3>20:2", chains());
		// 30 waits on 31, which is deadlocked with 32: the chain ends where the cycle closes
		sql("truncate v$wait_chains", CHAINS + "(1, 1, 30, 0, 1, 'true', 1, 31, 1, 1, 0), (1, 1, 31, 1, 1, 'true', 1, 32, 1, 2, 2), "
				+ "(1, 1, 32, 2, 1, 'true', 1, 31, 1, 1, 1)");
		// Starting at 30, 31 is reached again after 32, so the chain stops there with 31 repeated
		// once.
		assertEquals(" 30:1>31:1>32:1>31:1", chains());
	}

	/** Each chain the service draws as session:serial steps. */
	static String chains() {
		ActiveManagerServiceImp s = new ActiveManagerServiceImp();
		String chains = "";
		// Each DoubleArrays holds one chain, with session ids as x and serials as y, cast to int
		// for printing.
		for (DoubleArrays d : s.getWaitsRelationship(s.getWaitChains())) {
			for (int i = 0; i < d.getxData().length; i++) {
				chains += (i > 0 ? ">" : " ") + (int) d.getxData()[i] + ":" + (int) d.getyData()[i];
			}
		}
		return chains;
	}

	@Test
	public void lockStatChartsTakeOneRowOrOneCounterOfEveryRow() throws Exception {
		OscarTestSupport.login();
		sql("truncate v$lock_stat", STATS);
		ActiveManagerServiceImp s = new ActiveManagerServiceImp();
		// rowlock mode 16 yields that row's five counters and the exclusive row lock title.
		LockStatChartData row = s.getLockStatType("rowlock", 16);
		assertEquals("[9800.0, 61.0, 9790.0, 10.0, 48200.0]", Arrays.toString(row.getDisplayData()));
		assertEquals(UniverLanguage.getString("ui.active.LockStatChart.RowLockExclusive"), row.getxTitle());
		// A mode with no row, here rowlock 3, gives an empty title.
		assertEquals("", s.getLockStatType("rowlock", 3).getxTitle());
		// A single counter index takes that counter from every row, padded with zeros to ten
		// entries in microseconds. Counter 5 is the last of five, 150 for seglock and 48200 for
		// rowlock, so 6 gives null.
		LockStatChartData time = s.getLockStatType(5);
		assertEquals("[150.0, 48200.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0] μs", Arrays.toString(time.getDisplayData()) + " " + time.getUnit());
		assertEquals(null, s.getLockStatType(6));
	}

	@Test
	public void hitRatiosArePercentOfGetsAndAttemptsAndWarnWhenLow() throws Exception {
		OscarTestSupport.login();
		// Warnings from earlier tests are cleared, so only this test's descriptions are read.
		AlertThread.getListWarning().clear();
		AlertThread.getMapWarning().clear();
		// With these thresholds a ratio below 95 is a warning and below 90 is serious.
		Threshold.setCacheBufferWarning(95);
		Threshold.setCacheBufferSerious(90);
		Threshold.setSpcHitWarning(95);
		Threshold.setSpcHitSerious(90);
		sql("truncate v$sysstat, v$spc_stat", "insert into v$spc_stat values (12000, 10500, 342, 18874368)",
				"insert into v$sysstat values (30, 'DB BLOCK GETS', 8, 1000000), (32, 'DB BLOCK GETS FROM CACHE', 8, 912000)");
		SystemMonitorServiceImp s = new SystemMonitorServiceImp();
		// Both charts' next sample time is set to now before sampling; the test then reads slot
		// 239 of each series.
		SystemCacheChart.nextDataTime = SystemSpcChart.nextDataTime = new Date();
		s.monitorCacheHit();
		s.monitorSpcHit();
		// Worked: 912000/1000000 = 91.2% is a warning (between 90 and 95), and 10500/12000 = 87.5%
		// is serious (below 90).
		assertEquals(91.2, SystemCacheChart.dataSeriesA[239], 1e-9);
		assertEquals(87.5, SystemSpcChart.dataSeriesA[239], 1e-9);
		String q = "";
		for (Warning w : AlertThread.getListWarning()) {
			q += w.getDescription() + "|";
		}
		// The descriptions show each ratio as a whole percent, 91 and 87.
		assertTrue(q, q.contains("[Warning] Buffer cache hit ratio 91%|") && q.contains("[Serious] SPC hit ratio 87%|"));
		// no attempts: no ratio but a gap in the line and the chart's note
		sql("update v$spc_stat set sh_attempt = 0, sh_hit = 0");
		s.monitorSpcHit();
		// 1.7E308 is the gap value stored when there were no attempts.
		assertEquals(1.7E308, SystemSpcChart.dataSeriesA[239], 0);
		assertTrue(SystemSpcChart.isIfOPen());
	}
}
