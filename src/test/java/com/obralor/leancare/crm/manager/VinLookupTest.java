/*
 * Makes two cars and DMS rows whose VINs differ only in the last character. The site sets both VIN
 * length configs to 8, so each lookup is tried with a whole VIN, with a longer string ending in a
 * car's last 8 characters, and with a VIN no row has.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;

/**
 * Finds a car or a DMS record by its whole VIN, else by the trailing characters the site's config names.
 */
public class VinLookupTest extends CrmContextTest {

	@Autowired
	private CarManager carManager;
	@Autowired
	private BasicManager basicManager;

	@Test
	public void findsCarsAndDmsDataByVin() {
		// nanoTime makes the VIN unique per run, so rows left in the database cannot match.
		String vin = "L" + System.nanoTime();
		String vin1 = vin + "A", vin2 = vin + "B";
		int site = insert("insert into site (name) values (?)", "site");
		int other = insert("insert into site (name) values (?)", "other");
		String configSql = "insert into config_data (name, value, site_id) values (?, ?, ?)";
		insert(configSql, "search_car_vin_code_length", "8", site);
		insert(configSql, "vin_code_length", "8", site);
		int car1 = insert("insert into car (vin_code, site_id) values (?, ?)", vin1, site);
		int car2 = insert("insert into car (vin_code, site_id) values (?, ?)", vin2, site);
		String dmsSql = "insert into dms_data (vin_code, site_id) values (?, ?)";
		// A row with the same VIN at the other site, which the site-scoped lookup must skip.
		insert(dmsSql, vin1, other);
		int dms1 = insert(dmsSql, vin1, site);
		int dms2 = insert(dmsSql, vin2, site);
		// The whole string matches nothing, so finding car2 proves the lookup falls back to the
		// last 8 characters; for example, vin2 "L1234567890B" gives "XX4567890B".
		String tail2 = "XX" + vin2.substring(vin2.length() - 8);

		assertEquals(car1, carManager.getCarByVinCode(vin1, site).getId().intValue());
		assertEquals(car2, carManager.getCarByVinCode(tail2, site).getId().intValue());
		// The last character C differs from A and B, so the trailing 8 characters match no car
		// either.
		assertNull(carManager.getCarByVinCode(vin + "C", site));
		assertEquals(vin2, carManager.getCarById(car2).getCarStaticInfo().getVinCode());
		assertEquals(dms1, basicManager.getDmsDataByVinCodeAndSiteId(vin1, site).getId().intValue());
		assertEquals(dms2, basicManager.getDmsDataByVinCodeAndSiteId(tail2, site).getId().intValue());
		assertNull(basicManager.getDmsDataByVinCodeAndSiteId(vin + "C", site));
	}
}
