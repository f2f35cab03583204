/*
 * Holds a contact's reachability data as an embeddable value, so its fields become columns of the
 * owning entity's table. The data covers messaging ids, area, city, address, a landline, three
 * mobiles, fax, zip code and email. `preferredMobileId` records which stored number is preferred,
 * and `getPreferredMobileNumber` turns that id into the number when it is read. The method is not
 * mapped, and nothing stored changes when it is called.
 */
package com.obralor.leancare.vip.entity.customer;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.Transient;

/**
 * 联系方式
 */
@Embeddable
public class ContactInformation implements Serializable {

	private static final long serialVersionUID = 775282855791219059L;


	/**
	 * qq
	 */
	private String qqId;

	private String wxName;  //微信号昵称

	private String wxNumber; //微信号

	/**
	 * 地区
	 */
	private String contactArea;

	/**
	 * 城市
	 */
	private String contactCity;

	/**
	 * 地址
	 */
	private String contactAddress;

	/**
	 * 联系电话
	 */
	private String contactPhone;

	/**
	 * 联系手机1
	 */
	private String contactMobile1;

	/**
	 * The third mobile is selected when the preferred id is 3.
	 */
	private String contactMobile3;

	/**
	 * 传真
	 */
	private String contactFax;

	/**
	 * 邮编
	 */
	private String contactZipcode;

	/**
	 * 电子邮件
	 */
	private String email;


	/**
	 * The second mobile is selected when the preferred id is 2.
	 */
	private String contactMobile2;


	/**
	 * 首选电话
	 */
	private Integer preferredMobileId;


	public String getContactArea() {
		return contactArea;
	}

	public void setContactArea(String contactArea) {
		this.contactArea = contactArea;
	}

	public String getContactCity() {
		return contactCity;
	}

	public void setContactCity(String contactCity) {
		this.contactCity = contactCity;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactMobile1() {
		return contactMobile1;
	}

	public void setContactMobile1(String contactMobile1) {
		this.contactMobile1 = contactMobile1;
	}

	public String getContactMobile3() {
		return contactMobile3;
	}

	public void setContactMobile3(String contactMobile3) {
		this.contactMobile3 = contactMobile3;
	}

	public String getContactFax() {
		return contactFax;
	}

	public void setContactFax(String contactFax) {
		this.contactFax = contactFax;
	}

	public String getContactZipcode() {
		return contactZipcode;
	}

	public void setContactZipcode(String contactZipcode) {
		this.contactZipcode = contactZipcode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContactMobile2() {
		return contactMobile2;
	}

	public void setContactMobile2(String contactMobile2) {
		this.contactMobile2 = contactMobile2;
	}

	public String getQqId() {
		return qqId;
	}

	public void setQqId(String qqId) {
		this.qqId = qqId;
	}

	public Integer getPreferredMobileId() {
		return preferredMobileId;
	}

	/**
	 * Only 1 to 4 select a number in `getPreferredMobileNumber`; any other value makes it return
	 * null.
	 */
	public void setPreferredMobileId(Integer preferredMobileId) {
		this.preferredMobileId = preferredMobileId;
	}

	/**
	 * Id 1, 2 and 3 map to the mobiles with those numbers, and id 4 maps to the landline. For
	 * example, id 4 returns `contactPhone` even when mobile 1 is filled. An id outside 1 to 4
	 * gives null, and the selected field may itself be null.
	 */
	@Transient
	public String getPreferredMobileNumber() {
		String theNumber = null;
		// Switching on a null `Integer` would throw a `NullPointerException` when it unboxes, so a
		// missing id returns null here first.
		if (this.preferredMobileId == null) {
			return theNumber;
		}
		switch (this.preferredMobileId) {
			case 1:
				theNumber = this.contactMobile1;
				break;
			case 2:
				theNumber = this.contactMobile2;
				break;
			case 3:
				theNumber = this.contactMobile3;
				break;
			case 4:
				theNumber = this.contactPhone;
				break;
			default:
				break;
		}
		return theNumber;
	}

	public String getWxName() {
		return wxName;
	}

	public void setWxName(String wxName) {
		this.wxName = wxName;
	}

	public String getWxNumber() {
		return wxNumber;
	}

	public void setWxNumber(String wxNumber) {
		this.wxNumber = wxNumber;
	}
}
