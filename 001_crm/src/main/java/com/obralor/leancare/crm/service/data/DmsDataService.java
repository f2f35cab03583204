package com.obralor.leancare.crm.service.data;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.customer.DmsData;

public interface DmsDataService extends GenericService<DmsData, Integer> {
	/**
	 * siteId is a primitive int here, so it cannot be null.
	 */
	public DmsData getDmsDataByVinCodeAndSiteId(String vinCode, int siteId, Integer accountId);
}
