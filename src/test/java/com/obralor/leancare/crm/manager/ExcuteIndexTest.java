/*
 * Records two insurance calls through the manager against the same reminder index, the first with
 * a follow-up task and the second without, then checks the results through JDBC. The index turns
 * dirty, both records are stored under the account's employee, the car's assurance contact comes
 * from the first call only, and exactly one new task exists. The follow-up also appears in the
 * car's communications held in the second database, which is cleaned in a finally block.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationRecord;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.customer.CarReminderTaskIndex;
import com.obralor.leancare.crm.entity.system.Account;

import java.util.Date;
import java.util.Map;

import javax.sql.DataSource;

import org.hibernate.Session;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Two insurance calls recorded against a reminder index; the first plans a follow-up and
 * gives the car its insurance contact, which the second does not replace.
 */
public class ExcuteIndexTest extends CrmContextTest {

	@Autowired
	private MyDesktopManager manager;

	/**
	 * Second data source, holding car_to_communicate, reached through its own JdbcTemplate.
	 */
	@Autowired
	@Qualifier("postsqlDataSource")
	private DataSource postsqlDataSource;

	@Test
	public void recordsCallsMarksIndexAndSetsContactOnce() {
		int site = insert("insert into site (name, parse_wip) values ('index', 1)");
		insert("insert into config_data (name, value, site_id) values ('search_car_vin_code_length', '6', ?)", site);
		int emp = insert("insert into employee (disabled, real_name, site_id) values (0, 'Ann', ?)", site);
		int acc = insert("insert into account (disabled, login_name, employee_id) values (0, 'ann', ?)", emp);
		// Suffixing the site id keeps the VIN distinct per run.
		int car = insert("insert into car (vin_code, site_id) values (?, ?)", "INDEXVIN" + site, site);
		int type = insert("insert into communication_type (communication_code, interval_type, remind_pre_time, remind_pre_unit,"
				+ " site_id) values (2, 0, 10, 3, ?)", site); // INSURANCE
		int index = insert("insert into car_reminder_task_index (dirty, car_id, site_id, communication_type_id)"
				+ " values (0, ?, ?, ?)", car, site, type);

		JdbcTemplate pg = new JdbcTemplate(postsqlDataSource);
		try {
			CommunicationTask followUp = new CommunicationTask();
			// The follow-up is planned 20 days out; the L suffix keeps 20 × 86,400,000 ms in long
			// arithmetic.
			followUp.setCommunicationPlanDate(new Date(System.currentTimeMillis() + 20L * 86400000L));
			manager.excuteIndex(record(site, car, type, acc, "Bo", "13800000001", followUp), index(index));
			manager.excuteIndex(record(site, car, type, acc, "Cy", "13800000002", null), index(index));
			// Flushing pushes the session's pending changes so the JDBC queries below see them.
			flush();

			assertEquals(Boolean.TRUE, jdbcTemplate.queryForObject("select dirty from car_reminder_task_index where id = ?",
					Boolean.class, index));
			assertEquals(2, jdbcTemplate.queryForInt("select count(*) from communication_record where car_id = ? and"
					+ " employee_id = ? and communication_type_id = ?", car, emp, type));
			// Bo is the first call's contact; the second call's Cy does not replace it.
			assertEquals("Bo/13800000001", jdbcTemplate.queryForObject("select concat(c.contact_name, '/', c.contact_mobile1)"
					+ " from car join contact c on c.id = car.assurance_contact_id where car.id = ?", String.class, car));
			// queryForMap fails unless exactly one row matches, so only the first call's follow-up
			// became a task.
			Map<String, Object> next = jdbcTemplate.queryForMap("select * from communication_task where car_id = ?", car);
			assertEquals(0, next.get("task_status"));
			assertEquals(acc, next.get("operator_account_id"));
			assertNull(next.get("create_type"));
			assertNull(next.get("communication_thread_id"));
			// The JSON must hold the new task id followed by a comma, so a longer id that merely
			// shares its digits does not match.
			assertTrue(pg.queryForObject("select communications from car_to_communicate where car_id = ? and site_id = ?",
					String.class, car, site).contains("\"taskId\":" + next.get("id") + ","));
		} finally {
			pg.update("delete from car_to_communicate where car_id = ?", car);
		}
	}

	/**
	 * Loads the car, site, type and account through the current session so the record points at
	 * entities of that session.
	 */
	private CommunicationRecord record(int site, int car, int type, int acc, String name, String phone, CommunicationTask next) {
		Session s = sessionFactory.getCurrentSession();
		CommunicationRecord record = new CommunicationRecord();
		record.setCar((Car) s.get(Car.class, car));
		record.setSite((Site) s.get(Site.class, site));
		record.setCommunicationType((CommunicationType) s.get(CommunicationType.class, type));
		record.setAccount((Account) s.get(Account.class, acc));
		record.setContactName(name);
		record.setContactPhone(phone);
		record.setPostCommunicationTask(next);
		return record;
	}

	private static CarReminderTaskIndex index(int id) {
		CarReminderTaskIndex index = new CarReminderTaskIndex();
		index.setId(id);
		return index;
	}
}
