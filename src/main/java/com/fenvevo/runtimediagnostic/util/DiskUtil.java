/*
 * Reports how full a disk is as a percentage by running an operating-system command and parsing
 * its text output. getDiskRate picks the command from the os.name property. On Windows it queries
 * the named logical disk's free and total sizes and computes the used share. On Linux it reads the
 * df listing and takes the use percentage of the root row, and on any other system it returns 0.0.
 * The running process and the last line read live in static fields, which is why the method is
 * synchronized.
 */
package com.fenvevo.runtimediagnostic.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The process and the last line read are static, so getDiskRate runs one call at a time.
 */
public class DiskUtil {
	private static Process p;
	private static String line = null;

	/**
	 * 获得当前的操作系统
	 * 
	 * @return 操作系统名称
	 */
	public static String getOSName() {
		return System.getProperty("os.name");
	}

	/**
	 * 获取磁盘信息
	 * 
	 * @Description : 读取磁盘情况,返回磁盘已用情况
	 * @param disk 需要查询的磁盘名称
	 * @return:已用的空间占总空间的百分比
	 */
	public static synchronized double getDiskRate(String disk) {
		// 操作系统名
		String osName = getOSName();
		// 返回值
		double r1 = 0.0;
		// 获取Windows磁盘已用使用率时用到
		StringBuffer sb = new StringBuffer();
		long sizeAvailable = 0;
		long sizetotle = 0;
		BufferedReader input = null;
		try {
			if (osName.startsWith("Windows")) {// 如果是Windows操作系统
				String cmd = " wmic LogicalDisk where \"Caption='" + disk + "'\" get FreeSpace,Size";
				p = Runtime.getRuntime().exec(cmd);

				p.getOutputStream().close();
				p.getErrorStream().close();
				p.waitFor();
				input = new BufferedReader(new InputStreamReader(p.getInputStream()));

				// 行号
				int line = 0;

				// Reading stops on the third line, which is taken as the one holding the disk's
				// two numbers. With fewer lines, the field ends as null and becomes empty below.
				while ((DiskUtil.line = input.readLine()) != null) {
					// 如果是第三行才进入提取
					if (++line == 3) {
						break;
					}
				}
				p.destroy();
				// 只获取一个开头的数字，根据内容长度不同选择
				DiskUtil.line = DiskUtil.line != null ? DiskUtil.line.trim() : "";
				// Builds a separator made of as many spaces as the trimmed line contains and
				// splits on that exact run. For example, "250   1000" has three spaces, so it
				// splits into "250" and "1000".
				for (int i = 0; i < DiskUtil.line.length(); i++) {
					if (DiskUtil.line.substring(i, i + 1).equals(" ")) {
						sb.append(" ");
					}
				}
				String[] str = DiskUtil.line.split(sb.toString());
				// 如果当前磁盘不可用，忽略
				if (!str[0].equals("")) {
					sizeAvailable = Long.parseLong(str[0]);
					sizetotle = Long.parseLong(str[1]);
				}
				// With 250 taken as free and 1000 as total, (1000 - 250) * 100.0 / 1000 gives 75.0
				// percent used.
				r1 = (sizetotle - sizeAvailable) * 100.0 / sizetotle;
			} else if (osName.startsWith("Linux")) {// 如果是Linux操作系统
				p = Runtime.getRuntime().exec("df -hl");

				p.getOutputStream().close();
				p.getErrorStream().close();
				p.waitFor();
				input = new BufferedReader(new InputStreamReader(p.getInputStream()));
				// 行号
				int line = 0;

				while ((DiskUtil.line = input.readLine()) != null) {
					// 取挂载点为根目录的那一行
					if (DiskUtil.line.lastIndexOf("/") == DiskUtil.line.length() - 1) {
						break;
					}
				}
				p.destroy();
				// 只获取已使用磁盘空间比例
				DiskUtil.line = DiskUtil.line != null ? DiskUtil.line.trim() : "";
				String[] str = DiskUtil.line.split(" ");
				String percent = "";
				// Keeps only the decimal digits of a field containing "%" before parsing. For
				// example, "42%" becomes "42" and gives 42.0.
				for (int i = 0; i < str.length; i++) {
					if (str[i].indexOf("%") != -1) {
						for (int j = 0; j < str[i].length(); j++) {
							if (str[i].charAt(j) >= 48 && str[i].charAt(j) <= 57) {
								percent += str[i].charAt(j);
							}
						}
						r1 = Double.parseDouble(percent);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag cleared by the caught exception. The method still
			// returns whatever r1 held so far.
			Thread.currentThread().interrupt();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return r1;
	}

}
