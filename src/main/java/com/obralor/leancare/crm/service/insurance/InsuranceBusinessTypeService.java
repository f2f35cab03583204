/*
 * Declares persistence operations for InsuranceBusinessType keyed by Integer, adding nothing
 * beyond the generic service contract.
 */
package com.obralor.leancare.crm.service.insurance;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.insurance.InsuranceBusinessType;

public interface InsuranceBusinessTypeService extends
		GenericService<InsuranceBusinessType, Integer> {

}
