package com.obralor.leancare.crm.entity.insurance;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.enumeration.InsuranceRecordType;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.Employee;
import com.obralor.leancare.crm.exception.BusinessException;
import com.obralor.leancare.crm.exception.service.MissingMandatoryPropertyException;

import java.io.Serializable;
import java.math.BigDecimal;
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
 * One policy or endorsement document of an insurance content: the new policy (NEWINS), an added
 * (ADDINS) or reduced (SUBINS) endorsement, or a cancellation (CANCELINS).
 */
@Entity
public class InsuranceRecord implements Serializable {

	private static final long serialVersionUID = -2410771352474580963L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * Policy or endorsement number.
	 */
	private String insuranceNumber;

	@Enumerated(EnumType.ORDINAL)
	private InsuranceRecordType insuranceRecordType;

	@ManyToOne
	@JoinColumn(name = "insurance_content_id")
	private InsuranceContent insuranceContent;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@ManyToOne
	@JoinColumn(name = "operator_account_id")
	private Account operatorAccount;

	@ManyToOne
	@JoinColumn(name = "operator_employee_id")
	private Employee operatorEmployee;

	/**
	 * 投保日期
	 */
	private Date insuredDate;

	private Date effectiveDate;

	private Date expiredDate;

	private Date createdDate;

	/**
	 * Premium of this record; an endorsement that refunds carries a negative amount.
	 */
	private BigDecimal totalAmount;

	/**
	 * Sum insured of this record.
	 */
	private BigDecimal insuranceFullConver;

	@OneToMany(mappedBy = "insuranceRecord", cascade = { CascadeType.REMOVE })
	private List<InsuranceCommercialDetailEvent> insuranceCommercialDetailEvents = new ArrayList<InsuranceCommercialDetailEvent>();

	/**
	 * The operator's employee is the employee of the operator account.
	 */
	public void updateEmployee() {
		if (this.operatorAccount != null) {
			this.operatorEmployee = this.operatorAccount.getEmployee();
		}
	}

	/**
	 * Attaches the record to its content. A record without a site takes the content's, and a record
	 * without a creation date is created now.
	 */
	public void updateInsuranceContent(InsuranceContent insuranceContent) {
		this.insuranceContent = insuranceContent;
		if (this.site == null) {
			this.site = insuranceContent.getSite();
		}
		if (this.createdDate == null) {
			this.createdDate = new Date();
		}
	}

	/**
	 * Attaches an ADDINS record to its content; without an expiry of its own the endorsement runs
	 * until the content expires.
	 */
	public void updateInsuranceContentWhenAddRecord(InsuranceContent insuranceContent) {
		updateInsuranceContent(insuranceContent);
		if (this.expiredDate == null) {
			this.expiredDate = insuranceContent.getExpiredDate();
		}
	}

	public void updateInsuranceRecordType(InsuranceRecordType insuranceRecordType) {
		this.insuranceRecordType = insuranceRecordType;
	}

	/**
	 * A SUBINS or CANCELINS record expires with its content (for a cancellation, the content's
	 * expiry is already moved to the cancel date).
	 */
	public void updateExpiredDate() {
		this.expiredDate = this.insuranceContent.getExpiredDate();
	}

	/**
	 * After an edit the content's dates follow its NEWINS record (the dates that record carries),
	 * and a CANCELINS record with a date ends the content on that date, as when it was cancelled.
	 */
	public void updateContentTimeByRecord() {
		List<InsuranceRecord> records = new ArrayList<InsuranceRecord>();
		if (this.insuranceContent.getInsuranceRecords() != null) {
			records.addAll(this.insuranceContent.getInsuranceRecords());
		}
		if (!records.contains(this)) {
			records.add(this);
		}
		for (InsuranceRecord record : records) {
			if (record.getInsuranceRecordType() == InsuranceRecordType.NEWINS) {
				if (record.getInsuredDate() != null) {
					this.insuranceContent.setInsuredDate(record.getInsuredDate());
				}
				if (record.getEffectiveDate() != null) {
					this.insuranceContent.setEffectiveDate(record.getEffectiveDate());
				}
				if (record.getExpiredDate() != null) {
					this.insuranceContent.setExpiredDate(record.getExpiredDate());
				}
			}
		}
		for (InsuranceRecord record : records) {
			if (record.getInsuranceRecordType() == InsuranceRecordType.CANCELINS && record.getEffectiveDate() != null) {
				this.insuranceContent.updateExpiredDateByCancelRecord(record);
			}
		}
	}

	/**
	 * Content, site and record type are required.
	 */
	public void checkMandatoryProperty() {
		if (this.insuranceContent == null) {
			throw new MissingMandatoryPropertyException(InsuranceRecord.class, "insuranceContent");
		}
		if (this.site == null) {
			throw new MissingMandatoryPropertyException(InsuranceRecord.class, "site");
		}
		if (this.insuranceRecordType == null) {
			throw new MissingMandatoryPropertyException(InsuranceRecord.class, "insuranceRecordType");
		}
	}

	/**
	 * New, added and reduced records need their policy or endorsement number.
	 */
	public void checkMandatoryPropertyOfInsuranceNumber() {
		if (this.insuranceNumber == null || this.insuranceNumber.trim().length() == 0) {
			throw new MissingMandatoryPropertyException(InsuranceRecord.class, "insuranceNumber");
		}
	}

	/**
	 * The record must not expire before it takes effect.
	 */
	public void checkLogicError() {
		if (this.effectiveDate != null && this.expiredDate != null && this.effectiveDate.after(this.expiredDate)) {
			throw new BusinessException(InsuranceRecord.class.getName() + ":effectiveDate:after expiredDate");
		}
	}

	/**
	 * Only NEWINS and ADDINS records are saved as new or added records.
	 */
	public void checkLogicErrorWhenNewAndAddRecord() {
		if (this.insuranceRecordType != InsuranceRecordType.NEWINS && this.insuranceRecordType != InsuranceRecordType.ADDINS) {
			throw new BusinessException(InsuranceRecord.class.getName() + ":insuranceRecordType:" + this.insuranceRecordType);
		}
	}

	/**
	 * Only SUBINS and CANCELINS records are saved as reduced or cancel records.
	 */
	public void checkLogicErrorWhenSubAndCancelRecord() {
		if (this.insuranceRecordType != InsuranceRecordType.SUBINS && this.insuranceRecordType != InsuranceRecordType.CANCELINS) {
			throw new BusinessException(InsuranceRecord.class.getName() + ":insuranceRecordType:" + this.insuranceRecordType);
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getInsuranceNumber() {
		return insuranceNumber;
	}

	public void setInsuranceNumber(String insuranceNumber) {
		this.insuranceNumber = insuranceNumber;
	}

	public InsuranceRecordType getInsuranceRecordType() {
		return insuranceRecordType;
	}

	public void setInsuranceRecordType(InsuranceRecordType insuranceRecordType) {
		this.insuranceRecordType = insuranceRecordType;
	}

	public InsuranceContent getInsuranceContent() {
		return insuranceContent;
	}

	public void setInsuranceContent(InsuranceContent insuranceContent) {
		this.insuranceContent = insuranceContent;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	public Account getOperatorAccount() {
		return operatorAccount;
	}

	public void setOperatorAccount(Account operatorAccount) {
		this.operatorAccount = operatorAccount;
	}

	public Employee getOperatorEmployee() {
		return operatorEmployee;
	}

	public void setOperatorEmployee(Employee operatorEmployee) {
		this.operatorEmployee = operatorEmployee;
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

	public Date getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(Date expiredDate) {
		this.expiredDate = expiredDate;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public BigDecimal getInsuranceFullConver() {
		return insuranceFullConver;
	}

	public void setInsuranceFullConver(BigDecimal insuranceFullConver) {
		this.insuranceFullConver = insuranceFullConver;
	}

	public List<InsuranceCommercialDetailEvent> getInsuranceCommercialDetailEvents() {
		return insuranceCommercialDetailEvents;
	}

	public void setInsuranceCommercialDetailEvents(List<InsuranceCommercialDetailEvent> insuranceCommercialDetailEvents) {
		this.insuranceCommercialDetailEvents = insuranceCommercialDetailEvents;
	}

}
