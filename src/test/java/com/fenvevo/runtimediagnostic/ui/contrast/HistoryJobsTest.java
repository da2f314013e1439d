/*
 * Tests the snapshot history: a live chart is sampled, its samples are saved under names, then
 * compared and deleted through the compare service and the file utility. Each test starts in a
 * fresh home with a login, reloads the default system parameters, points the contrast path at a
 * directory in that home and empties the statistic views. Snapshots go to historydata.xml under
 * that path, and the compare service builds rows of values or differences from the names ticked.
 * Two more tests check the analysis dialog's selection messages and that closing the history
 * window disposes it.
 */
package com.fenvevo.runtimediagnostic.ui.contrast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.service.imp.HistoryCompareServiceImpl;
import com.fenvevo.runtimediagnostic.ui.MainFrame;
import com.fenvevo.runtimediagnostic.util.FileUtil;
import com.fenvevo.runtimediagnostic.util.SystemComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

/** J19: live chart, snapshots by name, their comparison and deletion. */
public class HistoryJobsTest {
	/**
	 * Key prefixes for the texts of the tool bar and the analysis dialog.
	 */
	private static final String T = "com.fenvevo.runtimediagnostic.ui.contrast.TopToolBar.";
	private static final String P = "com.fenvevo.runtimediagnostic.ui.contrast.SelectPhotoAnalysis.";
	private File contrast;

	@Before
	public void setUp() throws Exception {
		File home = OscarTestSupport.newHome();
		OscarTestSupport.login();
		// Points FileUtil at the default parameter file and loads it before the contrast path is
		// set.
		FileUtil.setFilePath(SystemParameterEntity.getDefaultUrl());
		FileUtil.initSystemParam();
		// Snapshots go to the contrast path, set apart from the alert path.
		contrast = new File(home, "contrast");
		SystemParameterEntity.setContrastPath(contrast.getPath());
		// The views are emptied so that only the rows each test inserts are sampled.
		OscarTestSupport.sql("delete from v$sysstat", "delete from v$system_event", "delete from v$instance_time_model");
	}

	@Test
	public void chartSamplesAreSavedAsSnapshotsComparedAndDeleted() throws Exception {
		OscarTestSupport.sql("insert into v$sysstat values (1,'USER COMMITS',1,100)",
				"insert into v$instance_time_model values (1,'DB Time',5000)");
		// Closes any chart left from another test, so getCharMonitor builds a new one with the two
		// statistics listed next.
		CharMonitor.closeChartMonitor();
		CharMonitor.listNewAdd.add("USER COMMITS");
		CharMonitor.listNewAdd.add("DB Time");
		final BottomJtable bottom = new BottomJtable();
		final CharMonitor[] chart = new CharMonitor[1];
		SwingUtilities.invokeAndWait(() -> {
			chart[0] = CharMonitor.getCharMonitor(bottom);
			// The update timer is stopped so that only saveAfter takes samples and the values stay
			// fixed.
			CharMonitor.chartUpdateTimer.stop();
		});
		TopToolBar bar = new TopToolBar(null, bottom);
		OscarTestSupport.DialogCloser closer = new OscarTestSupport.DialogCloser(null);
		String input = UIManager.getString("OptionPane.inputDialogTitle");
		// A blank name is refused and asked again, and so is a name already saved.
		closer.answers.add(new String[] { input, "OK", "" });
		closer.answers.add(new String[] { input, "OK", "s1" });
		saveAfter(chart[0], bar, "update v$sysstat set value=130");
		// The second save first offers s1 again, which is refused, and then s2.
		closer.answers.add(new String[] { input, "OK", "s1" });
		closer.answers.add(new String[] { input, "OK", "s2" });
		saveAfter(chart[0], bar, "update v$sysstat set value=180");
		String texts = closer.stopAndText();
		// Every answer was used, and both the blank-name message and the success message appeared.
		assertTrue(texts, closer.answers.isEmpty() && texts.contains(UniverLanguage.getString(T + "nameNull"))
				&& texts.contains(UniverLanguage.getString(T + "saveSuccess")));
		CharMonitor.chartUpdateTimer.stop();
		// Row: name, colour, first value, current value, change, scale.
		assertEquals(80L, bottom.getListtable().get(0)[4]);
		assertTrue(new FileUtil().isHasSavaPiontName("s1"));
		assertFalse(new FileUtil().isHasSavaPiontName("s3"));

		HistoryCompareServiceImpl service = compare("s1", "s2");
		// s1 holds 130 and s2 holds 180; with differences on, the one cell is 180−130 = 50, and DB
		// Time stays at 5000, giving 0.
		assertArrayEquals(new Object[] { 130L, 180L }, row(service.handleListData(false), "USER COMMITS"));
		assertArrayEquals(new Object[] { 50L }, row(service.handleListData(true), "USER COMMITS"));
		assertArrayEquals(new Object[] { 0L }, row(service.handleListData(true), "DB Time"));

		// Names come back in save order; after s1 is deleted, a new service sees only s2.
		assertEquals(Arrays.asList("s1", "s2"), service.getQueryList());
		assertTrue(service.delete(Arrays.asList("s1")));
		assertEquals(Arrays.asList("s2"), new HistoryCompareServiceImpl().getQueryList());
		CharMonitor.closeChartMonitor();
	}

	/** A statistic missing from a snapshot is blank as a value; its difference is the other side, signed. */
	@Test
	public void comparisonOfSnapshotsWithMissingStatistics() throws Exception {
		String url = contrast + File.separator + "historydata.xml";
		FileUtil f = new FileUtil();
		// Written straight to the file the service reads: y is missing from b, and z exists only
		// in c.
		f.saveHistory(url, "a", Arrays.asList("x", "y"), Arrays.asList(10L, 5L));
		f.saveHistory(url, "b", Arrays.asList("x"), Arrays.asList(25L));
		f.saveHistory(url, "c", Arrays.asList("x", "y", "z"), Arrays.asList(20L, 7L, 3L));
		HistoryCompareServiceImpl service = compare("a", "b", "c");
		assertArrayEquals(new Object[] { 5L, "", 7L }, row(service.handleListData(false), "y"));
		// Differences are between neighbouring snapshots: x goes 10, 25, 20, giving 15 and −5. For
		// y, 5 then blank gives −5 and blank then 7 gives 7. For z, blank then blank gives blank,
		// and blank then 3 gives 3.
		assertArrayEquals(new Object[] { 15L, -5L }, row(service.handleListData(true), "x"));
		assertArrayEquals(new Object[] { -5L, 7L }, row(service.handleListData(true), "y"));
		assertArrayEquals(new Object[] { "", 3L }, row(service.handleListData(true), "z"));
	}

	/** The analysis dialog's checks: no snapshots, none to delete, fewer than 2 and more than 10 to compare. */
	@Test
	public void analysisDialogChecksTheSelection() throws Exception {
		OscarTestSupport.DialogCloser closer = new OscarTestSupport.DialogCloser(null);
		// With no snapshots saved yet, Compare shows the no-snapshot message.
		click(analysis(), "Compare", 0);
		for (int i = 0; i < 11; i++) {
			new FileUtil().saveHistory(contrast + File.separator + "historydata.xml", "p" + i,
					Arrays.asList("x"), Arrays.asList((long) i));
		}
		SelectPhotoAnalysis dialog = analysis();
		// Delete with nothing ticked, Compare with one box ticked and Compare with all eleven each
		// show their own message.
		click(dialog, "Delete", 0);
		click(dialog, "Compare", 1);
		click(dialog, "Compare", 11);
		String texts = closer.stopAndText();
		String[] keys = { "TopToolBar.exist", P + "SavePoint", P + "SavePointLeast", "SelectPhotoAnalysis.condition" };
		int at = 0;
		for (String key : keys) {
			// Each key is searched from where the previous one was found, so the order of the
			// messages is checked too.
			at = texts.indexOf(UniverLanguage.getString(key), at);
			assertTrue(key + " in " + texts, at >= 0);
		}
	}

	/** The history window closed with its close button is let go. */
	@Test
	public void closingTheWindowDisposesIt() throws Exception {
		MainFrame f = OscarTestSupport.newFrame();
		OscarTestSupport.login();
		CharMonitor.closeChartMonitor();
		// The window is created later on the event thread and then found by polling for up to 10
		// seconds.
		SwingUtilities.invokeLater(() -> new HistoryDataMonitor(null));
		Window w = null;
		for (int i = 0; i < 100 && w == null; i++) {
			Thread.sleep(100);
			for (Window k : Window.getWindows()) {
				w = k instanceof HistoryDataMonitor && k.isShowing() ? k : w;
			}
		}
		final Window shown = w;
		// Dispatching WINDOW_CLOSING acts as a press of the close button.
		SwingUtilities.invokeAndWait(() -> shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING)));
		// After closing, no current dialog is registered and the window is no longer displayable.
		assertTrue(SystemComponent.getCurrentDialog() == null && !shown.isDisplayable());
		HistoryDataMonitor.closeHistoryDataMonitor();
		f.dispose();
	}

	/** Changes the server, lets the chart take a sample and presses Save snapshot. */
	private static void saveAfter(final CharMonitor chart, TopToolBar bar, String update) throws Exception {
		OscarTestSupport.sql(update);
		// Takes one sample on the event thread, so the save stores the updated value.
		SwingUtilities.invokeAndWait(() -> chart.chartViewer1.updateViewPort(true, false));
		for (Component k : bar.getComponents()) {
			// Each tool bar component is cast to JButton; the one with the localized save text is
			// pressed.
			if (UniverLanguage.getString(T + "photoSave").equals(((JButton) k).getText())) {
				SwingUtilities.invokeAndWait(((JButton) k)::doClick);
			}
		}
	}

	/** Ticks the named snapshots as the analysis dialog does and reads them. */
	private static HistoryCompareServiceImpl compare(String... names) {
		HistoryCompareServiceImpl service = new HistoryCompareServiceImpl();
		for (String name : names) {
			// Each name is handed over as a ticked check box, the way the dialog's boxes are.
			service.addCheckBox(new JCheckBox(name, true));
		}
		// dataAnalysis reads the ticked snapshots, and handleListData then builds its rows from
		// them.
		service.dataAnalysis();
		return service;
	}

	/** The cells after the row number and statistic name. */
	private static Object[] row(List<Object[]> rows, String name) {
		Map<Object, Object[]> byName = new HashMap<Object, Object[]>();
		for (Object[] r : rows) {
			// Rows are keyed by the statistic name in column 1; a later row with the same name
			// replaces an earlier one.
			byName.put(r[1], Arrays.copyOfRange(r, 2, r.length));
		}
		// Null if no row has that name.
		return byName.get(name);
	}

	/** Opens the analysis dialog on the event thread, as the Analyse button does; it returns once closed. */
	private static SelectPhotoAnalysis analysis() throws Exception {
		final SelectPhotoAnalysis[] d = new SelectPhotoAnalysis[1];
		SwingUtilities.invokeAndWait(() -> d[0] = new SelectPhotoAnalysis(null));
		return d[0];
	}

	/** Ticks the first n snapshot boxes, then presses the button. */
	private static void click(Container c, String key, int n) throws Exception {
		List<Component> all = new ArrayList<Component>();
		collect(c, all);
		int box = 0;
		for (Component k : all) {
			// box++ > 0 skips the first check box and ticks the next n: with n = 1 only the second
			// box is ticked, and with n = 11 boxes 2 to 12.
			if (k instanceof JCheckBox && box++ > 0 && box <= n + 1) {
				((JCheckBox) k).setSelected(true);
			}
		}
		for (Component k : all) {
			if (k instanceof JButton && UniverLanguage.getString(P + key).equals(((JButton) k).getText())) {
				// Any message box the button opens is closed by the DialogCloser the test started
				// earlier.
				SwingUtilities.invokeAndWait(((JButton) k)::doClick);
			}
		}
	}

	private static void collect(Container c, List<Component> all) {
		// Adds every descendant depth first, each parent before its children.
		for (Component k : c.getComponents()) {
			all.add(k);
			if (k instanceof Container) {
				collect((Container) k, all);
			}
		}
	}
}
