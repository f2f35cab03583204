/*
 * Builds a site with an insurance section (enabled e1, disabled e2) and a CRM section (e3).
 * Accounts a1 and a2 belong to e1 and e2, and e3 has a disabled a3 and an enabled a4. Every lookup
 * is compared as a set of ids, so result order never matters.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.Employee;
import com.obralor.leancare.vip.entity.enumeration.SectionType;

/**
 * Lists the staff of a site or section; disabled accounts and employees are left out where the code checks them.
 */
public class StaffTest extends CrmContextTest {

	@Autowired
	private AccountManager accountManager;
	@Autowired
	private EmployeeManager employeeManager;
	@Autowired
	private MyDesktopManager myDesktopManager;

	@Test
	public void listsStaffOfSiteAndSection() {
		int site = insert("insert into site (name) values (?)", "site");
		String sectionSql = "insert into section (name, section_type, site_id) values (?, ?, ?)";
		int insurance = insert(sectionSql, "insurance", SectionType.INSURANCE.ordinal(), site);
		int crm = insert(sectionSql, "crm", SectionType.CRM.ordinal(), site);
		String employeeSql = "insert into employee (real_name, disabled, site_id, section_id) values (?, ?, ?, ?)";
		int employee1 = insert(employeeSql, "e1", false, site, insurance);
		int employee2 = insert(employeeSql, "e2", true, site, insurance);
		int employee3 = insert(employeeSql, "e3", false, site, crm);
		String accountSql = "insert into account (login_name, disabled, employee_id) values (?, ?, ?)";
		int account1 = insert(accountSql, "a1", false, employee1);
		int account2 = insert(accountSql, "a2", false, employee2);
		insert(accountSql, "a3", true, employee3);
		int account4 = insert(accountSql, "a4", false, employee3);

		// a3 is left out as a disabled account, while a2 stays even though its employee is
		// disabled.
		assertEquals(set(account1, account2, account4), ids(accountManager.getEffectiveAccountsBySiteId(site), Account::getId));
		// This lookup keeps the disabled employee e2.
		assertEquals(set(employee1, employee2), ids(employeeManager.getAllInsuranceEmployees(site), Employee::getId));
		// Unlike the line above, the section lookup drops the disabled e2.
		assertEquals(set(employee1), ids(employeeManager.getEmployeesBySectionId(insurance), Employee::getId));
		// a2 is kept although its employee is disabled; only the account's own flag is seen here.
		assertEquals(set(account1, account2), ids(myDesktopManager.getAvailableAccountsBySection(insurance), Account::getId));
		assertEquals(set(employee1), ids(myDesktopManager.getAvailableEmployeesBySection(insurance), Employee::getId));
		// e3 stays although one of its two accounts is disabled.
		assertEquals(set(employee3), ids(myDesktopManager.getAvailableEmployeesBySection(crm), Employee::getId));
	}

	private static Set<Integer> set(Integer... ids) {
		return new HashSet<Integer>(Arrays.asList(ids));
	}

	/**
	 * Collects to a set, so duplicates collapse and order is ignored.
	 */
	private static <T> Set<Integer> ids(List<T> items, Function<T, Integer> id) {
		return items.stream().map(id).collect(Collectors.toSet());
	}
}
