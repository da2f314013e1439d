/* Stand-in for the maker's mail library (stubs/, see README): builds an alert mail from
 * <installHome>/mail.properties (mail.smtp.host, mail.smtp.port, mail.from, mail.to). */
package com.fenvevo.util.mail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import com.fenvevo.anywhere.LoginConnection;

public class CreateMail {
	private final String subject;
	private final String htmlBody;

	public CreateMail(String subject, String htmlBody) {
		this.subject = subject;
		this.htmlBody = htmlBody;
	}

	/** The mail, naming the server publicIP in the body; null when there is no usable mail.properties. */
	public MailInfo getMailInfo(String publicIP) {
		File f = new File(LoginConnection.getInstallHomePath(), "mail.properties");
		if (!f.isFile())
			return null;
		Properties p = new Properties();
		try {
			InputStream in = new FileInputStream(f);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		String host = p.getProperty("mail.smtp.host");
		String to = p.getProperty("mail.to");
		if (host == null || host.trim().length() == 0 || to == null || to.trim().length() == 0)
			return null;
		String body = (publicIP == null ? "" : publicIP + "<br>") + htmlBody;
		return new MailInfo(host.trim(), p.getProperty("mail.smtp.port", "25").trim(),
				p.getProperty("mail.from", "").trim(), to.trim(), subject, body);
	}
}
