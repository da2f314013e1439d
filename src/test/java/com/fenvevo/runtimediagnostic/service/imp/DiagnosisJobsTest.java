/*
 * Each test gets a fresh install home and a login in ConnectionManager's static state, then builds
 * the service, so every service call below runs against that login. The tests set diagnostic
 * events and file block dumps through the service and read back its result messages, event rows
 * and descriptions. Trace files are written straight into the trace directory and then listed,
 * paged, searched and deleted through the service by bare file name. Search results are read back
 * through the same paging calls under the name diagnosticfile.temp.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.entity.DiagnosticEvent;
import com.fenvevo.runtimediagnostic.entity.DiagnosticEventDescription;
import com.fenvevo.runtimediagnostic.entity.DiagnosticFileList;
import com.fenvevo.runtimediagnostic.entity.FileBlockDump;
import com.fenvevo.runtimediagnostic.entity.ResultMessage;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.ui.RunTimeJTabeMode;
import com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventUI;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The diagnosis jobs J12 to J16 through the service, with the entities the dialogs fill. */
public class DiagnosisJobsTest {
	/**
	 * Each section built by section() begins with this line, so the expected search output below
	 * is compared including it.
	 */
	private static final String FLAG = "==================================================================\n";
	/**
	 * Parses the time bounds handed to check(); the pattern matches the stamps that section()
	 * writes after "Time: ".
	 */
	private static final SimpleDateFormat F = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private DiagnosticManagerServiceImp svc;
	private File trace;

	@Before
	public void setUp() throws Exception {
		OscarTestSupport.newHome();
		OscarTestSupport.login();
		svc = new DiagnosticManagerServiceImp();
		// The service reads and deletes files here by bare name, so write() and the service must
		// agree on this path.
		trace = new File(LoginConnection.getInstallHomePath() + "/admin/" + OscarTestSupport.DB + "/trace");
		// The home is a new temporary directory for each test, so the directories are created
		// every time.
		trace.mkdirs();
		new File(SystemParameterEntity.getDefaultUrl()).mkdirs();
	}

	/**
	 * The tests pass translated texts, as the dialogs do, so expected values follow the active
	 * language.
	 */
	private static String t(String key) {
		return UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis." + key);
	}

	/** An event as DiagnosticEventSetDlg fills it; the life time is the dialog's fragment. */
	private static DiagnosticEvent event(String name, String number, String dump, String lifeTime, String level) {
		return new DiagnosticEvent(t(name), "System", number, dump, lifeTime, level, "");
	}

	/** A file block dump as DiagnosticEventSetFile fills it. */
	private ResultMessage dump(String kind, String content, String id, String manner, String min, String max) {
		FileBlockDump d = new FileBlockDump();
		d.setEventName(t("FileBlocDump"));
		d.setFileKind(t(kind));
		d.setDumpContent(t(content));
		d.setDumpfileId(id);
		d.setDumpManner(t(manner));
		d.setIdOrRangeMin(min);
		d.setIdOrRangeMax(max);
		// The result is returned unchanged so the tests can check both its success flag and its
		// message.
		return svc.modifyFileDump(d);
	}

	private File write(String name, String text) throws Exception {
		FileWriter w = new FileWriter(new File(trace, name));
		w.write(text);
		w.close();
		// A new File for the same path is returned so callers can set its modification time or
		// check that it exists.
		return new File(trace, name);
	}

	private static String section(String time, String banner) {
		// One section with a single body row, four lines in all.
		return FLAG + "Time: " + time + "\n" + banner + "\nrow\n";
	}

	@Test
	public void j12EventTableShowsEventsSetSinceLogin() throws Exception {
		// The life time carries its leading space as the dialog fragment does; the table row shows
		// it trimmed to "forever".
		assertTrue(svc.modifyDiagnostic(event("SqlTrace", "10046", "context", " forever", "12")).isSuccess());
		DiagnosticEventUI ui = new DiagnosticEventUI();
		RunTimeJTabeMode m = ui.getModel();
		assertEquals(8, m.getColumnCount());
		assertEquals(10, m.getRowCount());
		assertEquals("[" + t("TraceEvent") + ", 10046, " + t("SqlTrace") + ", System, forever, context, 12, " + t("Opened")
				+ "]", m.getList().get(1).toString());
		// After a fresh login the same row reads Closed, so events set under an earlier login are
		// not shown as open.
		OscarTestSupport.login();
		ui.refresh();
		assertEquals(t("Closed"), m.getValueAt(1, 7));
	}

	@Test
	public void j13TraceImmediateAndErrorNumberEvents() throws Exception {
		// Leaves only oid 7001 in sys_class, so the index dump below succeeds for 7001 and fails
		// for 7002.
		OscarTestSupport.sql("delete from sys_class", "insert into sys_class values (7001, 'IDX_A', 'i', 1)");
		DiagnosticEvent e = event("SqlTrace", "10046", "context", " forever", "12");
		assertTrue(svc.modifyDiagnostic(e).isSuccess());
		// modifyDiagnostic writes the description into the event passed in; for this SqlTrace
		// event at level 12 it is the level-four text.
		assertEquals(DiagnosticEventDescription.getLevelFourDescription(), e.getDescription());
		assertTrue(svc.modifyDiagnostic(event("SqlTrace", "10046", "context", " off ", "")).isSuccess());
		// For the index dump the level field carries the index oid and the number is "immediate".
		ResultMessage r = svc.modifyDiagnostic(event("IndexTreeInfoDump", "immediate", "treedump", "", "7002"));
		assertFalse(r.isSuccess());
		// DiagnosticEventSetDlg shows its own "does not exist" text for a message with "relation".
		assertTrue(r.getMessage(), r.getMessage().toLowerCase().contains("relation with oid 7002 does not exist"));
		e = event("IndexTreeInfoDump", "immediate", "treedump", "", "7001");
		assertTrue(svc.modifyDiagnostic(e).isSuccess());
		assertEquals(DiagnosticEventDescription.getIndexInfoDescription(), e.getDescription());
		assertTrue(svc.modifyDiagnostic(event("ErrorNumberDump", "942", "errorstack", " lifetime 5", "3")).isSuccess());
		List<List<Object>> rows = svc.queryDiagnosticEvents();
		// The error number event adds the row at index 10; the SqlTrace row at index 1 now shows
		// life time off, level "-" and Closed.
		assertEquals(11, rows.size());
		assertEquals("[off, context, -, " + t("Closed") + "]", rows.get(1).subList(4, 8).toString());
		assertEquals("[942, " + t("ErrorNumberDump") + ", System, lifetime 5, errorstack, 3, " + t("Opened") + "]",
				rows.get(10).subList(1, 8).toString());
	}

	@Test
	public void j14FileBlockDumpForms() throws Exception {
		// Only data file 1 and log file 2 exist, so the dump of data file 5 below fails.
		OscarTestSupport.sql("delete from v$datafile", "delete from v$logfile", "insert into v$datafile values (1)",
				"insert into v$logfile values (2)");
		assertTrue(dump("DataFile", "DataBlock", "1", "DumpBlockID", "7", "").isSuccess());
		assertTrue(dump("LogFile", "DataBlock", "2", "DumpBlockRange", "3", "9").isSuccess());
		ResultMessage r = dump("LogFile", "LogRecord", "", "LogNumberRange", "1", "5");
		assertTrue(r.isSuccess());
		// On success the message holds the level-two description text.
		assertEquals(DiagnosticEventDescription.getLevelTwoDescription(), r.getMessage());
		r = dump("DataFile", "DataBlock", "5", "DumpBlockID", "7", "");
		assertFalse(r.isSuccess());
		assertTrue(r.getMessage(), r.getMessage().contains("file 5 does not exist"));
	}

	@Test
	public void j15ListPageAndSearchTraceFile() throws Exception {
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		StringBuilder s = new StringBuilder(section(day + " 09:00:00", "*********SQL Trace*********"));
		for (int i = 0; i < 1100; i++) {
			s.append("line ").append(i).append("\n");
		}
		String sort = section(day + " 10:00:00", "*********Sort*********");
		write("a.trc", s + sort);
		assertEquals("[a.trc]", svc.getDiagnosticFileNames().getTodayList().toString());
		assertEquals(2, svc.getFilePageCount("a.trc"));
		assertTrue(svc.getFileContent(2, "a.trc").startsWith("line 1020\n"));
		// With a start of 09:30 and the sort kind, only the 10:00 Sort section is kept in
		// diagnosticfile.temp.
		svc.check(F.parse(day + " 09:30:00"), null, "a.trc", t("SortTrace"));
		assertEquals(1, svc.getFilePageCount("diagnosticfile.temp"));
		assertEquals(sort, svc.getFileContent(1, "diagnosticfile.temp"));
	}

	@Test
	public void j16DeleteTraceFileByBareName() throws Exception {
		File f = write("b.trc", "x\n");
		assertTrue(svc.deleteFile("b.trc"));
		assertFalse(f.exists());
		// The second delete finds no file and returns false.
		assertFalse(svc.deleteFile("b.trc"));
	}

	@Test
	public void pageCountReturnCodes() throws Exception {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 1024; i++) {
			s.append(i).append("\n");
		}
		write("full.trc", s.toString());
		write("empty.trc", "");
		// 1024 lines fill exactly one page; an empty file and an empty name give 0, a missing file
		// -1.
		assertEquals(1, svc.getFilePageCount("full.trc"));
		assertEquals(0, svc.getFilePageCount("empty.trc"));
		assertEquals(0, svc.getFilePageCount(""));
		assertEquals(-1, svc.getFilePageCount("gone.trc"));
		ConnectionManager.close();
		// Without a login the count is -2 and the content is null.
		assertEquals(-2, svc.getFilePageCount("full.trc"));
		assertNull(svc.getFileContent(1, "full.trc"));
	}

	@Test
	public void filesAreBucketedByModificationDay() throws Exception {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long today = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_MONTH, -6);
		long week = c.getTimeInMillis();
		// t.trc is at midnight today; y.trc one second earlier falls into yesterday, w.trc at
		// midnight six days back into the week, and e.trc one second before that into earlier;
		// n.txt is left out of every list.
		write("t.trc", "").setLastModified(today);
		write("y.trc", "").setLastModified(today - 1000);
		write("w.trc", "").setLastModified(week);
		write("e.trc", "").setLastModified(week - 1000);
		write("n.txt", "");
		DiagnosticFileList l = svc.getDiagnosticFileNames();
		assertEquals("[t.trc][y.trc][w.trc][e.trc]", "" + l.getTodayList() + l.getYesterdayList() + l.getOneWeekList()
				+ l.getEarlierList());
	}

	@Test
	public void searchKeepsSectionsOfKindAndTime() throws Exception {
		String split = section("2024-05-01 08:00:00", "*****Index Page Split*****");
		String tree = section("2024-05-01 09:00:00", "*****Index Tree Dump*****");
		write("s.trc", "header\n" + split + tree);
		// The kind filter keeps only the tree dump section and drops the header line.
		svc.check(null, null, "s.trc", t("IndexTreeInfoDump"));
		assertEquals(tree, svc.getFileContent(1, "diagnosticfile.temp"));
		// An empty kind with no times keeps the whole file.
		svc.check(null, null, "s.trc", "");
		assertEquals("header\n" + split + tree, svc.getFileContent(1, "diagnosticfile.temp"));
		// An end bound of 08:30 keeps only the 08:00 split section; the header, which has no time,
		// is dropped.
		svc.check(null, F.parse("2024-05-01 08:30:00"), "s.trc", "");
		assertEquals(split, svc.getFileContent(1, "diagnosticfile.temp"));
	}
}
