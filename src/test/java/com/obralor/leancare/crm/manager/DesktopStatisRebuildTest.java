/*
 * Seeds one site with two accounts, an insurance and a warranty type, three cars and five tasks at
 * day offsets from now, then rebuilds the desktop statistics and checks both tables it fills. The
 * per-account task counts are compared as sorted colon-joined strings, so row order in the table
 * does not matter. The monthly insurance rows for the current month are checked per account for
 * car and assignment counts.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;

/**
 * The desktop statistics rebuilt from a site's tasks and cars.
 */
public class DesktopStatisRebuildTest extends CrmContextTest {

	/**
	 * Milliseconds in one day, held as a long so day offsets multiply without int overflow.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Autowired
	private MyDesktopManager myDesktopManager;

	@Test
	public void countsTasksByTypeAndOperatorAndInsuranceByAccount() {
		int site = insert("insert into site (name, parse_wip) values (?, ?)", "rebuild", false);
		int employee = insert("insert into employee (real_name, disabled, site_id) values (?, ?, ?)", "e", false, site);
		int account1 = insert("insert into account (login_name, disabled, employee_id) values (?, ?, ?)", "a1", false, employee);
		int account2 = insert("insert into account (login_name, disabled, employee_id) values (?, ?, ?)", "a2", false, employee);
		String typeSql = "insert into communication_type (communication_type_name, communication_code, site_id) values (?, ?, ?)";
		int type1 = insert(typeSql, "insurance", CommunicationCode.INSURANCE.ordinal(), site);
		int type2 = insert(typeSql, "warranty", CommunicationCode.WARRANTY.ordinal(), site);
		String carSql = "insert into car (vin_code, site_id, insurance_site_id, assurance_date) values (?, ?, ?, ?)";
		int car1 = insert(carSql, "VIN0000001", site, site, at(0));
		int car2 = insert(carSql, "VIN0000002", site, site, at(0));
		// A third car without an assurance date, so it stays out of the insurance car count of 2
		// checked below.
		insert(carSql, "VIN0000003", site, site, null);
		insert("insert into car_account_assignment (car_id, account_id, communication_type_id, site_id) values (?, ?, ?, ?)", car1, account1,
				type1, site);
		int record = insert("insert into communication_record (site_id) values (?)", site);
		// Offsets are plan, remind and warning days from now: account1 has two open type1 tasks,
		// one planned a day back and one planned ten days ahead with reminding already started,
		// plus a communicated one tied to a record; the unassigned type1 task is sixty days out.
		task(car1, type1, account1, CommunicationTaskStatus.UNCOMMUNICATE, -1, -3, -2, null);
		task(car2, type1, account1, CommunicationTaskStatus.UNCOMMUNICATE, 10, -1, -1, null);
		task(car1, type1, account1, CommunicationTaskStatus.COMMUNICATED, -1, -3, -2, record);
		task(car1, type1, null, CommunicationTaskStatus.UNCOMMUNICATE, 60, 30, 20, null);
		task(car2, type2, account2, CommunicationTaskStatus.EXPIRED, -1, -3, -2, null);

		myDesktopManager.calAndSaveAccountTaskReminderStatis();

		// account:type:today:expired:short:long/expired finished; the tasks without an operator give one row a type.
		List<String> rows = jdbcTemplate.queryForList("select * from account_task_reminder_statis where site_id = ?", site).stream()
				.map(r -> r.get("account_id") + ":" + r.get("communication_type_id") + ":" + r.get("today_task_count") + ":"
						+ r.get("expired_task_count") + ":" + r.get("short_term_task_count") + ":" + r.get("long_term_task_count") + "/"
						+ r.get("expired_finish_task_count"))
				.sorted().collect(Collectors.toList());
		// Reading the first entry: account1 on type1 has one today task, one expired, none short
		// or long term, and one expired finished task.
		List<String> expected = Arrays.asList(account1 + ":" + type1 + ":1:1:0:0/1", account2 + ":" + type2 + ":0:1:0:0/0",
				"null:" + type1 + ":0:0:0:1/0", "null:" + type2 + ":0:0:0:0/0");
		// Sorting with a null comparator uses natural order, matching the sorted stream above.
		expected.sort(null);
		assertEquals(expected, rows);

		int thisMonth = Integer.parseInt(new SimpleDateFormat("yyyyMM").format(new Date()));
		List<Map<String, Object>> monthly = jdbcTemplate.queryForList(
				"select * from insurance_statis_monthly where site_id = ? and month = ? order by account_id", site, thisMonth);
		// The row without an account is expected first, and only it carries insurance_car_count, 2
		// for car1 and car2, the cars with assurance dates.
		assertEquals(Arrays.asList(null, account1, account2), monthly.stream().map(r -> r.get("account_id")).collect(Collectors.toList()));
		assertEquals(Arrays.asList(2, null, null), monthly.stream().map(r -> r.get("insurance_car_count")).collect(Collectors.toList()));
		assertEquals(Arrays.asList(1, 1, 0), monthly.stream().map(r -> r.get("assign_task_count")).collect(Collectors.toList()));
	}

	private void task(int car, int type, Integer account, CommunicationTaskStatus status, int planDays, int remindDays, int warningDays,
			Integer record) {
		// The insert-select copies site_id from the car row, and the status is stored as its
		// ordinal.
		insert("insert into communication_task (car_id, site_id, communication_type_id, operator_account_id, task_status, dirty,"
				+ " communication_plan_date, start_remind_date, start_warning_date, communication_record_id)"
				+ " select ?, site_id, ?, ?, ?, 0, ?, ?, ?, ? from car where id = ?",
				car, type, account, status.ordinal(), at(planDays), at(remindDays), at(warningDays), record, car);
	}

	/**
	 * Shifts now by whole days, e.g. at(-1) is 86,400,000 ms before now.
	 */
	private static Timestamp at(int days) {
		return new Timestamp(System.currentTimeMillis() + days * DAY);
	}
}
