/*
 * Checks that CustomerManager reads a customer by id, and a contact's name and mobile by contact
 * id, from rows inserted through JdbcTemplate, and that unknown contact ids give null. The
 * class-level @Transactional makes Spring's test runner roll back each test's transaction, so the
 * inserted ids 9001 and 9002 don't persist between runs.
 */
package com.obralor.leancare.vip.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The vip customer look-ups through the vip context, on rows put in MariaDB.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-vip.xml")
@Transactional
public class CustomerManagerTest {

	@Autowired
	private CustomerManager customerManager;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	public void readsCustomerAndContactDetails() {
		jdbcTemplate.update("insert into customer (id) values (9001)");
		// Two contacts are inserted so the lookups must pick the right row by id, not just the
		// only one.
		jdbcTemplate.update("insert into contact (id, contact_name, contact_mobile1, disabled, car_sms_enabled, person_sms_enabled)"
				+ " values (9001, 'Wang Li', '13900000001', 0, 0, 0), (9002, 'Zhao Min', '13900000002', 0, 0, 0)");

		assertEquals(Integer.valueOf(9001), customerManager.getCustomerById(9001).getId());
		assertEquals("Wang Li", customerManager.getContactPersonByContactId(9001).getContactName());
		assertEquals("13900000002", customerManager.getContactInformationByContactId(9002).getContactMobile1());
		// Id 9999 was never inserted, so both contact look-ups must return null rather than throw.
		assertNull(customerManager.getContactPersonByContactId(9999));
		assertNull(customerManager.getContactInformationByContactId(9999));
	}
}
