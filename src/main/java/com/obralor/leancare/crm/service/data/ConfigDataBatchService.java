/*
 * Declares a lookup of one configuration entry by parameter name and site.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.leancare.crm.entity.basic.ConfigData;

public interface ConfigDataBatchService {
	ConfigData getConfigDataByNameAndSiteId(String parameterName,Integer siteId);
}
