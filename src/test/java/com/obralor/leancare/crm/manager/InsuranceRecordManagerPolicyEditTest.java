package com.obralor.leancare.crm.manager;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.entity.insurance.InsuranceContentDetail;
import com.obralor.leancare.crm.entity.insurance.InsuranceRecord;
import com.obralor.leancare.crm.exception.BusinessException;
import com.obralor.leancare.crm.utils.DateUtils;

/**
 * A policy's record, content and details edited, the edit limit judged, and policies deleted.
 */
public class InsuranceRecordManagerPolicyEditTest extends InsuranceTestBase {

	private String content(int contentId) {
		return row("select concat_ws('/', total_amount, date(effective_date), date(expired_date)) from insurance_content where id = ?", contentId);
	}

	@Test
	public void editsAndDeletesPolicies() {
		insertSiteCarAndAccount();
		int contentId = insertContent(0, "P" + siteId, "4000.00", "2026-01-01", "2099-12-31", 1);
		int detailId = insertDetail(contentId, "3000.00", "2026-01-01", "2099-12-31", 1);
		int otherId = insertContent(1, "Q" + siteId, "800.00", "2026-03-01", "2099-12-31", 1);
		insertDetail(otherId, "800.00", "2026-03-01", "2099-12-31", 1);
		insert("insert into car_update_status (car_id, car_update_type, dirty) values (?, 0, 0)", carId);

		// Record and content come back from the front end detached; the content follows its NEWINS record.
		InsuranceRecord record = insuranceRecordManager.getInsuranceRecordByInsuranceNumber("NP" + siteId);
		flush();
		record.setTotalAmount(new BigDecimal("4100.00"));
		record.setEffectiveDate(date("2026-01-05"));
		insuranceRecordManager.updateInsuranceRecord(record);
		flush();
		assertEquals("4100.00/2026-01-05/2099-12-31", content(contentId));
		// The mandatory policy's expiry goes to the car, which is marked for an update.
		assertEquals("2099-12-31/1", row("select concat_ws('/', date(c.assurance_date), s.dirty + 0) from car c join car_update_status s on s.car_id = c.id where c.id = ?", carId));

		InsuranceContent content = insuranceRecordManager.getInsuranceContentById(contentId);
		InsuranceContentDetail detail = (InsuranceContentDetail) insuranceRecordManager.getInsuranceContentDetailById(detailId);
		flush();
		content.setExpiredDate(date("2098-12-31"));
		insuranceRecordManager.updateInsuranceContent(content);
		detail.setEffectiveDate(date("2096-01-01"));
		InsuranceContentDetail added = new InsuranceContentDetail();
		added.setDetailAmount(new BigDecimal("99.00"));
		added.setEffectiveDate(date("2097-01-01"));
		added.setExpiredDate(date("2098-12-31"));
		for (InsuranceContentDetail each : Arrays.asList(detail, added)) {
			content.setInsuranceContentDetails(Arrays.asList(each));
			insuranceRecordManager.saveInsuranceContentDetail(content);
		}
		flush();
		assertEquals("4100.00/2026-01-05/2098-12-31", content(contentId));
		// An edited detail whose period has not begun is INACTIVE; a new one keeps the status it was given.
		assertEquals(Arrays.asList("3000.00/0/2096-01-01", "99.00/2097-01-01"),
				rows("select concat_ws('/', detail_amount, detail_status, date(effective_date)) from insurance_content_detail where insurance_content_id = ? order by id", contentId));

		insert("insert into quotation_content (site_id, car_id, internal_quotation_number, insurance_content_id) values (?, ?, ?, ?)", siteId, carId, "QQ" + siteId, otherId);
		insuranceRecordManager.deleteInsuranceContentDetail((InsuranceContentDetail) insuranceRecordManager.getInsuranceContentDetailById(detailId));
		insuranceRecordManager.deleteInsuranceContent("Q" + siteId);
		flush();
		// The quotations the deleted policy was made from are still found, no longer linked to it.
		assertNull(insuranceRecordManager.getQuotationContentsByInternalInsuranceNumber("QQ" + siteId).get(0).getInsuranceContent());
		assertEquals("1/0", row("select concat_ws('/', (select count(*) from insurance_content_detail where insurance_content_id = ?), (select count(*) from insurance_content where id = ?)"
				+ " + (select count(*) from insurance_record where insurance_content_id = ?) + (select count(*) from insurance_content_detail where insurance_content_id = ?))", contentId, otherId, otherId, otherId));

		// Edits are allowed until the configured day of the month after the insured month.
		insert("insert into config_data (site_id, name, value) values (?, 'update_insurance_record_limit_condition', '5')", siteId);
		record.setInsuredDate(new Date());
		assertTrue(insuranceRecordManager.isEnableUpdateInsuranceRecord(record));
		record.setInsuredDate(DateUtils.addMonth(new Date(), -3));
		assertFalse(insuranceRecordManager.isEnableUpdateInsuranceRecord(record));

		// A content may not expire before it takes effect.
		content.setExpiredDate(date("2025-01-01"));
		try {
			insuranceRecordManager.updateInsuranceContent(content);
			fail();
		} catch (BusinessException e) {
		}
	}
}
