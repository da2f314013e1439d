/* Stand-in for the maker's login library (stubs/, see README): reads and writes the saved
 * connections (.hst) file. Format, UTF-8, one entry a line, tab-separated:
 *   server TAB port TAB database TAB user [TAB serviceName]
 * The fifth field is present only for military entries. Empty lines are skipped. */
package com.fenvevo.anywhere;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

public class UniverFileProcess {
	private static final UniverFileProcess instance = new UniverFileProcess();

	private UniverFileProcess() {
	}

	public static UniverFileProcess getInstance() {
		return instance;
	}

	/** A missing file gives an empty vector; a line with fewer than four fields is an error. */
	public Vector<LoginRegister> getConnectionRegister(String hostFilePath) throws IOException {
		Vector<LoginRegister> v = new Vector<LoginRegister>();
		File file = new File(hostFilePath);
		if (!file.exists()) {
			return v;
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				String[] f = line.split("\t", -1);
				if (f.length < 4) {
					throw new IOException("Bad line in " + hostFilePath + ": " + line);
				}
				v.add(f.length > 4 ? new LoginRegister(f[0], f[1], f[2], f[3], true, f[4])
						: new LoginRegister(f[0], f[1], f[2], f[3]));
			}
		} finally {
			in.close();
		}
		return v;
	}

	/** Writes the whole list, making the parent directories; a failure is only printed. */
	public void saveConnectionRegister(String hostFilePath, Vector<LoginRegister> registers) {
		File file = new File(hostFilePath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			try {
				for (LoginRegister r : registers) {
					out.print(r.getServer() + "\t" + r.getPort() + "\t" + r.getDatabase() + "\t" + r.getUsername());
					out.print(r.getAnotherName() == null ? "\n" : "\t" + r.getAnotherName() + "\n");
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			UniverOptionPane.printDebugMessage(e);
		}
	}
}
