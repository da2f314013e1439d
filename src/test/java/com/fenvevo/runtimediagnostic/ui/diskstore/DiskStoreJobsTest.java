/*
 * Checks the disk storage view against rows seeded into the server's views and against a temporary
 * archive folder. Each test first runs VIEWS to empty the views, then inserts its own rows, and
 * then either opens the storage tabs through open() or calls DiskStoreServiceImp directly. rows()
 * reduces chosen table columns to one sorted string, so assertions do not depend on row order.
 * open() logs in before the pane is built, and it builds the pane on the event thread.
 */
package com.fenvevo.runtimediagnostic.ui.diskstore;

import static com.fenvevo.runtimediagnostic.OscarTestSupport.all;
import static com.fenvevo.runtimediagnostic.OscarTestSupport.sql;
import static org.junit.Assert.assertEquals;

import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.entity.DiskDataToChar;
import com.fenvevo.runtimediagnostic.entity.TableSpaceData;
import com.fenvevo.runtimediagnostic.service.imp.DiskStoreServiceImp;
import com.fenvevo.runtimediagnostic.ui.MainRightSplitPane;
import com.fenvevo.runtimediagnostic.ui.inter.Refresh;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** J11 disk storage: data files, log files, tablespaces, archive files and the control file. */
public class DiskStoreJobsTest {

	/**
	 * Passed first to every sql call, so each test sees only the rows it inserts afterwards.
	 */
	static final String VIEWS = "truncate sys_tablespace, v$datafile, v_sys_datafile_info, v$logfile, v$database";

	/**
	 * The pane is built inside invokeAndWait, so its tabs exist before this returns. The
	 * one-element array carries the pane out of the lambda, which cannot assign a local variable.
	 */
	static JTabbedPane open() throws Exception {
		OscarTestSupport.login();
		final MainRightSplitPane[] p = new MainRightSplitPane[1];
		SwingUtilities.invokeAndWait(() -> {
			p[0] = new MainRightSplitPane();
			p[0].createDiskStore();
		});
		return p[0].getRightMainTab();
	}

	/**
	 * Takes the first JTable that the support search finds under the tab; a tab without one throws
	 * IndexOutOfBoundsException.
	 */
	static JTable table(Component c) {
		return all((Container) c, JTable.class).get(0);
	}

	/** The given columns of every row, rows sorted. */
	static String rows(JTable t, int... cols) {
		// Each row becomes its chosen column values joined by spaces; columns 0 and 5 of the
		// SYSTEM data file row give "1 SYSTEM".
		List<String> rows = new ArrayList<String>();
		for (int r = 0; r < t.getRowCount(); r++) {
			String s = "";
			for (int c : cols) {
				s += " " + t.getValueAt(r, c);
			}
			// Drops the leading space that the loop puts before the first value.
			rows.add(s.trim());
		}
		Collections.sort(rows);
		return rows.toString();
	}

	@Test
	public void storageTabsListFilesTablespacesArchivesAndControlFile() throws Exception {
		File arch = Files.createTempDirectory("arch").toFile();
		// 3 << 20 is 3145728 bytes, exactly 3 MB.
		Files.write(new File(arch, "a1.arc").toPath(), new byte[3 << 20]);
		// (2 << 20) - 1 is 2097151 bytes, one byte short of 2 MB, so the archives tab shows it as
		// 1.
		Files.write(new File(arch, "a2.arc").toPath(), new byte[(2 << 20) - 1]);
		// v_sys_datafile_info is copied from v$datafile, so the tablespace tab sees the same
		// sizes. v$database is set to ARCHIVELOG with its archive path at the temporary folder.
		sql(VIEWS, "insert into sys_tablespace values (1, 'SYSTEM', 'p', 1), (2, 'USERS', 'p', 2)",
				"insert into v$datafile values (1, '/data/SYSTEM01.dbf', 209715200, 10485760, 52428800, 1, '2024-01-10', 'ONLINE'), "
						+ "(2, 'D:\\data\\USERS01.dbf', 104857600, 10485760, 73400320, 2, '2024-01-10', 'ONLINE')",
				"insert into v_sys_datafile_info select \"ts#\", bytes, free_size from v$datafile",
				"insert into v$logfile values (1, '/data/redo01.log', 67108864, 1073741824, 6.25, '2024-01-10', 'true', 10)",
				"insert into v$database values ('" + OscarTestSupport.DB + "', now(), 'Linux', '7.0', 'ARCHIVELOG', '" + arch + "')");
		JTabbedPane tabs = open();
		// The tab indexes used below are data files, log files, tablespaces, archives and control
		// file.
		assertEquals(5, tabs.getTabCount());
		// sizes in whole MB
		assertEquals("[1 200 10 50 SYSTEM, 2 100 10 70 USERS]", rows(table(tabs.getComponentAt(0)), 0, 2, 3, 4, 5));
		// 67108864 bytes is 64 MB and 1073741824 is 1024 MB.
		assertEquals("[1 64 1024]", rows(table(tabs.getComponentAt(1)), 0, 2, 3));
		// SYSTEM has 200 MB with 50 free, so it is 75.00 used. USERS has 100 MB with 70 free, so
		// it is 30.00 used.
		assertEquals("[SYSTEM 1 50.00 75.00, USERS 1 70.00 30.00]", rows(table(tabs.getComponentAt(2)), 0, 1, 3, 4));
		// archives rounded down to whole MB
		assertEquals("[" + arch + "/a1.arc a1.arc 3, " + arch + "/a2.arc a2.arc 1]", rows(table(tabs.getComponentAt(3)), 0, 1, 2));
		JTable ctrl = table(tabs.getComponentAt(4));
		// Column 0 holds the control file path, and its size must equal that file's length on
		// disk; the brackets that rows() adds are stripped because there is a single row.
		assertEquals(OscarTestSupport.DB + ".ctrl " + new File((String) ctrl.getValueAt(0, 0)).length(), rows(ctrl, 1, 2).replaceAll("[\\[\\]]", ""));
		// charts: rows reversed, used = size - free, file names without their folders
		DiskDataToChar d = new DiskStoreServiceImp().getCharFileData();
		// USERS is 100 - 70 = 30 used and SYSTEM is 200 - 50 = 150 used; the backslash path loses
		// its folder just as the slash path does.
		assertEquals("[30.0, 150.0] [70.0, 50.0] [USERS01.dbf, SYSTEM01.dbf]",
				Arrays.toString(d.getDataUse()) + " " + Arrays.toString(d.getDataFree()) + " " + Arrays.toString(d.getLable()));
		assertEquals("[redo01.log] [64.0]", Arrays.toString(new DiskStoreServiceImp().getCharLogData().getLable()) + " "
				+ Arrays.toString(new DiskStoreServiceImp().getCharLogData().getLogSize()));
	}

	@Test
	public void tablespaceUsageIsUsedShareOfSizeAndArchivesNeedArchivelogMode() throws Exception {
		// Logs in only, because this test uses the service without the tabs.
		OscarTestSupport.login();
		// USERS has two files, 100 MB with 70 free and 50 MB with 40 free, which makes 150 in
		// size, 110 free and 40 used. TEMP has one file of size zero.
		sql(VIEWS, "insert into sys_tablespace values (2, 'USERS', 'p', 2), (3, 'TEMP', 't', 1)",
				"insert into v_sys_datafile_info values (2, 104857600, 73400320), (2, 52428800, 41943040), (3, 0, 0)",
				"insert into v$database values ('X', now(), 'Linux', '7.0', 'NOARCHIVELOG', '/tmp')");
		DiskStoreServiceImp s = new DiskStoreServiceImp();
		List<String> ts = new ArrayList<String>();
		// Each row holds the name, the file count, the size as a string, the free space and the
		// used share; parsing the size makes its printed form independent of the service's
		// formatting.
		for (List<Object> r : s.getTableList()) {
			ts.add(r.get(0) + " " + r.get(1) + " " + Double.parseDouble((String) r.get(2)) + " " + r.get(3) + " " + r.get(4));
		}
		Collections.sort(ts);
		// an empty tablespace counts as full
		assertEquals("[TEMP 1 0.0 0.00 100.00, USERS 2 150.0 110.00 26.67]", ts.toString());
		TableSpaceData c = s.getTableSpaceData();
		// TEMP adds nothing, so the four values sum to USERS' 40 used plus 110 free.
		assertEquals(150.0, c.getDataUse()[0] + c.getDataUse()[1] + c.getDataFree()[0] + c.getDataFree()[1], 1e-9);
		// The mode is NOARCHIVELOG, so no archives are listed even though /tmp exists.
		assertEquals(0, s.getArchFile().size());
		sql("update v$database set log_mode = 'ARCHIVELOG', archive_path = '/nonexistent/arch'");
		// In ARCHIVELOG mode, a folder that does not exist also lists nothing.
		assertEquals(0, s.getArchFile().size());
	}

	@Test
	public void emptyViewsOpenAndRefreshEveryTab() throws Exception {
		sql(VIEWS);
		final JTabbedPane tabs = open();
		String counts = "";
		for (int i = 0; i < 5; i++) {
			final Refresh r = (Refresh) tabs.getComponentAt(i);
			// refresh runs on the event thread and finishes before the row count is read.
			SwingUtilities.invokeAndWait(() -> r.refresh());
			counts += table((Component) r).getRowCount();
		}
		// only the control file is known without rows
		assertEquals("00001", counts);
	}
}
