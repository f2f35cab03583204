package com.obralor.leancare.crm.entity.basic;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Entity for one bonding company, a reference list shared by all sites.
 */
@Entity
public class BondingCompany implements Serializable {

	private static final long serialVersionUID = 8851208466297465016L;

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
