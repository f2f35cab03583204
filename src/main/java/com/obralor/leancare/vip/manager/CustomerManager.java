/*
 * Spring component that reads customers and contacts through two injected services, inside
 * read-only transactions declared at class level. The two contact methods each load a Contact by
 * id and return one of its parts.
 */
package com.obralor.leancare.vip.manager;

import com.obralor.leancare.vip.entity.customer.Contact;
import com.obralor.leancare.vip.entity.customer.ContactInformation;
import com.obralor.leancare.vip.entity.customer.ContactPerson;
import com.obralor.leancare.crm.entity.customer.Customer;
import com.obralor.leancare.vip.service.ContactService;
import com.obralor.leancare.vip.service.CustomerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
public class CustomerManager {
	@Autowired
	private CustomerService customerService;
	@Autowired
	private ContactService contactService;
	public Customer getCustomerById(Integer id){
		return customerService.get(id);
	}
	public ContactPerson getContactPersonByContactId(Integer id){
		Contact contact = contactService.get(id);
		// When no contact is found for the id, null is passed back, so callers must check the
		// result.
		if(contact != null){
			return contact.getContactPerson();
		}
		return null;
	}
	public ContactInformation getContactInformationByContactId(Integer id){
		Contact contact = contactService.get(id);
		if(contact != null){
			return contact.getContactInformation();
		}
		return null;
	}

}
