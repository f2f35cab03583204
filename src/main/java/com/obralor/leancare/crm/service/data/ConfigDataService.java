/*
 * Generic configuration data service, plus a lookup of one entry by parameter name and site id.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.basic.ConfigData;

public interface ConfigDataService extends GenericService<ConfigData, Integer> {

	public ConfigData getConfigDataByNameAndSiteId(String parameterName,
			Integer siteId);
}
