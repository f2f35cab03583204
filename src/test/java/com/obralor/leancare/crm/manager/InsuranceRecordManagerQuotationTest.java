/*
 * Saves one batch of three quotations, then a null batch, and checks the stored numbers, status,
 * dates and details. The two quotations of the same car share the mandatory's number; the other
 * car's quotation gets the next one.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.InsuranceType;
import com.obralor.leancare.crm.entity.insurance.QuotationContent;
import com.obralor.leancare.crm.entity.insurance.QuotationContentDetail;

/**
 * A batch of quotations saved as NEW with their internal numbers and commercial details.
 */
public class InsuranceRecordManagerQuotationTest extends InsuranceTestBase {

	/**
	 * Builds an unsaved quotation of the given car and type, with the given number of empty
	 * details.
	 */
	private QuotationContent quotation(int car, InsuranceType type, String effectiveDate, int details) {
		QuotationContent quotation = new QuotationContent();
		quotation.setSite(get(Site.class, siteId));
		quotation.setCar(get(Car.class, car));
		quotation.setInsuranceType(type);
		quotation.setEffectiveDate(date(effectiveDate));
		for (int i = 0; i < details; i++) {
			quotation.getQuotationContentDetails().add(new QuotationContentDetail());
		}
		return quotation;
	}

	@Test
	public void savesQuotationsWithSharedAndFreshNumbers() {
		insertSiteCarAndAccount();
		// A second car on the same site; its quotation must get its own number.
		int otherCarId = insert("insert into car (site_id) values (?)", siteId);
		QuotationContent mandatory = quotation(carId, InsuranceType.MANDATORY, "2030-03-01", 1);
		QuotationContent commercial = quotation(carId, InsuranceType.COMMERCIAL, "2030-03-20", 2);
		QuotationContent otherCar = quotation(otherCarId, InsuranceType.COMMERCIAL, "2030-06-01", 1);

		// A null batch is accepted without an exception.
		insuranceRecordManager.saveMultipleInsuranceContentQuotations(Arrays.asList(mandatory, commercial, otherCar));
		insuranceRecordManager.saveMultipleInsuranceContentQuotations(null);
		flush();

		// Number (the mandatory's shared by the commercial quotation of the same car), NEW, start, insured year, details.
		String prefix = String.format("%02d", siteId) + year();
		// The subquery counts each quotation's details in the same row; ordering by id follows
		// save order.
		String sql = "select concat_ws('/', internal_quotation_number, quotation_status, date(effective_date), year(insured_date), (select count(*) from quotation_content_detail d where d.quotation_content_id = q.id))"
				+ " from quotation_content q where site_id = ? order by id";
		// Numbers are the site id padded to two digits, then the current year, then a sequence
		// (site 7 gives "07" + year + "00001"). The mandatory's one detail is not stored (count
		// 0), while the commercial quotation keeps its two.
		assertEquals(Arrays.asList(prefix + "00001/0/2030-03-01/" + year() + "/0", prefix + "00001/0/2030-03-20/" + year() + "/2", prefix + "00002/0/2030-06-01/" + year() + "/1"), rows(sql, siteId));
	}
}
