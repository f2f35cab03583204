package com.obralor.leancare.crm.entity.communication;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Entity for the contact person named on a work order (WipReceipt).
 */
@Entity
public class WipContact implements Serializable {

	private static final long serialVersionUID = 7315964036284452961L;

	@Id
	@GeneratedValue
	private Integer id;

	public Integer getId() {
		return id;
	}

}
