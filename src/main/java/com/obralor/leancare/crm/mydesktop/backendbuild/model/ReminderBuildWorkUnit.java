/*
 * Holds the inputs for building one reminder: the four-argument constructor sets the car, site,
 * communication type and random-assignment rule, and setters fill the task, car-account assignment
 * and work-in-progress receipt later. isGiveup returns true when the site is missing, or when a
 * car is present with no receipt and the car is not effective at the site.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.model;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CarAccountAssignment;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.customer.Car;

public class ReminderBuildWorkUnit {
	private Site site;
	private CommunicationType communicationType;
	private Car car;
	private CommunicationTask communicationTask;
	private ReminderRandomAssignmentRule randomAssignmentRule;
	private CarAccountAssignment carAccountAssignment;
	private WipReceipt wipReceipt;
	
	/**
	 * Leaves every field null, so isGiveup returns true until a site is set.
	 */
	public ReminderBuildWorkUnit(){
		
	}
	
	/**
	 * The communication task, car-account assignment and receipt stay null until their setters are
	 * called.
	 */
	public ReminderBuildWorkUnit(Car car,Site site,CommunicationType communicationType,ReminderRandomAssignmentRule randomAssignmentRule){
		this.car = car;
		this.site = site;
		this.communicationType = communicationType;
		this.randomAssignmentRule = randomAssignmentRule;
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

	public Car getCar() {
		return car;
	}

	public void setCar(Car car) {
		this.car = car;
	}

	public CommunicationTask getCommunicationTask() {
		return communicationTask;
	}

	public void setCommunicationTask(CommunicationTask communicationTask) {
		this.communicationTask = communicationTask;
	}

	public ReminderRandomAssignmentRule getRandomAssignmentRule() {
		return randomAssignmentRule;
	}

	public void setRandomAssignmentRule(
			ReminderRandomAssignmentRule randomAssignmentRule) {
		this.randomAssignmentRule = randomAssignmentRule;
	}

	public CarAccountAssignment getCarAccountAssignment() {
		return carAccountAssignment;
	}

	public void setCarAccountAssignment(CarAccountAssignment carAccountAssignment) {
		this.carAccountAssignment = carAccountAssignment;
	}

	public WipReceipt getWipReceipt() {
		return wipReceipt;
	}

	public void setWipReceipt(WipReceipt wipReceipt) {
		this.wipReceipt = wipReceipt;
	}
	
	/**
	 * The order of checks matters. The null site is tested first because site.getId() is used
	 * later, and a null car returns false before car.isEffective is reached. For example, with
	 * site 5 and a car but no receipt, the result is the negation of car.isEffective(5).
	 */
	public boolean isGiveup(){
		if(this.site==null){
			return true;
		}
		if(this.car==null){
			return false;
		}
		if(this.wipReceipt!=null){
			return false;
		}
		if(this.car.isEffective(this.site.getId())){
			return false;
		}
		return true;
	}
	
}
