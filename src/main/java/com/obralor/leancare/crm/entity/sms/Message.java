package com.obralor.leancare.crm.entity.sms;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.InsuranceType;
import com.obralor.leancare.crm.entity.insurance.QuotationContent;
import com.obralor.leancare.crm.entity.sms.enumeration.SendStatus;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.utils.DateUtils;
import com.obralor.leancare.vip.entity.customer.Contact;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

/**
 * Entity for one SMS to a customer, its text filled in from a site's template; it waits as NEW
 * to be sent.
 */
@Entity
public class Message implements Serializable {

	private static final long serialVersionUID = -5180352725453623940L;

	/**
	 * Placeholders a template may hold; each is replaced by the value it names, or by nothing.
	 */
	private static final String LICENSE_CODE = "{licenseCode}";
	private static final String QUOTATION_NUMBER = "{quotationNumber}";
	private static final String QUOTATIONS = "{quotations}";
	private static final String EMPLOYEE_NAME = "{employeeName}";

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * The account that prepared the message.
	 */
	@ManyToOne
	@JoinColumn(name = "account_id")
	private Account account;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@ManyToOne
	@JoinColumn(name = "template_id")
	private Template template;

	/**
	 * The quotation number the message is about.
	 */
	private String internalQuotationNumber;

	/**
	 * Number of the receiver.
	 */
	private String mobile;

	@Lob
	private String content;

	/**
	 * How many SMS the message is sent as (the site's sms-size setting).
	 */
	private Integer count;

	private Date createDate;

	@Enumerated(EnumType.ORDINAL)
	private SendStatus status;

	public Message() {
	}

	/**
	 * A quotation SMS: the template's content with its placeholders filled from the quotations
	 * (which share one quotation number and one car) and the preparing account. {licenseCode}
	 * gives the car's licence code, {quotationNumber} the quotation number, {quotations} one
	 * part for each quotation such as "交强险，2024-05-01起保", joined by "；", and {employeeName}
	 * the name of the account's employee. The receiver is the preferred mobile of the car's
	 * insurance contact, else its first mobile. Without a template the text is empty.
	 */
	public Message(Account account, List<QuotationContent> quotationContents, Template template, Integer count) {
		this.account = account;
		this.template = template;
		this.count = count;

		QuotationContent firstQuotationContent = null;
		if (quotationContents != null && !quotationContents.isEmpty()) {
			firstQuotationContent = quotationContents.get(0);
		}
		Car car = null;
		if (firstQuotationContent != null) {
			this.internalQuotationNumber = firstQuotationContent.getInternalQuotationNumber();
			this.site = firstQuotationContent.getSite();
			car = firstQuotationContent.getCar();
		}
		if (this.site == null && template != null) {
			this.site = template.getSite();
		}

		String licenseCode = null;
		if (car != null) {
			if (car.getCarStaticInfo() != null) {
				licenseCode = car.getCarStaticInfo().getLicenseCode();
			}
			this.mobile = getMobileOf(car.getAssuranceContact());
		}

		StringBuilder quotations = new StringBuilder();
		if (quotationContents != null) {
			for (QuotationContent quotationContent : quotationContents) {
				if (quotations.length() > 0) {
					quotations.append("；");
				}
				quotations.append(getInsuranceTypeName(quotationContent.getInsuranceType()));
				if (quotationContent.getEffectiveDate() != null) {
					quotations.append("，").append(DateUtils.format(quotationContent.getEffectiveDate(), "yyyy-MM-dd")).append("起保");
				}
			}
		}

		String employeeName = null;
		if (account != null && account.getEmployee() != null) {
			employeeName = account.getEmployee().getRealName();
		}

		String text = (template == null || template.getContent() == null) ? "" : template.getContent();
		this.content = text.replace(LICENSE_CODE, valueOrEmpty(licenseCode))
				.replace(QUOTATION_NUMBER, valueOrEmpty(this.internalQuotationNumber))
				.replace(QUOTATIONS, quotations.toString())
				.replace(EMPLOYEE_NAME, valueOrEmpty(employeeName));
	}

	private static String getMobileOf(Contact contact) {
		if (contact == null || contact.getContactInformation() == null) {
			return null;
		}
		String preferredMobile = contact.getContactInformation().getPreferredMobileNumber();
		return preferredMobile != null ? preferredMobile : contact.getContactInformation().getContactMobile1();
	}

	private static String getInsuranceTypeName(InsuranceType insuranceType) {
		if (insuranceType == InsuranceType.MANDATORY) {
			return "交强险";
		}
		if (insuranceType == InsuranceType.COMMERCIAL) {
			return "商业险";
		}
		return "";
	}

	private static String valueOrEmpty(String value) {
		return value == null ? "" : value;
	}

	public Integer getId() {
		return id;
	}

	public Account getAccount() {
		return account;
	}

	public Site getSite() {
		return site;
	}

	public Template getTemplate() {
		return template;
	}

	public String getInternalQuotationNumber() {
		return internalQuotationNumber;
	}

	public String getMobile() {
		return mobile;
	}

	public String getContent() {
		return content;
	}

	public Integer getCount() {
		return count;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public SendStatus getStatus() {
		return status;
	}

	public void setStatus(SendStatus status) {
		this.status = status;
	}

}
