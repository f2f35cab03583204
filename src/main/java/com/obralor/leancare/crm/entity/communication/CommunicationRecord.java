package com.obralor.leancare.crm.entity.communication;

import com.obralor.leancare.crm.entity.basic.SelectElement;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.Employee;
import com.obralor.leancare.vip.entity.enumeration.CommunicationRecordStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

/**
 * Entity for one contact made with a car's owner about a communication type: who made it, whom
 * they reached, how it ended, and the surveys filled in on the way.
 */
@Entity
public class CommunicationRecord implements Serializable {

	private static final long serialVersionUID = 2786931254461308937L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "car_id")
	private Car car;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@ManyToOne
	@JoinColumn(name = "communication_type_id")
	private CommunicationType communicationType;

	@ManyToOne
	@JoinColumn(name = "communication_thread_id")
	private CommunicationThread communicationThread;

	/**
	 * The account that made the contact.
	 */
	@ManyToOne
	@JoinColumn(name = "account_id")
	private Account account;

	/**
	 * The account's employee, copied by updateEmployee.
	 */
	@ManyToOne
	@JoinColumn(name = "employee_id")
	private Employee employee;

	@Enumerated(EnumType.ORDINAL)
	private CommunicationRecordStatus communicationStatus;

	/**
	 * A communication-result select element; a name containing "Fail" makes the car effective at
	 * the site again.
	 */
	@ManyToOne
	@JoinColumn(name = "complete_reason_id")
	private SelectElement completeReason;

	private String contactName;

	private String contactPhone;

	@OneToMany(mappedBy = "communicationRecord", fetch = FetchType.LAZY)
	private List<SurveyRecord> surveyRecords = new ArrayList<SurveyRecord>();

	/**
	 * A follow-up task planned with this contact, handed in by the caller and saved on its own; not
	 * stored with the record.
	 */
	@Transient
	private CommunicationTask postCommunicationTask;

	/**
	 * Copies the employee of the record's account onto the record; without an account the employee
	 * is left as it is.
	 */
	public void updateEmployee() {
		if (account != null) {
			this.employee = account.getEmployee();
		}
	}

	public Car getCar() {
		return car;
	}

	public Site getSite() {
		return site;
	}

	public CommunicationType getCommunicationType() {
		return communicationType;
	}

	public void setCommunicationThread(CommunicationThread communicationThread) {
		this.communicationThread = communicationThread;
	}

	public Account getAccount() {
		return account;
	}

	public Employee getEmployee() {
		return employee;
	}

	public CommunicationRecordStatus getCommunicationStatus() {
		return communicationStatus;
	}

	public SelectElement getCompleteReason() {
		return completeReason;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public List<SurveyRecord> getSurveyRecords() {
		return surveyRecords;
	}

	public CommunicationTask getPostCommunicationTask() {
		return postCommunicationTask;
	}

	public Integer getId() {
		return id;
	}

	public CommunicationThread getCommunicationThread() {
		return communicationThread;
	}

	public void setCar(Car car) {
		this.car = car;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	public void setCommunicationType(CommunicationType communicationType) {
		this.communicationType = communicationType;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public void setCommunicationStatus(CommunicationRecordStatus communicationStatus) {
		this.communicationStatus = communicationStatus;
	}

	public void setCompleteReason(SelectElement completeReason) {
		this.completeReason = completeReason;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setSurveyRecords(List<SurveyRecord> surveyRecords) {
		this.surveyRecords = surveyRecords;
	}

	public void setPostCommunicationTask(CommunicationTask postCommunicationTask) {
		this.postCommunicationTask = postCommunicationTask;
	}

}
