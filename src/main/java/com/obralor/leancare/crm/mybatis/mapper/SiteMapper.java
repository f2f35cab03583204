/*
 * MyBatis mapper reading a site by id, or listing sites by their parseWip value.
 */
package com.obralor.leancare.crm.mybatis.mapper;

import com.obralor.leancare.crm.entity.basic.Site;

import java.util.List;

public interface SiteMapper {

	public Site getSiteById(Integer siteId) ;
	
	public List<Site> getSitesByParseWip(Integer parseWip);

}
