/*
 * Loads the assurance companies visible to a site through a named-parameter HQL query run by the
 * inherited HibernateDao find.
 */
package com.obralor.leancare.crm.service.insurance.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.insurance.AssuranceCompany;
import com.obralor.leancare.crm.service.insurance.AssuranceCompanyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class AssuranceCompanyServiceImpl extends HibernateDao<AssuranceCompany, Integer> implements AssuranceCompanyService{

	public List<AssuranceCompany> getAssuranceCompaniesBySiteId(Integer siteId){
		// Companies attached to site id 0 are returned for every site, so siteId 5 yields the site
		// 5 companies together with the site 0 ones; a null siteId compares as unknown and matches
		// only the site 0 rows.
		String hql = "From AssuranceCompany assuranceCompany where  assuranceCompany.site.id = :siteId or assuranceCompany.site.id = 0";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("siteId", siteId);
		return find(hql,map); 
	}
}
