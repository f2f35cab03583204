/*
 * Brand service built on the Hibernate DAO it extends. Besides reading a brand's car series, it
 * builds a brand list in which the brands linked to the given site come first, followed by the
 * remaining brands in getAll order, with id 0 excluded throughout.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.basic.Brand;
import com.obralor.leancare.crm.entity.basic.CarSeries;
import com.obralor.leancare.crm.service.data.BrandService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class BrandServiceImpl extends HibernateDao<Brand, Integer> implements BrandService {
	@Override
	@SuppressWarnings("all")
	public List<CarSeries> getCarSeriesByBrandId(Integer id) {
		return get(id).getCarSeries();
	}

	@Override
	@SuppressWarnings({ "unchecked", "all" })
	public List<Brand> getAllBrandsOrderByCurrentSite(Integer siteId) {
		// The join fetch loads each brand with its sites, and brand id 0 is filtered out here as
		// well as in the second pass.
		String sentence = "From Brand brand inner join fetch brand.sites site where site.id = :siteId and brand.id <> 0";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("siteId", siteId);
		List<Brand> currentSiteBrands = find(sentence, map);
		List<Brand> allBrands = getAll();
		// For each brand, scans the site list for the same id, so the cost grows with the product
		// of the two list sizes.
		for (Brand brand : allBrands) {
			boolean isExist = false;
			for (Brand siteBrand : currentSiteBrands) {
				if (siteBrand.getId().equals(brand.getId())) {	
					isExist = true;
					break;
				}
			}
			// Example: site brands [3,5] and all brands [0,1,3,5] give [3,5,1]; 0 is skipped and 3
			// and 5 are not added twice.
			if (isExist == false && !brand.getId().equals(0)) {
				currentSiteBrands.add(brand);
			}
		}
		return currentSiteBrands;
	}

	
}
