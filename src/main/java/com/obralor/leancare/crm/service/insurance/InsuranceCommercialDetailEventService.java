/*
 * Declares persistence for InsuranceCommercialDetailEvent plus two save variants, one for the
 * new-or-add record flow and one for the sub-record flow, each running its own validation before
 * saving.
 */
package com.obralor.leancare.crm.service.insurance;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.insurance.InsuranceCommercialDetailEvent;

public interface InsuranceCommercialDetailEventService extends
		GenericService<InsuranceCommercialDetailEvent, Integer> {

	public void saveWhenNewAndAddRecord(InsuranceCommercialDetailEvent insuranceCommercialDetailEvent);
	
	public void saveWhenSubRecord(InsuranceCommercialDetailEvent insuranceCommercialDetailEvent);
}
