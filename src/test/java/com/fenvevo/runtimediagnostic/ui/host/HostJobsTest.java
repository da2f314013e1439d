/*
 * Exercises the host summary's samplers in SystemMonitorServiceImp and the warnings they queue on
 * AlertThread's shared list. login() clears that list and map and resets the data-file and
 * audit-file thresholds, so each test sees only its own warnings. Most tests seed view rows and
 * call a monitor method once to set a baseline. They then change the views and call the method
 * again, because most samplers report growth between calls. The first test instead builds HostUI,
 * whose own sampling fills the charts. It polls until warnings and memory data appear, then stops
 * the sampling with clearHost.
 */
package com.fenvevo.runtimediagnostic.ui.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.entity.RunTimeSessionData;
import com.fenvevo.runtimediagnostic.entity.RunTimeStorageIOInfo;
import com.fenvevo.runtimediagnostic.entity.Threshold;
import com.fenvevo.runtimediagnostic.entity.Warning;
import com.fenvevo.runtimediagnostic.service.imp.SystemMonitorServiceImp;
import com.fenvevo.runtimediagnostic.util.AlertThread;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** J6 host summary: the samplers behind its charts and the warnings they raise. */
public class HostJobsTest {

	/**
	 * Only the start of an insert; callers append value tuples of file#, bytes, free_size, ts# and
	 * status.
	 */
	static final String FILES = "insert into v$datafile (\"file#\", bytes, free_size, \"ts#\", status) values ";

	/**
	 * Each description ends with "|", so a contains check can pin the end of a message.
	 */
	static String queued() {
		String s = "";
		for (Warning w : AlertThread.getListWarning()) {
			s += w.getDescription() + "|";
		}
		return s;
	}

	/**
	 * The home and login come first, then the shared warning state is cleared. The thresholds are
	 * set to 70 for a warning and 80 for serious.
	 */
	static void login() throws Exception {
		OscarTestSupport.newHome();
		OscarTestSupport.login();
		AlertThread.getListWarning().clear();
		AlertThread.getMapWarning().clear();
		Threshold.setDataFileWarning(70);
		Threshold.setDataFileSerious(80);
		Threshold.setAuditFileWarning(70);
		Threshold.setAuditFileSerious(80);
	}

	@Test
	public void summaryChartsSampleTheViewsAndWarnOfFullFiles() throws Exception {
		login();
		// The SYSTEM file is 1000 MB with 150 free, which is 85% used. The TEMP file is left out
		// of that figure, otherwise it would not be 85. The AUDIT file is 100 MB with 5 free,
		// which is 95%.
		OscarTestSupport.sql("truncate v$session, v$sysstat, v_sys_sessions, v$file_io_stat, v$buffer_statistics, sys_tablespace, v$datafile",
				"insert into sys_tablespace values (1, 'SYSTEM', 'p', 0), (2, 'TEMP', 't', 0), (4, 'AUDIT', 'p', 4)",
				FILES + "(1, 1048576000, 157286400, 1, 'ONLINE'), (2, 104857600, 0, 2, 'ONLINE'), (3, 104857600, 5242880, 4, 'ONLINE')",
				"insert into v$sysstat values (3, 'OS SYSTEM MEMORY', 1, 8388608), (4, 'OS SYSTEM PHYSICAL MEMORY', 1, 3145728)",
				"insert into v_sys_sessions values (1, 1024, 2048)", "insert into v$session (sid, status) values (1, 'ACTIVE')");
		final HostUI[] host = new HostUI[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				host[0] = new HostUI();
			}
		});
		RunTimeMemory memory = (RunTimeMemory) host[0].getComponent(5);
		// Polls for up to about 10 s until both warnings are queued, in either order, and the last
		// memory slot, index 239, has been filled.
		for (int i = 0; i < 100 && (!queued().matches(".*Data file.*Audit.*|.*Audit.*Data file.*") || memory.dataSeriesB[239] == 0); i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Sampling stops on the event thread before the asserts read the shared list.
				host[0].clearHost();
			}
		});
		assertTrue(queued(), queued().contains("[Serious] Data file usage 85.0%|"));
		assertTrue(queued(), queued().contains("[Serious] Audit file usage 95.0%|"));
		// The memory values are divided by 1024: 3145728 gives 3072 and 8388608 gives 8192.
		assertEquals(3072, memory.dataSeriesA[239], 0);
		assertEquals(8192, memory.dataSeriesB[239], 0);
	}

	@Test
	public void cpuIsCounterGrowthPerMillisecondAndCoreWithin0To100() throws Exception {
		login();
		OscarTestSupport.sql("truncate v$sysstat",
				"insert into v$sysstat values (1, 'OS USER LEVEL CPU TIME', 1, 5000000), (2, 'OS SYSTEM CALL CPU TIME', 1, 1000000)");
		SystemMonitorServiceImp s = new SystemMonitorServiceImp();
		double[] cpu = new double[1];
		Date[] at = new Date[1];
		int cores = Runtime.getRuntime().availableProcessors();
		// The growth is 240000 × cores, so over about 600 ms it gives 240000 × cores / (600 ×
		// 1000) / cores × 100 = 40.
		long grow = 240000L * cores, a0 = System.currentTimeMillis();
		// The first call only records the counters, so it reports 0.
		s.monitorCPU(cpu, at, new Date(), 1000);
		long a1 = System.currentTimeMillis();
		assertEquals(0, cpu[0], 0);
		Thread.sleep(600);
		OscarTestSupport.sql("update v$sysstat set value = value + " + grow + " where name = 'OS SYSTEM CALL CPU TIME'");
		long b0 = System.currentTimeMillis();
		s.monitorCPU(cpu, at, new Date(), 1000);
		long b1 = System.currentTimeMillis();
		// about 40%: growth / (ms * 1000) / cores * 100, ms being the time between the two samples
		assertTrue(cpu[0] + "", cpu[0] >= grow / 10.0 / (b1 - a0) / cores && cpu[0] <= grow / 10.0 / (b0 - a1) / cores);
		// Growth this large is capped at 100.
		OscarTestSupport.sql("update v$sysstat set value = value + 1000000000000 where name = 'OS USER LEVEL CPU TIME'");
		s.monitorCPU(cpu, at, new Date(), 1000);
		assertEquals(100, cpu[0], 0);
		// Counters that fall back to zero report 0, not a negative share.
		OscarTestSupport.sql("update v$sysstat set value = 0");
		s.monitorCPU(cpu, at, new Date(), 1000);
		assertEquals(0, cpu[0], 0);
		// a call that comes three intervals late fills the slots it missed
		Date[] late = new Date[4];
		// The start time is 350 ms ago with an interval of 100 ms, which is three missed
		// intervals; only the first of the 4 slots is checked.
		s.monitorCPU(new double[4], late, new Date(System.currentTimeMillis() - 350), 100);
		assertTrue(Arrays.toString(late), late[0] != null);
	}

	@Test
	public void sessionStatusesDataFilesAndAuditUseCountTheirRows() throws Exception {
		login();
		// There are 2 ACTIVE, 1 INACTIVE, 1 SNIPED and 3 KILLED sessions. SYSTEM and USERS are
		// permanent and hold 500 + 300 MB with 100 + 60 free, so they are 80% used, and only
		// SYSTEM's file is ONLINE.
		OscarTestSupport.sql("truncate v$session, sys_tablespace, v$datafile",
				"insert into v$session (sid, status) values (1, 'ACTIVE'), (2, 'ACTIVE'), (3, 'INACTIVE'), (4, 'SNIPED'), (5, 'KILLED'), (6, 'KILLED'), (7, 'KILLED')",
				"insert into sys_tablespace values (1, 'SYSTEM', 'p', 0), (2, 'USERS', 'p', 0), (3, 'TEMP', 't', 0), (4, 'AUDIT', 'p', 4)",
				FILES + "(1, 524288000, 104857600, 1, 'ONLINE'), (2, 314572800, 62914560, 2, 'OFFLINE'), "
						+ "(3, 209715200, 0, 3, 'ONLINE'), (4, 104857600, 41943040, 4, 'ONLINE')");
		SystemMonitorServiceImp s = new SystemMonitorServiceImp();
		RunTimeSessionData d = new RunTimeSessionData(1);
		// One slot of session data and one date, matching a single sample.
		s.monitorSession(d, new Date(), new Date[1], 1000);
		// active, inactive, sniped, killed
		assertEquals("2.0 1.0 1.0 3.0", d.getActionSession()[0] + " " + d.getNotActionSession()[0] + " "
				+ d.getWatiSession()[0] + " " + d.getKillSession()[0]);
		// file count, total MB, free MB and online files of permanent, non-audit tablespaces
		List<Object> files = s.getDatabaseFileInfo();
		// This call also queues the data file warning checked below, because 80% reaches the
		// serious threshold of 80.
		assertEquals("2 800.0 160.0 1", files.get(0) + " " + Double.parseDouble((String) files.get(1)) + " "
				+ Double.parseDouble((String) files.get(2)) + " " + files.get(3));
		assertTrue(queued(), queued().contains("[Serious] Data file usage 80.0%|"));
		// audit use is reported only from its alert threshold on
		s.monitorAuditFile(new Date(), 1000);
		assertTrue(queued(), !queued().contains("Audit"));
		// With 30 MB free the audit file is 70% used, so it reaches the warning threshold.
		OscarTestSupport.sql("update v$datafile set free_size = 31457280 where \"file#\" = 4");
		s.monitorAuditFile(new Date(), 1000);
		assertTrue(queued(), queued().contains("[Warning] Audit file usage 70.0%|"));
	}

	@Test
	public void networkAndStorageIoPlotGrowthPerSampleAndWarnOnTheNewest() throws Exception {
		login();
		// A growth of 7000 lies between these two thresholds, so it gives a warning and not a
		// serious alert.
		Threshold.setDataReadWarning(6000);
		Threshold.setDataReadSerious(8000);
		// The send totals start at 2 MB and the receive totals at 0.5 MB across two sessions. Data
		// file reads start at 100 and buffer writes at 200.
		OscarTestSupport.sql("truncate v_sys_sessions, v$file_io_stat, v$buffer_statistics",
				"insert into v_sys_sessions values (1, 1048576, 524288), (2, 1048576, 0)",
				"insert into v$file_io_stat values (1, 'common data file', 100, 0, 10, 0), (2, 'log file', 0, 0, 5, 0)",
				"insert into v$buffer_statistics values (1000, 200)");
		SystemMonitorServiceImp s = new SystemMonitorServiceImp();
		double[] send = new double[1], recv = new double[1];
		s.monitorNetwork(send, recv, new Date(), new Date[1], 1000);
		OscarTestSupport.sql("update v_sys_sessions set \"TOTAL BYTES SEND\" = \"TOTAL BYTES SEND\" + 1048576,"
				+ " \"TOTAL BYTES RECV\" = \"TOTAL BYTES RECV\" + 2097152 where \"SESSION ID\" = 1");
		s.monitorNetwork(send, recv, new Date(), new Date[1], 1000);
		// Session 1 grew by 1048576 bytes sent and 2097152 bytes received, which is 1024 and 2048
		// KB.
		assertEquals("1024.0 2048.0", send[0] + " " + recv[0]);
		// totals that fall (a session ended) count as no traffic
		OscarTestSupport.sql("delete from v_sys_sessions where \"SESSION ID\" = 2");
		// Removing session 2 lowers the send total by 1048576. Its receive total of 0 leaves
		// receiving unchanged, so both show no traffic.
		s.monitorNetwork(send, recv, new Date(), new Date[1], 1000);
		assertEquals("0.0 0.0", send[0] + " " + recv[0]);
		RunTimeStorageIOInfo io = new RunTimeStorageIOInfo(3);
		// Three slots of I/O data with three dates; this first call is the baseline.
		s.monitorIO(io, new Date(), new Date[3], 2000);
		OscarTestSupport.sql("update v$file_io_stat set singleblk_read_megabytes = 7100 where fileid = 1",
				"update v$buffer_statistics set buffer_write_blocks = 260");
		s.monitorIO(io, new Date(), new Date[3], 2000);
		// Data file reads grew from 100 to 7100 and buffer writes from 200 to 260. The growth
		// lands in slot 2, the newest, and the log file did not change.
		assertEquals("0.0 7000.0 60.0 0.0", io.getDataRead()[1] + " " + io.getDataRead()[2] + " " + io.getBufferWrite()[2]
				+ " " + io.getLogWrite()[2]);
		// 7000 is the largest value plotted.
		assertEquals(7000, s.getMaxValue());
		assertTrue(queued(), queued().contains("[Warning] Data file reads 7000.0 per sample|"));
	}
}
