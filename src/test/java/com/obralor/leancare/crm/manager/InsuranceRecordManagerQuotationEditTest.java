/*
 * Checks how quotations are read, edited, given details and deleted, all on rows inserted by SQL.
 * Two quotations share one internal number (a mandatory and a commercial one), and a third has its
 * own; the commercial one has two details. After reading them, the test flushes and edits the
 * loaded objects. It then deletes by detail and by number, and uses a left-join listing of
 * quotation/detail pairs to check what remains.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.obralor.core.model.PropertyFilter;
import com.obralor.leancare.crm.entity.insurance.QuotationContent;
import com.obralor.leancare.crm.entity.insurance.QuotationContentDetail;

/**
 * Quotations looked up by number, filters and id, edited, given details and deleted.
 */
public class InsuranceRecordManagerQuotationEditTest extends InsuranceTestBase {

	/**
	 * Inserts a quotation of the test car with its type given as an ordinal; it returns the new
	 * id.
	 */
	private int quotation(String number, int type, String effectiveDate) {
		return insert("insert into quotation_content (site_id, car_id, internal_quotation_number, insurance_type, effective_date) values (?, ?, ?, ?, ?)", siteId, carId, number, type, effectiveDate);
	}

	@Test
	public void looksUpEditsAndDeletesQuotations() {
		insertSiteCarAndAccount();
		// "first" is shared by the mandatory and the commercial quotation; "second" belongs to the
		// third quotation alone.
		String first = "x" + siteId + "01", second = "x" + siteId + "02";
		int mandatoryId = quotation(first, 0, "2030-03-01"), commercialId = quotation(first, 1, "2030-03-10"), otherId = quotation(second, 1, "2030-07-01");
		// Two details of the commercial quotation; the later one has the higher id.
		int detailId = insert("insert into quotation_content_detail (quotation_content_id) values (?)", commercialId);
		int laterDetailId = insert("insert into quotation_content_detail (quotation_content_id) values (?)", commercialId);

		// Both lookups find the two quotations that share "first".
		assertEquals(2, insuranceRecordManager.getQuotationContentsByInternalInsuranceNumber(first).size());
		assertEquals(2, insuranceRecordManager.getQuotationContentsByInternaleQuotationNumber(first).size());
		// The site id is passed as a string value.
		List<QuotationContent> found = insuranceRecordManager.searchQuotationContentsByFilters(new ArrayList<PropertyFilter>(Arrays.asList(new PropertyFilter("EQI_site.id", "" + siteId))));
		// The expected order puts the quotation numbered "second" ahead of the two numbered
		// "first".
		assertEquals(Arrays.asList(otherId, mandatoryId, commercialId), Arrays.asList(found.get(0).getId(), found.get(1).getId(), found.get(2).getId()));
		QuotationContent commercial = insuranceRecordManager.getQuotationContentById(commercialId), other = insuranceRecordManager.getQuotationContentById(otherId);
		assertEquals(laterDetailId, insuranceRecordManager.getQuotationContentDetailOfMaxIdByInternalNumber(commercial).getId().intValue());
		// An unsaved quotation yields a detail object whose id is null, not a null result.
		assertNull(insuranceRecordManager.getQuotationContentDetailOfMaxIdByInternalNumber(new QuotationContent()).getId());
		QuotationContentDetail laterDetail = insuranceRecordManager.getQuotationContentDetailById(laterDetailId);

		// The quotations come back from the front end detached: one edited, one with a new detail, one with an edited detail.
		flush();
		// Moves the commercial start date to 2030-04-15; the query below reads it back.
		commercial.setEffectiveDate(date("2030-04-15"));
		insuranceRecordManager.updateQuotationContent(commercial);
		// Gives the third quotation its first detail.
		other.setQuotationContentDetails(Arrays.asList(new QuotationContentDetail()));
		insuranceRecordManager.saveQuotationContentDetail(other);
		// Saves the existing later detail again under the commercial quotation; the row count must
		// not grow.
		commercial.setQuotationContentDetails(Arrays.asList(laterDetail));
		insuranceRecordManager.saveQuotationContentDetail(commercial);
		flush();
		assertEquals("2030-04-15/" + first + "/" + siteId + "/粤A12345", row("select concat_ws('/', date(q.effective_date), q.internal_quotation_number, q.site_id, c.license_code) from quotation_content q join car c on c.id = q.car_id where q.id = ?", commercialId));
		// The left join keeps quotations without details; concat_ws then drops the null detail
		// column, so only the quotation id remains.
		String details = "select concat_ws('/', q.id, d.quotation_content_id) from quotation_content q left join quotation_content_detail d on d.quotation_content_id = q.id where q.site_id = ? order by q.id, d.id";
		// The mandatory quotation has no detail, the commercial one still has two, and the third
		// now has one.
		assertEquals(Arrays.asList(mandatoryId + "", commercialId + "/" + commercialId, commercialId + "/" + commercialId, otherId + "/" + otherId), rows(details, siteId));

		// Deletes one commercial detail, then both quotations numbered "first". An unknown number
		// must raise no error.
		insuranceRecordManager.deleteQuotationContentDetail(insuranceRecordManager.getQuotationContentDetailById(detailId));
		insuranceRecordManager.deleteQuotationContent(first);
		insuranceRecordManager.deleteQuotationContent("no such number");
		flush();
		assertEquals(Arrays.asList(otherId + "/" + otherId), rows(details, siteId));
		// The commercial quotation's other detail is gone as well.
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from quotation_content_detail where quotation_content_id = ?", commercialId));
	}
}
