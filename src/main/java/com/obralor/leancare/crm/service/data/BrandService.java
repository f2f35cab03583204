/*
 * Brand data service that extends the generic service with two lookups: the car series of one
 * brand, and all brands listed so that a site's own brands come first.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.basic.Brand;
import com.obralor.leancare.crm.entity.basic.CarSeries;

import java.util.List;

public interface BrandService extends GenericService<Brand, Integer> {
	
	public List<CarSeries> getCarSeriesByBrandId(Integer id);

	public List<Brand> getAllBrandsOrderByCurrentSite(Integer siteId);
}
