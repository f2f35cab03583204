package com.obralor.leancare.crm.entity.customer;

import com.obralor.leancare.vip.entity.customer.Contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * A customer (the owner side of cars), linked to its contact persons through CustomerContact.
 * Shared by the crm and vip parts.
 */
@Entity
public class Customer implements Serializable {

	private static final long serialVersionUID = 2186463466212546934L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * 客户联系人
	 */
	@OneToMany(mappedBy = "customer", cascade = { CascadeType.ALL }, fetch = FetchType.LAZY)
	private List<CustomerContact> customerContacts = new ArrayList<CustomerContact>();


	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public List<CustomerContact> getCustomerContacts() {
		return customerContacts;
	}

	/**
	 * True when one of the customer's links already points at a contact with the same id. A
	 * contact without an id is never linked.
	 */
	public boolean isExistCustomerContact(Contact contact) {
		if (contact == null || contact.getId() == null || customerContacts == null) {
			return false;
		}
		for (CustomerContact customerContact : customerContacts) {
			if (customerContact.getContact() != null && contact.getId().equals(customerContact.getContact().getId())) {
				return true;
			}
		}
		return false;
	}
}
