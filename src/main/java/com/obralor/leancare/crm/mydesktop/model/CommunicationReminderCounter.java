/*
 * Carries a list of cars through a plain getter and setter pair. Beside it sit four count methods
 * keyed by communication type and site, and each returns 0 whatever its arguments.
 */
package com.obralor.leancare.crm.mydesktop.model;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.Car;

import java.util.List;

public class CommunicationReminderCounter {
	
	/**
	 * Null until setCars is called, because the no-argument constructor leaves it unset.
	 */
	private List<Car> cars ;
	
	public CommunicationReminderCounter (){
		
	}
	
	public Integer getCurrentReminderCount(final CommunicationType communicationType,final Site site){
		return 0;
	}
	public Integer getShortTermReminderCount(final CommunicationType communicationType,final Site site){
		return 0;
	}
	public Integer getLongTermReminderCount(final CommunicationType communicationType,final Site site){
		return 0;
	}
	public Integer getExpiredReminderCount(final CommunicationType communicationType,final Site site){
		return 0;
	}
	public List<Car> getCars() {
		return cars;
	}
	public void setCars(List<Car> cars) {
		this.cars = cars;
	}
}
