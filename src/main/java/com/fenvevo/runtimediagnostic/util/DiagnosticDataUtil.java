/*
 * Supplies the fixed data behind a diagnostic-event table: column headers taken from TableHeader,
 * ten preset rows that pair an event code with a localized trace name, a lookup from code to
 * localized name, and a lookup from localized name to a description from
 * DiagnosticEventDescription. Both lookups compare against UniverLanguage.getString results at
 * call time, so a name matches only while the same language strings are in effect as when the rows
 * were built. The two static list fields are overwritten on every getter call and then returned,
 * so they hold only the most recently built result.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.DiagnosticEventDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members, so every caller shares the same fields and page size.
 */
public class DiagnosticDataUtil {
    /**
     * Fixed page size of 1024, exposed only through getPageSize.
     */
    private static final int PAGE_SIZE = 1024;
    /**
     * Set by getDiagnosticColumnNames and never read back by this class apart from being returned.
     */
    private static List<String> diagnosticColumnNames = null;
    private static List<List<Object>> baseDiagnosticInfos = null;

    /**
     * 设置所有诊断登记的头信息
     */
    public static List<String> getDiagnosticColumnNames() {
        // Fetches the headers again on each call instead of reusing the field, so the field always
        // mirrors the latest TableHeader result.
        diagnosticColumnNames = TableHeader.getDiagnosticColumnNames();
        return diagnosticColumnNames;
    }

    /**
     * 设置基础诊断登记的信息
     */
    public static List<List<Object>> getBaseDiagnosticInfos() {
        // A new outer list is built on every call, so a list returned earlier is left unchanged
        // and keeps its own rows.
        baseDiagnosticInfos = new ArrayList<List<Object>>();
        // Each row has eight cells in this order: the localized TraceEvent label, the event code
        // as a string, the localized trace name, "-", "-", the literal "context", "-", and the
        // localized Closed label, so every preset row starts in the closed state.
        List<Object> item = new ArrayList<>();

        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"));
        // The code is stored as a String; getUniverEventName matches it through toString, so the
        // value it receives back from this cell resolves to the same localized name.
        item.add("10053");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.OptimizerTrace"));
        item.add("-");
        item.add("-");
        item.add("context");
        item.add("-");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Closed"));
        baseDiagnosticInfos.add(item);

        // A fresh list is needed for each row; reusing the previous one would make every entry in
        // baseDiagnosticInfos point at one shared list, and all rows would end up holding the last
        // row's values.
        item = new ArrayList<>();
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"));
        item.add("10046");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SqlTrace"));
        item.add("-");
        item.add("-");
        item.add("context");
        item.add("-");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Closed"));
        baseDiagnosticInfos.add(item);

        item = new ArrayList<>();
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"));
        item.add("10033");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SortTrace"));
        item.add("-");
        item.add("-");
        item.add("context");
        item.add("-");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Closed"));
        baseDiagnosticInfos.add(item);

        item = new ArrayList<>();
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"));
        item.add("10103");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashTrace"));
        item.add("-");
        item.add("-");
        item.add("context");
        item.add("-");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Closed"));
        baseDiagnosticInfos.add(item);

        item = new ArrayList<>();
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"));
        item.add("10104");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashJoinTrace"));
        item.add("-");
        item.add("-");
        item.add("context");
        item.add("-");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Closed"));
        baseDiagnosticInfos.add(item);

        item = new ArrayList<>();
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"));
        item.add("10210");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.BlockCheckTrace"));
        item.add("-");
        item.add("-");
        item.add("context");
        item.add("-");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Closed"));
        baseDiagnosticInfos.add(item);

        item = new ArrayList<>();
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"));
        item.add("10224");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IndexSplit_DeleteTrace"));
        item.add("-");
        item.add("-");
        item.add("context");
        item.add("-");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Closed"));
        baseDiagnosticInfos.add(item);

        item = new ArrayList<>();
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"));
        item.add("10852");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.RowSegLockTrace"));
        item.add("-");
        item.add("-");
        item.add("context");
        item.add("-");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Closed"));
        baseDiagnosticInfos.add(item);

        item = new ArrayList<>();
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"));
        item.add("10027");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeadLockTrace"));
        item.add("-");
        item.add("-");
        item.add("context");
        item.add("-");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Closed"));
        baseDiagnosticInfos.add(item);

        item = new ArrayList<>();
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.TraceEvent"));
        item.add("10250");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HeapAllocTrace"));
        item.add("-");
        item.add("-");
        item.add("context");
        item.add("-");
        item.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Closed"));
        baseDiagnosticInfos.add(item);

        // Ten rows in the order 10053, 10046, 10033, 10103, 10104, 10210, 10224, 10852, 10027,
        // 10250, the same set of codes that getUniverEventName recognizes.
        return baseDiagnosticInfos;
    }

    /**
     * 获取对应诊断事件的名称
     */
    public static String getUniverEventName(Object cellData) {
        // Matching uses toString, so an Integer 10053 and the String "10053" both resolve to the
        // OptimizerTrace name; a null cellData throws NullPointerException at this first test.
        if(cellData.toString().equals("10053")){
            return UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.OptimizerTrace");
        } else if(cellData.toString().equals("10046")){
            return UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SqlTrace");
        } else if(cellData.toString().equals("10033")){
            return UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SortTrace");
        } else if(cellData.toString().equals("10103")){
            return UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashTrace");
        } else if(cellData.toString().equals("10104")){
            return UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashJoinTrace");
        } else if(cellData.toString().equals("10210")){
            return UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.BlockCheckTrace");
        } else if(cellData.toString().equals("10224")){
            return UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IndexSplit_DeleteTrace");
        } else if(cellData.toString().equals("10852")){
            return UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.RowSegLockTrace");
        } else if(cellData.toString().equals("10027")){
            return UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeadLockTrace");
        } else if(cellData.toString().equals("10250")){
            return UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HeapAllocTrace");
        }
        // Any code outside the ten preset ones falls through to an empty string rather than null.
        return "";
    }

    /**
     * 获取对应诊断事件描述
     */
    public static String getDescription(String eventName) {
        // eventName must be the localized display name, such as a value returned by
        // getUniverEventName, not the event code or the resource key. Branches are tried in order
        // and the first match wins, and a null eventName throws NullPointerException. This first
        // branch checks dump names that none of the preset rows contain.
        if (eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DataFileHeaderDump")) || eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.LogFileHeaderDump"))
                || eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorStackDump"))){
            return DiagnosticEventDescription.getLevelZeroDescription();
        } else if (eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SortTrace")) || eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashTrace"))
                || eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.BlockCheckTrace"))  || eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeadLockTrace"))){
            return DiagnosticEventDescription.getLevelOneDescription();
        } else if (eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SqlTrace")) || eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HashJoinTrace"))
                || eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.HeapInfoDump"))){
            return DiagnosticEventDescription.getLevelFourDescription();
        } else if (eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.BufferDump"))) {
            return DiagnosticEventDescription.getLevelSixteenDescription();
        } else if (eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.SegmentInfoDump"))) {
            return DiagnosticEventDescription.getSegmentInfoDescription();
        } else if (eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.IndexTreeInfoDump"))) {
            return DiagnosticEventDescription.getIndexInfoDescription();
        } else if (eventName.equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ErrorNumberDump"))) {
            return DiagnosticEventDescription.getErrorInfoDescription();
        } else {
            // Every name not matched above gets the level-two description. This includes the
            // preset OptimizerTrace, IndexSplit_DeleteTrace, RowSegLockTrace and HeapAllocTrace
            // rows, and also the empty string returned for an unknown code. For example, code
            // "10852" gives the RowSegLockTrace name, which matches no branch and lands here.
            return DiagnosticEventDescription.getLevelTwoDescription();
        }
    }

    /**
     * Returns the constant 1024; no caller in this class reads it.
     */
    public static int getPageSize(){
        return PAGE_SIZE;
    }
}
