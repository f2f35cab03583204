/*
 * Declares access to monthly insurance statistics outside the generic service: one entry by
 * account and site, save-or-update, this year's entries for an account and site, and this month's
 * entries for a site.
 */
package com.obralor.leancare.crm.service.insurance;

import com.obralor.leancare.crm.entity.insurance.InsuranceStatisMonthly;

import java.util.List;

public interface InsuranceStatisMonthlyService {

	public InsuranceStatisMonthly getInsuranceStatisMonthlyByAccountAndSite(Integer accountId, Integer siteId);
	
	public void saveOrUpdateInsuranceStatisMonthly(InsuranceStatisMonthly insuranceStatisMonthly);
	
	public List<InsuranceStatisMonthly> getThisYearInsuranceStatisBySite(Integer accountId, Integer siteId);

	public List<InsuranceStatisMonthly> getThisMonthInsuranceStatisBySite(Integer siteId);
}
