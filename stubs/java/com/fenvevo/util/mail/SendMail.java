/* Stand-in for the maker's mail library (stubs/, see README): sends a MailInfo as HTML through
 * JavaMail, without authentication. */
package com.fenvevo.util.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class SendMail {
	public void send(MailInfo info) throws MessagingException {
		Properties p = new Properties();
		p.put("mail.smtp.host", info.host);
		p.put("mail.smtp.port", info.port);
		MimeMessage m = new MimeMessage(Session.getInstance(p));
		if (info.from.length() > 0)
			m.setFrom(new InternetAddress(info.from));
		m.setRecipients(Message.RecipientType.TO, InternetAddress.parse(info.to));
		m.setSubject(info.subject, "UTF-8");
		m.setSentDate(new Date());
		m.setContent(info.body, "text/html; charset=UTF-8");
		Transport.send(m);
	}
}
