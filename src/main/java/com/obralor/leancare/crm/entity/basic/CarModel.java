/*
 * Entity for one car model, the lowest level under brand and car series. It points to its series
 * through the car_series_id column.
 */
package com.obralor.leancare.crm.entity.basic;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity for one car model of a car series.
 */
@Entity
public class CarModel implements Serializable {

	private static final long serialVersionUID = -5010391795264906378L;

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	/**
	 * This is the owning side of CarSeries.carModels, which is mapped by this field.
	 */
	@ManyToOne
	@JoinColumn(name = "car_series_id")
	private CarSeries carSeries;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public CarSeries getCarSeries() {
		return carSeries;
	}

}
