package com.obralor.leancare.crm.entity.customer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Embeddable;

/**
 * 车辆动态信息: the data of a car that changes with its use, stored as columns of the car
 * table.
 */
@Embeddable
public class CarDynamicInfo implements Serializable {

	private static final long serialVersionUID = 6461196442859759573L;

	/**
	 * 里程
	 */
	private BigDecimal mileage;

	/**
	 * 最后维修日期
	 */
	private Date lastRepairDate;


	public BigDecimal getMileage() {
		return mileage;
	}

	public void setMileage(BigDecimal mileage) {
		this.mileage = mileage;
	}

	public Date getLastRepairDate() {
		return lastRepairDate;
	}

	public void setLastRepairDate(Date lastRepairDate) {
		this.lastRepairDate = lastRepairDate;
	}
}
