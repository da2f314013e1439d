/* Stand-in for the maker's mail library (stubs/, see README): one mail to send, with its SMTP settings. */
package com.fenvevo.util.mail;

public class MailInfo {
	final String host, port, from, to, subject, body;

	MailInfo(String host, String port, String from, String to, String subject, String body) {
		this.host = host;
		this.port = port;
		this.from = from;
		this.to = to;
		this.subject = subject;
		this.body = body;
	}
}
