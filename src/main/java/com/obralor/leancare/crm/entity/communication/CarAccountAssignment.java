/*
 * Entity linking a car to the account responsible for it, for one communication type at one site.
 * Each link is a many-to-one join column. Of these, only the communication type has a getter.
 */
package com.obralor.leancare.crm.entity.communication;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.system.Account;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity assigning a car to an account for one communication type at one site.
 */
@Entity
public class CarAccountAssignment implements Serializable {

	private static final long serialVersionUID = -1286349815342208537L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "car_id")
	private Car car;

	@ManyToOne
	@JoinColumn(name = "account_id")
	private Account account;

	@ManyToOne
	@JoinColumn(name = "communication_type_id")
	private CommunicationType communicationType;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	/**
	 * No-argument constructor that Hibernate uses to build instances before it fills the fields
	 * from a row.
	 */
	public CarAccountAssignment() {
	}

	/**
	 * Sets all four links at once. No argument is checked, so a null one is stored as a null
	 * column.
	 */
	public CarAccountAssignment(Car car, Account account, CommunicationType communicationType, Site site) {
		this.car = car;
		this.account = account;
		this.communicationType = communicationType;
		this.site = site;
	}

	public CommunicationType getCommunicationType() {
		return communicationType;
	}

}
