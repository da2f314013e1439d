/*
 * Drives the tool bar's Refresh button through three cases on a shown main window. Before any view
 * is open, pressing it brings up a message that holds the tool bar tip text. After login and
 * opening the activity view, rows added to the monitoring views show up when tabs 1, 3 and 4 are
 * refreshed. The system cache tab brings up no message, and once the disk store view is open,
 * Refresh fills its first table from newly inserted tablespace and datafile rows.
 */
package com.fenvevo.runtimediagnostic.ui;

import static com.fenvevo.runtimediagnostic.OscarTestSupport.all;
import static com.fenvevo.runtimediagnostic.OscarTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.OscarTestSupport.DialogCloser;
import com.fenvevo.runtimediagnostic.ui.active.SystemCacheChart;
import com.fenvevo.runtimediagnostic.ui.active.SystemResultChart;
import com.fenvevo.runtimediagnostic.ui.active.SystemSpcChart;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** J24: the tool bar's Refresh reloads the selected tab, or tells that the tab cannot be refreshed. */
public class RefreshJobTest {

	@Test
	public void refreshReloadsAndLaysOutTheSelectedTabOrShowsTheTip() throws Exception {
		OscarTestSupport.newHome();
		final MainFrame f = OscarTestSupport.newFrame();
		SwingUtilities.invokeAndWait(() -> f.setVisible(true));
		AbstractButton refresh = null;
		// The Refresh button is found by its localized tool tip; if none matches, refresh stays
		// null and the test fails at the next use.
		for (AbstractButton b : all(f.getToolBar(), AbstractButton.class)) {
			if (UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.refresh").equals(b.getToolTipText())) {
				refresh = b;
			}
		}
		// enabled as a good login leaves it; the welcome page has nothing to refresh
		refresh.setEnabled(true);
		// The DialogCloser is started before the click so that the message Refresh shows is
		// captured and closed; stopAndText returns its text.
		DialogCloser c = new DialogCloser(null);
		SwingUtilities.invokeAndWait(refresh::doClick);
		assertTrue(c.stopAndText().contains(UniverLanguage.getString("ui.MainFrameToolBar.tip")));

		OscarTestSupport.login();
		// The views are emptied first, so each table's row count depends only on the rows inserted
		// here and below.
		sql("truncate v$session, v$transaction, v$lock, v$lock_stat, v$latch, v$latch_stat, v$wait_chains, v$system_event, "
				+ "v$system_wait_class, v$session_wait, sys_tablespace, v$datafile, v$logfile, v_sys_datafile_info, v$database",
				"insert into v$session (sid, program, current_xid) values (1, 'runtime diagnostic tool', 100)",
				"insert into v$lock_stat values ('seglock', 1, 5200, 3, 5200, 0, 150)",
				"insert into v$latch_stat values (1, 'buffer pool', 182000, 120, 80, 5100, 14, 3600)",
				"insert into v$system_wait_class values (5, 'Concurrency', 516, 3400, 516, 34000000)");
		final MainRightSplitPane p = f.getSplitPane().getRightSplitPane();
		final JTabbedPane tabs = p.getRightMainTab();
		// Opening the view queries the rows present now, so the rows inserted next appear only if
		// Refresh reloads.
		SwingUtilities.invokeAndWait(p::createActivity);
		// rows that come after the view opened: a lock, a system wait event and a wait chain
		sql("insert into v$lock values (2, 2001, 'seglock', 'NO', 501, 0, 4, 95000, 1)",
				"insert into v$system_event values (2, 'RowLockWait', 161, 6, 2900, 18, 161, 6, 29000000, 180124)",
				"insert into v$wait_chains (chain_id, pid, session_id, txn_id, serial, blocker_is_valid, blocker_pid, blocker_session_id, "
						+ "blocker_serial, blocker_txn_id, num_waiters) values (1, 4122, 22, 2002, 3, 'true', 4121, 21, 7, 2001, 0)");
		// Tabs 1, 3 and 4 each gain one row from the inserts above; selecting a tab makes it the
		// one that Refresh acts on.
		for (final int i : new int[] { 1, 3, 4 }) {
			SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(i));
			SwingUtilities.invokeAndWait(refresh::doClick);
			// The empty task runs after the events queued by the click, such as layout, so the
			// table is read only once they have run.
			SwingUtilities.invokeAndWait(() -> {});
			JTable t = all((Container) tabs.getComponentAt(i), JTable.class).get(0);
			// shown with the new row, not left unlaid-out
			assertEquals(tabs.getTitleAt(i), "1 true", t.getRowCount() + " " + (t.getWidth() > 0));
		}
		// the system cache tab opens on a chart, which its timer keeps up: no tip
		c = new DialogCloser(null);
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(5));
		SwingUtilities.invokeAndWait(refresh::doClick);
		// With no dialog shown, stopAndText yields "[]".
		assertEquals("[]", c.stopAndText());
		SwingUtilities.invokeAndWait(() -> {
			// Static chart data left by the activity view is cleared on the event thread before
			// the disk store view is created.
			SystemCacheChart.clearCache();
			SystemSpcChart.clearSpc();
			SystemResultChart.clearResult();
			p.createDiskStore();
		});
		sql("insert into sys_tablespace values (1, 'SYSTEM', 'p', 1)",
				"insert into v$datafile values (1, '/data/SYSTEM01.dbf', 209715200, 10485760, 52428800, 1, '2024-01-10', 'ONLINE')");
		SwingUtilities.invokeAndWait(refresh::doClick);
		// After Refresh, tab 0 of the disk store view holds exactly the one inserted datafile row.
		assertEquals(1, all((Container) tabs.getComponentAt(0), JTable.class).get(0).getRowCount());
		SwingUtilities.invokeAndWait(f::dispose);
	}
}
