/*
 * MyBatis mapper returning configuration entries matched by parameter name and site id.
 */
package com.obralor.leancare.crm.mybatis.mapper;

import com.obralor.leancare.crm.entity.basic.ConfigData;

import java.util.List;

public interface ConfigDataMapper {

	List<ConfigData> getConfigDataByNameAndSiteId(String paramName, Integer siteId);

}
