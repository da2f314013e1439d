/*
 * Runs a background loop that sleeps for the alert interval. After each sleep it scans the shared
 * warning list and saves it, together with the warning history, to the alert file. When any
 * warning is not in its current state, it also shows a popup and mails the text. Both collections
 * are static and exposed through getters, so other code fills them while this loop reads them.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.entity.Warning;
import com.fenvevo.runtimediagnostic.ui.warning.AlertOutBox;
import com.fenvevo.util.mail.CreateMail;
import com.fenvevo.util.mail.MailInfo;
import com.fenvevo.util.mail.SendMail;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.DocumentException;

public class AlertThread implements Runnable {

	private static List<Warning> listWarning = Collections.synchronizedList(new ArrayList<Warning>());// 警告集合
	private static Map<String, Warning> mapWarning = Collections.synchronizedMap(new HashMap<String, Warning>()); // 历史警告集合
	private Logger log = Logger.getLogger(AlertThread.class);
	private FileUtil fileUtil = new FileUtil();
	private static volatile boolean isRun = true;
	/**
	 * Read when the thread is made at login, so a changed alert frequency applies from the next
	 * login on.
	 */
	private final int DELAY = SystemParameterEntity.getAlertFrequency();

	/** The thread of the latest login; an older one still asleep at a quick reconnect ends. */
	private static volatile AlertThread current;

	public void run() {
		current = this;
		FileUtil.fileExist(SystemParameterEntity.getAlertPath());
		// An interrupt is caught below and does not end the loop. Only clearing the flag or a
		// newer current thread ends it.
		while (isRun && current == this) {
			try {
				Thread.sleep(DELAY);
				synchronized (this) {
					StringBuffer sb = new StringBuffer();
					String text = null;
					// Warnings added during the cycle fall beyond this count and wait for the next
					// cycle.
					int size = listWarning.size(); // 此次循环集合大小，是固定的
					if (size > 0) {
						for (int i = 0; i < size; i++) {
							Warning warning = listWarning.get(i);
							// Only warnings whose isCrruentStat is false go into the message, and
							// each one is followed by a line break and an indent.
							if (!warning.isCrruentStat()) {
								sb.append(warning.getDescription()).append("<br>");
								sb.append(" &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							}
						}
						// Runs on every cycle with a non-empty list, even when no warning made it
						// into the message.
						fileUtil.writeAlert(SystemParameterEntity.getAlertPath(), listWarning, mapWarning); // 写入文件警告信息
						if (sb.length() != 0) {
							text = sb.toString();
							new AlertOutBox.Builder().setThread(this).text(text).build().beginTask();
							LoginRegister loginRegister = ConnectionManager.getLoginRegister();
							String publicIP = null;
							if (SystemOSUtil.isLocaledServer()) {
								publicIP = "127.0.0.1" + "_" + loginRegister.getDatabase() + "_" + loginRegister.getPort();
							} else {
								publicIP = loginRegister.getServer() + "_" + loginRegister.getDatabase() + "_" + loginRegister.getPort();
							}
							String mailSubject = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.untilName") + UniverLanguage.getString("alert.warning");
							MailInfo mailInfo = new CreateMail(mailSubject, sb.toString()).getMailInfo(publicIP);// 以警告信息生成邮件
							if (mailInfo != null) {
								try {
									new SendMail().send(mailInfo);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			} catch (InterruptedException e) {
				log.error("error", e);
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				log.error("error", e);
				e.printStackTrace();
			} catch (DocumentException e) {
				log.error("error", e);
				e.printStackTrace();
			} catch (IOException e) {
				log.error("error", e);
				e.printStackTrace();
			}

		}
	}

	public static List<Warning> getListWarning() {
		return listWarning;
	}

	public static Map<String, Warning> getMapWarning() {
		return mapWarning;
	}

	/**
	 * Clearing the flag ends the loop only after the current sleep and cycle finish; a new
	 * thread started meanwhile ends the old one instead.
	 */
	public static synchronized void setIsRun(boolean isRun) {
		AlertThread.isRun = isRun;
	}

}
