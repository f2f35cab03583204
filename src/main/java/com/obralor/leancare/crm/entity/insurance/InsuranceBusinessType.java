package com.obralor.leancare.crm.entity.insurance;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A kind of insurance business, one entry of a reference list.
 */
@Entity
public class InsuranceBusinessType implements Serializable {

	private static final long serialVersionUID = 4410857324471934120L;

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
