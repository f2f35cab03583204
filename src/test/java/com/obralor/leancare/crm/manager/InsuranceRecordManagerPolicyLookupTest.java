/*
 * Checks the lookups on insurance records and contents against rows inserted by SQL. One employee
 * account with role_level 0 and one account with a role named 'head' belong to the same site.
 * Three contents and a manager-made record are set up so that visibility, creation day, effective
 * date and expiry each sort the records differently. The test then reads each record, content and
 * detail back by number, id or car.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.obralor.core.model.PropertyFilter;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.entity.insurance.InsuranceContentDetail;
import com.obralor.leancare.crm.entity.insurance.InsuranceRecord;
import com.obralor.leancare.crm.entity.system.Account;

/**
 * Policies looked up by day, number, id, filters and car; an EMPLOYEE sees only his own records.
 */
public class InsuranceRecordManagerPolicyLookupTest extends InsuranceTestBase {

	/**
	 * Keeps the list order, so the assertions check ordering as well as membership.
	 */
	private List<String> numbers(List<InsuranceRecord> records) {
		List<String> numbers = new ArrayList<String>();
		for (InsuranceRecord record : records) {
			numbers.add(record.getInsuranceNumber());
		}
		return numbers;
	}

	/**
	 * Wraps the single filter in an ArrayList instead of returning the fixed-size Arrays.asList
	 * view.
	 */
	private List<PropertyFilter> filters(String name, Object value) {
		return new ArrayList<PropertyFilter>(Arrays.asList(new PropertyFilter(name, value)));
	}

	@Test
	public void looksUpPolicies() {
		insertSiteCarAndAccount();
		// A second account, on the same site as the employee. It gets the 'head' role, while the
		// employee's role has role_level 0.
		int managerId = insert("insert into account (disabled) values (0)");
		String roleSql = "insert into account_role (account_id, site_id, role_id, default_site) values (?, ?, ?, 1)";
		insert(roleSql, accountId, siteId, insert("insert into role (role_level) values (0)"));
		insert(roleSql, managerId, siteId, insert("insert into role (name) values ('head')"));
		int firstId = insertContent(1, "L" + siteId + "1", "4000.00", "2019-01-01", "2020-01-01", 2);
		int secondId = insertContent(1, "L" + siteId + "2", "3000.00", "2024-01-01", "2098-01-01", 1);
		insertContent(1, "L" + siteId + "3", "2000.00", "2024-06-01", "2099-01-01", 1);
		// Record A-2 belongs to the manager and is dated one second ahead, which puts it first in
		// the manager's list.
		insert("insert into insurance_record (site_id, insurance_content_id, operator_account_id, insurance_number, insurance_record_type, total_amount, created_date) values (?, ?, ?, 'A-2', 1, 50, now() + interval 1 second)", siteId, secondId, managerId);
		jdbcTemplate.update("update insurance_record set created_date = now() - interval 2 day where insurance_content_id = ?", firstId);
		int detailId = insertDetail(secondId, "1000.00", "2024-01-01", "2098-01-01", 1);
		int laterDetailId = insertDetail(secondId, "2000.00", "2024-01-01", "2098-01-01", 1);
		String prefix = "NL" + siteId;

		Account employee = get(Account.class, accountId), manager = get(Account.class, managerId);
		// The employee sees only the two records made today on his own account. He sees neither
		// A-2 nor the record that is two days old.
		assertEquals(Arrays.asList(prefix + "3", prefix + "2"), numbers(insuranceRecordManager.getTodayInsuranceRecordsByAccountAndSite(employee, siteId)));
		assertEquals(Arrays.asList("A-2", prefix + "3", prefix + "2"), numbers(insuranceRecordManager.getTodayInsuranceRecordsByAccountAndSite(manager, siteId)));
		// The site filter returns the employee's three records, old one included, but not the
		// manager's A-2.
		assertEquals(Arrays.asList(prefix + "1", prefix + "2", prefix + "3"), numbers(insuranceRecordManager.searchInsuranceRecordsByFilters(filters("EQI_site.id", siteId), employee, siteId)));
		// The manager also sees A-2, which sits on the second content, whose effective date
		// 2024-01-01 passes the filter.
		assertEquals(Arrays.asList(prefix + "2", "A-2", prefix + "3"), numbers(insuranceRecordManager.searchInsuranceRecordsByFilters(filters("GED_insuranceContent.effectiveDate", "2024-01-01"), manager, siteId)));

		InsuranceRecord record = insuranceRecordManager.getInsuranceRecordByInsuranceNumber(prefix + "2");
		assertEquals(secondId, record.getInsuranceContent().getId().intValue());
		// Both spellings of the by-id lookup must return the same record.
		assertEquals(Arrays.asList(record, record), Arrays.asList(insuranceRecordManager.getInsurenceRecordById(record.getId()), insuranceRecordManager.getinsuranceRecordById(record.getId())));
		assertNull(insuranceRecordManager.getInsuranceRecordByInsuranceNumber("no such number"));

		// The unexpired policy that expires last; none when all have expired.
		assertEquals("2099-01-01", insuranceRecordManager.getUnexpiredCommercialContent(carId).getExpiredDate().toString().substring(0, 10));
		// Every content inserted here has type 1, so the car has no mandatory policy and the
		// result is null.
		assertNull(insuranceRecordManager.getUnexpiredMandatoryContent(carId));

		InsuranceContent content = insuranceRecordManager.getInsuranceContentById(secondId);
		assertEquals("L" + siteId + "2", content.getInternalInsuranceNumber());
		assertEquals("1000.00", ((InsuranceContentDetail) insuranceRecordManager.getInsuranceContentDetailById(detailId)).getDetailAmount().toString());
		// Of the two details of the second content, the one inserted later has the higher id and
		// is the one returned.
		assertEquals(laterDetailId, insuranceRecordManager.getInsuranceContentDetailOfMaxIdByInternalNumber(content).getId().intValue());
	}
}
