/*
 * Reads session statistics from the database view v$session and exposes them as two table models
 * for display. initTableModel calls execute, which reads each session row with a non-null
 * USERNAME. From those rows it builds a one-row summary: the number of distinct CURR_USER values,
 * how many of them have an active session, and that share as a percentage. execute also builds the
 * per-user model through createInfoMap and toTableModel. Both getters return null until
 * initTableModel has run, and model2 stays unset, or keeps its earlier contents, when no
 * connection is returned or the query fails.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.runtimediagnostic.util.ConnectionManager;
import com.fenvevo.runtimediagnostic.util.ExceptionSQL;
import com.fenvevo.runtimediagnostic.util.ExtendTableModel;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户表信息
 */
public class UserInfoService {
    private List<String> tableHeaderDatas = new TableHeader().getUserInfoHeader();
    /**
     * Holds only the single summary row after execute. It is cleared at the start of each run so
     * that repeated calls do not add rows.
     */
    private List<List<String>> tableDatas = new ArrayList<>();
    /**
     * Per-user counts, replaced each time execute succeeds.
     */
    private UserInfoTableModel model2;
    /**
     * Summary model, rebuilt by every initTableModel call, even when execute produced no rows.
     */
    private UserInfoTableModel model1;

    private void execute() {
        this.tableDatas.clear();
        Connection conn = ConnectionManager.getInstance().getConnection();
        ResultSet rs = null;
        Statement stm = null;
        try {
            if (conn != null) {
                stm = conn.createStatement();
                // Columns come back in this order, so in each row list index 0 is CURR_USER and
                // index 1 is STATUS. Those are the only two fields the counting methods read.
                rs = stm.executeQuery("select CURR_USER,STATUS,sid,PROCESS,USERNAME from v$session where USERNAME is not null;");
                List<List<String>> tempDatas = new ArrayList<>();
                while (rs.next()) {
                    List<String> tempList = new ArrayList<>();
                    // JDBC columns are 1-based, so i runs from 1 to 5 while each list is filled
                    // from index 0.
                    for (int i = 1; i <= 5; i++) {
                        String value = rs.getString(i);
                        tempList.add(value);
                    }
                    tempDatas.add(tempList);
                }
                int usersTotal = calUsersTotal(tempDatas);
                int usersActive = calUserActive(tempDatas);
                // The pattern has no integer digit, so 0.5 formats as ".50" and 25.0 as "25.00".
                DecimalFormat df = new DecimalFormat(".00");
                // This is double division, so no exception is thrown when usersTotal is 0. With 1 active
                // user out of 4, d is 25.0 and the cell reads "25.00%".
                double d = ((double) usersActive / usersTotal) * 100;
                List<String> data1 = new ArrayList<>();
                data1.add(Integer.toString(usersTotal));
                data1.add(Integer.toString(usersActive));
                data1.add(df.format(d) + "%");
                tableDatas.add(data1);
                // Counts the rows per CURR_USER to build the second model.
                Map<String, Integer> infoMapForDif = createInfoMap(tempDatas);
                toTableModel(infoMapForDif);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            ExceptionSQL.alertException(e);
        } finally {
            // Closes the result set, then the statement, then the connection, the reverse of the
            // order they were opened; each is closed even when an earlier one was never opened.
            try {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (stm != null) {
                            stm.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.close();
                        }
                    }
                }
            } catch (SQLException e) {
                // Only a failure from conn.close reaches this point, because failures closing rs
                // and stm are caught by the inner handlers.
                System.out.println("执行SQL语句失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取不同用户名及其个数
     */
    private void toTableModel(Map<String, Integer> infoMap) {
        // Each row holds the user name followed by its session count, written into both of the
        // next two cells.
        List<List<String>> tempDatas = new ArrayList<>();
        for (Map.Entry<String, Integer> entries : infoMap.entrySet()) {
            List<String> columns = new ArrayList<>();
            columns.add(entries.getKey());
            columns.add(entries.getValue().toString());
            columns.add(entries.getValue().toString());
            tempDatas.add(columns);
        }
        // The header comes from a separate list, so it can have a different column set from
        // model1.
        this.model2 = new UserInfoTableModel(tempDatas, new TableHeader().getUserInfoHeader2());
    }

    /**
     * Map<用户名，在此数据库中所占的个数>
     */
    private Map<String, Integer> createInfoMap(List<List<String>> list) {
        // Example: three rows whose CURR_USER values are A, A and B give {A=2, B=1}. Because this
        // is a HashMap, model2 rows follow hash order rather than query order.
        Map<String, Integer> infoMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String username = list.get(i).get(0);
            if (infoMap.containsKey(username)) {
                int num = infoMap.get(username);
                num = num + 1;
                infoMap.put(username, num);
            } else {
                infoMap.put(username, 1);
            }
        }
        return infoMap;
    }

    /**
     * 该函数计算用户名及其在该数据库处于active状态的个数
     *
     * @param list 二维list
     * @return 用户个数
     */
    private int calUserActive(List<List<String>> list) {
        Map<String, Integer> userHashMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            List<String> tempList = list.get(i);
            String statut = tempList.get(1);
            // The comparison ignores case, so "ACTIVE" and "active" both count.
            if (statut.equalsIgnoreCase("Active")) {
                String username = tempList.get(0);
                if (userHashMap.containsKey(username)) {
                    int number = userHashMap.get(username);
                    number = number + 1;
                    userHashMap.put(username, number);
                } else {
                    // A first sighting is stored as 0, but only the number of keys is returned.
                    // Example: rows (A, ACTIVE), (A, ACTIVE) and (B, INACTIVE) give 1.
                    userHashMap.put(username, 0);
                }
            }
        }
        // The result is the count of distinct active names, not a count of sessions.
        return userHashMap.keySet().size();
    }

    /**
     * 统计该数据库内用户名的个数
     *
     * @param list 二维列表
     * @return 数据库内用户的个数
     */
    private int calUsersTotal(List<List<String>> list) {
        Map<String, Integer> userHashMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            List<String> tempList = list.get(i);
            String username = tempList.get(0);
            if (userHashMap.containsKey(username)) {
                int number = userHashMap.get(username);
                number = number + 1;
                userHashMap.put(username, number);
            } else {
                userHashMap.put(username, 0);
            }
        }
        // Example: CURR_USER values A, A and B give 2 distinct names.
        return userHashMap.keySet().size();
    }


    /**
     * execute must finish before the summary model is built, because model1 copies tableDatas at
     * construction.
     */
    public void initTableModel() {
        execute();
        this.model1 = new UserInfoTableModel(tableDatas, tableHeaderDatas);
    }


    private static class UserInfoTableModel extends ExtendTableModel {
        private final List<List<String>> tableData;
        private final List<String> tableHeader;

        public UserInfoTableModel(List<List<String>> tableDatas, List<String> tableHeaderDatas) {
            // Copying the list keeps this model unchanged when a later execute call clears the
            // shared list. The header list is kept by reference.
            this.tableData = new ArrayList<>(tableDatas);
            this.tableHeader = tableHeaderDatas;
        }

        public int getRowCount() {
            return tableData.size();
        }

        public int getColumnCount() {
            return tableHeader.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            // When the model is empty this returns null instead of failing on the index.
            if (tableData.size() != 0) {
                return tableData.get(rowIndex).get(columnIndex);
            } else {
                return null;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            return tableHeader.get(columnIndex);
        }


        @Override
        public List<String> getHeaderNameList() {
            return tableHeader;
        }
    }

    public UserInfoTableModel getModel1() {
        return model1;
    }

    public UserInfoTableModel getModel2() {
        return model2;
    }
}
