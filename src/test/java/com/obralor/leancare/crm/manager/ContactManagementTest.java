/*
 * Takes CustomerManager through one contact's life cycle. It saves two contacts, one of them
 * already linked to a customer, links both to the customer, finds them by mobile, name and
 * customer, and then edits one. Flushes between the steps let the plain SQL checks and the later
 * lookups see each write. The last steps expect a duplicate mobile and a blank name to be refused
 * with exceptions.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.exception.service.MissingMandatoryPropertyException;
import com.obralor.leancare.crm.exception.service.SameEntityExistsException;
import com.obralor.leancare.vip.entity.customer.Contact;

/**
 * Saves contacts, links them to a customer (once), finds them by mobile, name and customer, and edits them.
 */
public class ContactManagementTest extends CrmContextTest {

	@Autowired
	private CustomerManager customerManager;

	@Test
	public void managesContactsAndTheirCustomer() {
		// The nanoTime suffix keeps names and mobiles unique, because the lookups by mobile and by
		// name take no site.
		String unique = String.valueOf(System.nanoTime());
		Site site = (Site) sessionFactory.getCurrentSession().get(Site.class, insert("insert into site (name) values (?)", "site"));
		int customer = insert("insert into customer () values ()");
		Contact contactA = new Contact(site, "A" + unique, unique + "1");
		customerManager.saveContact(contactA);
		Contact contactB = new Contact(site, "B" + unique, unique + "2");
		contactB.getContactInformation().setContactMobile2(unique + "3");
		// contactB is saved already linked and is linked again below; the count of 2 shows the
		// second link adds no row.
		customerManager.saveContact(contactB, customer);
		customerManager.saveCustomerContact(contactA.getId(), customer);
		customerManager.saveCustomerContact(contactB.getId(), customer);
		flush();
		Contact edited = customerManager.getContactByMobile(unique + "1");
		flush();
		edited.getContactPerson().setContactName("A2" + unique);
		// Both SMS flags are turned off before the update, so the 0/0 below shows that the edit
		// keeps them.
		edited.getContactPerson().setPersonSmsEnabled(false);
		edited.getContactPerson().setCarSmsEnabled(false);
		customerManager.updateContact(edited);
		flush();

		assertEquals("A2" + unique, jdbcTemplate.queryForObject("select contact_name from contact where id = ?", String.class, contactA.getId()));
		// the edit keeps the contact's own SMS choices; only a new contact takes the defaults
		assertEquals("0/0", jdbcTemplate.queryForObject("select concat_ws('/', person_sms_enabled + 0, car_sms_enabled + 0) from contact where id = ?", String.class, contactA.getId()));
		assertEquals("1/1", jdbcTemplate.queryForObject("select concat_ws('/', person_sms_enabled + 0, car_sms_enabled + 0) from contact where id = ?", String.class, contactB.getId()));
		assertEquals(2, jdbcTemplate.queryForInt("select count(*) from customer_contact where customer_id = ? and relation_ship = 7", customer));
		// The lookup by mobile also finds a contact by its second mobile.
		assertEquals(contactB.getId(), customerManager.getContactByMobile(unique + "3").getId());
		assertEquals(contactA.getId(), customerManager.getContactByName("A2" + unique).getId());
		Set<Integer> ids = new HashSet<Integer>();
		for (Contact contact : customerManager.getContactsByCustomerId(customer)) {
			ids.add(contact.getId());
		}
		assertEquals(new HashSet<Integer>(java.util.Arrays.asList(contactA.getId(), contactB.getId())), ids);

		try {
			// Uses the same mobile as contactA, so the save must be refused.
			customerManager.saveContact(new Contact(site, "C" + unique, unique + "1"));
			fail("duplicate mobile");
		} catch (SameEntityExistsException expected) {
		}
		try {
			// A name made only of a space counts as missing.
			customerManager.saveContact(new Contact(site, " ", unique + "4"));
			fail("no name");
		} catch (MissingMandatoryPropertyException expected) {
		}
	}
}
