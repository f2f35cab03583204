/*
 * Creates one salesperson with a disabled account and an enabled account, plus two cars whose
 * insurance content names that salesperson. Each content is assigned once for an insurance-code
 * type, and one assignment is repeated. The assignment rows are read with plain SQL, ordered by
 * content id, and there must be exactly two, each holding the enabled account and the content's
 * site.
 */
package com.obralor.leancare.crm.service.communication.impl;

import static org.junit.Assert.assertEquals;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.service.communication.CarAccountAssignmentService;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A car's insurance reminders go to the account of its insurance salesperson.
 */
public class CarAccountAssignmentServiceImplTest extends CrmContextTest {

	@Autowired
	private CarAccountAssignmentService carAccountAssignmentService;

	@Test
	public void assignsTheCarToTheFirstEnabledAccountOfTheSalesperson() {
		int site = insert("insert into site (name) values ('site')");
		int typeId = insert("insert into communication_type (communication_code, site_id) values (2, ?)", site);
		int staff = insert("insert into employee (disabled, real_name, site_id) values (0, 'seller', ?)", site);
		// The disabled account gets the lower id, so picking the salesperson's first account
		// without checking disabled would select it.
		insert("insert into account (disabled, login_name, employee_id) values (1, 'old', ?)", staff);
		int account = insert("insert into account (disabled, login_name, employee_id) values (0, 'new', ?)", staff);
		int[] contents = new int[2];
		for (int i = 0; i < contents.length; i++) {
			int car = insert("insert into car (site_id) values (?)", site);
			contents[i] = insert("insert into insurance_content (car_id, site_id, sale_staff_id) values (?, ?, ?)", car, site, staff);
		}
		// The service takes InsuranceContent and CommunicationType objects, so both are loaded
		// through the current Hibernate session.
		Session session = sessionFactory.getCurrentSession();
		CommunicationType type = (CommunicationType) session.get(CommunicationType.class, typeId);
		for (int content : contents) {
			carAccountAssignmentService.assignmentInsuranceAccount((InsuranceContent) session.get(InsuranceContent.class, content), type);
		}
		// a second call for the same car adds nothing
		carAccountAssignmentService.assignmentInsuranceAccount((InsuranceContent) session.get(InsuranceContent.class, contents[0]), type);
		flush();

		List<Map<String, Object>> rows = jdbcTemplate.queryForList(
				"select a.account_id, a.site_id from car_account_assignment a join insurance_content c on c.car_id = a.car_id"
				+ " where a.communication_type_id = ? order by c.id", typeId);
		assertEquals(2, rows.size());
		for (Map<String, Object> row : rows) {
			// row.get returns an Object, so account is boxed to Integer and the check passes only
			// if the column comes back as an Integer.
			assertEquals(account, row.get("account_id"));
			assertEquals(site, row.get("site_id"));
		}
	}
}
