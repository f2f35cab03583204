/*
 * Holds the shared setup and SQL helpers for the insurance manager tests. insertSiteCarAndAccount
 * must run first: it fills the ids that the other helpers and the tests use in their inserts and
 * lookups. Policies and details are written straight to the tables with fixed status ordinals. The
 * row and rows helpers read results back as strings, usually pre-joined by concat_ws in the query.
 */
package com.obralor.leancare.crm.manager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.utils.DateUtils;

/**
 * Rows the insurance tests share: a site, a car of it and an employee with an account.
 */
public abstract class InsuranceTestBase extends CrmContextTest {

	/**
	 * The manager under test, injected from the test's Spring context.
	 */
	@Autowired
	protected InsuranceRecordManager insuranceRecordManager;

	/**
	 * Zero until insertSiteCarAndAccount runs.
	 */
	protected int siteId;
	protected int carId;
	protected int employeeId;
	protected int accountId;

	/**
	 * The order matters: the car and the employee reference the site, and the account references
	 * the employee.
	 */
	protected void insertSiteCarAndAccount() {
		siteId = insert("insert into site (name) values ('insurance test')");
		carId = insert("insert into car (site_id, license_code) values (?, '粤A12345')", siteId);
		employeeId = insert("insert into employee (disabled, real_name, site_id) values (0, '张三', ?)", siteId);
		accountId = insert("insert into account (disabled, login_name, employee_id) values (0, 'zhangsan', ?)", employeeId);
	}

	/**
	 * A policy of the car with its NEWINS record (number "N" + internal number); type and status as ordinals.
	 */
	protected int insertContent(int type, String number, String amount, String effectiveDate, String expiredDate, int status) {
		// Uses the effective date for the insured date too, and fixes full cover at 100000. The
		// record below has type 0 and the number "N" + number, so content "L1" gets record "NL1".
		int contentId = insert("insert into insurance_content (site_id, car_id, sale_staff_id, insurance_type, internal_insurance_number, total_amount, insurance_full_conver, insured_date, effective_date, expired_date, created_date, insurance_content_status) values (?, ?, ?, ?, ?, ?, 100000, ?, ?, ?, now(), ?)",
				siteId, carId, employeeId, type, number, amount, effectiveDate, effectiveDate, expiredDate, status);
		insert("insert into insurance_record (site_id, insurance_content_id, operator_account_id, insurance_number, insurance_record_type, total_amount, insurance_full_conver, insured_date, effective_date, expired_date, created_date) values (?, ?, ?, ?, 0, ?, 100000, ?, ?, ?, now())",
				siteId, contentId, accountId, "N" + number, amount, effectiveDate, effectiveDate, expiredDate);
		return contentId;
	}

	/**
	 * Inserts a detail with its status as an ordinal and returns the new id.
	 */
	protected int insertDetail(int contentId, String amount, String effectiveDate, String expiredDate, int status) {
		return insert("insert into insurance_content_detail (insurance_content_id, detail_amount, effective_date, expired_date, detail_status) values (?, ?, ?, ?, ?)",
				contentId, amount, effectiveDate, expiredDate, status);
	}

	/**
	 * queryForObject expects exactly one row; Spring throws an exception for zero rows or for more
	 * than one.
	 */
	protected String row(String sql, Object... values) {
		return jdbcTemplate.queryForObject(sql, String.class, values);
	}

	/**
	 * Returns one string per row, in the query's order.
	 */
	protected List<String> rows(String sql, Object... values) {
		return jdbcTemplate.queryForList(sql, String.class, values);
	}

	/**
	 * Loads through the current Hibernate session, so the entity belongs to the session the
	 * manager works in.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T get(Class<T> type, int id) {
		return (T) sessionFactory.getCurrentSession().get(type, id);
	}

	/**
	 * Parses a date string through the project's DateUtils.
	 */
	protected static Date date(String text) {
		return DateUtils.getDateByString(text);
	}

	/**
	 * Returns the current year as the project's DateUtils formats it, for building expected
	 * numbers.
	 */
	protected String year() {
		return DateUtils.getYear(new Date());
	}
}
