/*
 * Customer.isExistCustomerContact reads these rows: a contact counts as linked when any row in the
 * customer's list points at a contact with the same id, so a row whose contact is null never
 * matches.
 */
package com.obralor.leancare.crm.entity.customer;

import com.obralor.leancare.vip.entity.customer.Contact;
import com.obralor.leancare.vip.entity.enumeration.ContactRelationshipType;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Link between a customer and one of its contact persons, with the contact's relationship to the
 * customer. Shared by the crm and vip parts.
 */
@Entity
public class CustomerContact implements Serializable {

	private static final long serialVersionUID = -4418921570069813541L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * Owning side of Customer.customerContacts; that list cascades all operations, so persisting
	 * or removing a customer carries over to the links in its list.
	 */
	@ManyToOne
	@JoinColumn(name = "customer_id")
	private Customer customer;

	@ManyToOne
	@JoinColumn(name = "contact_id")
	private Contact contact;

	/**
	 * 与客户的关系; mandatory when saved
	 */
	@Enumerated(EnumType.ORDINAL)
	private ContactRelationshipType relationShip;


	public CustomerContact() {
	}

	/**
	 * Does not add the link to the customer's list, so isExistCustomerContact on that customer
	 * misses it until the caller adds it there.
	 */
	public CustomerContact(Customer customer, Contact contact) {
		this.customer = customer;
		this.contact = contact;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public ContactRelationshipType getRelationShip() {
		return relationShip;
	}

	public void setRelationShip(ContactRelationshipType relationShip) {
		this.relationShip = relationShip;
	}
}
