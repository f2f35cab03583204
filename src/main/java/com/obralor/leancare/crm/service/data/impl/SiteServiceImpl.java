/*
 * Hibernate DAO for sites that also returns the brands attached to a site.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.basic.Brand;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.service.data.SiteService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SiteServiceImpl extends HibernateDao<Site, Integer> implements SiteService {

    @Override
    public List<Brand> getBrandsBySiteId( Integer siteId){
    	// Loads the site by id with the inherited get and returns its brands collection.
    	return this.get(siteId).getBrands();
    }
}
