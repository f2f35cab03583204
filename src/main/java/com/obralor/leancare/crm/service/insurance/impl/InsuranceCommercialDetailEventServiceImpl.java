/*
 * Persists InsuranceCommercialDetailEvent rows with validation placed in front of the inherited
 * HibernateDao save. Each flow-specific method runs its own logic check and then calls the
 * overridden save. That save adds the mandatory-property check, so both flows validate required
 * properties before anything is written.
 */
package com.obralor.leancare.crm.service.insurance.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.insurance.InsuranceCommercialDetailEvent;
import com.obralor.leancare.crm.service.insurance.InsuranceCommercialDetailEventService;

import org.springframework.stereotype.Component;

@Component
public class InsuranceCommercialDetailEventServiceImpl extends
		HibernateDao<InsuranceCommercialDetailEvent, Integer> implements
		InsuranceCommercialDetailEventService {
	@Override
	public void save(InsuranceCommercialDetailEvent insuranceCommercialDetailEvent){
		insuranceCommercialDetailEvent.checkMandatoryProperty();
		super.save(insuranceCommercialDetailEvent);
	}
	
	@Override
	public void saveWhenNewAndAddRecord(InsuranceCommercialDetailEvent insuranceCommercialDetailEvent) {
		insuranceCommercialDetailEvent.checkLogicErrorWhenNewAndAddRecord();
		// Calling this.save rather than super.save keeps the mandatory-property check on this
		// path; the same holds for the sub-record method below.
		this.save(insuranceCommercialDetailEvent);
	}
	
	@Override
	public void saveWhenSubRecord(InsuranceCommercialDetailEvent insuranceCommercialDetailEvent) {
		insuranceCommercialDetailEvent.checkLogicErrorWhenSubRecord();
		this.save(insuranceCommercialDetailEvent);
	}
}
