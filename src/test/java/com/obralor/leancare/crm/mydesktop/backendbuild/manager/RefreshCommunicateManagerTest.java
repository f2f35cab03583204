package com.obralor.leancare.crm.mydesktop.backendbuild.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import com.obralor.leancare.crm.CrmContextTest;

/**
 * Due tasks become EXPIRED, and an expired cycle task past its lead time gets the task of the next cycle.
 * The workflow's JDBC transactions join the test's, which is rolled back at its end.
 */
@Transactional("jdbcTransactionManager")
public class RefreshCommunicateManagerTest extends CrmContextTest {

	@Autowired
	private RefreshCommunicateManager refreshCommunicateManager;

	@Test
	public void startWorkFlowExpiresDueTasksAndBuildsTheNextCycle() {
		int site = insert("insert into site (name, parse_wip) values ('s', 1)");
		int car1 = insert("insert into car (site_id, vin_code) values (?, 'VIN0000001')", site);
		int car2 = insert("insert into car (site_id, vin_code) values (?, 'VIN0000002')", site);
		// last serviced 40 days ago; MAINTENANCE (3) every month (5), contacted up to a day (3) after the plan date
		insert("insert into wip_receipt (car_id, site_id, srp001, wip_no, invoice_date) values (?, ?, 0, 'W1', curdate() - interval 40 day)", car1, site);
		int type = insert("insert into communication_type (site_id, communication_code, interval_type, next_remind_interval_time, "
				+ "next_remind_interval_unit, contact_pre_time, contact_pre_unit) values (?, 3, 1, 1, 5, 1, 3)", site);
		String insertTask = "insert into communication_task (car_id, site_id, communication_type_id, task_status, create_type, dirty, "
				+ "communication_plan_date) values (?, ?, ?, 0, 0, 0, ";
		int due = insert(insertTask + "curdate() - interval 10 day)", car1, site, type);
		int open = insert(insertTask + "now() + interval 5 day)", car2, site, type);

		refreshCommunicateManager.startWorkFlow();

		assertEquals("1 1", jdbcTemplate.queryForObject("select concat(task_status, ' ', dirty + 0) from communication_task where id = ?", String.class, due));
		assertEquals(0, jdbcTemplate.queryForInt("select task_status from communication_task where id = ?", open));
		// the next cycle: two months after the service, open and automatic
		assertEquals("0 0 1", jdbcTemplate.queryForObject("select concat_ws(' ', task_status, create_type, dirty + 0) from communication_task "
				+ "where car_id = ? and id <> ? and date(communication_plan_date) = curdate() - interval 40 day + interval 2 month", String.class, car1, due));
		// a second run leaves the rolled-forward task alone
		refreshCommunicateManager.startWorkFlow();
		assertEquals(2, jdbcTemplate.queryForInt("select count(*) from communication_task where car_id = ?", car1));
	}
}
