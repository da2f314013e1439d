/*
 * Supports SQL performance analysis over one DataDAOImpl, closing its connection after each query.
 * getTopSql reads v$sqlstat ordered and limited by the user settings in SystemParameterEntity;
 * several methods only return SQL text for a plan's statistics, plan rows, per-operation figures
 * or EXPLAIN, which getSqlDetailInfo or getsqlList then execute. getTableSql finds locked tables
 * and the sessions holding them. Execution-plan rows are turned into a Swing tree by getTreeNode,
 * which links nodes by id and parent id and hangs predicate leaves under them; expandTree then
 * opens its rows. Query failures are logged, reported through ExceptionSQL.alertException and
 * become empty lists.
 */
package com.fenvevo.runtimediagnostic.service.imp;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.dao.imp.DataDAOImpl;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.util.ExceptionSQL;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

/**
 * 实现Sql性能分析功能
 *
 */
public class SqlAnalyseServiceImpl {

    private Logger log = Logger.getLogger(SqlAnalyseServiceImpl.class);

    /**
     * One DAO serves all query methods; each one closes its connection in a finally block.
     */
    private DataDAOImpl data = null;

    /**
     * 初始化操作
     */
    public SqlAnalyseServiceImpl() {
        this.data = new DataDAOImpl();
    }

    /**
     * 显示topsql
     *
     * @return
     */
    public List<List<Object>> getTopSql() {

        String sql = "select PLAN_ID, SQL_TEXT, OPTIMIZER_COST,ELAPSED_TIME, CPU_TIME, MEMORY_USED,"
                + "BUFFER_GETS, DISK_READS,SEQ_READS,RAND_READS,SINGLE_READS,MULTI_READS, DISK_WRITES,IO_WAIT_TIME"
                + " from v$sqlstat "
                + "  order by " + SystemParameterEntity.getSortPattern() + "  "
                + (SystemParameterEntity.getSortCondition().equals(UniverLanguage.getString("entity.SystemParameterEntity.sort"))
                ? "desc" : "asc") + " limit " + SystemParameterEntity.getShowLine();

        List<List<Object>> o = null;
        try {
            o = data.selectForStatement(sql);
        } catch (SQLException e) {
            log.error("error", e);
            e.printStackTrace();
            ExceptionSQL.alertException(e);
            o = new ArrayList<List<Object>>();
        } finally {
            try {
                data.closeConn();
            } catch (SQLException e) {
                log.error("error", e);
                e.printStackTrace();
            }
        }
        return o;
    }


    /**
     * 显示TOPSQL详细信息
     *
     * @param sql
     * @return
     */
    public List<List<Object>> getSqlDetailInfo(String sql) {
        // Executes whatever statement the caller passes, typically text built by the string
        // methods below.
        List<List<Object>> result = null;
        try {
            result = data.selectForStatement(sql);
        } catch (SQLException e) {
            log.error("error", e);
            e.printStackTrace();
            ExceptionSQL.alertException(e);
            result = new ArrayList<List<Object>>();
        } finally {
            try {
                data.closeConn();
            } catch (SQLException e) {
                log.error("error", e);
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 显示topsql单行
     *
     * @param sql
     * @return
     */
    public List<Object> getsqlList(String sql) {
        // Delegating keeps the empty-list-on-error rule; the method returns null when the
        // statement yields no rows, otherwise only the first row.
        List<List<Object>> result = getSqlDetailInfo(sql);
        List<Object> list = null;
        if (result.size() != 0) {
            list = result.get(0);
        }
        return list;
    }

    /**
     * 获取单行SQL,
     *
     * @param planId
     * @return
     */
    public String getTopSqlText(String planId) {
        // planId is placed in the text unquoted, so it must already be a literal that PLAN_ID can
        // be compared with.
        return "select * from V$SQLSTAT where PLAN_ID = " + planId + "";
    }

    /**
     * 根据planId执行计划的SQL语句
     *
     * @param planId
     * @return
     */
    public String getExecutePlanSql(String planId) {
        // Ordering by OPERATION_ID returns the plan rows in operation order.
        return "SELECT * FROM V$SQL_PLAN WHERE PLAN_ID = " + planId + " order by OPERATION_ID";
    }

    /**
     * 显示SQL的执行计划语句
     *
     * @param sql
     * @return
     */
    public String getExplain(String sql) {
        return "explain " + sql;
    }

    /**
     * 显示SQL实际执行的执行计划语句
     *
     * @param sql
     * @return
     */
    public String getAnalyze(String sql) {
        return "explain analyze " + sql;
    }

    /**
     * 查询每个操作的信息
     *
     * @param planId
     * @return
     */
    public String getOperatorExecuteSql(String planId) {
        // Plan rows and their statistics are joined on OPERATION_ID, and both sides are filtered
        // to the same planId so operations of other plans do not pair up.
        return "SELECT vsps.PLAN_ID, vs.OPERATION, vsps.ELAPSED_TIME, vsps.CPU_TIME, "
                + "vsps.OUTPUT_ROWS,  vsps.WORK_AREA_SIZE FROM v$sql_plan vs inner join "
                + "  V$SQL_PLAN_STATISTICS vsps  on vs.OPERATION_ID = vsps.OPERATION_ID WHERE vsps.PLAN_ID = "
                + planId + " and vs.PLAN_ID = " + planId;
    }

    /**
     * 返回正在被访问的表的SQL语句
     *
     * @return
     */
    public List<List<Object>> getTableSql() {
        List<List<Object>> result = new ArrayList<List<Object>>();
        int size = 0;
        // Selects name and relsid of tables whose segments appear in v$lock with type 'seglock' or
        // 'se', leaving out the listed system catalogs.
        String sql = "SELECT RELNAME,relsid FROM SYS_CLASS WHERE  "
                + "OID IN (SELECT RELID FROM V_SEGMENT_INFO WHERE  SEGID IN(SELECT ID1 "
                + "FROM V$LOCK WHERE TYPE = 'seglock' or TYPE = 'se')) AND  RELNAME NOT IN('SYS_ATTRIBUTE','SYS_LOB','SYS_STATISTICS','SYS_CLASS');";
        try {
            List<List<Object>> o = data.selectForStatement(sql);
            size = o.size();
            // For each locked table, a second query finds sessions whose current transaction holds
            // a lock whose ID1 equals that table's relsid.
            for (int i = 0; i < size; i++) {
                String table = (String) o.get(i).get(0);
                String id = (String) o.get(i).get(1);
                String state = "select CURRENT_SQL, SID, SERIAL#, CURR_USER, "
                        + "LOGON_TIME, PROGRAM from v$session where CURRENT_XID in "
                        + "(select xid from v$lock where ID1 = " + id + ");";
                List<List<Object>> o1 = data.selectForStatement(state);
                int size1 = o1.size();
                for (int j = 0; j < size1; j++) {
                    List<Object> state1 = o1.get(j);
                    // The table name is inserted at the front, so each result row reads: table,
                    // CURRENT_SQL, SID, SERIAL#, CURR_USER, LOGON_TIME, PROGRAM.
                    state1.add(0, table);
                    result.add(state1);
                }
            }
        } catch (SQLException e) {
            log.error("error", e);
            e.printStackTrace();
            ExceptionSQL.alertException(e);
            // Rows gathered before a failure are dropped; the caller gets an empty list.
            result = new ArrayList<List<Object>>();
        } finally {
            try {
                data.closeConn();
            } catch (SQLException e) {
                log.error("error", e);
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取字符串所在的位置
     *
     * @param str
     * @return
     */
    public int getIndexOfString(String str) {
        // Counts leading whitespace: for "  select" the first non-whitespace character is "s" at
        // index 2, so the result is 2. Returns 0 for an empty or all-whitespace string, or one
        // with no leading whitespace.
        int forStr = 0;
        Pattern workPatter = Pattern.compile("[\\S]");
        Matcher matcher = workPatter.matcher(str);
        if (matcher.find()) {
            String regEx = matcher.group();
            int find = str.indexOf(regEx);
            if (find != 0) {
                forStr = str.substring(0, find).length();
            }
        }
        return forStr;
    }

    /**
     * 判断字符串转为大写后是否以指定前缀开头
     *
     * @param name
     * @param text
     * @return
     */
    public boolean isStartWith(String name, String text) {
        // Only name is upper-cased, so text must itself be upper case to match: ("select x",
        // "SELECT") is true, ("select x", "select") is false.
        return name.toUpperCase().startsWith(text);
    }

    /**
     * 树形结构的显示
     *
     * @param tree
     */
    public void expandTree(JTree tree, List<List<Object>> data) {
        // expandRow works on visible row indexes, so expanding in ascending order opens each node
        // before its children are reached; indexes past the current row count have no effect.
        for (int i = 0; i < data.size(); i++) {
            tree.expandRow(i);
        }
    }

    /**
     * 得到执行计划树的树结构
     */
    public DefaultMutableTreeNode getTreeNode(List<List<Object>> data) {
        // A fixed localized label node heads the tree; the plan root hangs under it.
        DefaultMutableTreeNode application = new DefaultMutableTreeNode(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.sql.TopSqlBottom.sqlExecute"));
        DefaultMutableTreeNode sqlTreeNode = null;
        // 按节点ID存放已建立的节点
        Map<String, DefaultMutableTreeNode> treeMap = new HashMap<String, DefaultMutableTreeNode>();
        // data must hold at least one row; the first row's id (column 1) is taken as the plan
        // root.
        String rootId = (String) data.get(0).get(1);
        // 给树设置节点
        for (int i = 0; i < data.size(); i++) {
            // 节点ID
            String treeId = (String) data.get(i).get(1);
            // 父节点ID
            String treePid = (String) data.get(i).get(7);
            // 节点名称
            String treeName = (String) data.get(i).get(2);
            // ACCESS_PREDICATES
            String accessPredicates = (String) data.get(i).get(13);
            // ACCESS_FILTER_PREDICATES
            String accessFilterPredicates = (String) data.get(i).get(14);
            // FILTER_PREDICATES
            String filterPredicates = (String) data.get(i).get(15);
            // 节点内容
            StringBuffer treeContentBuffer = new StringBuffer(treeName).append(" ((OPTIMIZER_COST= '"
                    + (String) data.get(i).get(4) + "') ")
                    .append(" (OBJECT_NAME='" + (String) data.get(i).get(5) + "') ")
                    .append(" (CARDINALITY='" + (String) data.get(i).get(10) + "')").append(" (BYTES='"
                            + (String) data.get(i).get(11) + "'))");
            // A blank or null parent id (column 7) marks a top node, which gets no "->" prefix.
            if (treePid == null || treePid.trim().equals("")) {
                sqlTreeNode = new DefaultMutableTreeNode(treeContentBuffer.toString());
                this.addTreeChild(accessPredicates, accessFilterPredicates, filterPredicates, sqlTreeNode);
            } else {
                sqlTreeNode = new DefaultMutableTreeNode("->" + treeContentBuffer.toString());
                // Parents are looked up among nodes already built, so a parent's row must come
                // before its children; a child whose parent has not been seen stays unattached.
                DefaultMutableTreeNode parentNode = treeMap.get(treePid);
                if (parentNode != null) {
                    parentNode.add(sqlTreeNode);
                }
                this.addTreeChild(accessPredicates, accessFilterPredicates, filterPredicates, sqlTreeNode);
            }
            treeMap.put(treeId, sqlTreeNode);
            // Only the first row's node is hung under the label. Adding it again on each pass
            // leaves it there once, because DefaultMutableTreeNode.add first removes a child from
            // its current parent. Other parentless nodes are not attached.
            application.add(treeMap.get(rootId));
        }
        return application;
    }

    /**
     * 添加树的子节点得到
     *
     * @param accessPredicates
     * @param accessFilterPredicates
     * @param filterPredicates
     * @param sqlTreeNode
     */
    private void addTreeChild(String accessPredicates, String accessFilterPredicates,
                              String filterPredicates, DefaultMutableTreeNode sqlTreeNode) {
        // 判空
        if (accessPredicates != null && !accessPredicates.trim().equals("")) {
            // Each non-blank predicate becomes a leaf labelled with its column name; null or blank
            // ones add nothing, so a node gets from zero to three leaves.
            DefaultMutableTreeNode accessPredicatesTree = new DefaultMutableTreeNode("ACCESS_PREDICATES = "
                    + accessPredicates);
            sqlTreeNode.add(accessPredicatesTree);
        }
        // 判空
        if (accessFilterPredicates != null && !accessFilterPredicates.trim().equals("")) {
            DefaultMutableTreeNode accessFilterPredicatesTree = new DefaultMutableTreeNode("ACCESS_FILTER_PREDICATES = "
                    + accessFilterPredicates);
            sqlTreeNode.add(accessFilterPredicatesTree);
        }
        // 判空
        if (filterPredicates != null && !filterPredicates.trim().equals("")) {
            // This label starts with a space, unlike the other two.
            DefaultMutableTreeNode filterPredicatesTree = new DefaultMutableTreeNode(" FILTER_PREDICATES = " + filterPredicates);
            sqlTreeNode.add(filterPredicatesTree);
        }
    }
}
