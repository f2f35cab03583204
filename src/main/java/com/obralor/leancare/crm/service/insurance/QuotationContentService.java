/*
 * Declares the QuotationContent service on top of generic persistence. It adds an update and a
 * search by PropertyFilter list, plus listing and deletion by internal quotation number. It also
 * lists contents by internal insurance number and returns the internal insurance number to assign
 * when a new quotation content is added.
 */
package com.obralor.leancare.crm.service.insurance;

import com.obralor.core.model.PropertyFilter;
import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.insurance.QuotationContent;

import java.util.List;

public interface QuotationContentService extends
		GenericService<QuotationContent, Integer> {
	
	public String getInternalInsuranceNumberWhenAddNewQuotationContent(QuotationContent quotationContent);
	
	public List<QuotationContent> getQuotationContentsByFilters(List<PropertyFilter> filters);
	
	public List<QuotationContent> getQuotationContentsByInternaleQuotationNumber(String internalQuotationNumber);
	
	public void deleteQuotationContentByInternalQuotataionNumber(String internalQuotataionNumber);
	
	public List<QuotationContent> getQuotationContentsByInternalInsuranceNumber(String internalInsuranceNumber);
	
	public void update(QuotationContent quotationContent);
}
