package com.obralor.leancare.crm.entity.insurance;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A channel insurance is sold through, one entry of a reference list.
 */
@Entity
public class InsuranceChannel implements Serializable {

	private static final long serialVersionUID = -5067432918154302719L;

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
