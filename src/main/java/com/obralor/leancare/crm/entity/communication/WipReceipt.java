package com.obralor.leancare.crm.entity.communication;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * Entity for a work order (repair order read from the DMS) of a car at a site, with its contact
 * and its lines.
 */
@Entity
public class WipReceipt implements Serializable {

	private static final long serialVersionUID = 1820479302166658843L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * The work order number; several receipts may share it.
	 */
	private String wipNo;

	private Date invoiceDate;

	/**
	 * True for an SRP001 work order, the car's first maintenance.
	 */
	private boolean srp001;

	@ManyToOne
	@JoinColumn(name = "car_id")
	private Car car;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@ManyToOne
	@JoinColumn(name = "wip_contact_id")
	private WipContact wipContact;

	@OneToMany(mappedBy = "wipReceipt", fetch = FetchType.LAZY)
	private List<WipReceiptDetail> wipReceiptDetails = new ArrayList<WipReceiptDetail>();

	public Integer getId() {
		return id;
	}

	public String getWipNo() {
		return wipNo;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public boolean isSrp001() {
		return srp001;
	}

	public Car getCar() {
		return car;
	}

	public Site getSite() {
		return site;
	}

	public WipContact getWipContact() {
		return wipContact;
	}

	public List<WipReceiptDetail> getWipReceiptDetails() {
		return wipReceiptDetails;
	}

}
