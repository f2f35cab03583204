package com.obralor.leancare.crm.mydesktop.backendbuild.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import com.obralor.leancare.crm.CrmContextTest;

/**
 * The cars of the last seven days' work orders become effective at the order's site; an SRP001 order cancels
 * the car's open first-maintenance tasks.
 * The workflow's JDBC transactions join the test's, which is rolled back at its end.
 */
@Transactional("jdbcTransactionManager")
public class NewWipReceiptManagerTest extends CrmContextTest {

	@Autowired
	private NewWipReceiptManager newWipReceiptManager;

	@Test
	public void startWorkFlowMakesCarsEffectiveAndCancelsFirstMaintenance() {
		int site1 = insert("insert into site (name, parse_wip) values ('s1', 1)");
		int site2 = insert("insert into site (name, parse_wip) values ('s2', 1)");
		int car1 = insert("insert into car (site_id) values (?)", site1);
		int car2 = insert("insert into car (site_id) values (?)", site1);
		int car3 = insert("insert into car (site_id) values (?)", site1);
		// car1 is INEFFECTIVE at site1 and has an SRP001 order there today; car2 has a plain order at site2,
		// where it has no status yet; car3's order is too old.
		int status1 = insert("insert into car_site_regular_type (car_id, site_id, car_effective_status) values (?, ?, 0)", car1, site1);
		insert("insert into wip_receipt (car_id, site_id, srp001, wip_no, invoice_date) values (?, ?, 1, 'W1', now())", car1, site1);
		insert("insert into wip_receipt (car_id, site_id, srp001, wip_no, invoice_date) values (?, ?, 0, 'W2', now() - interval 2 day)", car2, site2);
		insert("insert into wip_receipt (car_id, site_id, srp001, wip_no, invoice_date) values (?, ?, 1, 'W3', now() - interval 20 day)", car3, site1);
		int firstMaintenance = insert("insert into communication_type (site_id, communication_code) values (?, 7)", site1);
		int maintenance = insert("insert into communication_type (site_id, communication_code) values (?, 3)", site1);
		int firstTask = insert("insert into communication_task (car_id, site_id, communication_type_id, task_status, dirty) values (?, ?, ?, 0, 0)", car1, site1, firstMaintenance);
		int otherTask = insert("insert into communication_task (car_id, site_id, communication_type_id, task_status, dirty) values (?, ?, ?, 0, 0)", car1, site1, maintenance);

		newWipReceiptManager.startWorkFlow();

		assertEquals(1, jdbcTemplate.queryForInt("select car_effective_status from car_site_regular_type where id = ?", status1));
		assertEquals(1, jdbcTemplate.queryForInt("select car_effective_status from car_site_regular_type where car_id = ? and site_id = ?", car2, site2));
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from car_site_regular_type where car_id = ?", car3));
		// CANCLE and dirty
		assertEquals("3 1", jdbcTemplate.queryForObject("select concat(task_status, ' ', dirty + 0) from communication_task where id = ?", String.class, firstTask));
		assertEquals(0, jdbcTemplate.queryForInt("select task_status from communication_task where id = ?", otherTask));
	}
}
