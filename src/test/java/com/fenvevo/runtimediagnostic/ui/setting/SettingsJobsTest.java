/*
 * setUp gives each test a fresh home, logs in and points FileUtil at the default folder. It then
 * writes the parameter, threshold and suggestion files, so each test starts from these files. The
 * tests fill the SystemParameter fields through reflection or edit the ThresholdPanel table, press
 * the button labelled Apply, and read the messages a DialogCloser collected. Input that a check
 * refuses must leave the files unchanged byte for byte.
 */
package com.fenvevo.runtimediagnostic.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.entity.Threshold;
import com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp;
import com.fenvevo.runtimediagnostic.util.FileUtil;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** J22: system parameters and thresholds, saved to systemparam.xml and threshold.xml, and their checks. */
public class SettingsJobsTest {
	/**
	 * The key prefix shared by the threshold messages and the Apply label.
	 */
	private static final String P = "com.fenvevo.runtimediagnostic.ui.PreferencesApp.";
	private File dir;

	@Before
	public void setUp() throws Exception {
		OscarTestSupport.newHome();
		OscarTestSupport.login();
		// The folder where the tests read systemparam.xml, threshold.xml and suggestThreshold.xml.
		dir = new File(SystemParameterEntity.getDefaultUrl());
		FileUtil.setFilePath(dir.getPath());
		FileUtil.initSystemParam();
		// The files a login creates.
		WarningMonitorServiceImp load = new WarningMonitorServiceImp();
		load.initializationThreshold();
		load.createSuggestXml();
	}

	@Test
	public void preferencesSaveParametersAndThresholds() throws Exception {
		// The dialog that the tool bar and the menu's showOptions open shows the system parameters first.
		SystemParameter panel = (SystemParameter) ((JSplitPane) ((Container) new PreferencesApp(null)
				.getContentPane().getComponent(0)).getComponent(0)).getRightComponent();
		field(panel, "jtextFieldMaxRow").setText("50");
		field(panel, "sq1TopText").setText("5");
		field(panel, "jtextFieldHistory").setText("/tmp/snaps");
		// The confirmation contains the localized parameter-settings text.
		assertTrue(apply(panel).contains(UniverLanguage.getString("ui.setting.SystemParameter.systemparamseting")));
		String xml = new String(Files.readAllBytes(new File(dir, "systemparam.xml").toPath()), "UTF-8");
		assertTrue(xml, xml.contains("\"showline\" value=\"50\"") && xml.contains("\"reportSqlTopNum\" value=\"5\"")
				&& xml.contains("\"jlabelHistoryPath\" value=\"/tmp/snaps\""));

		ThresholdPanel thresholds = new ThresholdPanel(new JDialog());
		JTable table = find(thresholds, JTable.class);
		// Row 0 column 2 sets 85, which becomes a warning value of 85 beside a serious value of
		// 90. Row 15 goes to suggestThreshold.xml as the disk value 65.0.
		table.setValueAt("85", 0, 2);
		table.setValueAt("65", 15, 2);
		assertTrue(apply(thresholds).contains(UniverLanguage.getString(P + "ThresholdModifySuccess")));
		xml = new String(Files.readAllBytes(new File(dir, "threshold.xml").toPath()), "UTF-8");
		assertTrue(xml, xml.contains("alert=\"85\" serious=\"90\""));
		// The static Threshold value changes as well as the file.
		assertEquals(85.0, Threshold.getCpuWarning(), 0);
		xml = new String(Files.readAllBytes(new File(dir, "suggestThreshold.xml").toPath()), "UTF-8");
		assertTrue(xml, xml.contains("type=\"disk\" value=\"65.0\""));
	}

	/** Each bad field gives the code's own message and saves nothing. */
	@Test
	public void systemParameterChecks() throws Exception {
		String report = UniverLanguage.getString("ui.setting.SystemParameter.runtimereportparameter")
				+ UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.InputInitValue");
		String interval = UniverLanguage.getString("ui.sql.PopupJDialog.inputNumber");
		String rows = UniverLanguage.getString("ui.sql.PopupJDialog.sqlNumber");
		// Each case holds the field, the value and the expected message. An empty top count and a
		// zero frequency give the report message; an audit interval of 0, a session interval of
		// 100001 and a memory interval of "x" give the interval message; 10001 or an empty row
		// count gives the rows message.
		String[][] cases = { { "sq1TopText", "", report }, { "frequencyText", "0", report },
				{ "jtextFieldAudit", "0", interval }, { "jtextFieldSession", "100001", interval },
				{ "jtextFieldMemory", "x", interval }, { "jtextFieldMaxRow", "10001", rows }, { "jtextFieldMaxRow", "", rows } };
		File file = new File(dir, "systemparam.xml");
		byte[] before = Files.readAllBytes(file.toPath());
		for (String[] c : cases) {
			// A new panel for each case means only that one field differs from the saved values.
			SystemParameter panel = new SystemParameter(new JDialog());
			field(panel, c[0]).setText(c[1]);
			assertTrue(c[0] + "=" + c[1], apply(panel).contains(c[2]));
		}
		assertEquals(new String(before, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		// The audit interval keeps its value of 5000 after the refused inputs.
		assertEquals(5000, SystemParameterEntity.getAuditFile());
	}

	/** Row, column, value and the check (the message's title) that refuses it. */
	@Test
	public void thresholdChecks() throws Exception {
		// A check's message title is matched in full, and the closer answers only that dialog with
		// OK, so an empty answers list shows that the expected check fired.
		Object[][] cases = { { 0, 2, "101", "ThresholdExceed" }, { 1, 2, "-1", "ThresholdError" },
				{ 7, 3, "8000.5", "ThresholdErrorPositive" }, { 1, 2, "20000", "ThresholdLarge" },
				{ 4, 3, "95", "ThresholdLess" }, { 2, 3, "abc", "ThresholdError" } };
		byte[] before = Files.readAllBytes(new File(dir, "threshold.xml").toPath());
		for (Object[] c : cases) {
			ThresholdPanel panel = new ThresholdPanel(new JDialog());
			find(panel, JTable.class).setValueAt(c[2], (Integer) c[0], (Integer) c[1]);
			OscarTestSupport.DialogCloser closer = new OscarTestSupport.DialogCloser(null);
			closer.answers.add(new String[] { UniverLanguage.getString(P + c[3]), "OK" });
			// The click runs on the event thread; the closer has to be running already so the
			// modal message it raises is answered.
			SwingUtilities.invokeAndWait(find(panel, JButton.class)::doClick);
			closer.stopAndText();
			assertTrue(c[3] + "", closer.answers.isEmpty());
		}
		assertEquals(new String(before, "UTF-8"), new String(Files.readAllBytes(new File(dir, "threshold.xml").toPath()), "UTF-8"));
	}

	/**
	 * Presses Apply and gives the texts of the messages it shows. The threshold save shows its
	 * message from its worker once the wait dialog has closed, so the closer starts after that.
	 */
	private static String apply(Container panel) throws Exception {
		boolean worker = panel instanceof ThresholdPanel;
		// For other panels the message appears during the click itself, so the closer must exist
		// before invokeAndWait, or the click would not return.
		OscarTestSupport.DialogCloser closer = worker ? null : new OscarTestSupport.DialogCloser(null);
		SwingUtilities.invokeAndWait(find(panel, JButton.class)::doClick);
		closer = worker ? new OscarTestSupport.DialogCloser(null) : closer;
		// Polls every 100 ms for up to about 5 s for a first message.
		for (int i = 0; i < 50 && closer.texts.isEmpty(); i++) {
			Thread.sleep(100);
		}
		return closer.stopAndText();
	}

	/**
	 * Reads a private field by its declared name; NoSuchFieldException follows if that name is
	 * absent.
	 */
	private static JTextField field(SystemParameter panel, String name) throws Exception {
		Field f = SystemParameter.class.getDeclaredField(name);
		f.setAccessible(true);
		return (JTextField) f.get(panel);
	}

	/** The first component of the type; for buttons, the Apply button. */
	private static <T> T find(Container c, Class<T> type) {
		// Checks each component, then its subtree, before moving on to the next sibling, so the
		// earliest match in that order wins.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (type != JButton.class
					|| UniverLanguage.getString(P + "Apply").equals(((JButton) k).getText()))) {
				return type.cast(k);
			}
			T t = k instanceof Container ? find((Container) k, type) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}
}
