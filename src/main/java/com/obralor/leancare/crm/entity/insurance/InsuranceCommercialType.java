package com.obralor.leancare.crm.entity.insurance;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A kind of commercial insurance cover, one entry of a reference list.
 */
@Entity
public class InsuranceCommercialType implements Serializable {

	private static final long serialVersionUID = 1725804963311270872L;

	@Id
	@GeneratedValue
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
