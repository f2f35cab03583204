/*
 * Reads one car's communication history back through MyDesktopManager after inserting it with
 * plain SQL at two sites. The history covers records by car and type or by car and site, threads
 * by car and site, a task, a reminder index, and the plan date for a type. Records and threads are
 * spread over both sites and two types, so each lookup has to pick the right subset. Lookups of
 * ids that no row has must return null.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.communication.CommunicationRecord;
import com.obralor.leancare.crm.entity.communication.CommunicationThread;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A car's records, threads, task, index and next plan date at two sites.
 */
public class CommunicationHistoryTest extends CrmContextTest {

	@Autowired
	private MyDesktopManager manager;

	@Test
	public void looksUpRecordsThreadsTaskIndexAndPlanDate() throws Exception {
		int siteA = insert("insert into site (name) values ('site a')");
		int siteB = insert("insert into site (name) values ('site b')");
		int car = insert("insert into car (vin_code, site_id, assurance_date) values ('VIN0000001', ?, '2031-03-15 10:00:00')", siteA);
		// The two types differ only in communication_code, so record lookups by type can tell them
		// apart.
		int insurance = insert("insert into communication_type (communication_code, interval_type, site_id) values (2, 0, ?)", siteA);
		int warranty = insert("insert into communication_type (communication_code, interval_type, site_id) values (1, 0, ?)", siteA);
		String sql = "insert into communication_record (car_id, site_id, communication_type_id, contact_name) values (?, ?, ?, ?)";
		int r1 = insert(sql, car, siteA, insurance, "r1");
		insert(sql, car, siteA, warranty, "r2");
		// r3 shares the type but sits at siteB, so the lookup by car and type returns it and the
		// lookup by car and siteA does not.
		insert(sql, car, siteB, insurance, "r3");
		// Makes two threads at siteA and one at siteB; only the two at siteA should be listed.
		for (int site : new int[] { siteA, siteA, siteB }) {
			insert("insert into communication_thread (car_id, site_id, communication_type_id) values (?, ?, ?)", car, site, insurance);
		}
		int task = insert("insert into communication_task (car_id, site_id, communication_type_id, dirty, communication_plan_date)"
				+ " values (?, ?, ?, 0, '2031-03-15 23:59:59')", car, siteA, insurance);
		int index = insert("insert into car_reminder_task_index (dirty, car_id, site_id, communication_type_id) values (0, ?, ?, ?)",
				car, siteA, insurance);

		assertEquals("[r1, r3]", names(manager.getCommunicationRecords(car, insurance)));
		assertEquals("[r1, r2]", names(manager.getCommunicationRecordsByCarSite(car, siteA)));
		// Each listed record must carry its own row id: only r1's record has the id r1.
		for (CommunicationRecord listed : manager.getCommunicationRecordsByCarSite(car, siteA)) {
			assertEquals(listed.getContactName().equals("r1"), listed.getId() == r1);
		}
		assertEquals("r1", manager.getCommunicationRecordById(r1).getContactName());
		List<CommunicationThread> threads = manager.getCommunicationThreadsByCarAndSite(car, siteA);
		assertEquals(2, threads.size());
		for (CommunicationThread thread : threads) {
			assertEquals(Arrays.asList(car, siteA, insurance), Arrays.asList(thread.getCar().getId(), thread.getSite().getId(), thread.getCommunicationType().getId()));
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertEquals("2031-03-15 23:59:59", format.format(manager.getCommunicationTaskById(task).getCommunicationPlanDate()));
		assertEquals(Integer.valueOf(car), manager.getCarReminderTaskIndexById(index).getCar().getId());
		// The insurance plan date is the car's assurance date, at the end of its day.
		assertEquals("2031-03-15 23:59:59", format.format(manager.getCommunicationPlanDateByCarAndCommType(car, insurance, siteA)));
		// An id that no task or record has gives null.
		assertNull(manager.getCommunicationTaskById(-task));
		assertNull(manager.getCommunicationRecordById(-r1));
	}

	/**
	 * A TreeSet sorts the names and drops duplicates, so the result ignores list order: records r3
	 * and r1 give "[r1, r3]".
	 */
	private static String names(List<CommunicationRecord> records) {
		Set<String> names = new TreeSet<String>();
		for (CommunicationRecord record : records) {
			names.add(record.getContactName());
		}
		return names.toString();
	}
}
