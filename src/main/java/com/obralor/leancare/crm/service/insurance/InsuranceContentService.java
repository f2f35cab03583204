/*
 * Service contract for InsuranceContent entities with Integer ids, adding to GenericService's
 * operations two argument-free batch status methods, car-scoped lookups, a car-and-site listing,
 * and deletion keyed by an internal insurance number String rather than by id.
 */
package com.obralor.leancare.crm.service.insurance;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;

import java.util.List;

/**
 * Declares its own update, simpleUpdate and load beside GenericService; the unexpired contents
 * are looked up by car.
 */
public interface InsuranceContentService extends GenericService<InsuranceContent, Integer> {
	public void update(InsuranceContent insuranceContent);
	
	/**
	 * Takes no arguments and returns nothing, so the implementation decides which stored records
	 * the batch covers.
	 */
	public void batchUpdateInactiveContentToValid();
	
	public void batchUpdateValidContentToExpired();
	
	public InsuranceContent getUnexpiredCommercialContent(Integer carId);
	
	public InsuranceContent getUnexpiredMandatoryContent(Integer carId);
	
	public void deleteInsuranceContentByInternalInsuranceNumber(String internalInsuranceNumber);
	
	public InsuranceContent load(Integer id);
	
	/**
	 * Filters on both a car id and a site id, unlike the single-car lookups above, and returns a
	 * list rather than one content.
	 */
	public List<InsuranceContent> getInsuranceContents(Integer carId,Integer siteId);
	
	public String getInternalInsuranceNumberWhenAddNewInsuranceContent(InsuranceContent insuranceContent);
	
	public void simpleUpdate(InsuranceContent insuranceContent);
}
