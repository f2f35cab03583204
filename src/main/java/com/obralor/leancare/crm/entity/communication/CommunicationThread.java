package com.obralor.leancare.crm.entity.communication;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.vip.entity.enumeration.CommunicationRecordStatus;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity joining the tasks and records of one conversation with a car's owner at a site, with the
 * status of its latest record.
 */
@Entity
public class CommunicationThread implements Serializable {

	private static final long serialVersionUID = -2190547036927216318L;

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
	private CommunicationRecordStatus status;

	public CommunicationThread() {
	}

	/**
	 * Starts a thread with the first record's car, site, type and status.
	 */
	public CommunicationThread(CommunicationRecord communicationRecord) {
		this.car = communicationRecord.getCar();
		this.site = communicationRecord.getSite();
		this.communicationType = communicationRecord.getCommunicationType();
		this.status = communicationRecord.getCommunicationStatus();
	}

	public void setStatus(CommunicationRecordStatus status) {
		this.status = status;
	}

	public Integer getId() {
		return id;
	}

	public CommunicationRecordStatus getStatus() {
		return status;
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

}
