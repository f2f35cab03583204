/*
 * Stores one quotation, linked to its car, site, insurance company and, once one exists, the
 * content made from it. The details list is the inverse side of the relation, so only each
 * detail's own quotationContent field writes the link to the database. updateWhenSaveMultiple sets
 * that field on every detail and must run before a batch is saved, or the details would be stored
 * without their parent. The cascade is REMOVE only: deleting a quotation also deletes its details,
 * but saving a quotation does not save them.
 */
package com.obralor.leancare.crm.entity.insurance;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.InsuranceType;
import com.obralor.leancare.crm.entity.enumeration.QuotationStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * An insurance quotation for a car (mandatory or commercial). NEW when saved; BARGAIN once an
 * insurance content was made from it.
 */
@Entity
public class QuotationContent implements Serializable {

	private static final long serialVersionUID = 8873560418822354271L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * Two-digit site id, insured year and a five-digit sequence; shared with the paired quotation of
	 * the other insurance type.
	 */
	private String internalQuotationNumber;

	/**
	 * Stored by ordinal, so reordering or inserting InsuranceType constants would change what rows
	 * already in the database mean.
	 */
	@Enumerated(EnumType.ORDINAL)
	private InsuranceType insuranceType;

	/**
	 * Also stored by ordinal, so the order of the QuotationStatus constants must stay fixed.
	 */
	@Enumerated(EnumType.ORDINAL)
	private QuotationStatus quotationStatus;

	@ManyToOne
	@JoinColumn(name = "car_id")
	private Car car;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@ManyToOne
	@JoinColumn(name = "insurance_company_id")
	private AssuranceCompany insuranceCompany;

	/**
	 * The content made from this quotation.
	 */
	@ManyToOne
	@JoinColumn(name = "insurance_content_id")
	private InsuranceContent insuranceContent;

	/**
	 * 投保日期
	 */
	private Date insuredDate;

	private Date effectiveDate;

	private Date createdDate;

	/**
	 * Starts as an empty list, but the setter may replace it with null. Adding a detail here does
	 * not persist it, because the cascade covers removal only.
	 */
	@OneToMany(mappedBy = "quotationContent", cascade = { CascadeType.REMOVE })
	private List<QuotationContentDetail> quotationContentDetails = new ArrayList<QuotationContentDetail>();

	/**
	 * Prepares a quotation of a batch for its save: its details point back to it.
	 */
	public void updateWhenSaveMultiple() {
		// Guards against a list that the setter has set to null, so that case passes without an
		// error.
		if (this.quotationContentDetails != null) {
			for (QuotationContentDetail detail : this.quotationContentDetails) {
				// Sets the owning side of the relation, because the detail's join column is the
				// one the database stores.
				detail.setQuotationContent(this);
			}
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getInternalQuotationNumber() {
		return internalQuotationNumber;
	}

	public void setInternalQuotationNumber(String internalQuotationNumber) {
		this.internalQuotationNumber = internalQuotationNumber;
	}

	public InsuranceType getInsuranceType() {
		return insuranceType;
	}

	public void setInsuranceType(InsuranceType insuranceType) {
		this.insuranceType = insuranceType;
	}

	public QuotationStatus getQuotationStatus() {
		return quotationStatus;
	}

	public void setQuotationStatus(QuotationStatus quotationStatus) {
		this.quotationStatus = quotationStatus;
	}

	public Car getCar() {
		return car;
	}

	public void setCar(Car car) {
		this.car = car;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	public AssuranceCompany getInsuranceCompany() {
		return insuranceCompany;
	}

	public void setInsuranceCompany(AssuranceCompany insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}

	public InsuranceContent getInsuranceContent() {
		return insuranceContent;
	}

	public void setInsuranceContent(InsuranceContent insuranceContent) {
		this.insuranceContent = insuranceContent;
	}

	public Date getInsuredDate() {
		return insuredDate;
	}

	public void setInsuredDate(Date insuredDate) {
		this.insuredDate = insuredDate;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public List<QuotationContentDetail> getQuotationContentDetails() {
		return quotationContentDetails;
	}

	public void setQuotationContentDetails(List<QuotationContentDetail> quotationContentDetails) {
		this.quotationContentDetails = quotationContentDetails;
	}

}
