/*
 * Locates the database's admin files under an install path and reads instance entries from the
 * per-database conf file into a caller's map. getInstancePath takes the database name from the
 * pool's JDBC URL, so the pool must already exist.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverFileManager;
import com.fenvevo.anywhere.UniverLanguage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

/**
 * 通过配置文件确定实例的路径和名称
 */
public class ConfigUtil {

	/**
	 * 更新实例名
	 */
	public static void reflushInstanceList(String instancePath, HashMap<String, String> instanceList) {
		if (instanceList == null) {
			return;
		}
		// The map is cleared first, so a missing or unreadable file leaves it empty rather than
		// stale.
		instanceList.clear();
		String filepath = getInstancePath(instancePath);
		FileReader fr = null;
		BufferedReader br = null;
		// 每段以 [实例名] 开头，跳过一行后的下一行作为该实例的值
		String read = null;
		String value = null;
		try {
			fr = new FileReader(filepath);
			br = new BufferedReader(fr);
			read = br.readLine();
			// Parsing stops at the first line that does not start with [, so a blank line between
			// sections ends the read.
			while (read != null) {
				if (read.startsWith("[")) {
					br.readLine();
					String line = br.readLine();
					if (line != null) {
						value = line.trim();
					}
					String header = read.trim();
					// Drops the first and last character, so [DB1] becomes the key DB1.
					String key = header.substring(1, header.length() - 1);
					instanceList.put(key, value);
					read = br.readLine();
				} else {
					break;
				}
			}
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取配置模板文件路径
	 */
	public static String getConfTempPath(String installPath) {
		StringBuilder sb = new StringBuilder();
		sb.append(installPath).append(File.separator).append("admin").append(File.separator);
		Locale locale = UniverLanguage.getLocale();
		// Any locale other than simplified Chinese, including traditional Chinese, uses the
		// English template.
		if (Locale.SIMPLIFIED_CHINESE.equals(locale)) {
			sb.append("confTemp.xml");
		} else {
			sb.append("confTemp-en.xml");
		}
		return sb.toString();
	}

	/**
	 * 获取配置文件路径
	 */
	public static String getInstancePath(String installPath) {
		StringBuilder sb = new StringBuilder();
		// The database name is the text after the last "/" in the pool URL, less its query
		// string; a null pool throws.
		String jdbcUrl = ConnectionManager.getComboPooledDataSource().getJdbcUrl().split("\\?")[0];
		String[] split = jdbcUrl.split("/");
		// For a URL ending in /osrdb?application=x, the name is osrdb and the file is OSRDB.conf
		// under admin.
		String database = split[split.length - 1];
		sb.append(installPath).append(File.separator).append("admin").append(File.separator).append(database.toUpperCase() + ".conf");
		return sb.toString();
	}

	/**
	 * 获取安装路径，无效时使用默认安装目录
	 */
	public static String getInstallPath(String[] paths) {
		String oldPath = null;
		if (paths != null && paths.length >= 1) {
			oldPath = paths[0];
		}
		String newPath = null;
		// On this OS type, quote characters become spaces and are trimmed, so a path given in
		// quotes loses them.
		if (oldPath != null && UniverFileManager.osType == 4) {
			newPath = oldPath.replace('"', ' ').trim();
		} else {
			newPath = oldPath;
		}
		// A missing first element, or one that is not a directory, falls back to the install home.
		if (oldPath == null || !UniverFileManager.isDirectory(newPath)) {
			newPath = LoginConnection.getInstallHomePath();
		}
		return newPath;
	}
}
