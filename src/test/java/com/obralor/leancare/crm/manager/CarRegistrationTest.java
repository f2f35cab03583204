/*
 * Integration test of CarManager.createCarAndContact. A site is set up with a DMS record for one
 * of two VINs. Two cars are then registered with the same Contact object, and the stored rows are
 * checked by SQL after flush(). The car with a DMS record takes its engine code and licence name
 * from that record. Both cars point at the one contact, which is stored once with default
 * preferences. A repeated VIN and a whitespace-only VIN are then rejected with their exceptions.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.customer.CarStaticInfo;
import com.obralor.leancare.crm.exception.service.MissingMandatoryPropertyException;
import com.obralor.leancare.crm.exception.service.SameEntityExistsException;
import com.obralor.leancare.vip.entity.customer.Contact;

/**
 * Registers new cars with their insurance contact, filling a car from the site's DMS record when there is one.
 */
public class CarRegistrationTest extends CrmContextTest {

	@Autowired
	private CarManager carManager;

	@Test
	public void registersCarsWithTheirInsuranceContact() {
		String vin = "R" + System.nanoTime();
		int siteId = insert("insert into site (name) values (?)", "site");
		insert("insert into config_data (name, value, site_id) values (?, ?, ?)", "search_car_vin_code_length", "8", siteId);
		insert("insert into dms_data (vin_code, engine_code, customer_name, site_id) values (?, ?, ?, ?)", vin + "A", "ENG", "Li", siteId);
		Site site = (Site) sessionFactory.getCurrentSession().get(Site.class, siteId);
		// The same unsaved Contact is passed for both cars; after the first call it holds an id,
		// and both cars must reference that id.
		Contact contact = new Contact(site, "Li", vin);

		carManager.createCarAndContact(car(site, vin + "A"), contact);
		carManager.createCarAndContact(car(site, vin + "B"), contact);
		flush();

		String sql = "select engine_code, license_name, trade_type, assurance_contact_id, site_id from car where vin_code = ?";
		// Car A matches the DMS row, so its engine code ENG and licence name Li come from that
		// record, and its trade type is set to 1.
		Map<String, Object> fromDms = jdbcTemplate.queryForMap(sql, vin + "A");
		assertEquals("ENG", fromDms.get("engine_code"));
		assertEquals("Li", fromDms.get("license_name"));
		assertEquals(1, fromDms.get("trade_type"));
		assertEquals(contact.getId(), fromDms.get("assurance_contact_id"));
		// Car B has no DMS row, so its engine code stays null, yet it still gets the shared
		// insurance contact.
		Map<String, Object> plain = jdbcTemplate.queryForMap(sql, vin + "B");
		assertNull(plain.get("engine_code"));
		assertEquals(contact.getId(), plain.get("assurance_contact_id"));
		// The contact's mobile is the VIN text given to its constructor. Exactly one row must
		// match, so the shared contact was written once with preferred mobile 1, personal SMS on
		// and marital status 0.
		assertEquals(1, jdbcTemplate.queryForInt("select count(*) from contact where contact_mobile1 = ? and preferred_mobile_id = 1"
				+ " and person_sms_enabled = 1 and married = 0", vin));

		try {
			// VIN A is already stored, so registering it again must throw
			// SameEntityExistsException.
			carManager.createCarAndContact(car(site, vin + "A"), contact);
			fail("duplicate VIN");
		} catch (SameEntityExistsException expected) {
		}
		try {
			// A VIN of only white space counts as missing and must throw
			// MissingMandatoryPropertyException.
			carManager.createCarAndContact(car(site, " "), contact);
			fail("blank VIN");
		} catch (MissingMandatoryPropertyException expected) {
		}
	}

	/**
	 * Builds the least a registration needs: the site and static info holding only the VIN.
	 */
	private Car car(Site site, String vin) {
		Car car = new Car();
		car.setSite(site);
		car.setCarStaticInfo(new CarStaticInfo());
		car.getCarStaticInfo().setVinCode(vin);
		return car;
	}
}
