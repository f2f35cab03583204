package com.obralor.leancare.crm.entity.customer;

import com.obralor.leancare.crm.entity.enumeration.CarUpdateType;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Marks a car as changed in one respect (e.g. its insurance data) until the reminder build has
 * picked the change up; one row per car and update type.
 */
@Entity
public class CarUpdateStatus implements Serializable {

	private static final long serialVersionUID = 6032468722403316212L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "car_id")
	private Car car;

	@Enumerated(EnumType.ORDINAL)
	private CarUpdateType carUpdateType;

	/**
	 * True while the change still has to be processed.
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

	public CarUpdateType getCarUpdateType() {
		return carUpdateType;
	}

	public void setCarUpdateType(CarUpdateType carUpdateType) {
		this.carUpdateType = carUpdateType;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
