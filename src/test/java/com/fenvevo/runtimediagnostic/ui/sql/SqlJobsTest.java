/*
 * Loads fixed rows into the Top SQL, plan and lock views, then checks what the SQL pane and
 * SqlAnalyseServiceImpl make of them. The first test opens the pane on the event dispatch thread
 * and reads the Top SQL list. It then double-clicks the first row, which fills the detail panel
 * with the SQL text, plan tree and operator table, and reads the table statistics tab. The second
 * test calls getTopSql directly under three sort settings. Sort column, order and row limit are
 * static SystemParameterEntity settings, so each test sets them through order before any rows are
 * read.
 */
package com.fenvevo.runtimediagnostic.ui.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.OscarTestSupport;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.service.imp.SqlAnalyseServiceImpl;
import com.fenvevo.runtimediagnostic.ui.MainRightSplitPane;

import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/** J8 Top SQL with its detail, plan and operator statistics, and table statistics. */
public class SqlJobsTest {

	/**
	 * Each test appends its own value tuples in the column order listed here.
	 */
	static final String STATS = "insert into v$sqlstat (sql_text, plan_id, plan_source, optimizer_cost, cpu_time) values ";

	/**
	 * The condition is looked up with UniverLanguage.getString, so the stored value is the text
	 * for that key in the current language, not the key itself.
	 */
	static void order(String pattern, String condition, int lines) {
		SystemParameterEntity.setSortPattern(pattern);
		SystemParameterEntity.setSortCondition(UniverLanguage.getString(condition));
		SystemParameterEntity.setShowLine(lines);
	}

	/**
	 * Every id is followed by a space, so plans 1, 4, 2 give "1 4 2 " and the assertions include
	 * the trailing space; an empty list gives "".
	 */
	static String planIds(List<List<Object>> rows) {
		String s = "";
		for (List<Object> r : rows) {
			s += r.get(0) + " ";
		}
		return s;
	}

	@Test
	public void topSqlWithDetailPlanTreeAndOperatorStatsAndTableStatistics() throws Exception {
		OscarTestSupport.newHome();
		OscarTestSupport.login();
		// Plans 2, 1 and 4 cost 12, 1250 and 3, and the list below is expected as 1 2 4, so this
		// key sorts the highest cost first; 100 rows keeps all three.
		order("OPTIMIZER_COST", "entity.SystemParameterEntity.sort", 100);
		// Every view used is truncated first so rows from other tests cannot change the counts.
		// Plan 1 is a hash join (operation 1) over two scans whose parent_id is 1. ORDERS (7001)
		// and the system table SYS_CLASS (100) are both locked by transaction 9002, which session
		// 3 runs; session 4 holds no lock.
		OscarTestSupport.sql("truncate v$sqlstat, v$sql_plan, v$sql_plan_statistics, sys_class, v_segment_info, v$lock, v$session",
				STATS + "('update t set a = 1', 2, 'PARSE', 12, 1), ('select * from o join c on c.id = o.cid', 1, 'CACHE', 1250, 2), "
						+ "('insert into l values (1)', 4, 'CACHE', 3, 3)",
				"insert into v$sql_plan (plan_id, operation_id, operation, optimizer_cost, object_name, parent_id, cardinality, bytes, "
						+ "access_predicates, filter_predicates) values (1, 1, 'HASH JOIN', 1250, null, null, 5000, 320000, 'O.CID = C.ID', null), "
						+ "(1, 2, 'TABLE SCAN', 800, 'O', 1, 5000, 200000, null, 'O.PAID = 0'), (1, 3, 'TABLE SCAN', 300, 'C', 1, 200, 8000, null, null)",
				"insert into v$sql_plan_statistics values (1, 1, 410, 300, 4980, 1024), (1, 2, 250, 190, 5000, 0), (1, 3, 120, 90, 200, 0)",
				"insert into sys_class values (7001, 'ORDERS', 'r', 7001), (100, 'SYS_CLASS', 'r', 100)",
				"insert into v_segment_info values (7001, 7001), (100, 100)",
				"insert into v$lock values (1, 9002, 'seglock', 'NO', 7001, 0, 2, 0, 0), (2, 9002, 'seglock', 'NO', 100, 0, 1, 0, 0)",
				"insert into v$session (sid, \"serial#\", curr_user, current_xid, current_sql) values (3, 31, 'APP', 9002, 'update orders'), (4, 41, 'APP', 9003, 'select 2')");
		final MainRightSplitPane pane = new MainRightSplitPane();
		Runnable open = new Runnable() {
			public void run() {
				pane.createSQL();
			}
		};
		SwingUtilities.invokeAndWait(open);
		// The empty task only returns once every event queued before it has run, so anything
		// createSQL posted to the event queue is done before the assertions.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		JTabbedPane tabs = pane.getRightMainTab();
		TopSqlUI top = (TopSqlUI) tabs.getComponentAt(0);
		JTable list = OscarTestSupport.all(top, JTable.class).get(0);
		assertEquals("1 2 4", list.getValueAt(0, 0) + " " + list.getValueAt(1, 0) + " " + list.getValueAt(2, 0));
		// Row 0 is plan 1, the join query, whose text and plan id the detail panel is expected to
		// show.
		OscarTestSupport.doubleClick(list, 0);
		TopSqlBottom detail = OscarTestSupport.all(top, TopSqlBottom.class).get(0);
		assertTrue(OscarTestSupport.texts(detail).contains("select * from o join c on c.id = o.cid\nPlan ID\n1\n"));
		// the plan as a tree: each operation under its parent, predicates under their operation
		TreeNode join = ((TreeNode) OscarTestSupport.all(detail, JTree.class).get(0).getModel().getRoot()).getChildAt(0);
		assertEquals("HASH JOIN ((OPTIMIZER_COST= '1250')  (OBJECT_NAME='null')  (CARDINALITY='5000') (BYTES='320000'))", join.toString());
		// Under the join the access predicate comes first, then the two scans; the filter
		// predicate of scan O is that scan's first child. substring(0, 12) keeps only "->TABLE
		// SCAN" of each scan label.
		assertEquals("ACCESS_PREDICATES = O.CID = C.ID | ->TABLE SCAN | ->TABLE SCAN |  FILTER_PREDICATES = O.PAID = 0", join.getChildAt(0)
				+ " | " + join.getChildAt(1).toString().substring(0, 12) + " | " + join.getChildAt(2).toString().substring(0, 12)
				+ " | " + join.getChildAt(1).getChildAt(0));
		JTable operators = OscarTestSupport.all(detail, JTable.class).get(0);
		String ops = "";
		for (int r = 0; r < operators.getRowCount(); r++) {
			// Column 1 is the operation and column 2 the first statistics value of its row, 410
			// for operation 1 and 120 for operation 3.
			ops += operators.getValueAt(r, 1) + " " + operators.getValueAt(r, 2) + ", ";
		}
		assertTrue(ops, operators.getRowCount() == 3 && ops.contains("HASH JOIN 410, ") && ops.contains("TABLE SCAN 120, "));
		// tables with a segment lock, system tables left out, with the sessions of the locking transactions
		JTable tables = OscarTestSupport.all((TableStatisticsUI) tabs.getComponentAt(1), JTable.class).get(0);
		// Only one row is expected although SYS_CLASS is locked too; its columns hold the table,
		// the current SQL of the locking session and that session's id 3.
		assertEquals("1 ORDERS update orders 3", tables.getRowCount() + " " + tables.getValueAt(0, 0) + " " + tables.getValueAt(0, 1)
				+ " " + tables.getValueAt(0, 2));
	}

	@Test
	public void topSqlIsSortedByTheConfiguredColumnAndOrderAndCut() throws Exception {
		OscarTestSupport.newHome();
		OscarTestSupport.login();
		OscarTestSupport.sql("truncate v$sqlstat",
				STATS + "('a', 1, 'CACHE', 9, 700), ('b', 2, 'CACHE', 8, 2100), ('c', 3, 'CACHE', 7, 610000), ('d', 4, 'CACHE', 6, 900)");
		SqlAnalyseServiceImpl s = new SqlAnalyseServiceImpl();
		// the order as the settings dialog stores it
		order("CPU_TIME", "ui.sql.PopupJDialog.asc", 3);
		// CPU times 700, 2100, 610000 and 900 ascending are plans 1, 4, 2, 3; a limit of 3 cuts
		// plan 3.
		assertEquals("1 4 2 ", planIds(s.getTopSql()));
		order("CPU_TIME", "ui.sql.PopupJDialog.desc", 3);
		// Descending gives 610000, 2100, 900 for plans 3, 2, 4; plan 1 is cut.
		assertEquals("3 2 4 ", planIds(s.getTopSql()));
		order("OPTIMIZER_COST", "ui.sql.PopupJDialog.desc", 100);
		// Costs 9, 8, 7, 6 descending keep the insert order 1 2 3 4, and 100 rows keeps all four.
		assertEquals("1 2 3 4 ", planIds(s.getTopSql()));
	}
}
