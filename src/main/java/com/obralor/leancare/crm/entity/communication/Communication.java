package com.obralor.leancare.crm.entity.communication;

import java.io.Serializable;
import java.util.Date;

/**
 * One open task of a car as kept in the JSON array of CarToCommunicate.communications; a plain
 * bean that Jackson writes and reads. Enums are kept as their ordinals, as in the databases.
 */
public class Communication implements Serializable {

	private static final long serialVersionUID = 6128360750926154190L;

	private Integer taskId;

	private Integer communicationTypeId;

	/**
	 * CommunicationCode ordinal of the task's type.
	 */
	private Integer communicationCode;

	private Integer operatorAccountId;

	private Date communicationPlanDate;

	private Date startRemindDate;

	private Date startWarningDate;

	/**
	 * CommunicationTaskStatus ordinal.
	 */
	private Integer taskStatus;

	public Communication() {
	}

	public Integer getTaskId() {
		return taskId;
	}

	public void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}

	public Integer getCommunicationTypeId() {
		return communicationTypeId;
	}

	public void setCommunicationTypeId(Integer communicationTypeId) {
		this.communicationTypeId = communicationTypeId;
	}

	public Integer getCommunicationCode() {
		return communicationCode;
	}

	public void setCommunicationCode(Integer communicationCode) {
		this.communicationCode = communicationCode;
	}

	public Integer getOperatorAccountId() {
		return operatorAccountId;
	}

	public void setOperatorAccountId(Integer operatorAccountId) {
		this.operatorAccountId = operatorAccountId;
	}

	public Date getCommunicationPlanDate() {
		return communicationPlanDate;
	}

	public void setCommunicationPlanDate(Date communicationPlanDate) {
		this.communicationPlanDate = communicationPlanDate;
	}

	public Date getStartRemindDate() {
		return startRemindDate;
	}

	public void setStartRemindDate(Date startRemindDate) {
		this.startRemindDate = startRemindDate;
	}

	public Date getStartWarningDate() {
		return startWarningDate;
	}

	public void setStartWarningDate(Date startWarningDate) {
		this.startWarningDate = startWarningDate;
	}

	public Integer getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(Integer taskStatus) {
		this.taskStatus = taskStatus;
	}

}
