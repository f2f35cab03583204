/*
 * Declares a lookup of DMS data, returned as a DmsDataDto, by VIN, VIN length and site.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.leancare.crm.mybatis.dto.DmsDataDto;

public interface DmsDataBatchService {
	public DmsDataDto getDmsDataByVinCodeAndSiteId(String vinCode, Integer vinCodeLength, Integer siteId);
}
