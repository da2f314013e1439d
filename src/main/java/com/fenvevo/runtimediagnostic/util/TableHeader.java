/*
 * Produces ordered lists of label strings by passing fixed key strings, in a fixed order, to
 * UniverLanguage.getString and collecting each returned string into a new ArrayList. Each method
 * stands alone: none calls another, the class has no fields, and only getDiagnosticColumnNames is
 * static, so an instance carries no state and the methods can be called in any order. No key is
 * added conditionally, so a given method always returns a list of the same size. A string's
 * position in the returned list is its column or label index. Many lists reuse the same keys, and
 * several are prefixes or reorderings of others. Because every call builds a new list, a caller
 * may change its copy without affecting later calls.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.UniverLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * 表头工具类
 *
 */
public class TableHeader {

    /**
     * 会话基本表头
     *
     * @return 结果
     */
    public List<String> getSessionBasicHeader() {
        // Fills a new list with nine strings, one per key, in the order written. Index 0 is the
        // session-type label, and indices 1 through 8 follow the SID, serial, logon user, current
        // user, logon time, address, program and status keys. The list holds only the returned
        // strings, not the keys, so position is the only link between a label and its key.
        List<String> header = new ArrayList<String>();
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.SESSIONTYPE"));// 会话类型
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SID"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SERIAL"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.LOGON_USER"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.CURR_USER"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.LOGON_TIME"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.USER_ADDRESS"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.PROGRAM"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.STATUS"));
        return header;
    }

    /**
     * 会话锁表头
     *
     * @return 结果
     */
    public List<String> getSessionLockHeader() {
        // Nine lock columns, all from the SessionBottom key group: HADDR at index 0 through BLOCK
        // at index 8. Inserting a key anywhere but the end shifts every later index by one. For
        // example, a new key at position 2 would move TYPE from index 2 to 3.
        List<String> header = new ArrayList<String>();
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.HADDR"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.XID"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.TYPE"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.ESCALATION"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.SEG_ID"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.ROW_ID"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.LOCK_MODE"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.CTME"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.BLOCK"));
        return header;
    }

    /**
     * 等待事件表头
     *
     * @return 结果
     */
    public List<String> getSessionWaitEventHeader() {
        // Six wait-event columns: the event name key at index 0, then five statistic keys in the
        // order total waits, total timeouts, time waited, average wait and max wait, which ends at
        // index 5.
        List<String> header = new ArrayList<String>();
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.EVENT_NAME"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.TOTAL_WAITS"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.TOTAL_TIMEOUTS"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.TIME_WAITED"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.AVERAGE_WAIT"));
        header.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.MAX_WAIT"));
        return header;
    }

    /**
     * 自诊断
     *
     * @return 结果
     */
    public static List<String> getDiagnosticColumnNames() {
        // The only static method here, so it can be called as
        // TableHeader.getDiagnosticColumnNames() without an instance. It still returns a new
        // eight-element list on each call, built from the diagnosis key group: kind, event number,
        // name, level, active state, dump name, dump level and state.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticKind"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventNumber"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventName"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventLevel"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventActiveState"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventDumpName"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventDumpLevel"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DiagnosticEventState"));
        return headerNames;
    }

    /**
     * 趋势预警
     *
     * @return 结果
     */
    public List<String> getWarningBasicHeader() {
        // Five warning columns from the warning key group, in the order time, type, degree, status
        // and description. The description text lands at the last index, 4.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.WARNING_TIME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.WARNING_TYPE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.WARNING_DEGREE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.WARNING_STATUS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.warning.WARNING_DESCRIP"));
        return headerNames;
    }

    /**
     * 事务基本
     *
     * @return 结果
     */
    public List<String> getActiveBasicHeader() {
        // Fourteen transaction columns from the ActivityUI group. The same fourteen keys in the
        // same order open getActivityDetailHeader and getLockTransactionHeader, so index i names
        // the same column in all three lists for i from 0 to 13. Reordering keys here without
        // changing those two methods breaks that alignment.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.STATUS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.START_TIME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.START_LSN"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.LAST_LSN"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.LOG_IO"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.PHY_IO"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.XID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.SESSION_ID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.ROLLBACK_LEVEL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.SQL_COUNT"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.ACCESS_MODE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.EXPLICIT_TRANS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.ISOLATION_LEVEL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.SAVEPOINT_COUNT"));
        return headerNames;
    }

    /**
     * 事务锁
     *
     * @return 结果
     */
    public List<String> getActiveLockHeader() {
        // Two columns only, from the ActivityButtom key group: relation name at index 0 and
        // relation kind at index 1.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityButtom.RELNAME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityButtom.RELKIND"));
        return headerNames;
    }

    /**
     * 事务等待
     *
     * @return 结果
     */
    public List<String> getActiveWaitHeader() {
        // Ten wait columns: the waiter's PID, session, transaction ID and serial, then the
        // blocker-valid flag, the blocker's PID, session, serial and transaction ID, and in-wait
        // at index 9. The waiter puts the transaction ID before the serial, but the blocker puts
        // the serial first. So the transaction ID sits at index 2 for the waiter and at index 8
        // for the blocker.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityButtom.PID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityButtom.SESSION_ID"));
        // From here on the keys use the ActivityBottom group, not ActivityButtom as above. Both
        // spellings are distinct key strings and are passed exactly as written.
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.TXN_ID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.SERIAL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.BLOCKER_IS_VALID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.BLOCKER_PID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.BLOCKER_SESSION_ID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.BLOCKER_SERIAL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.BLOCKER_TXN_ID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.IN_WAIT"));
        return headerNames;
    }

    /**
     * Five tablespace columns from the TableSpaceUI key group: name, data-file count, size, free
     * size and usage rate, with the rate at index 4.
     */
    public List<String> getTableSpaceHeader() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskstore.TableSpaceUI.tableSpaceName"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskstore.TableSpaceUI.dataFileCount"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskstore.TableSpaceUI.size"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskstore.TableSpaceUI.freeSize"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diskstore.TableSpaceUI.usageRate"));

        return headerNames;
    }

    /**
     * Seven data-file columns from util.TableHeader keys with the full package prefix. The
     * filePath and fileCreateTime keys are also used by getLogDataFile, so both tables get the
     * same text for those headers. Here they sit at indices 1 and 6.
     */
    public List<String> getDataBaseFile() {
        List<String> headerNames = new ArrayList<String>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.fileNumber"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.filePath"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.fileSize"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.fileAdd"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.fileFreeSpace"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.toTableSpace"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.fileCreateTime"));
        return headerNames;
    }

    /**
     * 归档日志文件表头
     *
     * @return 归档日志文件表头
     */
    public List<String> getArchFile() {
        // Three archive-file columns using the short "util.TableHeader." key prefix. Keys are
        // passed as written, so the short and full prefix styles are separate strings. The first
        // two keys match getCtrlFile, but the third key differs, so the third headers of the two
        // tables come from different keys.
        List<String> headerNames = new ArrayList<String>();
        headerNames.add(UniverLanguage.getString("util.TableHeader.fileurl"));
        headerNames.add(UniverLanguage.getString("util.TableHeader.filename"));
        headerNames.add(UniverLanguage.getString("util.TableHeader.filensize"));
        return headerNames;
    }

    /**
     * 控制文件视图显示表头名字
     *
     * @return 控制文件表头名字
     */
    public List<String> getCtrlFile() {
        // Uses the same URL key at index 0 and the same name key at index 1 as getArchFile, with a
        // size key at index 2. It is built as its own new list, so the two results never share an
        // instance.
        List<String> headerNames = new ArrayList<String>();
        headerNames.add(UniverLanguage.getString("util.TableHeader.fileurl"));
        headerNames.add(UniverLanguage.getString("util.TableHeader.filename"));
        headerNames.add(UniverLanguage.getString("util.TableHeader.filesize"));
        return headerNames;
    }

    /**
     * 日志文件列表
     *
     * @return 日志文件列表
     */
    public List<String> getLogDataFile() {
        // Six log-file columns: number, path, size, maximum, usage and creation time. Indices 1
        // and 5 reuse the filePath and fileCreateTime keys of getDataBaseFile, while the size,
        // maximum and usage keys are log-specific.
        List<String> headerNames = new ArrayList<String>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.logNumber"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.filePath"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.logSize"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.logMax"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.logUse"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.TableHeader.fileCreateTime"));
        return headerNames;
    }

    /**
     * 锁统计
     *
     * @return 锁统计
     */
    public List<String> getLockStatHeader() {
        // Seven lock-statistic columns keyed under ui.active.LockBottom: lock type and mode first,
        // then total requests, total waits, successful requests, failed requests, and wait time at
        // index 6.
        List<String> headerNames = new ArrayList<String>();
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.LockType"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.LockMode"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.TotalRequest"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.TotalWait"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.SuccessRequest"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.FailedRequest"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitTime"));
        return headerNames;
    }

    /**
     * 阻塞树
     *
     * @return 阻塞树
     */
    public List<String> getWaitChains() {
        // The widest wait-chain layout, with 22 columns. After the chain ID at index 0 come the
        // waiter's PID, session, transaction and serial at 1 to 4, and the blocker flag at 5. Next
        // are the blocker's PID, session, serial and transaction at 6 to 9, then in-wait, time
        // since last wait, event ID and event name at 10 to 13. Three parameter pairs follow, and
        // wait time and waiter count end the list at 20 and 21.
        List<String> headerNames = new ArrayList<String>();
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsPID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsSessionID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsSessionTxnID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsSessionSerial"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsSessionIsBlocker"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsBlockerPID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsBlockerSessionID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsBlockerSessionSerial"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsBlockerSessionTxnID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsInWait"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsTimeSinceLastWait"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsWaitEventId"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsWaitEvent"));
        // Each parameter key is followed directly by its description key. The value and
        // description of parameter n therefore sit at indices 12 + 2n and 13 + 2n; for parameter 3
        // that is 18 and 19.
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsParameter1"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsParameter1Description"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsParameter2"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsParameter2Description"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsParameter3"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsParameter3Description"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsWaitTime"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsNumberWaiters"));
        return headerNames;
    }

    /**
     * Returns a list of size 1 holding the string for the LockTableName key, so index 0 is its
     * only valid position.
     */
    public List<String> getLockTable() {
        List<String> headerNames = new ArrayList<String>();
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.LockTableName"));
        return headerNames;
    }

    /**
     * Top SQL 表头
     *
     * @return Top SQL 表头
     */
    public List<String> getTopSqlHeader() {
        // Fourteen Top SQL columns from the TopSqlBottom group: plan ID at index 0, SQL at 1, then
        // cost, run time, CPU and memory. Six read counters follow, then physical writes, with I/O
        // wait at index 13. getTopSqlDetailHeader contains all fourteen keys but swaps the first
        // two and inserts seven more. An index from one list therefore does not carry over to the
        // other: optimizerCost is index 2 here and index 4 there.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.plantID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.sql"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.optimizerCost"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.realRunTime"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.cpuTime"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.memoryUsed"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.logicRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.physicsRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.seqRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.randRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.singlePhysicsRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.mutliPhysicsRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.physicsWrite"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.ioWaitTime"));
        return headerNames;
    }

    /**
     * Ten chart labels. Indices 0 to 4 hold five segment-lock modes, and indices 5 to 9 hold the
     * row-lock versions of the same modes in the same order. So index i and i + 5 name one mode at
     * the two lock levels; for example, 3 is segment Update and 8 is row Update. Any code that
     * pairs the two levels by offset depends on this order.
     */
    public List<String> getLockChartLable() {
        List<String> lableNames = new ArrayList<>();
        lableNames.add(UniverLanguage.getString("ui.active.LockStatChart.SegLockIntentShared"));
        lableNames.add(UniverLanguage.getString("ui.active.LockStatChart.SegLockShared"));
        lableNames.add(UniverLanguage.getString("ui.active.LockStatChart.SegLockIntentExclusive"));
        lableNames.add(UniverLanguage.getString("ui.active.LockStatChart.SegLockUpdate"));
        lableNames.add(UniverLanguage.getString("ui.active.LockStatChart.SegLockExclusive"));
        lableNames.add(UniverLanguage.getString("ui.active.LockStatChart.RowLockIntentShared"));
        lableNames.add(UniverLanguage.getString("ui.active.LockStatChart.RowLockShared"));
        lableNames.add(UniverLanguage.getString("ui.active.LockStatChart.RowLockIntentExclusive"));
        lableNames.add(UniverLanguage.getString("ui.active.LockStatChart.RowLockUpdate"));
        lableNames.add(UniverLanguage.getString("ui.active.LockStatChart.RowLockExclusive"));
        return lableNames;
    }

    /**
     * 锁存器
     *
     * @return 锁存器
     */
    public List<String> getLatchHeader() {
        // Seven latch columns from the LatchUI group: process ID, session ID, the LAdder key,
        // name, description, location and status. The Name key is shared with getLatchStatHeader,
        // where it sits at index 1 instead of index 3.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.PID"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.SID"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.LAdder"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.Name"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.Description"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.Location"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.Status"));
        return headerNames;
    }

    /**
     * Eight latch-statistic columns: ID, name, gets, sleeps, wait-sleep count, immediate gets,
     * immediate misses and wait time. Its wait-time key comes from LatchUI and is a different
     * string from the LockBottom.WaitTime key of getLockStatHeader.
     */
    public List<String> getLatchStatHeader() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.ID"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.Name"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.Gets"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.Sleeps"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.WaitSleepCount"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.ImmediateGets"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.ImmediateMisses"));
        headerNames.add(UniverLanguage.getString("ui.active.LatchUI.WaitTime"));
        return headerNames;
    }

    /**
     * sql 执行计划
     *
     * @return sql 执行计划
     */
    public List<String> getSqlExecutePlanHeader() {
        // Six execution-plan columns built from TopSqlBottom keys. The plan ID at index 0 is the
        // same key as the first Top SQL column, followed by operation ID, operation, table, index,
        // and depth at index 5.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.plantID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.operationId"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.operation"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.table"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.index"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.depth"));
        return headerNames;
    }

    /**
     * Uses fourteen of the 22 keys of getWaitChains, dropping the event ID, the event name and all
     * six parameter keys. The order also differs: for both waiter and blocker, session and serial
     * come before PID. PID is index 3 here but index 1 in getWaitChains, so row data shaped for
     * one list cannot be reused for the other by position.
     */
    public List<String> getSimpleWaitChains() {
        List<String> headerNames = new ArrayList<String>();
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsSessionID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsSessionSerial"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsPID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsSessionTxnID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsSessionIsBlocker"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsBlockerSessionID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsBlockerSessionSerial"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsBlockerPID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsBlockerSessionTxnID"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsInWait"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsTimeSinceLastWait"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsWaitTime"));
        headerNames.add(UniverLanguage.getString("ui.active.LockBottom.WaitChainsNumberWaiters"));
        return headerNames;
    }

    /**
     * Six operator columns. The first two, plan ID and operation, are also used by
     * getSqlExecutePlanHeader, where operation is index 2 rather than 1. Execute time, CPU time,
     * rows and workspace follow.
     */
    public List<String> getOperatorExecuteInfoHeader() {
        List<String> headerNames = new ArrayList<String>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.plantID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.operation"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.executeTime"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.cpuTime"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.executeRow"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.workspace"));
        return headerNames;
    }

    /**
     * Seven columns with mixed key prefixes: six short util.TableHeader keys, plus the full-prefix
     * session SERIAL key at index 3 that the session headers also use. The order is table, SQL,
     * session ID, serial, current user, logon time and current application.
     */
    public List<String> getTableSql() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("util.TableHeader.bytheoperatingtable"));
        headerNames.add(UniverLanguage.getString("util.TableHeader.sql"));
        headerNames.add(UniverLanguage.getString("util.TableHeader.sessionId"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SERIAL"));
        headerNames.add(UniverLanguage.getString("util.TableHeader.currentuser"));
        headerNames.add(UniverLanguage.getString("util.TableHeader.logotime"));
        headerNames.add(UniverLanguage.getString("util.TableHeader.currentapp"));
        return headerNames;
    }

    /**
     * Ten system-wait columns: event ID and event name, then four statistics, then four keys with
     * a _US suffix for the same statistics in the same order. Index k + 4 is therefore the _US
     * counterpart of index k for k from 2 to 5; for example, 3 is TOTAL_TIMEOUTS and 7 is
     * TOTAL_TIMEOUTS_US.
     */
    public List<String> getSystemWaitHeader() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.EVENT_ID"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.EVENT"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.TOTAL_WAITS"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.TOTAL_TIMEOUTS"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.TIME_WAITED"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.AVERAGE_WAIT"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.TOTAL_WAITS_US"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.TOTAL_TIMEOUTS_US"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.TIME_WAITED_US"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.AVERAGE_WAIT_US"));
        return headerNames;
    }

    /**
     * Six wait-class columns: class ID, class name, TIME_WAITS and TIME_WAITED, then
     * TOTAL_WAITS_US and TIME_WAITED_US. The class ID and name keys reappear as the last two
     * entries of getWaitDetailHeader.
     */
    public List<String> getWaitClassHeader() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.active.WaitUI.WAIT_CLASS_ID"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitUI.WAIT_CLASS"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitUI.TIME_WAITS"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitUI.TIME_WAITED"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitUI.TOTAL_WAITS_US"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitUI.TIME_WAITED_US"));
        return headerNames;
    }

    /**
     * Fifteen per-session wait columns from the WatingEventUI group: session, serial, sequence,
     * transaction, event ID and event name. Three parameter text/value pairs follow at indices 6
     * to 11 with the text key first, then state, wait time, and time since last wait. The P1 value
     * key is uppercase while the p2 and p3 keys are lowercase; all are passed exactly as written.
     */
    public List<String> getSessionWaitHeader() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.SESSION_ID"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.SERIAL"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.SEQ"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.TXNID"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.EVENT_ID"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.EVENT_NAME"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.P1TEXT"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.P1"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.P2TEXT"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.p2"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.P3TEXT"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.p3"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.STATE"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.WAIT_TIME"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.TIME_SINCE_LAST_WAIT"));
        return headerNames;
    }

    /**
     * Thirteen history columns close to getSessionWaitHeader but without its transaction and state
     * keys. Dropping those two shifts later positions: wait time is index 11 here and 13 there.
     */
    public List<String> getSessionHistoryHeader() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.SESSION_ID"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.SERIAL"));
        // The sequence key comes from the WaitingsessionButtom group and the event-ID key below
        // from WaitingSystemButtom, rather than the WatingEventUI keys that getSessionWaitHeader
        // uses for those columns.
        headerNames.add(UniverLanguage.getString("ui.active.WaitingsessionButtom.SEQ"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.EVENT_ID"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.EVENT_NAME"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.P1TEXT"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.P1"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.P2TEXT"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.p2"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.P3TEXT"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.p3"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.WAIT_TIME"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.TIME_SINCE_LAST_WAIT"));
        return headerNames;
    }

    /**
     * Nine event columns. Session, serial and event name come from WatingEventUI, while the event
     * ID and four _US statistics come from WaitingSystemButtom.
     */
    public List<String> getSessionEventHeader() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.SESSION_ID"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.SERIAL"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.EVENT_ID"));
        headerNames.add(UniverLanguage.getString("ui.active.WatingEventUI.EVENT_NAME"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.TOTAL_WAITS_US"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.TOTAL_TIMEOUTS_US"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.TIME_WAITED_US"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.AVERAGE_WAIT_US"));
        // The max-wait key at index 8 belongs to the WaitingsessionmButtom group, used nowhere
        // else in this class. The four keys above it are the same four that end
        // getSystemWaitHeader.
        headerNames.add(UniverLanguage.getString("ui.active.WaitingsessionmButtom.MAX_WAIT"));
        return headerNames;
    }

    /***
     * Top SQL 明细
     * @return Top SQL 明细表头
     */
    public List<String> getTopSqlDetailHeader() {
        // Twenty-one Top SQL detail columns. SQL text comes first and plan ID second, the reverse
        // of getTopSqlHeader. To that method's fourteen keys it adds plan source, optimizer mode,
        // temp size, concurrent wait time, SQL execute time, handled rows and command type.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.sql"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.plantID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.plainSource"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.optimizerMode"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.optimizerCost"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.realRunTime"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.cpuTime"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.memoryUsed"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.tempSize"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.logicRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.physicsRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.seqRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.randRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.singlePhysicsRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.mutliPhysicsRead"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.physicsWrite"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.concurrentWaitTime"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.ioWaitTime"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.sqlExecuteTime"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.handleRow"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.commandType"));
        return headerNames;
    }

    /**
     * Six comparison columns from the contrast BottomJtable group: object name, object color,
     * initial value, current value, change and rate, with the rate at index 5.
     */
    public List<String> getCompareTableHeader() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.BottomJtable.objectName"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.BottomJtable.objectColor"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.BottomJtable.initValue"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.BottomJtable.currentValue"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.BottomJtable.changeValue"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.contrast.BottomJtable.rate"));
        return headerNames;
    }

    /**
     * 事务处理综合信息
     *
     * @return 结果
     */
    public List<String> getActivityDetailHeader() {
        // Eighteen columns: the fourteen keys of getActiveBasicHeader in the same order, then
        // FALG, segment-holder count, row-holder count and log size at indices 14 to 17.
        // getLockTransactionHeader uses the same keys in the same order.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.STATUS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.START_TIME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.START_LSN"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.LAST_LSN"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.LOG_IO"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.PHY_IO"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.XID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.SESSION_ID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.ROLLBACK_LEVEL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.SQL_COUNT"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.ACCESS_MODE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.EXPLICIT_TRANS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.ISOLATION_LEVEL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.SAVEPOINT_COUNT"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.FALG"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.SEG_HOLDER_NUM"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.ROW_HOLDER_NUM"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.LOG_SIZE"));
        return headerNames;
    }

    /**
     * 会话基本信息列表
     *
     * @return 结果
     */
    public List<String> getSessionInformationHeader() {
        // Sixteen session-information columns. It keeps the eight keys that follow session type in
        // getSessionBasicHeader, in order, with SID at index 0. A USER_OS key is inserted between
        // address and program. Seven ActivityBottom statistics are then appended: CPU, PGA memory,
        // physical and logical read percentages, SQL count, total waits and time waited.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SERIAL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.LOGON_USER"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.CURR_USER"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.LOGON_TIME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.USER_ADDRESS"));
        // This USER_OS key comes from the ActivityBottom group. It is a different string from the
        // session USER_OS key used by getLockSessionHeader and getDetailedInformation.
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.USER_OS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.PROGRAM"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.STATUS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.CPU"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.PGA_MEMORY"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.PHYSICAL_READ_PCT"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.LOGICAL_READ_PCT"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.SQL_COUNT"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.TOTAL_WAITS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityBottom.TIME_WAITED"));
        return headerNames;
    }

    /**
     * 锁与会话基本信息
     *
     * @return 结果
     */
    public List<String> getLockSessionHeader() {
        // Twenty-five session columns, identical in keys and order to the first 25 of
        // getDetailedInformation. Index i refers to the same column in both for i from 0 to 24;
        // getDetailedInformation then appends six more keys.
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SERIAL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.STATUS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.BACKUP"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.SESSIONTYPE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.PID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.LOGON_USER"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.CURR_USER"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.AUTHENTICATION_TYPE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.LOGON_TIME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.LAST_CALL_ET"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.DB_NAME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.CONNECT_MODE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.DEFAULT_SCHEMA"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.USER_ADDRESS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.USER_OS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.MACHINE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.MACHINE_GROUP"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.PROGRAM"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.TOTAL_CURSORS"));

        // The last five keys, starting at index 20, cover the transaction ID, commit and rollback
        // counts, and total bytes sent and received.
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.XID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.XCOMMITS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.XROOLBACKS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.TOTAL_BYTES_SEND"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.TOTAL_BYTES_RECV"));
        return headerNames;
    }

    /**
     * Uses the same eighteen keys in the same order as getActivityDetailHeader, but builds its own
     * list. Editing one method does not change the other, so a change meant for both tables has to
     * be made in both places.
     */
    public List<String> getLockTransactionHeader() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.STATUS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.START_TIME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.START_LSN"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.LAST_LSN"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.LOG_IO"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.PHY_IO"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.XID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.SESSION_ID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.ROLLBACK_LEVEL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.SQL_COUNT"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.ACCESS_MODE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.EXPLICIT_TRANS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.ISOLATION_LEVEL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.SAVEPOINT_COUNT"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.FALG"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.SEG_HOLDER_NUM"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.ROW_HOLDER_NUM"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.active.ActivityUI.LOG_SIZE"));
        return headerNames;
    }

    /**
     * Seven wait-detail columns. The first two keys, event ID and event, open getSystemWaitHeader.
     * Three WaitUI parameter keys follow, then class ID and class, which are the first two keys of
     * getWaitClassHeader.
     */
    public List<String> getWaitDetailHeader() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.EVENT_ID"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitingSystemButtom.EVENT"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitUI.PARAMETER1"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitUI.PARAMETER2"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitUI.PARAMETER3"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitUI.WAIT_CLASS_ID"));
        headerNames.add(UniverLanguage.getString("ui.active.WaitUI.WAIT_CLASS"));
        return headerNames;
    }

    /**
     * Three summary columns: total users, active users and active rate.
     */
    public List<String> getUserInfoHeader() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.userinfo.USERS_TOTAL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.userinfo.USERS_ACTIVE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.userinfo.ACTIVE_RATE"));
        return headerNames;
    }

    /**
     * Three per-user columns: user name, process count and session count. It is the same size as
     * getUserInfoHeader but shares none of its keys.
     */
    public List<String> getUserInfoHeader2() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.userinfo.USERS_NAME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.userinfo.PROCESS_COUNTS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.userinfo.SESSION_COUNTS"));
        return headerNames;
    }


    /**
     * Thirty-one columns: the 25 keys of getLockSessionHeader in the same order, followed by six
     * more at indices 25 to 30. Code that reads the first 25 values works the same against either
     * list.
     */
    public List<String> getDetailedInformation() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SERIAL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.STATUS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.BACKUP"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.SESSIONTYPE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.PID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.LOGON_USER"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.CURR_USER"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.AUTHENTICATION_TYPE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.LOGON_TIME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.LAST_CALL_ET"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.DB_NAME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.CONNECT_MODE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.DEFAULT_SCHEMA"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.USER_ADDRESS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.USER_OS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.MACHINE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.MACHINE_GROUP"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.PROGRAM"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.TOTAL_CURSORS"));

        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.XID"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.XCOMMITS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.XROOLBACKS"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.TOTAL_BYTES_SEND"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.TOTAL_BYTES_RECV"));
        // The last six keys, totalpacketsend, totalpacketrecv, plsqlsubprogramid, pqstatus,
        // sqltrace and sqltracewaits, use the short ui.session prefix rather than the full package
        // prefix, and are passed as written.
        headerNames.add(UniverLanguage.getString("ui.session.totalpacketsend"));
        headerNames.add(UniverLanguage.getString("ui.session.totalpacketrecv"));
        headerNames.add(UniverLanguage.getString("ui.session.plsqlsubprogramid"));
        headerNames.add(UniverLanguage.getString("ui.session.pqstatus"));
        headerNames.add(UniverLanguage.getString("ui.session.sqltrace"));
        headerNames.add(UniverLanguage.getString("ui.session.sqltracewaits"));
        return headerNames;
    }

    /**
     * Nine strings from SessionBottom keys: event name, three parameter text/value pairs with the
     * text key first, state, and wait time at index 8. These keys are separate from the
     * WatingEventUI parameter keys of getSessionWaitHeader.
     */
    public List<String> getWaitJpanelName() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.EVENT_NAME"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.P1TEXT"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.P1"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.P2TEXT"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.P2"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.P3TEXT"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.P3"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.STATE"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.WAIT_TIME"));
        return headerNames;
    }

    /**
     * Seven strings. The currentRun, currentSQL, currentBeginTime and currentSQLEnd keys fill
     * indices 0 to 3. The preSQLBegin and preSQLTime keys come next, and a session SQL_COUNT key
     * ends the list at index 6. The blank lines add no entries.
     */
    public List<String> getSqlJpanelName() {
        List<String> headerNames = new ArrayList<>();

        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.currentRun"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.currentSQL"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.currentBeginTime"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.currentSQLEnd"));

        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.preSQLBegin"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SessionBottom.preSQLTime"));
        headerNames.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SQL_COUNT"));
        return headerNames;
    }


    /**
     * Seventeen threshold names whose meaning depends on position, as the inline index notes
     * record. Inserting a key in the middle would leave every later note out of step. Key prefixes
     * vary: two WarningMonitorServiceImp keys, one SystemCacheChart key, eight short
     * PreferencesApp keys, and the full package prefix for the rest.
     */
    public List<String> getThresholdTableName() {
        List<String> tableThresholdName = new ArrayList<>();

        tableThresholdName.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.cpu"));    //0
        tableThresholdName.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataIOSend"));    //1
        tableThresholdName.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataIOReceive"));    //2
        tableThresholdName.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.memory"));    //3
        tableThresholdName.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.dataCacheHit"));    //4
        // The "(%)" suffix is appended to whatever string comes back for this key. This makes it
        // the only entry in this list whose final text is not the plain lookup result.
        tableThresholdName.add(UniverLanguage.getString("ui.active.SystemCacheChart.sqchit") + "(%)");    //5
        tableThresholdName.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.dataFile"));//6
        tableThresholdName.add(UniverLanguage.getString("PreferencesApp.dataFileRead"));  //7
        tableThresholdName.add(UniverLanguage.getString("PreferencesApp.dataFileWrite"));    //8
        tableThresholdName.add(UniverLanguage.getString("PreferencesApp.logFileRead"));      //9
        tableThresholdName.add(UniverLanguage.getString("PreferencesApp.logFileWrite"));    //10
        tableThresholdName.add(UniverLanguage.getString("PreferencesApp.ctrlFileRead"));    //11
        tableThresholdName.add(UniverLanguage.getString("PreferencesApp.ctrlFileWrite"));    //12
        tableThresholdName.add(UniverLanguage.getString("PreferencesApp.bufferRead"));    //13
        tableThresholdName.add(UniverLanguage.getString("PreferencesApp.bufferWrite"));    //14
        tableThresholdName.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.disKstore"));    //15
        tableThresholdName.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.auditFile"));    //16
        return tableThresholdName;
    }

    /**
     * Seven database-information labels from ui.runtimereport keys: name, creation time, platform,
     * version, instance name, instance start time and host.
     */
    public List<String> getDataInfos() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.runtimereport.dbname"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.dbcreatetime"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.dbplatform"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.dbversion"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.instancename"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.instancestarttime"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.host"));

        return headerNames;
    }

    /**
     * Eleven runtime labels. Report time is at index 0, followed by CPU rate, DB time, user wait
     * time, SQL execute time and per-transaction. Five memory and buffer keys fill indices 6 to
     * 10: system memory, then the global, data, log and variable buffers.
     */
    public List<String> getRuntimeInfos() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.runtimereport.reporttime"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.cpurate"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.dbtime"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.userwaittime"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sqlexcutetime"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.perTransaction"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.systemmemory"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.globalbuffer"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.databuffer"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.logbuffer"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.variablebuffer"));
        return headerNames;
    }

    /**
     * Seven session-ranking columns from ui.runtimereport keys: type, ID, serial, wait times, wait
     * events, user and program.
     */
    public List<String> getReportTopSession() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sessiontype"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sessionid"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sessionserial"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sessionwaittimes"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sessionwaitevents"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sessionuser"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sessionprogram"));
        return headerNames;
    }

    /**
     * Four SQL columns with the SQL text last, at index 3, after plan ID, optimizer cost and
     * elapsed time. These are runtimereport keys, separate from the TopSqlBottom keys of
     * getTopSqlHeader.
     */
    public List<String> getReportTopSQL() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sqlplainid"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sqlpotimizercost"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.elapsedtime"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sqltext"));
        return headerNames;
    }

    /**
     * Six event columns: name, type, total wait time, per-wait time, total waits, and per-session
     * wait time at index 5.
     */
    public List<String> getReportTopEvents() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add(UniverLanguage.getString("ui.runtimereport.eventname"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.eventtype"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.totalwaittime"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.perwaittime"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.totalwaits"));
        headerNames.add(UniverLanguage.getString("ui.runtimereport.sessionperwaittime"));
        return headerNames;
    }


    /**
     * Twenty item names. Indices 0 to 9 use keys ending in Trace; indices 10 to 19 are ControlFile
     * followed by nine keys ending in Dump. Any code that picks an item by index depends on this
     * order; for example, index 8 is DeadLockTrace and 19 is FileBlockDump.
     */
    public List<String> getDiagnosticItemName() {
        List<String> fixedDiagnostics = new ArrayList<>();
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.OptimizerTrace"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SqlTrace"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SortTrace"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashTrace"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashJoinTrace"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.BlockCheckTrace"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IndexSplit_DeleteTrace"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.RowSegLockTrace"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeadLockTrace"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HeapAllocTrace"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ControlFile"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DataFileHeaderDump"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LogFileHeaderDump"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SegmentInfoDump"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IndexTreeInfoDump"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.BufferDump"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SPCDump"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HeapInfoDump"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LatchStatusDump"));
        fixedDiagnostics.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.FileBlockDump"));
        return fixedDiagnostics;
    }
}
