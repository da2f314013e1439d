/* Stand-in for the maker's shared component library (stubs/, see README): starts an outside tool
 * program and waits for it to end. */
package com.fenvevo.pub;

import java.io.File;

public class ProcessThread extends Thread {
	private final String executable;

	public ProcessThread(String executable) {
		this.executable = executable;
	}

	public void run() {
		// A program lying in the working directory is started from there, else it is looked up in PATH.
		String cmd = new File(executable).isFile() ? "." + File.separator + executable : executable;
		try {
			Process p = new ProcessBuilder(cmd).inheritIO().start();
			p.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
