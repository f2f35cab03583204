/*
 * Looks up a named configuration value for a site through a MyBatis mapper, returning the first
 * row found or a placeholder when none exists.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.leancare.crm.entity.basic.ConfigData;
import com.obralor.leancare.crm.mybatis.mapper.ConfigDataMapper;
import com.obralor.leancare.crm.service.data.ConfigDataBatchService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConfigDataBatchServiceImpl implements ConfigDataBatchService {

    @Autowired
    ConfigDataMapper configDataMapper;

    @Override
    public ConfigData getConfigDataByNameAndSiteId(String configName,Integer siteId) {

        List<ConfigData> configDatas = configDataMapper.getConfigDataByNameAndSiteId(configName,siteId);
        // Only the first row is used, so when there are several matches the mapper query's
        // ordering decides which one wins.
        if(configDatas != null && configDatas.size() > 0){
            return configDatas.get(0);
        }
        // A missing key yields an unsaved ConfigData with value "-1" instead of null, so callers
        // never receive null from this method.
        ConfigData dummy = new ConfigData(configName, "-1");
        System.out.println("ConfigData中"+siteId+"的key："+configName+"不存在" + ",做false处理");
        return dummy;
    }

}
