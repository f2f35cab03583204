/*
 * Checks that open communication tasks are mirrored into the car_to_communicate table of a second,
 * PostgreSQL data source, as one row per car that lists its tasks. Fixtures go into the main
 * database through the inherited insert helper. The mirror is read both through the manager and
 * straight from PostgreSQL. The steps run in order, and each assertion sees what the earlier calls
 * left: single saves, then single removes, then a full rebuild by saveBatchCarToCommunicates.
 * Mirror rows live outside the main database, so the finally block deletes them by site itself.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.communication.Communication;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;

/**
 * Open tasks mirrored into the car-to-communicate list in PostgreSQL, one by one and rebuilt.
 */
public class CarToCommunicateSyncTest extends CrmContextTest {

	@Autowired
	private MyDesktopManager myDesktopManager;

	/**
	 * Picks the PostgreSQL data source by name; the JdbcTemplate built on it reads and cleans the
	 * mirror table directly.
	 */
	@Autowired
	@Qualifier("postsqlDataSource")
	private DataSource postsqlDataSource;

	@Test
	public void mirrorsOpenTasksOfCars() {
		JdbcTemplate postsql = new JdbcTemplate(postsqlDataSource);
		int site = insert("insert into site (name, parse_wip) values (?, ?)", "sync", true);
		int otherSite = insert("insert into site (name, parse_wip) values (?, ?)", "sync-no-wip", false);
		try {
			insert("insert into config_data (name, value, site_id) values (?, ?, ?)", "search_car_vin_code_length", "6", site);
			String carSql = "insert into car (vin_code, site_id) values (?, ?)";
			int car1 = insert(carSql, "SYNC0000001", site);
			int car2 = insert(carSql, "SYNC0000002", site);
			int otherCar = insert(carSql, "SYNC0000003", otherSite);
			// car1 has both mobile1 and mobile3, and the mirrored mobile asserted below is 1393,
			// the mobile3 value.
			insert("insert into dms_data (vin_code, site_id, mobile1, mobile3) values (?, ?, ?, ?)", "SYNC0000001", site, "1391", "1393");
			// Gives car1 the regular type 2, which the mirror row carries as regular_type.
			insert("insert into car_site_regular_type (car_id, site_id, car_regular_type, car_effective_status) values (?, ?, ?, ?)", car1, site, 2, 1);
			int type = insert("insert into communication_type (communication_type_name, site_id) values (?, ?)", "t", site);
			// The tasks cover each case: A and C open, B expired, one communicated, one with no
			// car, and one for a car of the site whose parse_wip is false.
			int taskA = task(car1, site, type, CommunicationTaskStatus.UNCOMMUNICATE);
			int taskB = task(car1, site, type, CommunicationTaskStatus.EXPIRED);
			int taskC = task(car2, site, type, CommunicationTaskStatus.UNCOMMUNICATE);
			task(car2, site, type, CommunicationTaskStatus.COMMUNICATED);
			int carless = task(null, site, type, CommunicationTaskStatus.UNCOMMUNICATE);
			task(otherCar, otherSite, type, CommunicationTaskStatus.UNCOMMUNICATE);

			myDesktopManager.saveCarToCommunicateByTask(myDesktopManager.getCommunicationTaskById(taskA));
			myDesktopManager.saveCarToCommunicateByTask(myDesktopManager.getCommunicationTaskById(taskC));
			// Saving task A a second time must not list it twice for car1.
			myDesktopManager.saveCarToCommunicateByTask(myDesktopManager.getCommunicationTaskById(taskA));
			assertEquals(Arrays.asList(taskA), taskIds(car1));
			assertEquals(Arrays.asList(taskC), taskIds(car2));
			assertEquals("1393:2", postsql.queryForObject("select mobile || ':' || regular_type from car_to_communicate where car_id = ?",
					String.class, car1));
			myDesktopManager.removeCarToCommunicateByTask(myDesktopManager.getCommunicationTaskById(taskA));
			// Removing a task that has no car is expected to pass without error.
			myDesktopManager.removeCarToCommunicateByTask(myDesktopManager.getCommunicationTaskById(carless));
			assertEquals(Arrays.asList(), taskIds(car1));

			// After the rebuild car1 also lists expired task B, car2 leaves out its communicated
			// task, and the count of 2 shows no row for the other site's car.
			myDesktopManager.saveBatchCarToCommunicates();
			assertEquals(Arrays.asList(taskA, taskB), taskIds(car1));
			assertEquals(Arrays.asList(taskC), taskIds(car2));
			assertEquals(2, postsql.queryForInt("select count(*) from car_to_communicate where site_id in (?, ?)", site, otherSite));
		} finally {
			postsql.update("delete from car_to_communicate where site_id in (?, ?)", site, otherSite);
		}
	}

	/**
	 * Reads the car's mirror entry through the manager and sorts the task ids, so the assertions
	 * do not depend on stored order.
	 */
	private List<Integer> taskIds(int car) {
		return myDesktopManager.getCarToCommunicateByCarId(car).getCommunications().stream().map(Communication::getTaskId).sorted()
				.collect(Collectors.toList());
	}

	/**
	 * The status is stored as its enum ordinal, and car may be null, as for the carless task.
	 */
	private int task(Integer car, int site, int type, CommunicationTaskStatus status) {
		return insert("insert into communication_task (car_id, site_id, communication_type_id, task_status, dirty) values (?, ?, ?, ?, 0)",
				car, site, type, status.ordinal());
	}
}
