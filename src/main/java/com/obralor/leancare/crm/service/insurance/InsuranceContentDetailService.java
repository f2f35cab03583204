/*
 * Declares operations for InsuranceContentDetail: a field-merging update, two batch status
 * transitions (inactive to valid, valid to expired), a save used by the sub and cancel flows, and
 * a lookup of details by their parent content id.
 */
package com.obralor.leancare.crm.service.insurance;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.insurance.InsuranceContentDetail;

import java.util.List;

public interface InsuranceContentDetailService extends GenericService<InsuranceContentDetail, Integer> {
	public void update(InsuranceContentDetail contentDetail);
	
	public void batchUpdateInactiveDetailToValid();
	
	public void batchUpdateValidDetailToExpired();
	
	public void updateWhenSubAndCancelRecord(InsuranceContentDetail insuranceContentDetail);
	
	public List<InsuranceContentDetail> getInsuranceContentDetailsByRecordId(Integer contentId);
}
