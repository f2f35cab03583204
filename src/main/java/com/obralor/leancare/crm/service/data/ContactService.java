/*
 * Contact data service on the generic service. It adds lookups of contacts by customer id, by
 * mobile number and by name, and an update.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.vip.entity.customer.Contact;

import java.util.List;

public interface ContactService extends GenericService<Contact, Integer> {
	public List<Contact> getContactsByCustomerId(Integer customerId);
	
	public Contact getContactByMobile(String mobile);
	
	public void updateContact(Contact contact);
	
	public Contact getContactByName(String name);
}
