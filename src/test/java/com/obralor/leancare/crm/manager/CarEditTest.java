/*
 * Integration test of three car update paths: CarManager.updateCar with an edited copy,
 * CustomerManager.updateCar, and CarManager.updateCarBatch with a DTO that carries only an id and
 * one value. Two cars are inserted by SQL, loaded, and detached by flush(). Each update is then
 * flushed and cleared too. The final checks read the rows by SQL, so they see what reached the
 * database and not session state.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.mybatis.dto.CarDto;

/**
 * Edits cars: an edited copy is mapped onto the stored car (its associations taken as references), and a DTO
 * writes only the properties it has.
 */
public class CarEditTest extends CrmContextTest {

	@Autowired
	private CarManager carManager;
	@Autowired
	private CustomerManager customerManager;

	@Test
	public void editsCars() {
		String vin = "E" + System.nanoTime();
		int oldSite = insert("insert into site (name) values (?)", "old");
		int newSite = insert("insert into site (name) values (?)", "new");
		int account = insert("insert into account (login_name, disabled) values (?, 0)", "crm");
		String carSql = "insert into car (vin_code, mileage, site_id, crm_account_id) values (?, ?, ?, ?)";
		int car1 = insert(carSql, vin + "1", 100, oldSite, account);
		int car2 = insert(carSql, vin + "2", 200, oldSite, account);
		Car edited1 = carManager.getCarById(car1);
		Car edited2 = carManager.getCarById(car2);
		// The new site is loaded before flush() clears the session, so it is detached when it is
		// set on edited1 and must be taken by its id.
		Site site = (Site) sessionFactory.getCurrentSession().get(Site.class, newSite);
		flush();

		edited1.setSite(site);
		edited1.getCarDynamicInfo().setMileage(new BigDecimal("150.00"));
		carManager.updateCar(edited1);
		edited2.getCarStaticInfo().setLicenseCode("A-1");
		customerManager.updateCar(edited2);
		flush();
		// The DTO sets only the id and the insurance employee name. The row of car2 is later
		// checked for unchanged VIN, site and mileage, so DTO properties left null must not
		// overwrite columns.
		CarDto dto = new CarDto();
		dto.setId(car2);
		dto.setInsuranceEmployeeName("Wang");
		carManager.updateCarBatch(dto);
		flush();

		String sql = "select vin_code, mileage, site_id, crm_account_id, license_code, insurance_employee_name from car where id = ?";
		Map<String, Object> row1 = jdbcTemplate.queryForMap(sql, car1);
		assertEquals(newSite, row1.get("site_id"));
		assertEquals(new BigDecimal("150.00"), row1.get("mileage"));
		// The edited copy never touched the CRM account, so it must keep the inserted account
		// rather than be cleared by the update.
		assertEquals(account, row1.get("crm_account_id"));
		Map<String, Object> row2 = jdbcTemplate.queryForMap(sql, car2);
		assertEquals(vin + "2", row2.get("vin_code"));
		assertEquals(oldSite, row2.get("site_id"));
		assertEquals("A-1", row2.get("license_code"));
		assertEquals("Wang", row2.get("insurance_employee_name"));
		// Mileage 200 was inserted and comes back as 200.00, the two-decimal scale also seen for
		// 150.00. car2's mileage must survive both the edit of its licence code and the DTO
		// update.
		assertEquals(new BigDecimal("200.00"), row2.get("mileage"));
		// Moving car1 to the new site must leave the old site's own row unchanged.
		assertEquals("old", jdbcTemplate.queryForObject("select name from site where id = ?", String.class, oldSite));
	}
}
