/*
 * Saves a mandatory and a commercial policy together and checks every table the save touches. The
 * contents are built in memory, each with one new record, and the commercial one also carries two
 * details. The quotation ids are passed alongside the contents. The expected effects are a shared
 * internal number, a record of type 0 with the account's employee, events for the details, car
 * fields taken from the mandatory policy, and linked quotations with status 1. Two later saves
 * check an unmatched quotation and a blank policy number.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.InsuranceType;
import com.obralor.leancare.crm.entity.insurance.AssuranceCompany;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.entity.insurance.InsuranceContentDetail;
import com.obralor.leancare.crm.entity.insurance.InsuranceRecord;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.Employee;
import com.obralor.leancare.crm.exception.service.MissingMandatoryPropertyException;

/**
 * New policies with their first record, details and events; the car takes the mandatory one,
 * and the matching quotations become BARGAIN.
 */
public class InsuranceRecordManagerPolicyTest extends InsuranceTestBase {

	/**
	 * Assigned inside the test before content() is first called; content() reads it to load the
	 * company.
	 */
	private int companyId;

	/**
	 * Builds an unsaved content with one record. The record is insured on 2025-12-20 and expires
	 * on 2099-12-31, and its operator is the test account.
	 */
	private InsuranceContent content(InsuranceType type, String number, String amount, String effectiveDate) {
		InsuranceContent content = new InsuranceContent();
		content.setSite(get(Site.class, siteId));
		content.setCar(get(Car.class, carId));
		content.setInsuranceType(type);
		content.setSaleStaff(get(Employee.class, employeeId));
		content.setInsuranceCompany(get(AssuranceCompany.class, companyId));
		InsuranceRecord record = new InsuranceRecord();
		record.setInsuranceNumber(number);
		record.setOperatorAccount(get(Account.class, accountId));
		record.setTotalAmount(new BigDecimal(amount));
		record.setInsuredDate(date("2025-12-20"));
		record.setEffectiveDate(date(effectiveDate));
		record.setExpiredDate(date("2099-12-31"));
		content.getInsuranceRecords().add(record);
		return content;
	}

	/**
	 * A detail given only an amount and a start date, which may be null. The manager supplies the
	 * rest.
	 */
	private InsuranceContentDetail detail(String amount, String effectiveDate) {
		InsuranceContentDetail detail = new InsuranceContentDetail();
		detail.setDetailAmount(new BigDecimal(amount));
		detail.setEffectiveDate(date(effectiveDate));
		return detail;
	}

	@Test
	public void savesPoliciesAndUpdatesCarAndQuotations() {
		insertSiteCarAndAccount();
		companyId = insert("insert into assurance_company (site_id) values (?)", siteId);
		String quotationSql = "insert into quotation_content (site_id, car_id, insurance_type, quotation_status) values (?, ?, ?, 0)";
		// Quotations stored with their type as an ordinal and status 0, one for each insurance
		// type.
		int mandatoryQuotationId = insert(quotationSql, siteId, carId, InsuranceType.MANDATORY.ordinal()), commercialQuotationId = insert(quotationSql, siteId, carId, InsuranceType.COMMERCIAL.ordinal());
		InsuranceContent mandatory = content(InsuranceType.MANDATORY, "M-1", "950.00", "2026-01-01");
		InsuranceContent commercial = content(InsuranceType.COMMERCIAL, "C-1", "4200.50", "2026-01-10");
		// The first detail has no start date; the second starts in 2098, after the record's start.
		commercial.getInsuranceContentDetails().addAll(Arrays.asList(detail("3000.50", null), detail("1200.00", "2098-01-01")));

		// Each quotation is matched to the content of the same type.
		insuranceRecordManager.saveMultipleInsuranceContents(Arrays.asList(mandatory, commercial), Arrays.asList(mandatoryQuotationId, commercialQuotationId));
		flush();

		// Shared number, amount, start, VALID; NEWINS record by the account's employee; quotation BARGAIN.
		String number = String.format("%02d", siteId) + "202500001";
		// Joins a content, its record and its quotation into one string. Two rows match only if
		// the quotation really points at that content.
		String sql = "select concat_ws('/', c.internal_insurance_number, c.total_amount, date(c.effective_date), c.insurance_content_status, r.insurance_record_type, r.operator_employee_id, r.site_id, q.quotation_status)"
				+ " from insurance_content c join insurance_record r on r.insurance_content_id = c.id join quotation_content q on q.insurance_content_id = c.id where c.id = ?";
		// Expected number: the site id padded to two digits, then 2025 (the year of the insured
		// date the helper sets), then 00001. For site 7 that is 07202500001. The commercial
		// content shares this number.
		assertEquals(number + "/950.00/2026-01-01/1/0/" + employeeId + "/" + siteId + "/1", row(sql + " and q.id = ?", mandatory.getId(), mandatoryQuotationId));
		assertEquals(number + "/4200.50/2026-01-10/1/0/" + employeeId + "/" + siteId + "/1", row(sql + " and q.id = ?", commercial.getId(), commercialQuotationId));
		// The commercial details with their events: the first takes the record's period, the second starts later.
		assertEquals(Arrays.asList("3000.50/1/2099-12-31", "1200.00/0/2099-12-31"), rows("select concat_ws('/', d.detail_amount, d.detail_status, date(d.expired_date)) from insurance_content_detail d"
				+ " join insurance_commercial_detail_event e on e.insurance_content_detail_id = d.id and e.detail_amount = d.detail_amount where d.insurance_content_id = ? order by d.id", commercial.getId()));
		// The car takes the mandatory expiry, the employee's name, company, site and licence. Its
		// update-status row of type 0 exists with dirty set to 1.
		assertEquals("2099-12-31/张三/" + companyId + "/" + siteId + "/粤A12345/1", row("select concat_ws('/', date(c.assurance_date), c.insurance_employee_name, c.assurance_company_id, c.insurance_site_id, c.license_code, s.dirty + 0)"
				+ " from car c join car_update_status s on s.car_id = c.id and s.car_update_type = 0 where c.id = ?", carId));

		// A policy whose type has none of the given quotations links none.
		int otherQuotationId = insert(quotationSql, siteId, carId, InsuranceType.COMMERCIAL.ordinal());
		// A mandatory policy offered only a commercial quotation.
		InsuranceContent unquoted = content(InsuranceType.MANDATORY, "M-2", "900.00", "2026-02-01");
		// The quotation stays at status 0 with no content id, which is shown as '-' through
		// ifnull.
		insuranceRecordManager.saveMultipleInsuranceContents(Arrays.asList(unquoted), Arrays.asList(otherQuotationId));
		flush();
		assertEquals("M-2/0/-", row("select concat_ws('/', r.insurance_number, q.quotation_status, ifnull(q.insurance_content_id, '-'))"
				+ " from insurance_record r, quotation_content q where r.insurance_content_id = ? and q.id = ?", unquoted.getId(), otherQuotationId));

		// A record without its policy number is refused.
		try {
			// A blank number (a single space) is refused, even though the quotation list is null.
			insuranceRecordManager.saveMultipleInsuranceContents(Arrays.asList(content(InsuranceType.COMMERCIAL, " ", "1", "2026-02-01")), null);
			fail();
		} catch (MissingMandatoryPropertyException e) {
		}
	}
}
