/*
 * Site data service on the generic service, adding the list of brands linked to a site given its
 * id.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.basic.Brand;
import com.obralor.leancare.crm.entity.basic.Site;

import java.util.List;

public interface SiteService extends GenericService<Site, Integer> {
	/**
	 * 根据site获取brand
	 * @return List<Brand>
	 */

	List<Brand> getBrandsBySiteId(Integer id);
}
