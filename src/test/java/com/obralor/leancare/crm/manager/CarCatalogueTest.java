/*
 * Integration test of CarManager's catalogue lookups over rows inserted by SQL. The data is a site
 * linked to one brand through brand_site, a second brand not linked to the site, two series of the
 * linked brand and two models of the first series. The test reads the brands for the site, the
 * series of the brand and the models of each series. It then checks the brand order and the exact
 * ids returned, and that a series without models gives an empty list.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.Brand;
import com.obralor.leancare.crm.entity.basic.CarModel;
import com.obralor.leancare.crm.entity.basic.CarSeries;

/**
 * Browses the car catalogue: the site's brands first, then a brand's series and a series' models.
 */
public class CarCatalogueTest extends CrmContextTest {

	@Autowired
	private CarManager carManager;

	@Test
	public void browsesCatalogue() {
		int site = insert("insert into site (name) values (?)", "site");
		int otherBrand = insert("insert into brand (name) values (?)", "other");
		int brand = insert("insert into brand (name) values (?)", "own");
		jdbcTemplate.update("insert into brand_site (brand_id, site_id) values (?, ?)", brand, site);
		int series1 = insert("insert into car_series (name, brand_id) values (?, ?)", "s1", brand);
		int series2 = insert("insert into car_series (name, brand_id) values (?, ?)", "s2", brand);
		int model1 = insert("insert into car_model (name, car_series_id) values (?, ?)", "m1", series1);
		int model2 = insert("insert into car_model (name, car_series_id) values (?, ?)", "m2", series1);

		List<Brand> brands = carManager.getBrandsBySiteId(site);
		List<CarSeries> series = carManager.getCarSeriesByBrandId(brand);
		List<CarModel> models = carManager.getCarModelsBySeriesId(series1);
		List<CarModel> noModels = carManager.getCarModelsBySeriesId(series2);
		// The lookups are all done before the session is cleared; only the ids of the loaded
		// objects are read afterwards.
		sessionFactory.getCurrentSession().clear();
		List<Integer> brandIds = brands.stream().map(Brand::getId).collect(Collectors.toList());
		// The linked brand must be at index 0 and appear only there. otherBrand must appear
		// exactly once and after it. So the list holds brands beyond the site's own, with the
		// site's brand first. The test requires index above 0 because indexOf and lastIndexOf
		// would both be -1 for an absent id.
		assertEquals(brand, brandIds.get(0).intValue());
		assertEquals(brandIds.indexOf(otherBrand), brandIds.lastIndexOf(otherBrand));
		assertTrue(brandIds.indexOf(otherBrand) > 0 && brandIds.lastIndexOf(brand) == 0);
		// Sorting makes the check independent of the manager's order. Comparing with the insert
		// order relies on generated keys growing as rows are inserted.
		assertEquals(Arrays.asList(series1, series2), series.stream().map(CarSeries::getId).sorted().collect(Collectors.toList()));
		assertEquals(Arrays.asList(model1, model2), models.stream().map(CarModel::getId).sorted().collect(Collectors.toList()));
		assertTrue(noModels.isEmpty());
	}
}
