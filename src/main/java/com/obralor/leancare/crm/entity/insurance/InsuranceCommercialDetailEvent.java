/*
 * Persists the link between one insurance record and one commercial content detail, together with
 * an amount. The two-argument constructor sets both links and leaves the amount null until
 * updateDetailAmount sets it. updateInsuranceRecord can later point the event at another record.
 * checkMandatoryProperty throws for a missing link. The two logic checks read the record's type
 * and throw BusinessException naming that type when it does not fit.
 */
package com.obralor.leancare.crm.entity.insurance;

import com.obralor.leancare.crm.entity.enumeration.InsuranceRecordType;
import com.obralor.leancare.crm.exception.BusinessException;
import com.obralor.leancare.crm.exception.service.MissingMandatoryPropertyException;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * What one insurance record did to one commercial detail, with the amount it added (or, negative,
 * took off).
 */
@Entity
public class InsuranceCommercialDetailEvent implements Serializable {

	private static final long serialVersionUID = -7306829467130945526L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * Stored as the insurance_record_id column; the type of this record is what both logic checks
	 * test.
	 */
	@ManyToOne
	@JoinColumn(name = "insurance_record_id")
	private InsuranceRecord insuranceRecord;

	@ManyToOne
	@JoinColumn(name = "insurance_content_detail_id")
	private InsuranceContentDetail insuranceContentDetail;

	/**
	 * For a SUBINS record, InsuranceContentDetail adds this to its own amount when the event's
	 * detail id matches its id; a null amount is skipped there.
	 */
	private BigDecimal detailAmount;

	public InsuranceCommercialDetailEvent() {
	}

	/**
	 * The amount stays null here, so an event built this way changes no detail amount until
	 * updateDetailAmount is called.
	 */
	public InsuranceCommercialDetailEvent(InsuranceRecord insuranceRecord, InsuranceContentDetail insuranceContentDetail) {
		this.insuranceRecord = insuranceRecord;
		this.insuranceContentDetail = insuranceContentDetail;
	}

	public void updateDetailAmount(BigDecimal detailAmount) {
		this.detailAmount = detailAmount;
	}

	public void updateInsuranceRecord(InsuranceRecord insuranceRecord) {
		this.insuranceRecord = insuranceRecord;
	}

	/**
	 * Record and detail are required.
	 */
	public void checkMandatoryProperty() {
		if (this.insuranceRecord == null) {
			throw new MissingMandatoryPropertyException(InsuranceCommercialDetailEvent.class, "insuranceRecord");
		}
		if (this.insuranceContentDetail == null) {
			throw new MissingMandatoryPropertyException(InsuranceCommercialDetailEvent.class, "insuranceContentDetail");
		}
	}

	/**
	 * The event of a new or added record belongs to a NEWINS or ADDINS record.
	 */
	public void checkLogicErrorWhenNewAndAddRecord() {
		// A null record gives a null type, which fails the test below and appears as "null" in the
		// message instead of raising a NullPointerException.
		InsuranceRecordType type = this.insuranceRecord == null ? null : this.insuranceRecord.getInsuranceRecordType();
		if (type != InsuranceRecordType.NEWINS && type != InsuranceRecordType.ADDINS) {
			throw new BusinessException(InsuranceCommercialDetailEvent.class.getName() + ":insuranceRecord.insuranceRecordType:" + type);
		}
	}

	/**
	 * The event of a reduced record belongs to a SUBINS record.
	 */
	public void checkLogicErrorWhenSubRecord() {
		InsuranceRecordType type = this.insuranceRecord == null ? null : this.insuranceRecord.getInsuranceRecordType();
		// NEWINS, ADDINS, CANCELINS and a null type all throw, e.g. a CANCELINS record gives a
		// message ending in ":insuranceRecord.insuranceRecordType:CANCELINS".
		if (type != InsuranceRecordType.SUBINS) {
			throw new BusinessException(InsuranceCommercialDetailEvent.class.getName() + ":insuranceRecord.insuranceRecordType:" + type);
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public InsuranceRecord getInsuranceRecord() {
		return insuranceRecord;
	}

	public void setInsuranceRecord(InsuranceRecord insuranceRecord) {
		this.insuranceRecord = insuranceRecord;
	}

	public InsuranceContentDetail getInsuranceContentDetail() {
		return insuranceContentDetail;
	}

	public void setInsuranceContentDetail(InsuranceContentDetail insuranceContentDetail) {
		this.insuranceContentDetail = insuranceContentDetail;
	}

	public BigDecimal getDetailAmount() {
		return detailAmount;
	}

	public void setDetailAmount(BigDecimal detailAmount) {
		this.detailAmount = detailAmount;
	}

}
