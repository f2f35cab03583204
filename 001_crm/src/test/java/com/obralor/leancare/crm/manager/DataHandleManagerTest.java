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
 * J42: the insurance tasks of site 6's cars that have none are created (type 18) and assigned.
 */
public class DataHandleManagerTest extends CrmContextTest {

	@Autowired
	private DataHandleManager dataHandleManager;

	@Test
	public void taskReCreate() {
		jdbcTemplate.update("update site set id = 6 where id = ?", insert("insert into site (name, parse_wip) values ('six', 1)"));
		jdbcTemplate.update("update communication_type set id = 18 where id = ?", insert("insert into communication_type (site_id, communication_code, interval_type, remind_pre_time, remind_pre_unit, assignment_account_type) values (6, 2, 0, 30, 3, 0)"));
		int rule = insert("insert into reminder_random_assignment_rule (random_assign, communication_type_id, site_id) values (1, 18, 6)");
		int account = insert("insert into account (disabled, login_name) values (0, 'a')");
		jdbcTemplate.update("insert into reminder_random_assignment_rule_account values (?, ?)", rule, account);
		Date in40Days = DateUtils.addDay(new Date(), 40);
		String carSql = "insert into car (site_id, assurance_date) values (6, ?)";
		int car1 = insert(carSql, in40Days), car2 = insert(carSql, DateUtils.addDay(new Date(), 50));
		// a car with an insurance task already, and one without any date to plan from
		int carWithTask = insert(carSql, in40Days);
		insert("insert into communication_task (car_id, site_id, communication_type_id, task_status, create_type, dirty) values (?, 6, 18, 2, 0, 0)", carWithTask);
		int carWithoutDate = insert(carSql, (Object) null);

		assertEquals(3, dataHandleManager.taskReCreate().intValue());

		String tasks = "select * from communication_task where car_id = ?";
		for (int car : new int[] { car1, car2 }) {
			List<Map<String, Object>> created = jdbcTemplate.queryForList(tasks, car);
			assertEquals(1, created.size());
			assertEquals(18, created.get(0).get("communication_type_id"));
			assertEquals(0, created.get(0).get("task_status"));
			assertEquals(account, created.get(0).get("operator_account_id"));
			assertEquals(account, jdbcTemplate.queryForObject("select insurance_account_id from car where id = ?", Integer.class, car).intValue());
		}
		assertEquals(DateUtils.endDayDate(in40Days), jdbcTemplate.queryForMap(tasks, car1).get("communication_plan_date"));
		assertEquals(1, jdbcTemplate.queryForList(tasks, carWithTask).size());
		assertEquals(0, jdbcTemplate.queryForList(tasks, carWithoutDate).size());
	}
}
