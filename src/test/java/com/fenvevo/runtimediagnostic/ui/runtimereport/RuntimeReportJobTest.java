/*
 * Builds RuntimeReportUI over views seeded with fixed rows while a background thread changes two
 * counters during the two-second sample, then checks the collected figures and the .xls export.
 * The export opens a file chooser on the event thread, so a second thread finds the showing
 * chooser, sets the target file and approves it. A DialogCloser then waits for the finish message
 * before the workbook is read with jxl, whose getCell takes the column and then the row.
 */
package com.fenvevo.runtimediagnostic.ui.runtimereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.util.FileUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

/** J20: the runtime report from the server's views, and its export to .xls. */
public class RuntimeReportJobTest {

	@Test
	public void reportShowsServerFiguresAndExportsToXls() throws Exception {
		File home = OscarTestSupport.newHome();
		OscarTestSupport.login();
		// Points FileUtil at the default folder and loads the system parameters, which the report
		// reads for its sampling frequency and top counts.
		FileUtil.setFilePath(SystemParameterEntity.getDefaultUrl());
		FileUtil.initSystemParam();
		OscarTestSupport.sql("delete from v$database", "delete from v$instance", "delete from v$sysstat",
				"delete from v$instance_time_model", "delete from v$global_memory", "delete from v$session",
				"delete from v$session_wait_history", "delete from v$sqlstat", "delete from v$system_event",
				"delete from v$event_name",
				"insert into v$database values ('RDB','2026-01-05 10:00:00','Linux','7.0','ARCHIVELOG','/a')",
				"insert into v$instance values ('RI','2026-12-01 08:00:00','h1')",
				"insert into v$sysstat values (1,'USER COMMITS',1,1000),(2,'OS USER LEVEL CPU TIME',16,0)",
				"insert into v$instance_time_model values (1,'DB Time',0),(2,'SQL execute elapsed time',0)",
				"insert into v$global_memory values ('data_buffer',4096),('log_buffer',2048),('variable_buffer',1024)",
				"insert into v$session(sid,\"serial#\",type,curr_user,program) values (11,1,'USER','U1','p1'),(12,3,'USER','U2','p2')",
				"insert into v$session_wait_history(session_id,serial,event_name) values (11,1,'LatchWait'),(11,1,'NetWait'),(12,3,'NetWait')",
				"insert into v$sqlstat(sql_text,plan_id,optimizer_cost,elapsed_time) values ('q1',1,5,10),('q2',2,5,90)",
				"insert into v$event_name(event_name,wait_class) values ('NetWait','Network'),('Idle','Idle')",
				"insert into v$system_event(event,time_waited) values ('NetWait',7),('Idle',99)");
		// The server moves during a two-second sample.
		SystemParameterEntity.setReportSamplingFrequency(2);
		// Sleeps one second, which falls inside the two-second sample, then adds 50 commits and
		// sets DB Time. A failure ends only this thread.
		new Thread(() -> {
			try {
				Thread.sleep(1000);
				OscarTestSupport.sql("update v$sysstat set value = value + 50 where name = 'USER COMMITS'",
						"update v$instance_time_model set value = 1234567 where stat_name = 'DB Time'");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		final RuntimeReportUI report = new RuntimeReportUI();

		// Indexes 0, 2, 4 and 6 of the data info hold the database name, the OS, the instance name
		// and the host.
		assertEquals("[RDB, Linux, RI, h1]", "[" + report.getDataInfos().get(0) + ", " + report.getDataInfos().get(2)
				+ ", " + report.getDataInfos().get(4) + ", " + report.getDataInfos().get(6) + "]");
		List<Object> runtime = report.getRuntimeInfo();
		// 50 commits in 2 whole seconds; 1.234567 s of DB time per 2 s, cut to 4 decimals.
		assertEquals(25L, runtime.get(5));
		// The pattern accepts 0.6 followed by at most three more digits and the S suffix.
		assertTrue(runtime.get(2).toString(), runtime.get(2).toString().matches("0\\.6\\d{0,3}S"));
		// The buffers total 4096 + 2048 + 1024 = 7168 bytes, which is 7KB, followed by each buffer
		// in KB.
		assertEquals("[7KB, 4KB, 2KB, 1KB]", runtime.subList(7, 11).toString());
		// Session 11 waited twice, so it comes first, its second event on a row of its own.
		assertEquals("[, , , ]", report.getTopSessionsList().get(1).subList(0, 4).toString());
		// Row 2 holds session 12, after session 11's two rows.
		assertEquals("12", report.getTopSessionsList().get(2).get(1).toString());
		// q2 took 90 against q1's 10, so it ranks first.
		assertEquals("q2", report.getTopSqlsList().get(0).get(3));
		// The Idle event is left out, so only NetWait is listed.
		assertEquals(1, report.getTopEventsList().size());

		// Given without an extension; the export writes report.xls.
		final File xls = new File(home, "report");
		// Scans all windows until a showing one contains a JFileChooser, yielding between scans.
		new Thread(() -> {
			JFileChooser chooser = null;
			while (chooser == null) {
				for (Window w : Window.getWindows()) {
					chooser = w.isShowing() ? find(w) : chooser;
				}
				Thread.yield();
			}
			final JFileChooser c = chooser;
			// The file is set and approved on the event thread; approving closes the chooser, so
			// showFileChooser returns.
			SwingUtilities.invokeLater(() -> {
				c.setSelectedFile(xls);
				c.approveSelection();
			});
		}).start();
		// Blocks until the chooser has been answered by the thread above.
		SwingUtilities.invokeAndWait(() -> new RuntimeReportexport(report).showFileChooser());
		OscarTestSupport.DialogCloser closer = new OscarTestSupport.DialogCloser(null);
		File written = new File(home, "report.xls");
		// Polls every 100 ms for up to about 5 s for the localized finish message.
		for (int i = 0; i < 50 && !closer.texts.toString().contains(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.export.finish")); i++) {
			Thread.sleep(100);
		}
		closer.stopAndText();
		Sheet sheet = Workbook.getWorkbook(written).getSheet(0);
		assertEquals(UniverLanguage.getString("ui.report"), sheet.getName());
		// Row 2 holds the database name, row 6 the commits per second, and rows 9 to 11 the
		// session rows.
		assertEquals("RDB", sheet.getCell(0, 2).getContents());
		assertEquals("25", sheet.getCell(5, 6).getContents());
		assertEquals("U1", sheet.getCell(5, 9).getContents());
		assertEquals("12", sheet.getCell(1, 11).getContents());
		// The SQL block starts below the three session rows.
		assertEquals("sql top " + SystemParameterEntity.getReportSqlTopNum(), sheet.getCell(0, 12).getContents());
		assertEquals("q2", sheet.getCell(3, 14).getContents());
		// Row 18 holds the first event, NetWait.
		assertEquals("NetWait", sheet.getCell(0, 18).getContents());
	}

	/**
	 * Searches depth first through the components and returns the first file chooser found, or
	 * null if there is none.
	 */
	private static JFileChooser find(Container c) {
		for (Component k : c.getComponents()) {
			JFileChooser f = k instanceof JFileChooser ? (JFileChooser) k : k instanceof Container ? find((Container) k) : null;
			if (f != null) {
				return f;
			}
		}
		return null;
	}
}
