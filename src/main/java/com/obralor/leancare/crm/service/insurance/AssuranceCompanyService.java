/*
 * Declares the service for AssuranceCompany entities: generic persistence keyed by Integer, plus a
 * lookup of companies by site id.
 */
package com.obralor.leancare.crm.service.insurance;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.insurance.AssuranceCompany;

import java.util.List;

public interface AssuranceCompanyService extends
		GenericService<AssuranceCompany, Integer> {

		List<AssuranceCompany> getAssuranceCompaniesBySiteId(Integer siteId);
}
