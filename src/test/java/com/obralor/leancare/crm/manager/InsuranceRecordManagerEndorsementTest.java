/*
 * Checks that endorsements and cancellation change a commercial policy's totals, details and
 * events. The test builds a content (type 1) with one running detail (status 1) and one ended
 * detail (status 2). It then applies an increase, a reduction and a cancellation in that order, so
 * each expected total builds on the one before. It flushes after each manager call so the plain
 * SQL helpers can read the changes. Each helper joins several columns into one slash-separated
 * string, so a single assertEquals checks them all.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.obralor.leancare.crm.entity.insurance.InsuranceCommercialDetailEvent;
import com.obralor.leancare.crm.entity.insurance.InsuranceContentDetail;
import com.obralor.leancare.crm.entity.insurance.InsuranceRecord;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.exception.service.MissingMandatoryPropertyException;

/**
 * A policy endorsed up (ADDINS) and down (SUBINS), then cancelled (CANCELINS).
 */
public class InsuranceRecordManagerEndorsementTest extends InsuranceTestBase {

	/**
	 * Builds an unsaved record with the given number, amount and start date. The operator is the
	 * account made by insertSiteCarAndAccount, so that helper must run first or get() reads an
	 * unset accountId.
	 */
	private InsuranceRecord record(String number, String amount, String effectiveDate) {
		InsuranceRecord record = new InsuranceRecord();
		record.setInsuranceNumber(number);
		record.setOperatorAccount(get(Account.class, accountId));
		record.setTotalAmount(new BigDecimal(amount));
		record.setEffectiveDate(date(effectiveDate));
		return record;
	}

	/**
	 * Returns one string per detail, as amount/status/expiry, ordered by id, which is insertion
	 * order here. concat_ws skips null columns, so a null field shortens the string rather than
	 * leaving a blank slot.
	 */
	private List<String> details(int contentId) {
		return rows("select concat_ws('/', detail_amount, detail_status, date(expired_date)) from insurance_content_detail where insurance_content_id = ? order by id", contentId);
	}

	/**
	 * Returns the content as total/full cover/status/expiry, so one comparison covers all four
	 * columns.
	 */
	private String content(int contentId) {
		return row("select concat_ws('/', total_amount, insurance_full_conver, insurance_content_status, date(expired_date)) from insurance_content where id = ?", contentId);
	}

	/**
	 * The record's type and expiry with the amount of each of its detail events.
	 */
	private List<String> events(int contentId, int type) {
		// The join yields one row per event, so a record carrying two events shows up twice.
		return rows("select concat_ws('/', r.insurance_record_type, date(r.expired_date), e.detail_amount) from insurance_record r join insurance_commercial_detail_event e on e.insurance_record_id = r.id where r.insurance_content_id = ? and r.insurance_record_type = ?", contentId, type);
	}

	@Test
	public void endorsesAndCancelsPolicy() {
		insertSiteCarAndAccount();
		// insertContent fixes full cover at 100000, which is the base for the 120000 checked after
		// the increase.
		int contentId = insertContent(1, "E" + siteId, "4000.00", "2026-01-01", "2099-12-31", 1);
		int validDetailId = insertDetail(contentId, "3000.00", "2026-01-01", "2099-12-31", 1);
		// This detail has already ended (status 2, expiry 2026-02-01); the cancellation below must
		// leave it alone.
		insertDetail(contentId, "1000.00", "2026-01-01", "2026-02-01", 2);

		InsuranceRecord add = record("A-1", "500.00", "2026-06-01");
		add.setInsuranceFullConver(new BigDecimal("20000"));
		InsuranceContentDetail added = new InsuranceContentDetail();
		added.setDetailAmount(new BigDecimal("500.00"));
		// Expected: total 4000 + 500 = 4500 and full cover 100000 + 20000 = 120000. The new detail
		// is appended with the content's expiry 2099-12-31.
		insuranceRecordManager.addInsuranceEndorsement(add, contentId, Arrays.asList(added));
		flush();
		assertEquals("4500.00/120000.00/1/2099-12-31", content(contentId));
		assertEquals(Arrays.asList("3000.00/1/2099-12-31", "1000.00/2/2026-02-01", "500.00/1/2099-12-31"), details(contentId));
		assertEquals(Arrays.asList("1/2099-12-31/500.00"), events(contentId, 1));

		InsuranceRecord sub = record("S-1", "-300.00", "2026-07-01");
		InsuranceContentDetail reduced = new InsuranceContentDetail();
		// The detail to reduce is identified by id only; the event carries the -300 change.
		reduced.setId(validDetailId);
		InsuranceCommercialDetailEvent event = new InsuranceCommercialDetailEvent(null, reduced);
		event.updateDetailAmount(new BigDecimal("-300.00"));
		sub.getInsuranceCommercialDetailEvents().add(event);
		insuranceRecordManager.substractInsuranceEndorsement(sub, contentId);
		flush();
		// 4500 - 300 = 4200 on the content, and the reduced detail goes from 3000 to 2700.
		assertEquals("4200.00/120000.00/1/2099-12-31", content(contentId));
		assertEquals("2700.00/1/2099-12-31", details(contentId).get(0));
		assertEquals(Arrays.asList("2/2099-12-31/-300.00"), events(contentId, 2));

		// A cancellation with amount -2000 dated 2027-01-01 gives a total of 4200 - 2000 = 2200
		// and status 2. The content expiry becomes the cancellation date.
		insuranceRecordManager.cancelInsuranceRecord(record(null, "-2000.00", "2027-01-01"), contentId);
		flush();
		assertEquals("2200.00/120000.00/2/2027-01-01", content(contentId));
		// The running details take status 2 and expire on 2027-01-01; the detail that had already
		// ended keeps its 2026-02-01 expiry.
		assertEquals(Arrays.asList("2700.00/2/2027-01-01", "1000.00/2/2026-02-01", "500.00/2/2027-01-01"), details(contentId));
		// Ended details get no event.
		assertEquals(Arrays.asList("3/2027-01-01", "3/2027-01-01"), events(contentId, 3));

		// An endorsement without its number is refused.
		try {
			// The record has a null number, so a MissingMandatoryPropertyException is expected;
			// fail() is reached only if none is thrown.
			insuranceRecordManager.substractInsuranceEndorsement(record(null, "-1", "2027-01-01"), contentId);
			fail();
		} catch (MissingMandatoryPropertyException e) {
		}
	}
}
