/*
 * Drives the history export dialog. dialog() writes the alert and suggestion files into a fresh
 * home and points both paths at it. It then builds ExportUI over a service with a fixed save path
 * and ticks check boxes by their index in the content pane. actionPerformed(null) runs the export.
 * A DialogCloser started beforehand collects the message texts, texts() waits for them, and the
 * written workbook is read back with jxl.
 */
package com.fenvevo.runtimediagnostic.ui.export;

import static org.junit.Assert.assertEquals;

import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.service.imp.ReportExportService;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

/** J23: alert and suggestion history exported to an .xls workbook. */
public class ExportJobTest {

	/**
	 * A null alerts or advice argument leaves that file unwritten, while an empty string writes an
	 * empty root element. ticks are content pane indexes; 0 and 1 select both reports.
	 */
	static ExportUI dialog(File home, final String savePath, String alerts, String advice, int... ticks) throws Exception {
		OscarTestSupport.login();
		SystemParameterEntity.setAlertPath(home.getPath());
		SystemParameterEntity.setSuggestPath(home.getPath());
		if (alerts != null) {
			Files.write(new File(home, "alert.xml").toPath(), ("<root>" + alerts + "</root>").getBytes("UTF-8"));
		}
		if (advice != null) {
			Files.write(new File(home, "advise.xml").toPath(), ("<root>" + advice + "</root>").getBytes("UTF-8"));
		}
		// Overriding getExportPath gives the dialog its target without asking for one; savePath is
		// null in the refusal test.
		ExportUI ui = new ExportUI(new ReportExportService(null) {
			public String getExportPath() {
				return savePath;
			}
		}, null);
		for (int i : ticks) {
			((JCheckBox) ui.getContentPane().getComponent(i)).setSelected(true);
		}
		return ui;
	}

	static String texts(OscarTestSupport.DialogCloser closer, int count) throws Exception {
		// Polls every 100 ms for up to about 10 s until count messages have been seen. The "null"
		// entries are then removed from the joined text.
		for (int i = 0; i < 100 && closer.texts.size() < count; i++) {
			Thread.sleep(100);
		}
		return closer.stopAndText().replace("null\n", "");
	}

	@Test
	public void exportsAlertAndSuggestionHistory() throws Exception {
		File home = OscarTestSupport.newHome();
		File xls = new File(home, "history.xls");
		// Both suggestion entries share the same start and end attributes.
		String t = "strBegin=\"May 1, 2026\" strEnd=\"May 2, 2026\">";
		ExportUI ui = dialog(home, xls.getPath(),
				"<alert time=\"2026-01-01 10:00:00\" type=\"CPU usage\" degree=\"Warning\" state=\"Unsolved\">a</alert>"
						+ "<alert time=\"2026-01-02 10:00:00\" type=\"Disk usage\" degree=\"Serious\" state=\"Solved\">b</alert>",
				"<time " + t + "first</time><time " + t + "second</time>", 0, 1);
		OscarTestSupport.DialogCloser closer = new OscarTestSupport.DialogCloser(null);
		ui.actionPerformed(null);
		// The export shows exactly one message, the finish notice.
		assertEquals("[Export finished.\n]", texts(closer, 1));
		Workbook book = Workbook.getWorkbook(xls);
		Sheet alerts = book.getSheet(0);
		Sheet advice = book.getSheet(1);
		// getCell takes the column and then the row. Row 0 is the header and rows 1 and 2 are the
		// alerts, with their text in column 4, so the sheet has 3 rows.
		assertEquals("Alert history Time 2026-01-01 10:00:00 a b 3", alerts.getName() + " " + alerts.getCell(0, 0).getContents() + " "
				+ alerts.getCell(0, 1).getContents() + " " + alerts.getCell(4, 1).getContents() + " "
				+ alerts.getCell(4, 2).getContents() + " " + alerts.getRows());
		// The header and the two suggestions give 3 rows; column 2 of the first suggestion holds
		// its end date.
		assertEquals("Suggestion report Suggestion first May 2, 2026 3", advice.getName() + " " + advice.getCell(0, 0).getContents()
				+ " " + advice.getCell(0, 1).getContents() + " " + advice.getCell(2, 1).getContents() + " " + advice.getRows());
	}

	@Test
	public void refusesWithNothingTickedOrNoHistory() throws Exception {
		File home = OscarTestSupport.newHome();
		// The alert file has an empty root, there is no advice file, nothing is ticked and there
		// is no save path.
		ExportUI ui = dialog(home, null, "", null);
		OscarTestSupport.DialogCloser closer = new OscarTestSupport.DialogCloser(null);
		// This first press has nothing ticked; the second, with both boxes ticked, finds no
		// history to write.
		ui.actionPerformed(null);
		((JCheckBox) ui.getContentPane().getComponent(0)).setSelected(true);
		((JCheckBox) ui.getContentPane().getComponent(1)).setSelected(true);
		ui.actionPerformed(null);
		assertEquals("[Select the reports to export\n, The report data was not found or the file could not be written.\n]",
				texts(closer, 2));
	}
}
