package com.obralor.leancare.crm.entity.insurance;

import com.obralor.leancare.crm.entity.enumeration.InsuranceContentDetailStatus;
import com.obralor.leancare.crm.entity.enumeration.InsuranceRecordType;
import com.obralor.leancare.crm.exception.BusinessException;
import com.obralor.leancare.crm.exception.service.MissingMandatoryPropertyException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * One commercial cover of an insurance content, with its amount, its period and its status
 * (INACTIVE before the period, VALID in it, END after it or once cancelled).
 */
@Entity
public class InsuranceContentDetail implements Serializable {

	private static final long serialVersionUID = 5530142983321660197L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "insurance_content_id")
	private InsuranceContent insuranceContent;

	private BigDecimal detailAmount;

	private Date effectiveDate;

	private Date expiredDate;

	@Enumerated(EnumType.ORDINAL)
	private InsuranceContentDetailStatus detailStatus;

	/**
	 * A detail saved with a record (NEWINS or ADDINS) runs over the record's period unless it has
	 * dates of its own; its status then follows the dates.
	 */
	public void updateWhenSaveMultiple(InsuranceRecord insuranceRecord) {
		if (this.effectiveDate == null) {
			this.effectiveDate = insuranceRecord.getEffectiveDate();
		}
		if (this.expiredDate == null) {
			this.expiredDate = insuranceRecord.getExpiredDate();
		}
		if (this.effectiveDate != null && this.expiredDate != null) {
			long now = System.currentTimeMillis();
			if (this.effectiveDate.getTime() > now) {
				this.detailStatus = InsuranceContentDetailStatus.INACTIVE;
			} else if (this.expiredDate.getTime() < now) {
				this.detailStatus = InsuranceContentDetailStatus.END;
			} else {
				this.detailStatus = InsuranceContentDetailStatus.VALID;
			}
		}
	}

	public void updateWhenSaveMultiple(InsuranceContent insuranceContent) {
		this.insuranceContent = insuranceContent;
	}

	/**
	 * SUBINS: the amount of the record's event for this detail is added to the detail amount.
	 * CANCELINS: the detail ends on the record's effective date (now when it has none, never before
	 * the detail's own effective date nor after its expiry) and its status becomes END.
	 */
	public void updateWhenSubAndCancelEndorsementByRecord(InsuranceRecord insuranceRecord) {
		if (insuranceRecord.getInsuranceRecordType() == InsuranceRecordType.CANCELINS) {
			Date cancelDate = insuranceRecord.getEffectiveDate() != null ? insuranceRecord.getEffectiveDate() : new Date();
			if (this.expiredDate == null || cancelDate.before(this.expiredDate)) {
				this.expiredDate = (this.effectiveDate != null && cancelDate.before(this.effectiveDate)) ? this.effectiveDate : cancelDate;
			}
			this.detailStatus = InsuranceContentDetailStatus.END;
		} else if (insuranceRecord.getInsuranceCommercialDetailEvents() != null) {
			for (InsuranceCommercialDetailEvent event : insuranceRecord.getInsuranceCommercialDetailEvents()) {
				if (event.getInsuranceContentDetail() != null && this.id != null && this.id.equals(event.getInsuranceContentDetail().getId()) && event.getDetailAmount() != null) {
					this.detailAmount = this.detailAmount == null ? event.getDetailAmount() : this.detailAmount.add(event.getDetailAmount());
				}
			}
		}
	}

	/**
	 * Content and both dates are required.
	 */
	public void checkMandatoryProperty() {
		if (this.insuranceContent == null) {
			throw new MissingMandatoryPropertyException(InsuranceContentDetail.class, "insuranceContent");
		}
		if (this.effectiveDate == null) {
			throw new MissingMandatoryPropertyException(InsuranceContentDetail.class, "effectiveDate");
		}
		if (this.expiredDate == null) {
			throw new MissingMandatoryPropertyException(InsuranceContentDetail.class, "expiredDate");
		}
	}

	/**
	 * The detail must not expire before it takes effect.
	 */
	public void checkLogicError() {
		if (this.effectiveDate != null && this.expiredDate != null && this.effectiveDate.after(this.expiredDate)) {
			throw new BusinessException(InsuranceContentDetail.class.getName() + ":effectiveDate:after expiredDate");
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public InsuranceContent getInsuranceContent() {
		return insuranceContent;
	}

	public void setInsuranceContent(InsuranceContent insuranceContent) {
		this.insuranceContent = insuranceContent;
	}

	public BigDecimal getDetailAmount() {
		return detailAmount;
	}

	public void setDetailAmount(BigDecimal detailAmount) {
		this.detailAmount = detailAmount;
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

	public InsuranceContentDetailStatus getDetailStatus() {
		return detailStatus;
	}

	public void setDetailStatus(InsuranceContentDetailStatus detailStatus) {
		this.detailStatus = detailStatus;
	}

}
