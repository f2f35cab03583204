/*
 * A JPA embeddable value that holds a contact's personal data: name, gender, birthday, ID card
 * number, relationship to the customer, marital status, photo file name and two SMS opt-in flags.
 * Its fields map to columns of the owning entity's table. Plain getters and setters read and write
 * each field with no checks, so nulls pass through unchanged. The three enumerated fields are
 * stored by ordinal, so reordering the constants of Gender, ContactRelationshipType or MarryType
 * changes what rows already stored mean.
 */
package com.obralor.leancare.vip.entity.customer;

import com.obralor.leancare.crm.entity.enumeration.MarryType;
import com.obralor.leancare.vip.entity.enumeration.ContactRelationshipType;
import com.obralor.leancare.vip.entity.enumeration.Gender;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

/**
 * 个人资料: the personal data of a contact, stored as columns of the contact table.
 */
@Embeddable
public class ContactPerson implements Serializable {

	/**
	 * Fixed version id for Java serialization; serialized instances can be read back only while
	 * this value matches on both sides.
	 */
	private static final long serialVersionUID = 3160370725183919433L;

	/**
	 * 姓名
	 */
	private String contactName;

	/**
	 * 性别
	 */
	@Enumerated(EnumType.ORDINAL)
	private Gender gender;

	/**
	 * 生日
	 */
	private Date birthday;

	/**
	 * 身份证号
	 */
	private String idCardNumber;

	/**
	 * 与客户的关系
	 */
	@Enumerated(EnumType.ORDINAL)
	private ContactRelationshipType relationship;

	/**
	 * 婚姻状况
	 */
	@Enumerated(EnumType.ORDINAL)
	private MarryType married;

	/**
	 * 照片文件名
	 */
	private String photo;

	/**
	 * 接收个人短信
	 */
	private boolean personSmsEnabled;

	/**
	 * 接收车辆短信
	 */
	private boolean carSmsEnabled;


	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes the returned Date also
	 * changes this contact's birthday.
	 */
	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	public ContactRelationshipType getRelationship() {
		return relationship;
	}

	public void setRelationship(ContactRelationshipType relationship) {
		this.relationship = relationship;
	}

	/**
	 * Returns the MarryType value, not a boolean flag; it is null until a value has been set or
	 * loaded.
	 */
	public MarryType getMarried() {
		return married;
	}

	public void setMarried(MarryType married) {
		this.married = married;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * Both SMS flags are primitive booleans, so they are false on a new instance and can never
	 * hold null, unlike the enum and String fields.
	 */
	public boolean isPersonSmsEnabled() {
		return personSmsEnabled;
	}

	public void setPersonSmsEnabled(boolean personSmsEnabled) {
		this.personSmsEnabled = personSmsEnabled;
	}

	public boolean isCarSmsEnabled() {
		return carSmsEnabled;
	}

	public void setCarSmsEnabled(boolean carSmsEnabled) {
		this.carSmsEnabled = carSmsEnabled;
	}
}
