package com.obralor.leancare.crm.entity.communication;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskCreateType;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.crm.entity.enumeration.StatisType;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.Employee;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

/**
 * Entity for one reminder to contact the owner of a car about a communication type at a site, with
 * its plan, remind and warning dates, its operator and, once done, its communication record.
 */
@Entity
public class CommunicationTask implements Serializable {

	private static final long serialVersionUID = -4660713826307564283L;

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
	@JoinColumn(name = "operator_account_id")
	private Account operatorAccount;

	@ManyToOne
	@JoinColumn(name = "operator_employee_id")
	private Employee operatorEmployee;

	/**
	 * The target date of the contact.
	 */
	private Date communicationPlanDate;

	private String communicationTarget;

	private Date createTime;

	private Date startRemindDate;

	private Date startWarningDate;

	@Enumerated(EnumType.ORDINAL)
	private CommunicationTaskStatus taskStatus;

	@Enumerated(EnumType.ORDINAL)
	private CommunicationTaskCreateType createType;

	/**
	 * The work order the task was built from, if any.
	 */
	@ManyToOne
	@JoinColumn(name = "wip_receipt_id")
	private WipReceipt wipReceipt;

	/**
	 * Set whenever the task changes, so the statistics and the car-to-communicate list are
	 * recalculated for it.
	 */
	private boolean dirty;

	@ManyToOne
	@JoinColumn(name = "communication_thread_id")
	private CommunicationThread communicationThread;

	/**
	 * The record that completed the task; null while the task is open.
	 */
	@ManyToOne
	@JoinColumn(name = "communication_record_id")
	private CommunicationRecord communicationRecord;

	public CommunicationTask() {
	}

	/**
	 * Fills a new task planned by hand (e.g. imported) for the car and type, operated by the
	 * account (null leaves it unassigned), open and dirty, with its remind and warning dates worked
	 * out from the plan date. The type must not be null.
	 */
	public void initWhenBuildCommunicationTask(Car car, CommunicationType communicationType, Account account,
			Date communicationPlanDate, Site site) {
		this.car = car;
		this.communicationType = communicationType;
		this.operatorAccount = account;
		this.operatorEmployee = account == null ? null : account.getEmployee();
		this.communicationPlanDate = communicationPlanDate;
		this.site = site;
		this.communicationTarget = "";
		this.createTime = new Date();
		this.taskStatus = CommunicationTaskStatus.UNCOMMUNICATE;
		this.dirty = true;
		celStartRemindAndWarningDate(communicationType);
	}

	/**
	 * Works out the start remind and start warning dates from the plan date with the type's
	 * reminder index builder, as the reminder workflow does for the tasks it builds.
	 */
	public void celStartRemindAndWarningDate(CommunicationType communicationType) {
		this.startRemindDate = communicationType.getCommunicationCode().getReminderIndexBuilder()
				.calculateTaskRDate(communicationPlanDate, communicationType);
		this.startWarningDate = communicationType.getCommunicationCode().getReminderIndexBuilder()
				.calculateTaskWDate(communicationPlanDate, communicationType);
	}

	/**
	 * The task has been carried out with the record: it keeps the record, becomes COMMUNICATED and
	 * is marked dirty.
	 */
	public void updateWhenExecuteCurrentTask(CommunicationRecord communicationRecord) {
		this.communicationRecord = communicationRecord;
		this.taskStatus = CommunicationTaskStatus.COMMUNICATED;
		this.dirty = true;
	}

	/**
	 * Completes a follow-up task that the caller planned on the record (plan date, maybe an
	 * operator): car, site and type come from the record, an unassigned task goes to the record's
	 * account, and the task is open and dirty with its remind and warning dates worked out. The
	 * create type is left to the caller.
	 */
	public void updateWhenCreateContinueTask(CommunicationRecord communicationRecord) {
		this.car = communicationRecord.getCar();
		this.site = communicationRecord.getSite();
		this.communicationType = communicationRecord.getCommunicationType();
		if (this.operatorAccount == null) {
			this.operatorAccount = communicationRecord.getAccount();
			this.operatorEmployee = communicationRecord.getEmployee();
		}
		if (this.communicationTarget == null) {
			this.communicationTarget = "";
		}
		this.createTime = new Date();
		this.taskStatus = CommunicationTaskStatus.UNCOMMUNICATE;
		this.dirty = true;
		celStartRemindAndWarningDate(this.communicationType);
	}

	/**
	 * The entry for this task in the car's JSON list of CarToCommunicate.
	 */
	public Communication buildCommunication() {
		Communication communication = new Communication();
		communication.setTaskId(id);
		if (communicationType != null) {
			communication.setCommunicationTypeId(communicationType.getId());
			communication.setCommunicationCode(communicationType.getCommunicationCode() == null ? null
					: communicationType.getCommunicationCode().getOrdinal());
		}
		communication.setOperatorAccountId(operatorAccount == null ? null : operatorAccount.getId());
		communication.setCommunicationPlanDate(communicationPlanDate);
		communication.setStartRemindDate(startRemindDate);
		communication.setStartWarningDate(startWarningDate);
		communication.setTaskStatus(taskStatus == null ? null : taskStatus.getOrdinal());
		return communication;
	}

	/**
	 * Worked out from the dates against now, never stored: EXPIREDTASK once the plan date has
	 * passed; otherwise CURRENTTASK from the later of the start remind and start warning dates on,
	 * SHORTTERMTASK from the earlier one on, and LONGTERMTASK before both. A missing start date
	 * counts as reached.
	 */
	@Transient
	public StatisType getStatisType() {
		Date now = new Date();
		if (communicationPlanDate != null && now.after(communicationPlanDate)) {
			return StatisType.EXPIREDTASK;
		}
		Date earlier = startRemindDate;
		Date later = startWarningDate;
		if (earlier != null && later != null && earlier.after(later)) {
			earlier = startWarningDate;
			later = startRemindDate;
		}
		if (later == null || !now.before(later)) {
			return StatisType.CURRENTTASK;
		}
		if (earlier == null || !now.before(earlier)) {
			return StatisType.SHORTTERMTASK;
		}
		return StatisType.LONGTERMTASK;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public CommunicationType getCommunicationType() {
		return communicationType;
	}

	public void setCommunicationType(CommunicationType communicationType) {
		this.communicationType = communicationType;
	}

	public Account getOperatorAccount() {
		return operatorAccount;
	}

	public void setOperatorAccount(Account operatorAccount) {
		this.operatorAccount = operatorAccount;
	}

	public void setOperatorEmployee(Employee operatorEmployee) {
		this.operatorEmployee = operatorEmployee;
	}

	public Date getCommunicationPlanDate() {
		return communicationPlanDate;
	}

	public void setCommunicationPlanDate(Date communicationPlanDate) {
		this.communicationPlanDate = communicationPlanDate;
	}

	public void setCommunicationTarget(String communicationTarget) {
		this.communicationTarget = communicationTarget;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setStartRemindDate(Date startRemindDate) {
		this.startRemindDate = startRemindDate;
	}

	public void setStartWarningDate(Date startWarningDate) {
		this.startWarningDate = startWarningDate;
	}

	public CommunicationTaskStatus getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(CommunicationTaskStatus taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setCreateType(CommunicationTaskCreateType createType) {
		this.createType = createType;
	}

	public WipReceipt getWipReceipt() {
		return wipReceipt;
	}

	public void setWipReceipt(WipReceipt wipReceipt) {
		this.wipReceipt = wipReceipt;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public CommunicationThread getCommunicationThread() {
		return communicationThread;
	}

	public void setCommunicationThread(CommunicationThread communicationThread) {
		this.communicationThread = communicationThread;
	}

	public Employee getOperatorEmployee() {
		return operatorEmployee;
	}

	public String getCommunicationTarget() {
		return communicationTarget;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Date getStartRemindDate() {
		return startRemindDate;
	}

	public Date getStartWarningDate() {
		return startWarningDate;
	}

	public CommunicationTaskCreateType getCreateType() {
		return createType;
	}

	public boolean isDirty() {
		return dirty;
	}

	public CommunicationRecord getCommunicationRecord() {
		return communicationRecord;
	}

}
