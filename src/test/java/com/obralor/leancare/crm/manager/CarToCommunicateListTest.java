/*
 * Integration test of MyDesktopManager's car_to_communicate reads from a second, PostgreSQL data
 * source. The site and cars are inserted into the main transactional database. The matching list
 * rows are written to PostgreSQL by JDBC, each with its communications as JSON text. The test
 * checks that the JSON is read into Communication objects, and that lookups by car, by map filter,
 * by page and by count agree on three rows. The PostgreSQL rows are outside the rolled-back
 * transaction, so the finally block deletes them.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

import com.obralor.core.model.Page;
import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.communication.CarToCommunicate;
import com.obralor.leancare.crm.entity.communication.Communication;

/**
 * The car-to-communicate list in PostgreSQL, by car, by filter, by page and counted.
 */
public class CarToCommunicateListTest extends CrmContextTest {

	@Autowired
	private MyDesktopManager myDesktopManager;

	/**
	 * The qualifier selects the PostgreSQL data source instead of the main one; writes through it
	 * are not undone by the test's rollback.
	 */
	@Autowired
	@Qualifier("postsqlDataSource")
	private DataSource postsqlDataSource;

	@Test
	public void readsTheListWithItsCommunications() throws Exception {
		JdbcTemplate postsql = new JdbcTemplate(postsqlDataSource);
		int site = insert("insert into site (name, parse_wip) values (?, ?)", "list", true);
		int[] cars = new int[3];
		for (int i = 0; i < cars.length; i++) {
			cars[i] = insert("insert into car (vin_code, site_id) values (?, ?)", "LIST" + i, site);
		}
		String rowSql = "insert into car_to_communicate (car_id, site_id, vin_code, communications) values (?, ?, ?, ?)";
		// The finally block removes this site's rows from PostgreSQL even when an assertion fails;
		// otherwise they would stay after the test.
		try {
			// cars[0] gets two tasks (11 with a plan date and status 0, 12 with status 1); cars[1]
			// gets an empty array and cars[2] one task with only an id.
			postsql.update(rowSql, cars[0], site, "LIST0", "[{\"taskId\":11,\"communicationPlanDate\":\"2030-05-06 07:08:09\",\"taskStatus\":0},"
					+ "{\"taskId\":12,\"taskStatus\":1}]");
			postsql.update(rowSql, cars[1], site, "LIST1", "[]");
			postsql.update(rowSql, cars[2], site, "LIST2", "[{\"taskId\":13}]");

			List<Communication> communications = myDesktopManager.getCarToCommunicateByCarId(cars[0]).getCommunications();
			assertEquals(Arrays.asList(11, 12), communications.stream().map(Communication::getTaskId).collect(Collectors.toList()));
			// The expected date is parsed with the JVM's default time zone, so the check holds
			// only if the manager reads the JSON date in that zone too.
			assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-05-06 07:08:09"), communications.get(0).getCommunicationPlanDate());
			assertEquals(1, communications.get(1).getTaskStatus().intValue());
			// A negated id matches no row, and the result must be null rather than an exception.
			assertNull(myDesktopManager.getCarToCommunicateByCarId(-cars[0]));

			Map<String, Object> filter = new HashMap<String, Object>();
			filter.put("siteId", site);
			assertEquals(3, myDesktopManager.getCarToCommunicateByMap(filter).size());
			assertEquals(3, myDesktopManager.getCarToCommunicationCountByMap(filter).intValue());
			// Page 2 with page size 2 over the site's three rows covers rows 3 and 4, so it holds
			// just one row. The checks expect it to be cars[2] with task 13.
			Page<CarToCommunicate> page = new Page<CarToCommunicate>();
			page.setPageSize(2);
			page.setPageNo(2);
			List<CarToCommunicate> secondPage = myDesktopManager.getPageCarToCommunicateByMap(filter, page).getResult();
			assertEquals(1, secondPage.size());
			assertEquals(13, secondPage.get(0).getCommunications().get(0).getTaskId().intValue());
			assertEquals(Arrays.asList(cars[2], site), Arrays.asList(secondPage.get(0).getCarId(), secondPage.get(0).getSiteId()));
			assertEquals("LIST2", secondPage.get(0).getVinCode());
			filter = new HashMap<String, Object>();
			filter.put("carId", cars[1]);
			// A car whose JSON is an empty array gives an empty list, and the count for that car
			// filter is 1.
			assertEquals(0, myDesktopManager.getCarToCommunicateByMap(filter).get(0).getCommunications().size());
			assertEquals(1, myDesktopManager.getCarToCommunicationCountByMap(filter).intValue());
		} finally {
			postsql.update("delete from car_to_communicate where site_id = ?", site);
		}
	}
}
