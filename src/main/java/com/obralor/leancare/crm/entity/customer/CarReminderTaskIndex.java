package com.obralor.leancare.crm.entity.customer;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Reminder dates of one car for one communication type at one site (the same row that
 * CarReminderTaskIndexDto carries): target date tDate, remind date rDate and warning date wDate
 * before it, blank-period end bDate after it, and the pre-result pResult (0 open, 1 done,
 * 2 past).
 */
@Entity
public class CarReminderTaskIndex implements Serializable {

	private static final long serialVersionUID = 8861284766961806339L;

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

	@Enumerated(EnumType.ORDINAL)
	private CommunicationCode communicationCode;

	private Integer pResult;

	private Date tDate;

	private Date rDate;

	private Date wDate;

	private Date bDate;

	/**
	 * Named explicitly: the naming strategy would turn tTDate into "ttdate", not t_t_date like the
	 * other date columns.
	 */
	@Column(name = "t_t_date")
	private Date tTDate;

	/**
	 * Set when a communication was recorded against the index, so its statistics are recounted.
	 */
	private boolean dirty;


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

	public CommunicationCode getCommunicationCode() {
		return communicationCode;
	}

	public void setCommunicationCode(CommunicationCode communicationCode) {
		this.communicationCode = communicationCode;
	}

	public Integer getpResult() {
		return pResult;
	}

	public void setpResult(Integer pResult) {
		this.pResult = pResult;
	}

	public Date gettDate() {
		return tDate;
	}

	public void settDate(Date tDate) {
		this.tDate = tDate;
	}

	public Date getrDate() {
		return rDate;
	}

	public void setrDate(Date rDate) {
		this.rDate = rDate;
	}

	public Date getwDate() {
		return wDate;
	}

	public void setwDate(Date wDate) {
		this.wDate = wDate;
	}

	public Date getbDate() {
		return bDate;
	}

	public void setbDate(Date bDate) {
		this.bDate = bDate;
	}

	public Date gettTDate() {
		return tTDate;
	}

	public void settTDate(Date tTDate) {
		this.tTDate = tTDate;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
