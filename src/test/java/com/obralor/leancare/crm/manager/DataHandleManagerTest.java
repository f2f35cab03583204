/*
 * Runs the task re-creation on one site and checks which cars gain an insurance task. Two dated
 * cars without a task each get an open task assigned to an account. A car that already has a task
 * and a car without an assurance date are left alone. Site and type rows are renumbered to fixed
 * ids so the rule and car SQL can name them as literals.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.utils.DateUtils;

/**
 * The insurance tasks of site 6's cars that have none are created (type 18) and assigned.
 */
public class DataHandleManagerTest extends CrmContextTest {

	@Autowired
	private DataHandleManager dataHandleManager;

	@Test
	public void taskReCreate() {
		// The id returned by insert is the new row's id; moving it to 6, and the type below to 18,
		// lets the later statements use those literal ids.
		jdbcTemplate.update("update site set id = 6 where id = ?", insert("insert into site (name, parse_wip) values ('six', 1)"));
		jdbcTemplate.update("update communication_type set id = 18 where id = ?", insert("insert into communication_type (site_id, communication_code, interval_type, remind_pre_time, remind_pre_unit, assignment_account_type) values (6, 2, 0, 30, 3, 0)"));
		// a rule without accounts: the INSURANCE section's share the tasks, the account with no role too
		insert("insert into reminder_random_assignment_rule (random_assign, communication_type_id, site_id) values (1, 18, 6)");
		int[] accounts = { sectionAccount(6, 7, true), sectionAccount(6, 7, false) };
		Date in40Days = DateUtils.addDay(new Date(), 40);
		String carSql = "insert into car (site_id, assurance_date) values (6, ?)";
		int car1 = insert(carSql, in40Days), car2 = insert(carSql, in40Days);
		// a car with an insurance task already, and one without any date to plan from
		int carWithTask = insert(carSql, in40Days);
		insert("insert into communication_task (car_id, site_id, communication_type_id, task_status, create_type, dirty) values (?, 6, 18, 2, 0, 0)", carWithTask);
		// The cast makes the null a single varargs argument rather than a null argument array.
		int carWithoutDate = insert(carSql, (Object) null);

		assertEquals(3, dataHandleManager.taskReCreate().intValue());

		String tasks = "select * from communication_task where car_id = ?";
		int[] cars = { car1, car2 };
		// Index i pairs car i with account i, so the first car inserted goes to the first account
		// and the second car to the second, both on the task and on the car's
		// insurance_account_id.
		for (int i = 0; i < 2; i++) {
			List<Map<String, Object>> created = jdbcTemplate.queryForList(tasks, cars[i]);
			assertEquals(1, created.size());
			assertEquals(18, created.get(0).get("communication_type_id"));
			assertEquals(0, created.get(0).get("task_status"));
			assertEquals(accounts[i], created.get(0).get("operator_account_id"));
			assertEquals(accounts[i], jdbcTemplate.queryForObject("select insurance_account_id from car where id = ?", Integer.class, cars[i]).intValue());
		}
		assertEquals(DateUtils.endDayDate(in40Days), jdbcTemplate.queryForMap(tasks, car1).get("communication_plan_date"));
		assertEquals(1, jdbcTemplate.queryForList(tasks, carWithTask).size());
		assertEquals(0, jdbcTemplate.queryForList(tasks, carWithoutDate).size());
	}
}
