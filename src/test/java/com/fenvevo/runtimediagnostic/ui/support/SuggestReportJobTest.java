/*
 * Builds datafile and logfile rows, a database config file, a parameter template and a threshold
 * file, then reads the advice SuggestReportUI shows in its tree: config entries under category 0,
 * disk under 1, file growth under 2. Baseline file sizes are saved by saveDBFileInitSize before
 * the rows grow, so growth is measured from that call. The service is then called directly, once
 * with the config file deleted.
 */
package com.fenvevo.runtimediagnostic.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.entity.Threshold;
import com.fenvevo.runtimediagnostic.service.imp.SuggestReportServiceImp;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.Test;

/** J17: the suggestion report from the config files, the file views and the disk. */
public class SuggestReportJobTest {

	/**
	 * Creates missing folders and overwrites any existing file, in UTF-8.
	 */
	static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	/**
	 * Depth-first: a nested container is searched fully before its later siblings, and null comes
	 * back when no JTree exists.
	 */
	static JTree tree(Container c) {
		for (Component k : c.getComponents()) {
			JTree t = k instanceof JTree ? (JTree) k : k instanceof Container ? tree((Container) k) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** The first word of each advice under category i. */
	static List<String> advice(TreeModel m, int i) {
		// The category is the i-th child of the root; of a leaf such as "a.dbf ..." only "a.dbf"
		// is kept.
		Object node = m.getChild(m.getRoot(), i);
		List<String> words = new ArrayList<String>();
		for (int k = 0; k < m.getChildCount(node); k++) {
			words.add(m.getChild(node, k).toString().split(" ")[0]);
		}
		return words;
	}

	@Test
	public void reportAdvisesOnConfigFileGrowthAndDisk() throws Exception {
		File home = OscarTestSupport.newHome();
		OscarTestSupport.login();
		OscarTestSupport.sql("truncate v$datafile", "truncate v$logfile",
				"insert into v$datafile (\"file#\", name, bytes, next_size) values (1, 'a.dbf', 1000, 100), (2, 'b.dbf', 1000, 100), (3, 'c.dbf', 1000, 0)",
				"insert into v$logfile (\"group#\", member, realsize, scaleextend, nextsize) values (1, 'r1.log', 1000, 'false', 100), (2, 'r2.log', 1000, 'true', 10)");
		// Must run before the updates below, so every file's baseline is 1000 bytes.
		SuggestReportServiceImp.saveDBFileInitSize();
		// a grows 5 next sizes (the expand threshold), b 4.99; c has no next size; r2's next is
		// 10% of 1500. d is added after login.
		OscarTestSupport.sql("update v$datafile set bytes = bytes + case \"file#\" when 1 then 500 when 2 then 499 else 0 end",
				"update v$logfile set realsize = realsize + 500",
				"insert into v$datafile (\"file#\", name, bytes, next_size) values (4, 'd.dbf', 9000, 100)");
		// The file is named after the database in upper case; among its entries only ENABLE_AUDIT,
		// true against a template default of false, is expected as advice.
		write(new File(home, "admin/" + OscarTestSupport.DB.toUpperCase() + ".conf"),
				"ENABLE_AUDIT=true\nENABLE_TRACE='false'\nENABLE_DIAG=true\nMAX_CONNECTIONS=500\n");
		String p = "<parameter type=\"bool\" key=\"ENABLE_";
		write(new File(home, "admin/confTemp-en.xml"), "<parameters>" + p + "AUDIT\" default=\"false\"/>" + p
				+ "TRACE\" default=\"false\"/>" + p + "DIAG\" default=\"true\"/>" + p + "ARCHIVE\" default=\"true\"/>"
				+ "<parameter key=\"MAX_CONNECTIONS\" type=\"int\" default=\"100\"/></parameters>");
		String dir = SystemParameterEntity.getDefaultUrl();
		// A disk threshold of 0 goes with the single Disk advice expected below; expand is the
		// number of next sizes a file may grow.
		write(new File(dir, "suggestThreshold.xml"), "<root><threshold type=\"disk\" value=\"0\"/><threshold type=\"expand\" value=\"5\"/></root>");
		SystemParameterEntity.setSuggestPath(dir);
		SuggestReportUI ui = new SuggestReportUI(null, false);
		TreeModel m = tree(ui.getContentPane()).getModel();
		assertEquals("[ENABLE_AUDIT]", advice(m, 0).toString());
		assertEquals("[Disk]", advice(m, 1).toString());
		// a grew 500 with next size 100, five steps, and r1 the same; b stops at 4.99 steps. r2
		// grew 500 against 150, about 3.3 steps, so it is left out, and d has no saved size.
		assertEquals("[a.dbf, c.dbf, r1.log]", advice(m, 2).toString());
		ui.dispose();
		SuggestReportServiceImp service = new SuggestReportServiceImp();
		assertEquals(5, service.readSuggestReportXML().size());
		new File(home, "admin/" + OscarTestSupport.DB.toUpperCase() + ".conf").delete();
		// With the config file gone the config advice is empty rather than an error.
		assertTrue(service.getConfigAdvise().isEmpty());
		// Threshold values are static and shared by later tests, so this one is set back before
		// the test ends.
		Threshold.setDisKstoreWarning(60);
	}
}
