/*
 * Builds the default threshold table: a header row localized through UniverLanguage keys, the same
 * four columns as fixed keys, and seventeen rows of type, trend, alert and serious values whose
 * type labels come from a new ThresholdUtil. insertData collects the rows in the instance's list,
 * and getThresholdBasic returns that list itself.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.UniverLanguage;

import java.util.ArrayList;
import java.util.List;

public class ThresholdTableUtil {
    /**
     * Shared by insertData and getThresholdBasic. Each getThresholdBasic call appends seventeen
     * more rows, so a second call on one instance returns 34.
     */
    List<List<Object>> list = new ArrayList<List<Object>>();

    public List<String> getThresholdBasicHeader() {
        List<String> headerList = new ArrayList<String>();
        headerList.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdType"));
        headerList.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdTrend"));
        headerList.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdAlert"));
        headerList.add(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.ThresholdSerious"));
        return headerList;
    }

    /**
     * Same column order as getThresholdBasicHeader, with the fixed strings "type", "tend",
     * "alert", "serious" in place of translated text.
     */
    public List<String> getNewThresholdBasicHeader() {
        List<String> headerList = new ArrayList<String>();
        headerList.add("type");
        headerList.add("tend");
        headerList.add("alert");
        headerList.add("serious");
        return headerList;
    }

    public List<List<Object>> getThresholdBasic() {
        ThresholdUtil thresholdUtil = new ThresholdUtil();
        // Limits are strings. For ">=" rows the alert value is below the serious one, e.g. CPU
        // alert 80 and serious 90.
        insertData(thresholdUtil.getCpuUsedRate(), ">=", "80", "90");
        insertData(thresholdUtil.getIoSendByte(), ">=", "5120", "10240");
        insertData(thresholdUtil.getIoReceiveByte(), ">=", "5120", "10240");
        insertData(thresholdUtil.getMemoryUsed(), ">=", "512000", "1024000");
        // The two hit-rate rows use "<=", so their alert value 90 sits above serious 80, the
        // reverse of the ">=" rows.
        insertData(thresholdUtil.getCacheHitRate(), "<=", "90", "80");
        insertData(thresholdUtil.getSpcHitRate(), "<=", "90", "80");
        insertData(thresholdUtil.getDataFileUsedRate(), ">=", "70", "80");
        insertData(thresholdUtil.getDataFileRead(), ">=", "6000", "8000");
        insertData(thresholdUtil.getDataFileWrite(), ">=", "6000", "8000");
        insertData(thresholdUtil.getLogFileRead(), ">=", "6000", "8000");
        insertData(thresholdUtil.getLogFileWrite(), ">=", "6000", "8000");
        insertData(thresholdUtil.getControlFileRead(), ">=", "6000", "8000");
        insertData(thresholdUtil.getControlFileWrite(), ">=", "6000", "8000");
        insertData(thresholdUtil.getBufferRead(), ">=", "6000", "8000");
        insertData(thresholdUtil.getBufferWrite(), ">=", "6000", "8000");
        insertData(thresholdUtil.getDisKstoreOccupideRate(), ">=", "60", "90");
        insertData(thresholdUtil.getAuditFileUsedRate(), ">=", "70", "80");
        return list;
    }

    /**
     * Row cells follow header order: index 0 type, 1 trend, 2 alert, 3 serious.
     */
    public void insertData(String type, String trend, String alert, String serious) {
        List<Object> dataList = new ArrayList<Object>();
        dataList.add(type);
        dataList.add(trend);
        dataList.add(alert);
        dataList.add(serious);
        list.add(dataList);
    }
}
