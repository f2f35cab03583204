package com.obralor.leancare.crm.service.insurance;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;

import java.util.List;

/**
 * Declares its own update, simpleUpdate and load beside GenericService; siteId scopes the lookups.
 */
public interface InsuranceContentService extends GenericService<InsuranceContent, Integer> {
	public void update(InsuranceContent insuranceContent);
	
	public void batchUpdateInactiveContentToValid();
	
	public void batchUpdateValidContentToExpired();
	
	public InsuranceContent getUnexpiredCommercialContent(Integer siteId);
	
	public InsuranceContent getUnexpiredMandatoryContent(Integer siteId);
	
	public void deleteInsuranceContentByInternalInsuranceNumber(String internalInsuranceNumber);
	
	public InsuranceContent load(Integer id);
	
	public List<InsuranceContent> getInsuranceContents(Integer siteId,Integer recordId);
	
	public String getInternalInsuranceNumberWhenAddNewInsuranceContent(InsuranceContent insuranceContent);
	
	public void simpleUpdate(InsuranceContent insuranceContent);
}
