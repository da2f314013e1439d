package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;
import com.fenvevo.runtimediagnostic.entity.DiagnosticEvent;
import com.fenvevo.runtimediagnostic.entity.DiagnosticFileList;
import com.fenvevo.runtimediagnostic.entity.FileBlockDump;
import com.fenvevo.runtimediagnostic.entity.ResultMessage;
import com.fenvevo.runtimediagnostic.util.ConnectionManager;
import com.fenvevo.runtimediagnostic.util.DiagnosticDataUtil;
import com.fenvevo.runtimediagnostic.util.DiagnosticEventInfoConstant;
import com.fenvevo.runtimediagnostic.util.DiagnosticFileUtil;
import com.fenvevo.runtimediagnostic.util.FileUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;

import org.apache.log4j.Logger;

/**
 * 诊断事件设置与诊断文件管理. Events go to the server as "alter system set events '...'"; trace
 * files are read from installHome/admin/DATABASE/trace, so only on a local server.
 */
public class DiagnosticManagerServiceImp {

	private static Logger log = Logger.getLogger(DiagnosticManagerServiceImp.class);
	/**
	 * Prefix of the localized keys. UI choices are compared with these texts, so both must come
	 * from the same bundle.
	 */
	private static final String KEY = "com.fenvevo.runtimediagnostic.ui.diagnosis.";
	/**
	 * Name of the search result file. getFile resolves this name in the default directory instead
	 * of the trace directory.
	 */
	private static final String TEMP_FILE = "diagnosticfile.temp";
	/**
	 * The first match in a section gives the section's time for the range check.
	 */
	private static final Pattern TIME = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");

	/**
	 * Rows of the events set through this tool, by event number, for the login in stateLogin only.
	 */
	private static final Map<String, List<Object>> eventStates = new LinkedHashMap<String, List<Object>>();
	/**
	 * Compared by reference: any other LoginRegister object, null included, clears the table.
	 */
	private static LoginRegister stateLogin;

	private DataDAOImpl dataDAO = new DataDAOImpl();
	private FileUtil fileUtil = new FileUtil();
	private DiagnosticFileUtil diagnosticFileUtil = new DiagnosticFileUtil();

	/**
	 * 设置跟踪事件、立即转储或错误号跟踪
	 */
	public ResultMessage modifyDiagnostic(DiagnosticEvent event) {
		// Builds "number trace name dump[life time][, level n]". The life time is appended with no
		// separator, so it carries its own leading blank. For example, number 10, dump name
		// context, life time " forever" and level 4 give "10 trace name context forever, level 4".
		StringBuilder events = new StringBuilder(event.getEventNumber());
		events.append(" trace name ").append(event.getEventDumpName());
		// The control file dump runs at once. It takes no life time, joins the level with " level
		// " rather than ", level ", and leaves no state to remember.
		boolean immediate = DiagnosticEventInfoConstant.CONTROLFILEDUMP_EVENTNUMBER.equals(event.getEventNumber());
		if (!immediate) {
			events.append(event.getEventLifeTime());
		}
		// An empty level means no level; a null level throws here.
		if (!event.getEvnetDumpLevel().equals("")) {
			events.append(immediate ? " level " : ", level ").append(event.getEvnetDumpLevel());
		}
		String description = DiagnosticDataUtil.getDescription(event.getEventName());
		// trim removes blanks the life time may leave at either end.
		ResultMessage result = setEvents(events.toString().trim(), description);
		if (result.isSuccess()) {
			event.setDescription(description);
			// Only lasting events are kept for the event table.
			if (!immediate) {
				saveEventState(event);
			}
		}
		return result;
	}

	/**
	 * 按文件块立即转储
	 */
	public ResultMessage modifyFileDump(FileBlockDump fileBlockDump) {
		// For example "immediate trace name datafile 3 block min 10 max 20", or "immediate trace
		// name logfile record 7" for one log record. A record dump names no file id.
		StringBuilder events = new StringBuilder("immediate trace name ");
		// Choices are matched against the localized texts, so any other text falls to the
		// datafile, block and range branches.
		events.append(fileBlockDump.getFileKind().equals(UniverLanguage.getString(KEY + "LogFile")) ? "logfile" : "datafile");
		if (fileBlockDump.getDumpContent().equals(UniverLanguage.getString(KEY + "LogRecord"))) {
			events.append(" record");
		} else {
			events.append(" ").append(fileBlockDump.getDumpfileId()).append(" block");
		}
		if (fileBlockDump.getDumpManner().equals(UniverLanguage.getString(KEY + "DumpBlockID"))) {
			events.append(" ").append(fileBlockDump.getIdOrRangeMin());
		} else {
			events.append(" min ").append(fileBlockDump.getIdOrRangeMin()).append(" max ").append(fileBlockDump.getIdOrRangeMax());
		}
		String description = DiagnosticDataUtil.getDescription(fileBlockDump.getEventName());
		ResultMessage result = setEvents(events.toString(), description);
		if (result.isSuccess()) {
			fileBlockDump.setDescription(description);
		}
		return result;
	}

	/**
	 * Sends the event text; a failure carries the server's message (a missing table or index
	 * named by the dump level gives "relation ... does not exist").
	 */
	private ResultMessage setEvents(String events, String description) {
		// The text goes inside a quoted literal, so it may not hold a quote of its own.
		if (events.indexOf('\'') < 0) {
			try {
				// A false return, like a quote in the text, gives the localized failure note
				// instead of a server message.
				if (dataDAO.executeDiagnosisSet("alter system set events '" + events + "'")) {
					return new ResultMessage(true, description);
				}
			} catch (SQLException e) {
				log.error(e.getMessage());
				return new ResultMessage(false, e.getMessage());
			}
		}
		return new ResultMessage(false, UniverLanguage.getString(KEY + "SetFailure"));
	}

	/**
	 * The event table of this login; a new login in ConnectionManager starts it empty.
	 */
	private static synchronized Map<String, List<Object>> getEventStates() {
		// A logout (null) or a new login empties the table before it is used.
		if (ConnectionManager.getLoginRegister() != stateLogin) {
			eventStates.clear();
			stateLogin = ConnectionManager.getLoginRegister();
		}
		return eventStates;
	}

	/**
	 * The row layout matches the event table columns: kind, number, name, class, life time, dump
	 * name, level, state. "-" fills an empty life time or level.
	 */
	private static synchronized void saveEventState(DiagnosticEvent event) {
		String lifeTime = event.getEventLifeTime().trim();
		List<Object> row = new ArrayList<Object>();
		row.add(UniverLanguage.getString(KEY + "TraceEvent"));
		row.add(event.getEventNumber());
		row.add(event.getEventName());
		row.add(event.getEventClass());
		row.add(lifeTime.equals("") ? "-" : lifeTime);
		row.add(event.getEventDumpName());
		row.add(event.getEvnetDumpLevel().equals("") ? "-" : event.getEvnetDumpLevel());
		// Life time "off" marks the event closed; any other value, blank included, counts as
		// opened.
		row.add(UniverLanguage.getString(KEY + (lifeTime.equals("off") ? "Closed" : "Opened")));
		// Keyed by event number, so a later setting of the same event replaces the earlier row.
		getEventStates().put(event.getEventNumber(), row);
	}

	/**
	 * The base events with the state set since login; other event numbers (error-number traces)
	 * follow them.
	 */
	public List<List<Object>> queryDiagnosticEvents() {
		// Column 1 of a base row is the event number that keys the state table.
		List<List<Object>> rows = DiagnosticDataUtil.getBaseDiagnosticInfos();
		synchronized (DiagnosticManagerServiceImp.class) {
			// This is a copy, so removing matched entries leaves the stored table whole.
			Map<String, List<Object>> states = new LinkedHashMap<String, List<Object>>(getEventStates());
			for (List<Object> row : rows) {
				List<Object> state = states.remove(row.get(1).toString());
				if (state != null) {
					// Columns from 3 on come from the saved row; kind, number and name stay as in
					// the base row. The saved row must be at least as long as the base row.
					for (int i = 3; i < row.size(); i++) {
						row.set(i, state.get(i));
					}
				}
			}
			// Entries missing from the base list, in the order they were first set.
			rows.addAll(states.values());
		}
		return rows;
	}

	public List<String> getDiagnosticTabelHeader() {
		return DiagnosticDataUtil.getDiagnosticColumnNames();
	}

	public Date getDateFomat(JFormattedTextField field) {
		return new WarningMonitorServiceImp().getDateFomat(field);
	}

	/**
	 * installHome/admin/DATABASE/trace, or null when nobody is logged in.
	 */
	private File getTraceDir() {
		LoginRegister login = ConnectionManager.getLoginRegister();
		if (login == null) {
			return null;
		}
		// For example, install home /opt/db and database TEST give /opt/db/admin/TEST/trace.
		return new File(LoginConnection.getInstallHomePath() + File.separator + "admin" + File.separator
				+ login.getDatabase() + File.separator + "trace");
	}

	/**
	 * The search result file lies in the default directory, trace files in the trace directory;
	 * null without a name or a login.
	 */
	private File getFile(String fileName) {
		File dir = getTraceDir();
		// The search result file also needs a login, as the directory is checked first.
		if (dir == null || fileName == null || fileName.equals("")) {
			return null;
		}
		return fileName.equals(TEMP_FILE) ? new File(fileUtil.getFilePath(TEMP_FILE)) : new File(dir, fileName);
	}

	/**
	 * The .trc files by modification day: today, yesterday, the five days before, earlier. A
	 * missing directory gives empty lists; null when it cannot be read.
	 */
	public DiagnosticFileList getDiagnosticFileNames() {
		File dir = getTraceDir();
		if (dir == null) {
			return null;
		}
		DiagnosticFileList fileList = new DiagnosticFileList();
		File[] files = dir.listFiles();
		if (files == null) {
			// listFiles returns null both for a missing directory and for an unreadable one;
			// exists tells them apart.
			return dir.exists() ? null : fileList;
		}
		// Sorting by path gives name order within each list.
		Arrays.sort(files);
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long today = day.getTimeInMillis();
		day.add(Calendar.DAY_OF_MONTH, -1);
		long yesterday = day.getTimeInMillis();
		// Six days before today's midnight. With today the 10th: today is from the 10th, yesterday
		// the 9th, the week list the 4th to the 8th, and earlier before the 4th.
		day.add(Calendar.DAY_OF_MONTH, -5);
		long oneWeek = day.getTimeInMillis();
		for (File file : files) {
			if (!file.isFile() || !file.getName().endsWith(".trc")) {
				continue;
			}
			long time = file.lastModified();
			// A modification time in the future also counts as today.
			if (time >= today) {
				fileList.getTodayList().add(file.getName());
			} else if (time >= yesterday) {
				fileList.getYesterdayList().add(file.getName());
			} else if (time >= oneWeek) {
				fileList.getOneWeekList().add(file.getName());
			} else {
				fileList.getEarlierList().add(file.getName());
			}
		}
		return fileList;
	}

	public boolean deleteFile(String fileName) {
		File file = getFile(fileName);
		return file != null && fileUtil.deleteFile(file.getPath());
	}

	/**
	 * Pages of DiagnosticDataUtil.getPageSize() lines: -1 the file is missing, -2 no login or a
	 * read error, 0 an empty file or no file name (the viewer cleared after a delete).
	 */
	public int getFilePageCount(String fileName) {
		// Checked before getFile, so an empty name gives 0 rather than -2.
		if (fileName == null || fileName.equals("")) {
			return 0;
		}
		File file = getFile(fileName);
		if (file == null) {
			return -2;
		}
		if (!file.isFile()) {
			return -1;
		}
		int lines = 0;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			while (reader.readLine() != null) {
				lines++;
			}
		} catch (IOException e) {
			log.error(e.getMessage());
			return -2;
		} finally {
			close(reader);
		}
		// Rounds up: with a page size of 100, 250 lines give 3 pages and 0 lines give 0.
		return (lines + DiagnosticDataUtil.getPageSize() - 1) / DiagnosticDataUtil.getPageSize();
	}

	/**
	 * The text of the 1-based page, or null when the file cannot be read.
	 */
	public String getFileContent(int page, String fileName) {
		File file = getFile(fileName);
		if (file == null) {
			return null;
		}
		int first = (page - 1) * DiagnosticDataUtil.getPageSize();
		StringBuilder content = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line;
			// Stops reading at the end of the page, not the file. Each line gets "\n" whatever
			// ending the file used.
			for (int i = 0; i < first + DiagnosticDataUtil.getPageSize() && (line = reader.readLine()) != null; i++) {
				if (i >= first) {
					content.append(line).append("\n");
				}
			}
		} catch (IOException e) {
			log.error(e.getMessage());
			return null;
		} finally {
			close(reader);
		}
		return content.toString();
	}

	/**
	 * Writes to diagnosticfile.temp the sections of the file (each begins at a fileFlag line)
	 * that hold a banner of the kind diagName ("" for all) and whose first "yyyy-MM-dd HH:mm:ss"
	 * time lies in the range (a null end is open). With a bound set, a section without a time is
	 * left out.
	 */
	public void check(Date start, Date end, String fileName, String diagName) {
		String fileFlag = diagnosticFileUtil.getFileFlag();
		String[] banners = getBanners(diagName);
		BufferedReader reader = null;
		FileWriter writer = null;
		try {
			fileUtil.createFile();
			File file = getFile(fileName);
			if (file == null) {
				return;
			}
			reader = new BufferedReader(new FileReader(file));
			writer = new FileWriter(fileUtil.getFilePath(TEMP_FILE));
			List<String> section = new ArrayList<String>();
			String line;
			while ((line = reader.readLine()) != null) {
				// A flag line closes the section before it and opens the next. Lines before the
				// first flag form a section of their own.
				if (line.trim().equals(fileFlag)) {
					writeSection(writer, section, start, end, banners);
					section.clear();
				}
				section.add(line);
			}
			// Flushes the last section, which no flag line follows.
			writeSection(writer, section, start, end, banners);
		} catch (IOException e) {
			log.error(e.getMessage());
		} finally {
			close(reader);
			close(writer);
		}
	}

	private void writeSection(FileWriter writer, List<String> section, Date start, Date end, String[] banners)
			throws IOException {
		Date time = null;
		// Null banners accept any kind; an empty array accepts none, so nothing is written.
		boolean kind = banners == null;
		for (String line : section) {
			Matcher matcher = TIME.matcher(line);
			// Only the first parsable time dates the section. A match that fails to parse is
			// logged and the next match is tried.
			if (time == null && matcher.find()) {
				try {
					time = fileUtil.fomatStringDate(matcher.group());
				} catch (ParseException e) {
					log.error(e.getMessage());
				}
			}
			for (int i = 0; !kind && i < banners.length; i++) {
				kind = isBanner(line, banners[i]);
			}
		}
		// Bounds are inclusive, so a time equal to start or end is kept. With no bounds the time
		// is not needed.
		if (!kind || (start != null || end != null) && (time == null || start != null && time.before(start)
				|| end != null && time.after(end))) {
			return;
		}
		for (String line : section) {
			writer.write(line + "\n");
		}
	}

	/**
	 * The index tree banner is a prefix that the index split and delete banners share, so those
	 * do not count for it.
	 */
	private boolean isBanner(String line, String banner) {
		DiagnosticFileUtil util = diagnosticFileUtil;
		// Matching ignores case.
		String text = line.toLowerCase();
		// For example, a line with the index split banner also contains the index tree banner, yet
		// it counts only for the split kind.
		return text.contains(banner.toLowerCase()) && !(banner.equals(util.getIndexInfo())
				&& (text.contains(util.getIndexSplit().toLowerCase()) || text.contains(util.getIndexDelete().toLowerCase())));
	}

	/**
	 * The banners of the localized kind from TableHeader.getDiagnosticItemName; null for "" (all
	 * kinds), empty for a kind without a banner.
	 */
	private String[] getBanners(String diagName) {
		if (diagName == null || diagName.equals("")) {
			return null;
		}
		DiagnosticFileUtil util = diagnosticFileUtil;
		String[][] kinds = { { "OptimizerTrace", util.getOptimizer() }, { "SqlTrace", util.getSql() },
				{ "SortTrace", util.getSort() }, { "HashTrace", util.getHash() }, { "HashJoinTrace", util.getHashjoin() },
				{ "BlockCheckTrace", util.getCheckError() },
				{ "IndexSplit_DeleteTrace", util.getIndexSplit(), util.getIndexDelete() },
				{ "RowSegLockTrace", util.getRla(), util.getRhr(), util.getSla(), util.getEs(), util.getShr(),
						util.getLsr(), util.getSwlsh(), util.getRwlsh() },
				{ "DeadLockTrace", util.getDead() }, { "HeapAllocTrace", util.getHeapAlloc(), util.getHeapFree() },
				{ "ControlFile", util.getControlFile() }, { "DataFileHeaderDump", util.getDataFile() },
				{ "LogFileHeaderDump", util.getLogFile() }, { "SegmentInfoDump", util.getSegmentInfo() },
				{ "IndexTreeInfoDump", util.getIndexInfo() }, { "BufferDump", util.getBuffer(), util.getBufferInfo() },
				{ "SPCDump", util.getSpc() },
				{ "HeapInfoDump", util.getHeapInfo(), util.getHeapStatInfo(), util.getPrivateHeapStatInfo() },
				{ "LatchStatusDump", util.getLatch() } };
		for (String[] kind : kinds) {
			// kind[0] is the key suffix of the localized kind name; the rest are its banners.
			if (UniverLanguage.getString(KEY + kind[0]).equals(diagName)) {
				return Arrays.copyOfRange(kind, 1, kind.length);
			}
		}
		// An unknown kind gives no banners, so check writes nothing.
		return new String[0];
	}

	/**
	 * Close errors are only logged, so a failed reader close still lets the writer close.
	 */
	private void close(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			log.error(e.getMessage());
		}
	}
}
