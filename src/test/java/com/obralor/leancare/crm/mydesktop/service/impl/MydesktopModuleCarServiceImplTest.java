/*
 * Assigns four cars by account and type and indexes three reminder rows, then checks which car ids
 * the service returns for one account and for no account. For one account, only that account's
 * assignments of the given type count. For no account, only cars that nobody holds and that have a
 * reminder of the type are returned.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import static org.junit.Assert.assertEquals;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.mydesktop.service.MydesktopModuleCarService;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The cars assigned to an account for a communication type.
 */
public class MydesktopModuleCarServiceImplTest extends CrmContextTest {

	@Autowired
	private MydesktopModuleCarService mydesktopModuleCarService;

	/**
	 * Collecting the ids into a TreeSet makes the equality checks independent of list order and of
	 * repeated cars.
	 */
	private Set<Integer> carIds(Integer accountId, CommunicationType type, int siteId) {
		Set<Integer> ids = new TreeSet<Integer>();
		for (Car car : mydesktopModuleCarService.getAssignedCarsByCommTypeAccountIdAndSiteId(type, accountId, siteId).getCars()) {
			ids.add(car.getId());
		}
		return ids;
	}

	@Test
	public void listsCarsAssignedToAnAccountOrUnassignedWithAReminder() {
		int site = insert("insert into site (name) values ('site')");
		int typeId = insert("insert into communication_type (communication_code, site_id) values (1, ?)", site);
		int otherType = insert("insert into communication_type (communication_code, site_id) values (2, ?)", site);
		int account = insert("insert into account (disabled, login_name) values (0, 'a')");
		int otherAccount = insert("insert into account (disabled, login_name) values (0, 'b')");
		int[] cars = new int[6];
		for (int i = 0; i < cars.length; i++) {
			cars[i] = insert("insert into car (site_id) values (?)", site);
		}
		String assign = "insert into car_account_assignment (car_id, account_id, communication_type_id, site_id) values (?, ?, ?, ?)";
		insert(assign, cars[0], account, typeId, site);
		insert(assign, cars[1], account, typeId, site);
		// cars[2] is held by another account and cars[3] under another type, so the account query
		// matches only cars[0] and cars[1].
		insert(assign, cars[2], otherAccount, typeId, site);
		insert(assign, cars[3], account, otherType, site);
		String index = "insert into car_reminder_task_index (car_id, communication_type_id, site_id, dirty) values (?, ?, ?, 0)";
		// cars[2] has a reminder but is held, and cars[5]'s reminder is of another type, which
		// leaves cars[4] as the only unassigned match.
		insert(index, cars[2], typeId, site);
		insert(index, cars[4], typeId, site);
		insert(index, cars[5], otherType, site);
		flush();
		// The service takes the mapped entity rather than its id, so the type is loaded through
		// the current Hibernate session.
		CommunicationType type = (CommunicationType) sessionFactory.getCurrentSession().get(CommunicationType.class, typeId);

		assertEquals(new TreeSet<Integer>(Arrays.asList(cars[0], cars[1])), carIds(account, type, site));
		// without an account: the cars nobody holds that have a reminder of the type
		assertEquals(new TreeSet<Integer>(Arrays.asList(cars[4])), carIds(null, type, site));
	}
}
