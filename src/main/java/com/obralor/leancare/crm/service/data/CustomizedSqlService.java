package com.obralor.leancare.crm.service.data;

import com.obralor.leancare.crm.entity.customer.CustomizedSql;
import com.obralor.leancare.crm.entity.system.Account;

import java.util.List;
import java.util.Map;

public interface CustomizedSqlService {
	public List<CustomizedSql> getCustomizedSqlsBySiteId(Integer siteId);
	
	/**
	 * Runs a custom SQL text for a site, with an optional row limit; each result row is a
	 * String-keyed map.
	 */
	public List<Map<String, Object>> getDataByCustomizedSql(String customSql, Integer siteId, Integer limitSize);
	
	public Integer count(String customSql, Integer siteId);
	
	public CustomizedSql saveOrUpdateCustomizedSql(Account account, CustomizedSql customizedSql);

	public CustomizedSql load(Integer id);

}
