/*
 * Declares persistence operations for InsuranceCommercialType keyed by Integer, adding nothing
 * beyond the generic service contract.
 */
package com.obralor.leancare.crm.service.insurance;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.insurance.InsuranceCommercialType;

public interface InsuranceCommercialTypeService extends
		GenericService<InsuranceCommercialType, Integer> {

}
