package com.obralor.leancare.crm.mydesktop.backendbuild.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import com.obralor.leancare.crm.CrmContextTest;

/**
 * New cars give tasks by their site's rule, assigned to the least loaded account of the type's section, and a new
 * insurance content gives its car a task assigned to the content's sale staff; the last built ids are saved and the
 * update marks cleared.
 * The workflow's JDBC transactions join the test's, which is rolled back at its end.
 */
@Transactional("jdbcTransactionManager")
public class BackendBuildReminderManagerTest extends CrmContextTest {

	@Autowired
	private BackendBuildReminderManager backendBuildReminderManager;

	@Test
	public void startBuildReminderWorkFlowBuildsAndAssignsTasks() {
		int siteA = insert("insert into site (name, parse_wip) values ('A', 1)");
		int siteB = insert("insert into site (name, parse_wip) values ('B', 1)");
		int car1 = insert("insert into car (site_id, vin_code, warranty_expire_date) values (?, 'VIN0000001', curdate() + interval 30 day)", siteA);
		int car2 = insert("insert into car (site_id, vin_code, warranty_expire_date) values (?, 'VIN0000002', curdate() + interval 30 day)", siteA);
		// car3's service account is enabled but linked to no employee
		int noEmployee = insert("insert into account (login_name, disabled) values ('n', 0)");
		int car3 = insert("insert into car (site_id, vin_code, warranty_expire_date, service_account_id) values (?, 'VIN0000004', curdate() + interval 30 day, ?)", siteA, noEmployee);
		int carB = insert("insert into car (site_id, vin_code, assurance_date) values (?, 'VIN0000003', curdate() + interval 40 day)", siteB);
		int updateStatus = insert("insert into car_update_status (car_id, car_update_type, dirty) values (?, 0, 1)", carB);
		int wipB = insert("insert into wip_receipt (car_id, site_id, srp001, wip_no, invoice_date) values (?, ?, 0, 'W1', now())", carB, siteB);
		// WARRANTY (1), ONCE, assigned to SERVICE accounts; reminded 7 days and warned 3 more days before
		int type = insert("insert into communication_type (site_id, communication_code, interval_type, assignment_account_type, "
				+ "remind_pre_time, remind_pre_unit, warning_pre_time, warning_pre_unit) values (?, 1, 0, 2, 7, 3, 3, 3)", siteA);
		int rule = insert("insert into reminder_build_rule (sub_type_id, site_id) values (1, ?)", siteA);
		jdbcTemplate.update("insert into reminder_build_rule_communication_type values (?, ?)", rule, type);
		insert("insert into reminder_random_assignment_rule (random_assign, communication_type_id, site_id) values (1, ?, ?)", type, siteA);
		int account1 = account(siteA, 3);
		int account2 = account(siteA, 3);
		// at site B: INSURANCE (2) for the mandatory insurance (sub type 2), assigned to INSURANCE (0) accounts, not at random
		int insuranceType = insert("insert into communication_type (site_id, communication_code, interval_type, assignment_account_type) "
				+ "values (?, 2, 0, 0)", siteB);
		int insuranceRule = insert("insert into reminder_build_rule (sub_type_id, site_id) values (2, ?)", siteB);
		jdbcTemplate.update("insert into reminder_build_rule_communication_type values (?, ?)", insuranceRule, insuranceType);
		insert("insert into reminder_random_assignment_rule (random_assign, communication_type_id, site_id) values (0, ?, ?)", insuranceType, siteB);
		account(siteB, 7);
		int saleStaffAccount = account(siteB, 7);
		int content = insert("insert into insurance_content (car_id, site_id, insurance_type, sale_staff_id) "
				+ "values (?, ?, 0, (select employee_id from account where id = ?))", carB, siteB, saleStaffAccount);

		backendBuildReminderManager.startBuildReminderWorkFlow();

		// car1 goes to account1 (a tie, the first account), car2 to account2, which has fewer tasks that day
		assertEquals(account1, task(car1, "operator_account_id"));
		assertEquals(account2, task(car2, "operator_account_id"));
		assertEquals(type, task(car2, "communication_type_id"));
		assertEquals(0, task(car2, "task_status"));
		assertEquals(30, task(car2, "datediff(communication_plan_date, curdate())"));
		assertEquals(7, task(car2, "datediff(communication_plan_date, start_remind_date)"));
		assertEquals(10, task(car2, "datediff(communication_plan_date, start_warning_date)"));
		assertEquals(account1, jdbcTemplate.queryForInt("select service_account_id from car where id = ?", car1));
		assertEquals(account2, jdbcTemplate.queryForInt("select service_account_id from car where id = ?", car2));
		// car3 goes to account1 again (a tie), which also replaces its account without employee
		assertEquals(account1, task(car3, "operator_account_id"));
		assertEquals(account1, jdbcTemplate.queryForInt("select service_account_id from car where id = ?", car3));
		assertEquals(saleStaffAccount, task(carB, "operator_account_id"));
		assertEquals(40, task(carB, "datediff(communication_plan_date, curdate())"));
		assertEquals(saleStaffAccount, jdbcTemplate.queryForInt("select insurance_account_id from car where id = ?", carB));
		assertEquals(car3, lastBuiltId("car", siteA));
		assertEquals(carB, lastBuiltId("car", siteB));
		assertEquals(wipB, lastBuiltId("wip-receipt", siteB));
		assertEquals(content, lastBuiltId("insurance-content", siteB));
		assertEquals(0, jdbcTemplate.queryForInt("select dirty from car_update_status where id = ?", updateStatus));

		// a second run starts after the last built ids: nothing is built again
		backendBuildReminderManager.startBuildReminderWorkFlow();
		assertEquals(3, jdbcTemplate.queryForInt("select count(*) from communication_task where car_id in (?, ?, ?)", car1, car2, carB));
	}

	private int account(int siteId, int sectionType) {
		int section = insert("insert into section (name, section_type, site_id) values ('s', ?, ?)", sectionType, siteId);
		int employee = insert("insert into employee (real_name, disabled, section_id, site_id) values ('e', 0, ?, ?)", section, siteId);
		int account = insert("insert into account (login_name, disabled, employee_id) values ('a', 0, ?)", employee);
		int role = insert("insert into role (name, role_level) values ('employee', 0)");
		insert("insert into account_role (account_id, role_id, site_id, default_site) values (?, ?, ?, 1)", account, role, siteId);
		return account;
	}

	private int task(int carId, String column) {
		return jdbcTemplate.queryForInt("select " + column + " from communication_task where car_id = ?", carId);
	}

	private int lastBuiltId(String code, int siteId) {
		return jdbcTemplate.queryForInt("select last_built_id from reminder_source_last_built_id where reminder_source_code = ? and site_id = ?", code, siteId);
	}
}
