/*
 * Lists how a contact relates to a customer, from owner and family to driver, friend, business
 * contact, partner and corporate owner. Each has a message key. `Contact.getSalutation` treats
 * `CONTACT` differently from all the other values.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum ContactRelationshipType {

	OWNER("enum.contact-relationship-type.owener"),

	MATE("enum.contact-relationship-type.mate"),

	CHILD("enum.contact-relationship-type.child"),

	PARENTS("enum.contact-relationship-type.parents"),

	RELATIVES("enum.contact-relationship-type.relatives"),

	DRIVER("enum.contact-relationship-type.driver"),

	FRIEND("enum.contact-relationship-type.friend"),

	OTHER("enum.contact-relationship-type.other"),

	/**
	 * For this value `Contact.getSalutation` returns the company salutation whatever the gender.
	 */
	CONTACT("enum.contact-relationship-type.contact"),

	PARTNER("enum.contact-relationship-type.partner"),

	CORPORATIONOWNER("enum.contact-relationship-type.corporationowner");


	String key;

	ContactRelationshipType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * Zero-based: `OWNER` gives 0, `CONTACT` 8 and `CORPORATIONOWNER` 10.
	 */
	public int getOrdinal() {
		return this.ordinal();
	}


}
