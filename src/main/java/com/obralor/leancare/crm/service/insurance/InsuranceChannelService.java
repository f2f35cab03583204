/*
 * Declares persistence operations for InsuranceChannel keyed by Integer, with no methods beyond
 * the generic service.
 */
package com.obralor.leancare.crm.service.insurance;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.insurance.InsuranceChannel;

public interface InsuranceChannelService extends
		GenericService<InsuranceChannel, Integer> {

}
