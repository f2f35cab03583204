package com.obralor.leancare.crm.entity.customer;

import com.obralor.leancare.crm.entity.enumeration.InsuranceType;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.vip.entity.customer.Contact;

import java.io.Serializable;
import java.util.Date;

/**
 * A contact of a car as seen from one of its insurance policies: the car's insurance contact
 * (name and preferred number) next to the policy's type, expiry and sales employee. Not persisted.
 */
public class CarContactDto implements Serializable {

	private static final long serialVersionUID = 4379913062513436046L;

	private Integer insuranceContentId;

	private InsuranceType insuranceType;

	private Date expiredDate;

	/**
	 * 保险销售人员
	 */
	private String saleStaffName;

	/**
	 * 保险联系人姓名
	 */
	private String contactName;

	/**
	 * 保险联系人电话: the preferred number, else mobile 1
	 */
	private String contactMobile;


	/**
	 * Contact fields stay null when the policy's car has no insurance contact, and the staff name
	 * when the policy has no sales employee.
	 */
	public CarContactDto(InsuranceContent insuranceContent) {
		this.insuranceContentId = insuranceContent.getId();
		this.insuranceType = insuranceContent.getInsuranceType();
		this.expiredDate = insuranceContent.getExpiredDate();
		if (insuranceContent.getSaleStaff() != null) {
			this.saleStaffName = insuranceContent.getSaleStaff().getRealName();
		}
		Contact contact = insuranceContent.getCar() != null ? insuranceContent.getCar().getAssuranceContact() : null;
		if (contact != null) {
			if (contact.getContactPerson() != null) {
				this.contactName = contact.getContactPerson().getContactName();
			}
			if (contact.getContactInformation() != null) {
				this.contactMobile = contact.getContactInformation().getPreferredMobileNumber() != null
						? contact.getContactInformation().getPreferredMobileNumber()
						: contact.getContactInformation().getContactMobile1();
			}
		}
	}

	public Integer getInsuranceContentId() {
		return insuranceContentId;
	}

	public InsuranceType getInsuranceType() {
		return insuranceType;
	}

	public Date getExpiredDate() {
		return expiredDate;
	}

	public String getSaleStaffName() {
		return saleStaffName;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactMobile() {
		return contactMobile;
	}
}
