/*
 * Seeds one site, car, cycle type and account plus four tasks, and calls the batch service
 * directly rather than through a workflow. The counts are read first, then the expiry update runs,
 * and the cycle, dirty-task and dirty-clearing checks depend on its result. Dirty lists are
 * filtered to this site before their sizes are asserted.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.enumeration.StatisType;
import com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater.StatisUpdaterWorkUnit;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The task statements the statistics, refresh and first-maintenance workflows rest on: counts by
 * status range with the -1 "no operator" sentinel, expiry, dirty tasks with their graph, and the
 * empty type list.
 */
public class CommunicationTaskBatchServiceImplTest extends CrmContextTest {

	@Autowired
	private CommunicationTaskBatchService service;

	@Test
	public void countsExpiresAndClearsDirtyTasks() {
		int site = insert("insert into site (name) values ('T')");
		int car = insert("insert into car (vin_code, site_id) values ('LTASKVIN', ?)", site);
		insert("insert into car_site_regular_type (car_effective_status, car_id, site_id) values (0, ?, ?)", car, site);
		int type = insert("insert into communication_type (communication_code, interval_type, site_id) values (3, 1, ?)", site);
		int acc = insert("insert into account (disabled, login_name) values (0, 'ann')");
		// The three interval arguments are day offsets from now for the plan date, the start
		// remind date and the start warning date, in that order.
		String sql = "insert into communication_task (car_id, site_id, communication_type_id, operator_account_id, task_status,"
				+ " dirty, communication_record_id, communication_plan_date, start_remind_date, start_warning_date)"
				+ " values (?, ?, ?, ?, ?, ?, ?, now() + interval ? day, now() + interval ? day, now() + interval ? day)";
		insert(sql, car, site, type, acc, 0, 1, null, 30, -1, -2); // current
		insert(sql, car, site, type, null, 0, 1, null, 30, 10, -1); // short term, no operator
		insert("insert into communication_task (car_id, site_id, communication_type_id, operator_account_id, task_status, dirty,"
				+ " communication_record_id, communication_plan_date) values (?, ?, ?, ?, 2, 0, 7, now() + interval 9 day)",
				car, site, type, acc); // completed, no start dates: current
		// Only two tasks are inserted dirty, so the third dirty task found after the expiry step
		// comes from that step.
		int expired = insert(sql, car, site, type, null, 0, 0, null, -1, -9, -10); // plan date passed, the car's latest task

		assertEquals(1, (int) service.getUnCompletedCommunicationTasksByAccountSiteTypeCount(acc, site, type, StatisType.CURRENTTASK));
		// Passing a null account selects the tasks without an operator; the same null query for
		// the current type gives 0 on the next line, because the current task has one.
		assertEquals(1, (int) service.getUnCompletedCommunicationTasksByAccountSiteTypeCount(null, site, type, StatisType.SHORTTERMTASK));
		assertEquals(1, (int) service.getUnCompletedCommunicationTasksByAccountSiteTypeCount(null, site, type, StatisType.EXPIREDTASK));
		assertEquals(0, (int) service.getUnCompletedCommunicationTasksByAccountSiteTypeCount(null, site, type, StatisType.CURRENTTASK));
		assertEquals(1, (int) service.getCompletedCommunicationTasksByAccountSiteTypeCount(acc, site, type, StatisType.CURRENTTASK));

		// This must run before the list reads, so that the past-plan-date task is already expired
		// when the cycle query and the dirty list see it.
		service.updateCommunicationTaskToExpired();
		List<Integer> cycleExpired = new ArrayList<Integer>();
		for (CommunicationTask task : service.getCommunicationTasksIsCycleAndExpired()) {
			cycleExpired.add(task.getId());
		}
		assertTrue(cycleExpired.contains(expired));

		List<CommunicationTask> dirty = mine(service.getDirtyTasks(), site);
		assertEquals(3, dirty.size());
		// The only dirty task with an operator is the first one in the list, and its car, static
		// info and per-site effective flag (status 0) must be loaded with it.
		CommunicationTask first = dirty.get(0);
		assertEquals("LTASKVIN", first.getCar().getCarStaticInfo().getVinCode());
		assertFalse(first.getCar().isEffective(site));
		assertEquals(Integer.valueOf(acc), first.getOperatorAccount().getId());

		// The unit takes its site and type from a loaded task, plus the dirty value to write; the
		// returned count is the number of tasks it changed.
		StatisUpdaterWorkUnit unit = new StatisUpdaterWorkUnit();
		unit.setSite(first.getSite());
		unit.setCommunicationType(first.getCommunicationType());
		unit.setDirty(false);
		assertEquals(2, (int) service.updateTaskDirty(unit)); // the two tasks without an operator
		assertEquals(1, mine(service.getDirtyTasks(), site).size());

		// A site without first-maintenance types cancels nothing.
		assertEquals(0, service.getFirstMaintenanceTasks(car, new ArrayList<Integer>()).size());
		// An empty type list returns no tasks, while listing the car's type returns three of its
		// four tasks.
		assertEquals(3, service.getFirstMaintenanceTasks(car, Arrays.asList(type)).size());
	}

	/**
	 * getId() returns an Integer compared with an int, so == unboxes it and compares values.
	 */
	private static List<CommunicationTask> mine(List<CommunicationTask> tasks, int site) {
		List<CommunicationTask> mine = new ArrayList<CommunicationTask>();
		for (CommunicationTask task : tasks) {
			if (task.getSite().getId() == site) {
				mine.add(task);
			}
		}
		return mine;
	}
}
