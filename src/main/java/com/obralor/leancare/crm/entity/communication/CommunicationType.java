package com.obralor.leancare.crm.entity.communication;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.enumeration.AssignmentAccountType;
import com.obralor.leancare.crm.entity.enumeration.CommunicationIntervalType;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.vip.entity.enumeration.TimeUnit;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity for one kind of reminder of a site (warranty, insurance, maintenance...): its code and the
 * lead times from which the reminder dates of its tasks are worked out.
 */
@Entity
public class CommunicationType implements Serializable {

	private static final long serialVersionUID = 3052880542245371418L;

	@Id
	@GeneratedValue
	private Integer id;

	private String communicationTypeName;

	/**
	 * Stored as the ordinal in communication_code; literal SQL compares it with
	 * CommunicationCode.getOrdinal().
	 */
	@Enumerated(EnumType.ORDINAL)
	private CommunicationCode communicationCode;

	private String communicationTypeDesc;

	private String communicationTarget;

	/**
	 * Each *Time pairs with the *Unit of the same name. The remind lead counts back from the target
	 * date, the warning lead counts back from the remind date, and the blank period counts on after
	 * the target date.
	 */
	private Integer nextRemindIntervalTime;

	@Enumerated(EnumType.ORDINAL)
	private TimeUnit nextRemindIntervalUnit;

	private Integer warningPreTime;

	@Enumerated(EnumType.ORDINAL)
	private TimeUnit warningPreUnit;

	private Integer remindPreTime;

	@Enumerated(EnumType.ORDINAL)
	private TimeUnit remindPreUnit;

	private Integer blankPeriodTime;

	@Enumerated(EnumType.ORDINAL)
	private TimeUnit blankPeriodUnit;

	/**
	 * How long after a cycle task's plan date the next cycle is built.
	 */
	private Integer contactPreTime;

	@Enumerated(EnumType.ORDINAL)
	private TimeUnit contactPreUnit;

	@Enumerated(EnumType.ORDINAL)
	private CommunicationIntervalType intervalType;

	/**
	 * Whose account the type's cars go to; null lets the operator's section decide.
	 */
	@Enumerated(EnumType.ORDINAL)
	private AssignmentAccountType assignmentAccountType;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public CommunicationCode getCommunicationCode() {
		return communicationCode;
	}

	public Integer getNextRemindIntervalTime() {
		return nextRemindIntervalTime;
	}

	public TimeUnit getNextRemindIntervalUnit() {
		return nextRemindIntervalUnit;
	}

	public Integer getWarningPreTime() {
		return warningPreTime;
	}

	public TimeUnit getWarningPreUnit() {
		return warningPreUnit;
	}

	public Integer getRemindPreTime() {
		return remindPreTime;
	}

	public TimeUnit getRemindPreUnit() {
		return remindPreUnit;
	}

	public Integer getBlankPeriodTime() {
		return blankPeriodTime;
	}

	public TimeUnit getBlankPeriodUnit() {
		return blankPeriodUnit;
	}

	public Integer getContactPreTime() {
		return contactPreTime;
	}

	public TimeUnit getContactPreUnit() {
		return contactPreUnit;
	}

	public CommunicationIntervalType getIntervalType() {
		return intervalType;
	}

	public AssignmentAccountType getAssignmentAccountType() {
		return assignmentAccountType;
	}

	public Site getSite() {
		return site;
	}

	public String getCommunicationTypeName() {
		return communicationTypeName;
	}

	public String getCommunicationTypeDesc() {
		return communicationTypeDesc;
	}

	public String getCommunicationTarget() {
		return communicationTarget;
	}

}
