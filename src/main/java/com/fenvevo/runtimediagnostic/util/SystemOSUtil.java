/*
 * Detects Windows from the os.name property, finds a local IPv4 address, and decides whether the
 * current connection points at this machine. isLocaledServer relies on getLocalIP, which in turn
 * uses isWindowsOS to choose how to look up the address.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.LoginRegister;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class SystemOSUtil {

	public static boolean isWindowsOS() {
		boolean result = false;
		String OS = System.getProperty("os.name").toLowerCase();
		if (OS.indexOf("windows") > -1) {
			result = true;
		}
		return result;
	}

	public static String getLocalIP() {
		String ip = "";
		InetAddress inetAddress = null;
		try {
			// On Windows the address comes from getLocalHost. Elsewhere the code walks the
			// interfaces and stops at the first address that is site-local, is not a loopback
			// address and contains no colon, which keeps it to IPv4.
			if(isWindowsOS()) {
				inetAddress = InetAddress.getLocalHost();
			}else {
				boolean foundIP = false;
				Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
				while(networkInterfaces.hasMoreElements() && !foundIP) {
					Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
					while(inetAddresses.hasMoreElements()) {
						inetAddress = inetAddresses.nextElement();
						if(inetAddress.isSiteLocalAddress() && !inetAddress.isLoopbackAddress() && inetAddress.getHostAddress().indexOf(":")==-1) {
							foundIP = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			// A lookup failure is only printed. The method then returns an empty string unless an
			// address was assigned before the failure.
			e.printStackTrace();
		}
		if (null != inetAddress) {
			ip = inetAddress.getHostAddress();
		}
		return ip;
	}

	public static boolean isLocaledServer() {
		boolean result = false;
		LoginRegister loginRegister = ConnectionManager.getLoginRegister();
		if (loginRegister != null && ("localhost".equalsIgnoreCase(loginRegister.getServer()) 
				|| "127.0.0.1".equalsIgnoreCase(loginRegister.getServer()) 
				|| SystemOSUtil.getLocalIP().equalsIgnoreCase(loginRegister.getServer()))) {
			result = true;
		}
		return result;
	}
}
