/*
 * Hibernate variant of the config lookup: finds a named ConfigData for a site or falls back to
 * site 0, and returns a placeholder when neither has the key.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.basic.ConfigData;
import com.obralor.leancare.crm.service.data.ConfigDataService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ConfigDataServiceImpl extends HibernateDao<ConfigData, Integer> implements ConfigDataService {

	@Override
	public ConfigData getConfigDataByNameAndSiteId(String configName,Integer siteId) {
		// Matches both the given site and site 0 and sorts by site id descending, so the site's
		// own row wins over the site 0 row; for siteId 5 the row for site 5 comes first.
		String hql = "From ConfigData configData where 1 = 1 and configData.name = ? and configData.site.id in (0,?) order by configData.site.id desc";
		List<ConfigData> configDatas = find(hql,configName,siteId);
		if(configDatas != null && configDatas.size() > 0){
			return configDatas.get(0);
		}
		// The placeholder carries the value "false", unlike the MyBatis lookup, which uses "-1".
		ConfigData dummy = new ConfigData(configName, "false");
		System.out.println("ConfigData中"+siteId+"的key："+configName+"不存在" + ",做false处理");
		return dummy;
	}



}
