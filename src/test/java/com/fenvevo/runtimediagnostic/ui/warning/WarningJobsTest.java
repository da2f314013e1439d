/*
 * Checks alerting from three sides. The first test points mail.properties at a one-session SMTP
 * server on the loopback address, queues a CPU alert, runs AlertThread until the mail arrives, and
 * expects the alert in alerts/alert.xml and one AlertOutBox window. The second feeds samples to
 * WarningMonitorServiceImp and checks the degree and which samples reach the queue before and
 * after FileUtil.writeAlert empties it. The third drives the WarningUI buttons over a written
 * alert.xml. The alert queue, its map, Threshold and SystemParameterEntity are static, so each
 * test clears or sets them before use.
 */
package com.fenvevo.runtimediagnostic.ui.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.entity.Threshold;
import com.fenvevo.runtimediagnostic.entity.Warning;
import com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp;
import com.fenvevo.runtimediagnostic.util.AlertThread;
import com.fenvevo.runtimediagnostic.util.FileUtil;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** J21 background alerting, the alert rules, and J18 alert history. */
public class WarningJobsTest {

	static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	/**
	 * Reads the whole file as UTF-8.
	 */
	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** Answers one SMTP session and keeps the message text. */
	static void smtp(ServerSocket ss, StringBuilder mail) throws Exception {
		// Blocks until one client connects; only that one session is served.
		Socket s = ss.accept();
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
		PrintWriter out = new PrintWriter(s.getOutputStream());
		// SMTP clients wait for this 220 greeting before their first command.
		out.print("220 test\r\n");
		out.flush();
		boolean data = false;
		String line;
		// Ends on QUIT or when the client closes the stream.
		while ((line = in.readLine()) != null && !line.startsWith("QUIT")) {
			// In data mode every line up to the lone "." is message text and gets no reply.
			if (data && !line.equals(".")) {
				mail.append(line).append('\n');
				continue;
			}
			// DATA outside data mode gets 354; any other command, and the "." ending the data,
			// gets 250. For example MAIL FROM gets 250, DATA gets 354, then the body lines and "."
			// gets 250.
			out.print(data || !line.startsWith("DATA") ? "250 ok\r\n" : "354 go\r\n");
			out.flush();
			// Data mode starts only after DATA and the "." line ends it.
			data = !data && line.startsWith("DATA");
		}
		out.print("221 bye\r\n");
		out.flush();
		s.close();
	}

	/**
	 * Both collections are static and outlive a test, so leftovers would change what is queued and
	 * written.
	 */
	static void clearQueue() {
		AlertThread.getListWarning().clear();
		AlertThread.getMapWarning().clear();
	}

	@Test
	public void thresholdAlertIsFiledShownAndMailed() throws Exception {
		File home = OscarTestSupport.newHome();
		OscarTestSupport.login();
		// Port 0 takes any free port, with room for one waiting connection.
		final ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		write(new File(home, "mail.properties"), "mail.smtp.host=127.0.0.1\nmail.smtp.port=" + ss.getLocalPort()
				+ "\nmail.from=tool@test\nmail.to=dba@test\n");
		final StringBuilder mail = new StringBuilder();
		Thread listener = new Thread() {
			public void run() {
				try {
					smtp(ss, mail);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		listener.start();
		// Alerts go under home/alerts, where alert.xml is read after the run.
		SystemParameterEntity.setAlertPath(home + "/alerts");
		SystemParameterEntity.setAlertFrequency(200);
		clearQueue();
		Threshold.setCpuWarning(50);
		Threshold.setCpuSerious(90);
		// 60 lies between the warning level 50 and the serious level 90, so the alert is a
		// Warning.
		new WarningMonitorServiceImp().alertInformation("cpu", 60);
		// The run flag is set before the thread starts; it is cleared once the mail session ends
		// or 15 seconds pass, and the thread then has 5 seconds to end.
		AlertThread.setIsRun(true);
		Thread alerts = new Thread(new AlertThread());
		alerts.start();
		listener.join(15000);
		AlertThread.setIsRun(false);
		alerts.join(5000);
		// Closing the socket makes a still-blocked accept throw, which the listener prints, so
		// that thread cannot hang.
		ss.close();
		assertTrue(mail.toString(), mail.toString().contains("[Warning] CPU usage 60.0%"));
		assertTrue(read(new File(home, "alerts/alert.xml")).contains(
				"type=\"CPU usage\" degree=\"Warning\" state=\"Unsolved\">[Warning] CPU usage 60.0%</alert>"));
		int shown = 0;
		// Every showing AlertOutBox is disposed so none stays open for later tests; exactly one is
		// expected.
		for (Window w : Window.getWindows()) {
			if (w instanceof AlertOutBox && w.isShowing()) {
				shown++;
				w.dispose();
			}
		}
		assertEquals(1, shown);
	}

	@Test
	public void degreesFollowThresholdsAndOnlyStateChangesAreQueued() throws Exception {
		File home = OscarTestSupport.newHome();
		OscarTestSupport.login();
		clearQueue();
		List<Warning> queue = AlertThread.getListWarning();
		WarningMonitorServiceImp service = new WarningMonitorServiceImp();
		// CPU is worse when higher (warning 80, serious 90); the two hit ratios are worse when
		// lower (warning 90, serious 80).
		Threshold.setCpuWarning(80);
		Threshold.setCpuSerious(90);
		Threshold.setCacheBufferWarning(90);
		Threshold.setCacheBufferSerious(80);
		Threshold.setSpcHitWarning(90);
		Threshold.setSpcHitSerious(80);
		// 79.9 stays under the CPU warning level, so nothing is queued.
		service.alertInformation("cpu", 79.9);
		assertTrue(queue.isEmpty());
		// CPU 90 reaches serious, cache hit 85 is under 90 but above 80 so it is a Warning, and
		// shared-pool hit 80 reaches serious.
		service.alertInformation("cpu", 90);
		service.alertInformation("cacheHit", 85);
		service.alertInformation("spcHit", 80);
		// A queued type is not sampled again until it is written.
		service.alertInformation("cpu", 10);
		assertEquals(3, queue.size());
		assertEquals("Serious", queue.get(0).getDegree());
		assertEquals("[Warning] Buffer cache hit ratio 85%", queue.get(1).getDescription());
		assertEquals("Serious", queue.get(2).getDegree());
		// Writes the queued alerts to alert.xml under the given folder and leaves the queue empty.
		new FileUtil().writeAlert(home.getPath(), queue, AlertThread.getMapWarning());
		assertTrue(queue.isEmpty());
		// Of these two samples only the cache hit ratio's return to normal is expected in the
		// queue, written as Normal and Solved.
		service.alertInformation("cpu", 85);
		service.alertInformation("cacheHit", 95);
		assertEquals(1, queue.size());
		new FileUtil().writeAlert(home.getPath(), queue, AlertThread.getMapWarning());
		assertTrue(read(new File(home, "alert.xml")).endsWith(
				"degree=\"Normal\" state=\"Solved\">Buffer cache hit ratio 95%</alert></root>"));
	}

	@Test
	public void historyListsSearchesAndDeletes() throws Exception {
		File home = OscarTestSupport.newHome();
		OscarTestSupport.login();
		// WarningUI reads alert.xml from this path, which is written next.
		SystemParameterEntity.setAlertPath(home.getPath());
		// Completed with the day digit and time: alerts a to d fall on the first, second, second
		// and third day.
		String a = "<alert time=\"2026-01-0";
		write(new File(home, "alert.xml"), "<root>" + a + "1 10:00:00\" type=\"CPU usage\" degree=\"Warning\" state=\"Unsolved\">a</alert>"
				+ a + "2 10:00:00\" type=\"Memory used\" degree=\"Warning\" state=\"Unsolved\">b</alert>"
				+ a + "2 10:00:00\" type=\"Disk usage\" degree=\"Serious\" state=\"Unsolved\">c</alert>"
				+ a + "3 10:00:00\" type=\"Disk usage\" degree=\"Normal\" state=\"Solved\">d</alert></root>");
		WarningUI ui = new WarningUI();
		// Buttons in the bar: 4 searches, 5 deletes the selected rows, 6 shows the whole list
		// again.
		JPanel bar = (JPanel) ((JScrollPane) ui.getComponent(0)).getViewport().getView();
		JButton search = (JButton) bar.getComponent(4);
		JButton delete = (JButton) bar.getComponent(5);
		JTable table = (JTable) ((JScrollPane) ui.getComponent(1)).getViewport().getView();
		assertEquals(4, table.getRowCount());
		// Answers each dialog with Yes and keeps its text; stopAndText gives them in the order
		// shown.
		OscarTestSupport.DialogCloser closer = new OscarTestSupport.DialogCloser("Yes");
		// Searches in turn with both fields empty, with start after end, with a range after every
		// alert, then with a range whose ends equal the times of b and d; b, c and d being found
		// shows both ends are included.
		SwingUtilities.invokeAndWait(search::doClick);
		ui.beginTextField.setText("2026-01-03 10:00:00");
		ui.endTextField.setText("2026-01-01 10:00:00");
		SwingUtilities.invokeAndWait(search::doClick);
		ui.beginTextField.setText("2026-01-03 10:00:01");
		ui.endTextField.setText("2026-01-09 00:00:00");
		SwingUtilities.invokeAndWait(search::doClick);
		ui.beginTextField.setText("2026-01-02 10:00:00");
		ui.endTextField.setText("2026-01-03 10:00:00");
		SwingUtilities.invokeAndWait(search::doClick);
		assertEquals("bcd", "" + table.getValueAt(0, 4) + table.getValueAt(1, 4) + table.getValueAt(2, 4));
		// With no row selected only the message appears.
		SwingUtilities.invokeAndWait(delete::doClick);
		table.setRowSelectionInterval(0, 0);
		// Row 0 is b; after the confirmation is answered Yes, c and d remain.
		SwingUtilities.invokeAndWait(delete::doClick);
		assertEquals("cd", "" + table.getValueAt(0, 4) + table.getValueAt(1, 4));
		// The whole list again: a, c and d.
		SwingUtilities.invokeAndWait(((JButton) bar.getComponent(6))::doClick);
		assertEquals(3, table.getRowCount());
		// the whole list shown again: a delete reloads it, whatever a field holds
		ui.beginTextField.setText("2026-01-03 00:00:00");
		// Row 0 is now a.
		table.setRowSelectionInterval(0, 0);
		SwingUtilities.invokeAndWait(delete::doClick);
		assertEquals("2 cd", table.getRowCount() + " " + table.getValueAt(0, 4) + table.getValueAt(1, 4));
		// Each dialog's text ends in a newline; pieces reading "null" are dropped before
		// comparing.
		assertEquals("[Enter both a start and an end time.\n, The start time must not be after the end time.\n, "
				+ "Nothing found in this time range.\n, Select at least one row.\n, Delete the selected alerts?\n, "
				+ "Delete the selected alerts?\n]", closer.stopAndText().replace("null\n", ""));
		// The deletion reached the file, not only the table.
		assertTrue(!read(new File(home, "alert.xml")).contains(">b<"));
	}
}
