/*
 * Maps one work order line to its id and its owning work order. Both come only from persistence,
 * since there are no setters.
 */
package com.obralor.leancare.crm.entity.communication;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity for one line of a work order (WipReceipt).
 */
@Entity
public class WipReceiptDetail implements Serializable {

	private static final long serialVersionUID = -5535250381722463866L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * Owning side of WipReceipt.wipReceiptDetails, stored in wip_receipt_id.
	 */
	@ManyToOne
	@JoinColumn(name = "wip_receipt_id")
	private WipReceipt wipReceipt;

	public Integer getId() {
		return id;
	}

	public WipReceipt getWipReceipt() {
		return wipReceipt;
	}

}
