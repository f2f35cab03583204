package com.obralor.leancare.crm.service.data;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.customer.DmsData;

public interface DmsDataService extends GenericService<DmsData, Integer> {
	/**
	 * vinCodeLength is a primitive int here, so it cannot be null.
	 */
	public DmsData getDmsDataByVinCodeAndSiteId(String vinCode, int vinCodeLength, Integer siteId);
}
