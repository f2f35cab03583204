/*
 * Seeds one site with a communication type, an account and three cars, gives them five dirty tasks
 * planned for today, yesterday and sixty days out, and runs the statistics workflow once. The
 * count rows are then read through the inherited jdbcTemplate, and each car's communications text
 * is read through a second JdbcTemplate over the PostgreSQL source. The finally block deletes the
 * car_to_communicate rows for the three cars, so that cleanup runs even when an assertion fails.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

import com.obralor.leancare.crm.CrmContextTest;

/**
 * Dirty tasks give the task counts per site, account and type; their dirty marks are cleared, and open tasks are
 * written to the PostgreSQL car-to-communicate list, closed ones left out.
 * The workflow's JDBC transactions join the test's, which is rolled back at its end.
 */
@Transactional("jdbcTransactionManager")
public class CalculateStatisManagerTest extends CrmContextTest {

	@Autowired
	private CalculateStatisManager calculateStatisManager;

	/**
	 * The qualifier picks the PostgreSQL source from the DataSource beans, and it backs both the
	 * list reads and the cleanup.
	 */
	@Autowired
	@Qualifier("postsqlDataSource")
	private DataSource postsqlDataSource;

	@Test
	public void startCalculateStatisWorkFlowCountsTasksAndWritesTheList() {
		int site = insert("insert into site (name, parse_wip) values ('s', 1)");
		insert("insert into config_data (name, value, site_id) values ('search_car_vin_code_length', '6', ?)", site);
		int type = insert("insert into communication_type (site_id, communication_code, interval_type) values (?, 1, 0)", site);
		int employee = insert("insert into employee (real_name, disabled, site_id) values ('e', 0, ?)", site);
		int account = insert("insert into account (login_name, disabled, employee_id) values ('a', 0, ?)", employee);
		int car1 = insert("insert into car (site_id, vin_code) values (?, 'VIN0000001')", site);
		int car2 = insert("insert into car (site_id, vin_code) values (?, 'VIN0000002')", site);
		int car3 = insert("insert into car (site_id) values (?)", site); // no VIN, nor any other static info
		int record = insert("insert into communication_record (car_id, site_id) values (?, ?)", car2, site);
		String insertTask = "insert into communication_task (car_id, site_id, communication_type_id, operator_account_id, task_status, "
				+ "communication_record_id, communication_plan_date, start_remind_date, start_warning_date, dirty) values (?, ?, ?, ?, ?, ?, ";
		// due today (open), past (expired), today with a record (finished), in two months without an account
		int today = insert(insertTask + "curdate() + interval 86399 second, now() - interval 1 day, now() - interval 1 day, 1)", car1, site, type, account, 0, null);
		// Status 1 with yesterday's plan date and no start dates, so it should fall in the account
		// row's expired count.
		int expired = insert(insertTask + "now() - interval 1 day, null, null, 1)", car1, site, type, account, 1, null);
		int finished = insert(insertTask + "curdate() + interval 86399 second, null, null, 1)", car2, site, type, account, 2, record);
		// This task and the next have no operator account, so they feed the row whose account_id
		// is null; at sixty days out they count as long-term.
		int later = insert(insertTask + "now() + interval 60 day, now() + interval 50 day, now() + interval 40 day, 1)", car2, site, type, null, 0, null);
		int noVin = insert(insertTask + "now() + interval 60 day, now() + interval 50 day, now() + interval 40 day, 1)", car3, site, type, null, 0, null);
		JdbcTemplate postsql = new JdbcTemplate(postsqlDataSource);
		try {
			calculateStatisManager.startCalculateStatisWorkFlow();

			String counts = "select concat_ws(' ', today_task_count, expired_task_count, short_term_task_count, long_term_task_count, "
					+ "today_finish_task_count, expired_finish_task_count, short_term_finish_task_count, long_term_finish_task_count) "
					+ "from account_task_reminder_statis where site_id = ? and communication_type_id = ? and account_id ";
			// Read in order: today 1 and expired 1 come from the two open car1 tasks, and
			// today-finished 1 comes from the status-2 task.
			assertEquals("1 1 0 0 1 0 0 0", jdbcTemplate.queryForObject(counts + "= ?", String.class, site, type, account));
			// In SQL, account_id = null never matches, so the unassigned row is selected with is
			// null; its long-term 2 is the two sixty-day tasks.
			assertEquals("0 0 0 2 0 0 0 0", jdbcTemplate.queryForObject(counts + "is null", String.class, site, type));
			assertEquals(0, jdbcTemplate.queryForInt("select count(*) from communication_task where site_id = ? and dirty = 1", site));

			String car1Tasks = communications(postsql, car1, site);
			// The trailing comma stops an id such as 12 from matching inside 123.
			assertTrue(car1Tasks.contains("\"taskId\":" + today + ",") && car1Tasks.contains("\"taskId\":" + expired + ","));
			String car2Tasks = communications(postsql, car2, site);
			assertTrue(car2Tasks.contains("\"taskId\":" + later + ","));
			assertFalse(car2Tasks.contains("\"taskId\":" + finished + ","));
			assertTrue(communications(postsql, car3, site).contains("\"taskId\":" + noVin + ","));
		} finally {
			postsql.update("delete from car_to_communicate where car_id in (?, ?, ?)", car1, car2, car3);
		}
	}

	/**
	 * Asserts exactly one row per car and site, so a missing or duplicated list row fails the
	 * test.
	 */
	private String communications(JdbcTemplate postsql, int carId, int siteId) {
		List<String> rows = postsql.queryForList("select communications from car_to_communicate where car_id = ? and site_id = ?", String.class, carId, siteId);
		assertEquals(1, rows.size());
		return rows.get(0);
	}
}
