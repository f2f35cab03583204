/*
 * Seeds sites, communication types, cars, random-assignment rules and tasks through the inherited
 * insert helper. Each test then calls one MyDesktopManager entry point and reads the rows back
 * with SQL. Each test calls site() first because that call sets the site field, which type(),
 * car() and rule() then read. A later site() call moves every following insert to the new site.
 * flush() runs between the manager call and the SQL reads in the three refresh tests. The
 * refreshCommunicate test also queries a second PostgreSQL store through its own JdbcTemplate and
 * deletes its rows there in a finally block.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.utils.DateUtils;

/**
 * A type's or a site's open tasks rebuilt, reset and assigned by MyDesktopManager.
 */
public class RefreshCommunicateTest extends CrmContextTest {

	@Autowired
	private MyDesktopManager myDesktopManager;

	/**
	 * The second database, reached only in refreshCommunicate through a JdbcTemplate built on the
	 * spot.
	 */
	@Autowired
	@Qualifier("postsqlDataSource")
	private DataSource postsqlDataSource;

	/**
	 * Parameters are car, site, type, task_status, create_type and plan date, with dirty fixed at
	 * 0. In these tests status 0, 1 and 2 go with tasks named open, expired and done, and
	 * create_type 2 with recruited.
	 */
	private static final String TASK = "insert into communication_task (car_id, site_id, communication_type_id, task_status, create_type, communication_plan_date, dirty) values (?, ?, ?, ?, ?, ?, 0)";

	/**
	 * Id of the latest site made by site(); every helper below inserts against it.
	 */
	private int site;

	/**
	 * Each car's assurance_date, and the plan date of most seeded tasks; the first test expects
	 * the end of this day as the re-planned date.
	 */
	private Date in40Days = DateUtils.addDay(new Date(), 40);

	/**
	 * Both stores and returns the new id, so callers can ignore the result and the helpers still
	 * see the site.
	 */
	private int site() {
		return site = insert("insert into site (name, parse_wip) values ('s', 1)");
	}

	/** An INSURANCE (2) type, ONCE, remind 30 and warn 7 days ahead; its accounts are those of the given type. */
	private int type(int accountType) {
		// The placeholders are the current site and accountType; the refresh tests pass 0 and the
		// assignment test passes 1.
		return insert("insert into communication_type (site_id, communication_code, interval_type, remind_pre_time, remind_pre_unit, warning_pre_time, warning_pre_unit, assignment_account_type) values (?, 2, 0, 30, 3, 7, 3, ?)", site, accountType);
	}

	private int car(String vin) {
		return insert("insert into car (site_id, vin_code, assurance_date) values (?, ?, ?)", site, vin, in40Days);
	}

	/** A random-assignment rule for the type over two new accounts; returns them. */
	private int[] rule(int type) {
		// A rule with random_assign 1; the two accounts are linked in insertion order, and the
		// tests expect tasks handed out in that same order.
		int rule = insert("insert into reminder_random_assignment_rule (random_assign, communication_type_id, site_id) values (1, ?, ?)", type, site);
		int[] accounts = { insert("insert into account (disabled, login_name) values (0, 'a1')"), insert("insert into account (disabled, login_name) values (0, 'a2')") };
		jdbcTemplate.update("insert into reminder_random_assignment_rule_account values (?, ?), (?, ?)", rule, accounts[0], rule, accounts[1]);
		return accounts;
	}

	private Map<String, Object> task(int id) {
		// queryForMap throws when no row matches, so this is only used on task ids expected to
		// survive.
		return jdbcTemplate.queryForMap("select * from communication_task where id = ?", id);
	}

	@Test
	public void refreshCommunicateByCommunicationTypeId() {
		site();
		int type = type(0);
		int[] accounts = rule(type);
		int car1 = car("V1"), car2 = car("V2"), car3 = car("V3");
		// car 3 is not effective at the site: its task is left alone
		insert("insert into car_site_regular_type (car_id, site_id, car_effective_status) values (?, ?, 0)", car3, site);
		Date in5Days = DateUtils.addDay(new Date(), 5);
		// t1 is open and due in 5 days, t2 is expired (status 1) and was due yesterday, and t3 is
		// open on the non-effective car.
		int t1 = insert(TASK, car1, site, type, 0, 0, in5Days);
		int t2 = insert(TASK, car2, site, type, 1, 0, DateUtils.addDay(new Date(), -1));
		int t3 = insert(TASK, car3, site, type, 0, 0, in5Days);

		myDesktopManager.refreshCommunicateByCommunicationTypeId(type);
		flush();

		// both re-planned on the insurance date, uncommunicated, and spread over the rule's accounts
		Date planDate = DateUtils.endDayDate(in40Days);
		// i = 0 checks t1, car1 and accounts[0]; i = 1 checks t2, car2 and accounts[1].
		for (int i = 0; i < 2; i++) {
			Map<String, Object> task = task(i == 0 ? t1 : t2);
			assertEquals(planDate, task.get("communication_plan_date"));
			// 30 is the type's remind_pre_time, counted back from the new plan date.
			assertEquals(DateUtils.addDay(planDate, -30), task.get("start_remind_date"));
			assertEquals(0, task.get("task_status"));
			assertEquals(accounts[i], task.get("operator_account_id"));
			// The chosen account is also written to the car's insurance_account_id column.
			assertEquals(accounts[i], jdbcTemplate.queryForObject("select insurance_account_id from car where id = ?", Integer.class, i == 0 ? car1 : car2).intValue());
		}
		// Both sides are cut to the end of the day, so only the day of t3's untouched plan date
		// must match, not its time.
		assertEquals(DateUtils.endDayDate(in5Days), DateUtils.endDayDate((Date) task(t3).get("communication_plan_date")));
		assertNull(task(t3).get("operator_account_id"));
	}

	/** On a repeating type the next cycle is a new task, the expired one stays, and an account with no role takes it. */
	@Test
	public void refreshCommunicateByCommunicationTypeIdOnCycle() {
		site();
		// MAINTENANCE (3), CYCLE, every 6 months after the last work order, for the SERVICE (2) section
		int type = insert("insert into communication_type (site_id, communication_code, interval_type, next_remind_interval_time, next_remind_interval_unit, remind_pre_time, remind_pre_unit, assignment_account_type) values (?, 3, 1, 6, 5, 30, 3, 2)", site);
		// The rule names no accounts, so the account from sectionAccount is the one expected to
		// take the new task.
		insert("insert into reminder_random_assignment_rule (random_assign, communication_type_id, site_id) values (1, ?, ?)", type, site);
		int account = sectionAccount(site, 3, false);
		int car = car("V1");
		// With a 6-month cycle, an invoice 8 months back puts one cycle end 2 months ago, where
		// the expired task sits.
		Date invoiceDate = DateUtils.addMonth(new Date(), -8);
		insert("insert into wip_receipt (car_id, site_id, invoice_date, srp001) values (?, ?, ?, 0)", car, site, invoiceDate);
		int expired = insert(TASK, car, site, type, 1, 0, DateUtils.addMonth(new Date(), -2));

		myDesktopManager.refreshCommunicateByCommunicationTypeId(type);
		flush();

		assertEquals(1, task(expired).get("task_status"));
		// queryForMap needs exactly one other task for the car, so a missing or duplicated new
		// task fails here.
		Map<String, Object> next = jdbcTemplate.queryForMap("select * from communication_task where car_id = ? and id <> ?", car, expired);
		// Trace: invoice −8 months, plus 6 gives −2 months (end of day), plus 6 more gives +4
		// months for the next task.
		assertEquals(DateUtils.addMonth(DateUtils.endDayDate(DateUtils.addMonth(invoiceDate, 6)), 6), next.get("communication_plan_date"));
		assertEquals(0, next.get("task_status"));
		assertEquals(account, next.get("operator_account_id"));
		assertEquals(account, jdbcTemplate.queryForObject("select service_account_id from car where id = ?", Integer.class, car).intValue());
	}

	@Test
	public void refreshCommunicate() {
		site();
		int type = type(0);
		insert("insert into config_data (name, value, site_id) values ('search_car_vin_code_length', '6', ?)", site);
		int car1 = car("VIN000001"), car2 = car("VIN000002");
		// Four tasks at the first site cover open, expired, recruited (create_type 2) and done
		// (status 2).
		int open = insert(TASK, car1, site, type, 0, 0, in40Days);
		int expired = insert(TASK, car2, site, type, 1, 0, in40Days);
		int recruited = insert(TASK, car1, site, type, 0, 2, in40Days);
		int done = insert(TASK, car2, site, type, 2, 0, in40Days);
		// Kept because the next site() call overwrites the site field.
		int siteOfTest = site;
		site();
		int otherType = type(0);
		int car3 = car("VIN000003");
		int otherOpen = insert(TASK, car3, site, otherType, 0, 0, in40Days);
		// last_built_id 9 is seeded for two source codes at the first site and one code at the
		// second, to show which rows get reset.
		String built = "insert into reminder_source_last_built_id (reminder_source_code, site_id, last_built_id) values (?, ?, 9)";
		insert(built, "car", siteOfTest);
		insert(built, "wip-receipt", siteOfTest);
		insert(built, "car", site);

		JdbcTemplate postsql = new JdbcTemplate(postsqlDataSource);
		try {
			myDesktopManager.refreshCommunicate(siteOfTest);
			flush();

			// the site's automatic open tasks are gone; the recruited, the done and the other site's are kept
			List<Integer> left = jdbcTemplate.queryForList("select id from communication_task where id in (?, ?, ?, ?, ?) order by id", Integer.class, open, expired, recruited, done, otherOpen);
			assertEquals(Arrays.asList(recruited, done, otherOpen), left);
			// Both rows of the refreshed site drop to 0; the second site's single row must keep 9
			// on the next line.
			assertEquals(Arrays.asList(0, 0), jdbcTemplate.queryForList("select last_built_id from reminder_source_last_built_id where site_id = ?", Integer.class, siteOfTest));
			assertEquals(9, jdbcTemplate.queryForObject("select last_built_id from reminder_source_last_built_id where site_id = ?", Integer.class, site).intValue());
			// the mirror holds car 1 with the recruited task only; car 2 has no open task left
			assertEquals("VIN000001", postsql.queryForObject("select vin_code from car_to_communicate where car_id = ? and site_id = ?", String.class, car1, siteOfTest));
			// Casts the communications text to JSON and takes the taskId of its first element as
			// an int.
			assertEquals(recruited, postsql.queryForObject("select (communications::json->0->>'taskId')::int from car_to_communicate where car_id = ?", Integer.class, car1).intValue());
			assertEquals(0, postsql.queryForObject("select count(*) from car_to_communicate where car_id = ?", Integer.class, car2).intValue());
		} finally {
			// Runs whether or not the asserts pass, and clears car3 as well in case the mirror
			// holds it.
			postsql.update("delete from car_to_communicate where car_id in (?, ?, ?)", car1, car2, car3);
		}
	}

	@Test
	public void autoAssignCarCommunicateToAccount() {
		site();
		int type = type(1);
		int[] accounts = rule(type);
		int typeWithoutRule = type(1);
		int car1 = car("V1"), car2 = car("V2");
		int t1 = insert(TASK, car1, site, type, 0, 0, in40Days);
		// An expired task with create_type 1 is still assigned, and it takes the second account.
		int t2 = insert(TASK, car2, site, type, 1, 1, in40Days);
		// no rule for the type, and a recruited task: neither is assigned
		int t3 = insert(TASK, car("V3"), site, typeWithoutRule, 0, 0, in40Days);
		// create_type 2 (recruited) is skipped even though its type has a rule.
		int t4 = insert(TASK, car("V4"), site, type, 0, 2, in40Days);
		// a rule without accounts: the CRM section's share its tasks, the account with no role too
		int sectionType = type(1);
		insert("insert into reminder_random_assignment_rule (random_assign, communication_type_id, site_id) values (1, ?, ?)", sectionType, site);
		int[] section = { sectionAccount(site, 2, true), sectionAccount(site, 2, false) };
		int t5 = insert(TASK, car("V5"), site, sectionType, 0, 0, in40Days), t6 = insert(TASK, car("V6"), site, sectionType, 0, 0, in40Days);

		// No flush() precedes the SQL checks in this test.
		myDesktopManager.autoAssignCarCommunicateToAccount(site, false);

		assertEquals(accounts[0], task(t1).get("operator_account_id"));
		assertEquals(accounts[1], task(t2).get("operator_account_id"));
		// With assignment_account_type 1 the car's crm_account_id is the column set.
		assertEquals(accounts[1], jdbcTemplate.queryForObject("select crm_account_id from car where id = ?", Integer.class, car2).intValue());
		assertNull(task(t3).get("operator_account_id"));
		assertNull(task(t4).get("operator_account_id"));
		// t5 and t6 go one each to the two section accounts, in the order they were made.
		assertEquals(section[0], task(t5).get("operator_account_id"));
		assertEquals(section[1], task(t6).get("operator_account_id"));
	}
}
