package com.fenvevo.runtimediagnostic.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvevo.runtimediagnostic.OscarTestSupport;

import org.junit.Test;

public class AlertThreadTest {

	/** A new login stops the alert thread and starts another at once: the old one must end. */
	@Test
	public void aQuickReconnectLeavesOneAlertThread() throws Exception {
		OscarTestSupport.newHome();
		OscarTestSupport.login();
		AlertThread.setIsRun(true);
		Thread old = new Thread(new AlertThread());
		old.start();
		Thread.sleep(300);
		AlertThread.setIsRun(false);
		// The flag is back to true before the old thread can see false. The old thread must still
		// end within 10 s while the new one keeps running.
		AlertThread.setIsRun(true);
		Thread next = new Thread(new AlertThread());
		next.start();
		old.join(10000);
		assertFalse(old.isAlive());
		assertTrue(next.isAlive());
		AlertThread.setIsRun(false);
	}
}
