package com.obralor.leancare.crm.entity.insurance;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.InsuranceContentStatus;
import com.obralor.leancare.crm.entity.enumeration.InsuranceRecordType;
import com.obralor.leancare.crm.entity.enumeration.InsuranceType;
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
 * An insurance policy of a car (mandatory or commercial). Its amounts and dates follow its records:
 * the first record (NEWINS) and the endorsements (ADDINS, SUBINS, CANCELINS) after it.
 */
@Entity
public class InsuranceContent implements Serializable {

	private static final long serialVersionUID = 3196017362018714512L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * Two-digit site id, insured year and a five-digit sequence; shared with the paired content of
	 * the other insurance type.
	 */
	private String internalInsuranceNumber;

	@Enumerated(EnumType.ORDINAL)
	private InsuranceType insuranceType;

	@Enumerated(EnumType.ORDINAL)
	private InsuranceContentStatus insuranceContentStatus;

	@ManyToOne
	@JoinColumn(name = "car_id")
	private Car car;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@ManyToOne
	@JoinColumn(name = "sale_staff_id")
	private Employee saleStaff;

	@ManyToOne
	@JoinColumn(name = "insurance_company_id")
	private AssuranceCompany insuranceCompany;

	/**
	 * 投保日期
	 */
	private Date insuredDate;

	private Date effectiveDate;

	private Date expiredDate;

	private Date createdDate;

	/**
	 * Premium: the sum of the total amounts of all records.
	 */
	private BigDecimal totalAmount;

	/**
	 * Sum insured: the sum of the full cover of the NEWINS and ADDINS records.
	 */
	private BigDecimal insuranceFullConver;

	@OneToMany(mappedBy = "insuranceContent", cascade = { CascadeType.REMOVE })
	private List<InsuranceRecord> insuranceRecords = new ArrayList<InsuranceRecord>();

	@OneToMany(mappedBy = "insuranceContent", cascade = { CascadeType.REMOVE })
	private List<InsuranceContentDetail> insuranceContentDetails = new ArrayList<InsuranceContentDetail>();

	/**
	 * Prepares a new content for its first save: it is created now.
	 */
	public void updateWhenSaveMultiple() {
		this.createdDate = new Date();
	}

	/**
	 * Takes the amounts and the dates of the first record (those the record carries), then sets the
	 * status from the dates.
	 */
	public void updateWhenSaveMultiple(InsuranceRecord insuranceRecord) {
		if (insuranceRecord.getTotalAmount() != null) {
			this.totalAmount = insuranceRecord.getTotalAmount();
		}
		if (insuranceRecord.getInsuranceFullConver() != null) {
			this.insuranceFullConver = insuranceRecord.getInsuranceFullConver();
		}
		if (insuranceRecord.getInsuredDate() != null) {
			this.insuredDate = insuranceRecord.getInsuredDate();
		}
		if (insuranceRecord.getEffectiveDate() != null) {
			this.effectiveDate = insuranceRecord.getEffectiveDate();
		}
		if (insuranceRecord.getExpiredDate() != null) {
			this.expiredDate = insuranceRecord.getExpiredDate();
		}
		updateStatusByDates();
	}

	/**
	 * Adds an endorsement's amount to the premium; a null amount adds nothing.
	 */
	public void addTotalAmount(BigDecimal amount) {
		this.totalAmount = add(this.totalAmount, amount);
	}

	/**
	 * Adds an endorsement's full cover to the sum insured; a null value adds nothing.
	 */
	public void addInsuranceFullCover(BigDecimal fullCover) {
		this.insuranceFullConver = add(this.insuranceFullConver, fullCover);
	}

	/**
	 * Cancels the content by a CANCELINS record: it ends on the record's effective date (now when
	 * the record has none, never before the content's own effective date nor after its expiry), the
	 * record's amount (the refund) is added to the premium, and the status becomes END.
	 */
	public void updateByInsuranceRecord(InsuranceRecord insuranceRecord) {
		updateExpiredDateByCancelRecord(insuranceRecord);
		addTotalAmount(insuranceRecord.getTotalAmount());
		this.insuranceContentStatus = InsuranceContentStatus.END;
	}

	/**
	 * Moves the expiry back to the cancel date of a CANCELINS record: its effective date, or now
	 * when it has none, but never before the content's own effective date.
	 */
	void updateExpiredDateByCancelRecord(InsuranceRecord insuranceRecord) {
		Date cancelDate = insuranceRecord.getEffectiveDate() != null ? insuranceRecord.getEffectiveDate() : new Date();
		if (this.expiredDate == null || cancelDate.before(this.expiredDate)) {
			this.expiredDate = (this.effectiveDate != null && cancelDate.before(this.effectiveDate)) ? this.effectiveDate : cancelDate;
		}
	}

	/**
	 * Recalculates the sum insured from the NEWINS and ADDINS records, as addInsuranceFullCover
	 * builds it.
	 */
	public void calcInsuranceFullConver() {
		BigDecimal fullCover = BigDecimal.ZERO;
		if (this.insuranceRecords != null) {
			for (InsuranceRecord record : this.insuranceRecords) {
				if (record.getInsuranceRecordType() == InsuranceRecordType.NEWINS || record.getInsuranceRecordType() == InsuranceRecordType.ADDINS) {
					fullCover = add(fullCover, record.getInsuranceFullConver());
				}
			}
		}
		this.insuranceFullConver = fullCover;
	}

	/**
	 * Recalculates the premium as the sum of the total amounts of all records.
	 */
	public void calcTotalAmountByRecords() {
		BigDecimal amount = BigDecimal.ZERO;
		if (this.insuranceRecords != null) {
			for (InsuranceRecord record : this.insuranceRecords) {
				amount = add(amount, record.getTotalAmount());
			}
		}
		this.totalAmount = amount;
	}

	/**
	 * Site, car, insurance type and the insured, effective and expired dates are required.
	 */
	public void checkMandatoryProperty() {
		if (this.site == null) {
			throw new MissingMandatoryPropertyException(InsuranceContent.class, "site");
		}
		if (this.car == null) {
			throw new MissingMandatoryPropertyException(InsuranceContent.class, "car");
		}
		if (this.insuranceType == null) {
			throw new MissingMandatoryPropertyException(InsuranceContent.class, "insuranceType");
		}
		if (this.insuredDate == null) {
			throw new MissingMandatoryPropertyException(InsuranceContent.class, "insuredDate");
		}
		if (this.effectiveDate == null) {
			throw new MissingMandatoryPropertyException(InsuranceContent.class, "effectiveDate");
		}
		if (this.expiredDate == null) {
			throw new MissingMandatoryPropertyException(InsuranceContent.class, "expiredDate");
		}
	}

	/**
	 * The content must not expire before it takes effect.
	 */
	public void checkLogicError() {
		if (this.effectiveDate != null && this.expiredDate != null && this.effectiveDate.after(this.expiredDate)) {
			throw new BusinessException(InsuranceContent.class.getName() + ":effectiveDate:after expiredDate");
		}
	}

	/**
	 * INACTIVE before the effective date, END after the expiry, VALID in between; unchanged while a
	 * date is missing.
	 */
	private void updateStatusByDates() {
		if (this.effectiveDate == null || this.expiredDate == null) {
			return;
		}
		long now = System.currentTimeMillis();
		if (this.effectiveDate.getTime() > now) {
			this.insuranceContentStatus = InsuranceContentStatus.INACTIVE;
		} else if (this.expiredDate.getTime() < now) {
			this.insuranceContentStatus = InsuranceContentStatus.END;
		} else {
			this.insuranceContentStatus = InsuranceContentStatus.VALID;
		}
	}

	private static BigDecimal add(BigDecimal value, BigDecimal augend) {
		if (augend == null) {
			return value;
		}
		return value == null ? augend : value.add(augend);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getInternalInsuranceNumber() {
		return internalInsuranceNumber;
	}

	public void setInternalInsuranceNumber(String internalInsuranceNumber) {
		this.internalInsuranceNumber = internalInsuranceNumber;
	}

	public InsuranceType getInsuranceType() {
		return insuranceType;
	}

	public void setInsuranceType(InsuranceType insuranceType) {
		this.insuranceType = insuranceType;
	}

	public InsuranceContentStatus getInsuranceContentStatus() {
		return insuranceContentStatus;
	}

	public void setInsuranceContentStatus(InsuranceContentStatus insuranceContentStatus) {
		this.insuranceContentStatus = insuranceContentStatus;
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

	public Employee getSaleStaff() {
		return saleStaff;
	}

	public void setSaleStaff(Employee saleStaff) {
		this.saleStaff = saleStaff;
	}

	public AssuranceCompany getInsuranceCompany() {
		return insuranceCompany;
	}

	public void setInsuranceCompany(AssuranceCompany insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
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

	public List<InsuranceRecord> getInsuranceRecords() {
		return insuranceRecords;
	}

	public void setInsuranceRecords(List<InsuranceRecord> insuranceRecords) {
		this.insuranceRecords = insuranceRecords;
	}

	public List<InsuranceContentDetail> getInsuranceContentDetails() {
		return insuranceContentDetails;
	}

	public void setInsuranceContentDetails(List<InsuranceContentDetail> insuranceContentDetails) {
		this.insuranceContentDetails = insuranceContentDetails;
	}

}
