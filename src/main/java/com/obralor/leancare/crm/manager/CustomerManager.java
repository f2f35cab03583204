/*
 * Spring component that groups the contact, customer, customer-contact and car services behind
 * transactional calls: the class default is read-only, and each method that writes reopens it with
 * readOnly false. Contact saves go through ContactService.save, which adds defaults and a
 * duplicate-mobile check.
 */
package com.obralor.leancare.crm.manager;

import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.vip.entity.customer.Contact;
import com.obralor.leancare.crm.entity.customer.Customer;
import com.obralor.leancare.crm.entity.customer.CustomerContact;
import com.obralor.leancare.vip.entity.enumeration.ContactRelationshipType;
import com.obralor.leancare.crm.service.data.CarService;
import com.obralor.leancare.crm.service.data.ContactService;
import com.obralor.leancare.crm.service.data.CustomerContactService;
import com.obralor.leancare.crm.service.data.CustomerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Leancare.AC系统整体业务实现。
 */
@Component
@Transactional(readOnly = true)
public class CustomerManager{

	@Autowired
	private ContactService contactService;
	@Autowired
	private CustomerService customerService;
	@Autowired
	private CustomerContactService customerContactService;
	@Autowired
	private CarService carService;
	
	
	/**
	 * Sets the preferred mobile id to 1 before every save, replacing whatever the caller put
	 * there.
	 */
	@Transactional(readOnly = false)
	public void saveContact(Contact contact){
		contact.getContactInformation().setPreferredMobileId(1);
		contactService.save(contact);
	}
	
	/**
	 * Saves the contact before linking it to the customer as OTHER; both writes run in the same
	 * transaction.
	 */
	@Transactional(readOnly = false)
	public void saveContact(Contact contact,Integer customerId){
		contact.getContactInformation().setPreferredMobileId(1);
		contactService.save(contact);
		CustomerContact customerContact = new CustomerContact(customerService.get(customerId), contact);
		customerContact.setRelationShip(ContactRelationshipType.OTHER);
		customerContactService.save(customerContact);
	}
	
	public Contact getContactByMobile(String mobile){
		return contactService.getContactByMobile(mobile);
	}
	
	public Contact getContactByName(String name){
		return contactService.getContactByName(name);
	}
	
	public List<Contact> getContactsByCustomerId(Integer customerId){
		
		return contactService.getContactsByCustomerId(customerId);
	}
	
	/**
	 * Adds an OTHER link only when customer.isExistCustomerContact(contact) is false; otherwise
	 * the call writes nothing.
	 */
	@Transactional(readOnly = false)
	public void saveCustomerContact(Integer contactId,Integer customerId){
		
		Customer customer = customerService.get(customerId);
		Contact contact = contactService.get(contactId);
		if(!customer.isExistCustomerContact(contact)){
			CustomerContact customerContact = new CustomerContact(customer, contact);
			customerContact.setRelationShip(ContactRelationshipType.OTHER);
			customerContactService.save(customerContact);
		}
		
	}

	@Transactional(readOnly = false)
	public void updateCar(Car car) {
		carService.update(car);
		
	}
	/**
	 * Unlike saveContact, this leaves the preferred mobile id as it is; the service copies the
	 * given fields onto the stored contact and saves that.
	 */
	@Transactional(readOnly = false)
	public void updateContact(Contact contact) {
		contactService.updateContact(contact);
		
	}

	/**
	 * Setters for wiring the services by hand; there is none for carService, which only autowiring
	 * fills.
	 */
	public void setContactService(ContactService contactService) {
		this.contactService = contactService;
	}

	public void setCustomerService(CustomerService customerService) {
		this.customerService = customerService;
	}

	public void setCustomerContactService(CustomerContactService customerContactService) {
		this.customerContactService = customerContactService;
	}
	
}
