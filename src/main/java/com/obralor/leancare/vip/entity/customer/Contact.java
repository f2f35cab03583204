/*
 * Stores a contact that belongs to a site, with embedded personal data and contact details kept in
 * the contact's own table. The customer links point back to the contact through their `contact`
 * property, and they are saved and removed together with it. The customer type and two selection
 * flags live only in memory. A contact is usually built with the name-and-phone constructor or
 * with setters, and `checkMandatoryProperty` is called before saving. The salutation, photo and
 * birthday checks all read the embedded personal data, so `contactPerson` must be set before any
 * of them is called.
 */
package com.obralor.leancare.vip.entity.customer;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.CustomerContact;
import com.obralor.leancare.crm.exception.service.MissingMandatoryPropertyException;
import com.obralor.leancare.crm.utils.DateUtils;
import com.obralor.leancare.vip.entity.enumeration.ContactRelationshipType;
import com.obralor.leancare.vip.entity.enumeration.CustomerType;
import com.obralor.leancare.vip.entity.enumeration.Gender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Transient;

@Entity
public class Contact implements Serializable {

	private static final long serialVersionUID = -6849137816886758250L;

	@Id
	@GeneratedValue
	private Integer id;

	private boolean disabled;

	/**
	 * Held only in memory and never written to the table, so after loading it stays null until a
	 * caller sets it.
	 */
	@Transient
	@Enumerated(EnumType.ORDINAL)
	private CustomerType customerType;

	/**
	 * 个人资料
	 */
	@Embedded
	private ContactPerson contactPerson;

	/**
	 * 联系方式
	 */
	@Embedded
	private ContactInformation contactInformation;

	/**
	 * 客户联系人
	 */
	@OneToMany(mappedBy = "contact", cascade = { CascadeType.ALL }, fetch = FetchType.LAZY)
	private List<CustomerContact> customerContacts = new ArrayList<CustomerContact>();

	/**
	 * Site
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "site_id")
	private Site site;

	/**
	 * 创建时间
	 */
	private Date createDate;

	/**
	 * The two selection flags are not persisted, so each loaded instance starts with both false.
	 */
	@Transient
	private boolean useThisCar;

	@Transient
	private boolean useThisContact;


	/**
	 * The no-argument constructor lets the persistence provider create instances when it loads
	 * rows.
	 */
	public Contact() {
	}

	/**
	 * Builds a contact that carries only an id, with every other field null. `getSalutation`,
	 * `getPhotoFileName` and `isBirthDayDiffId` need `contactPerson` set before they are called on
	 * it.
	 */
	public Contact(Integer id) {
		this.id = id;
	}

	/**
	 * A new contact of the site with a name and one phone number, which becomes mobile 1 and the
	 * preferred number.
	 */
	public Contact(Site site, String contactName, String contactPhone) {
		this.site = site;
		this.contactPerson = new ContactPerson();
		this.contactPerson.setContactName(contactName);
		this.contactInformation = new ContactInformation();
		this.contactInformation.setContactMobile1(contactPhone);
		// Preferred id 1 makes `getPreferredMobileNumber` return the mobile stored just above.
		this.contactInformation.setPreferredMobileId(1);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * Returns true only when the birthday and the id card number are both present, a date can be
	 * derived from the number, and that date falls on a different day from the birthday. For
	 * example, a birthday with no id number gives false, as does a number from which no date can
	 * be derived.
	 */
	public boolean isBirthDayDiffId() {
		boolean isBirthDayDiffId = false;
		if (getContactPerson().getBirthday() != null && getContactPerson().getIdCardNumber() != null) {

			// The null check on the derived date comes first, so `isSameDay` never receives a null
			// date.
			if (DateUtils.getDateByIdCardNumber(getContactPerson().getIdCardNumber()) != null && !DateUtils.isSameDay(getContactPerson().getBirthday(), DateUtils.getDateByIdCardNumber(getContactPerson().getIdCardNumber()))) {
				isBirthDayDiffId = true;
			}

		}

		return isBirthDayDiffId;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public ContactPerson getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(ContactPerson contactPerson) {
		this.contactPerson = contactPerson;
	}

	public ContactInformation getContactInformation() {
		return contactInformation;
	}

	public void setContactInformation(ContactInformation contactInformation) {
		this.contactInformation = contactInformation;
	}

	/**
	 * The relationship is checked before the gender. A `CONTACT` relationship gives "公司" (company)
	 * whatever the gender. Otherwise `MALE` gives "先生" (Mr.), and any other gender, including
	 * null, gives "女士" (Ms.). Comparing from the constant side means a null relationship or gender
	 * falls through without an exception.
	 */
	@Transient
	public String getSalutation() {
		String salutation = "";
		if (ContactRelationshipType.CONTACT.equals(this.contactPerson.getRelationship())) {
			salutation = "公司";
		} else {
			if (Gender.MALE.equals(this.contactPerson.getGender())) {
				salutation = "先生";
			} else {
				salutation = "女士";
			}
		}
		return salutation;
	}

	public List<CustomerContact> getCustomerContacts() {
		return customerContacts;
	}

	public void setCustomerContacts(List<CustomerContact> customerContacts) {
		this.customerContacts = customerContacts;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	public CustomerType getCustomerType() {
		return customerType;
	}

	public void setCustomerType(CustomerType customerType) {
		this.customerType = customerType;
	}

	/**
	 * Reads the photo name from the embedded personal data, so it needs `contactPerson` set.
	 */
	public String getPhotoFileName() {
		return contactPerson.getPhoto();
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public boolean isUseThisCar() {
		return useThisCar;
	}

	public void setUseThisCar(boolean useThisCar) {
		this.useThisCar = useThisCar;
	}

	public boolean isUseThisContact() {
		return useThisContact;
	}

	public void setUseThisContact(boolean useThisContact) {
		this.useThisContact = useThisContact;
	}

	/**
	 * 必填项校验: a contact needs its personal data with a non-blank name, and its contact
	 * details (the duplicate-mobile check reads them).
	 */
	public void checkMandatoryProperty() {
		// The name is checked first. A null `contactPerson` also reports `contactName`, and a name
		// of only spaces trims to empty and fails the same way.
		if (contactPerson == null || contactPerson.getContactName() == null || contactPerson.getContactName().trim().isEmpty()) {
			throw new MissingMandatoryPropertyException(Contact.class, "contactName");
		}
		// This check runs only after the name passes, so a contact missing both the name and the
		// details reports `contactName`.
		if (contactInformation == null) {
			throw new MissingMandatoryPropertyException(Contact.class, "contactInformation");
		}
	}


}
