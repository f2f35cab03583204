/*
 * Each row ties one car to one site. Car.getCarEffectiveStatus walks the car's rows and returns
 * the status of the first row whose regularTypeSite id equals the requested site id. So if a car
 * has two rows for the same site, only the earlier one in list order counts, and a row without a
 * site is never matched.
 */
package com.obralor.leancare.crm.entity.customer;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.enumeration.CarEffectiveStatus;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * How a car stands at one site: whether it is effective (still served there) and its regular and
 * insurance-renewal classification. Columns car_id, site_id and car_effective_status are named by
 * literal HQL/SQL.
 */
@Entity
public class CarSiteRegularType implements Serializable {

	private static final long serialVersionUID = -3790744911718004185L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * Owning side of Car.carSiteRegularTypes (mappedBy car): this field, not that list, decides
	 * which car the row belongs to in the database.
	 */
	@ManyToOne
	@JoinColumn(name = "car_id")
	private Car car;

	/**
	 * The site this status holds for.
	 */
	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site regularTypeSite;

	/**
	 * 车辆在该站点是否有效; EFFECTIVE is stored as 1
	 */
	@Enumerated(EnumType.ORDINAL)
	private CarEffectiveStatus carEffectiveStatus;

	/**
	 * 车辆常规类型
	 */
	private Integer carRegularType;

	/**
	 * 续保类型
	 */
	private Integer insuranceRenewalType;


	public CarSiteRegularType() {
	}

	/**
	 * Leaves both classification types null and does not add the row to
	 * car.getCarSiteRegularTypes(), so a car already loaded ignores it until the caller adds it.
	 */
	public CarSiteRegularType(Car car, Site site, CarEffectiveStatus carEffectiveStatus) {
		this.car = car;
		this.regularTypeSite = site;
		this.carEffectiveStatus = carEffectiveStatus;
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

	public Site getRegularTypeSite() {
		return regularTypeSite;
	}

	public void setRegularTypeSite(Site regularTypeSite) {
		this.regularTypeSite = regularTypeSite;
	}

	public CarEffectiveStatus getCarEffectiveStatus() {
		return carEffectiveStatus;
	}

	/**
	 * A null status makes Car.isEffective treat the car as effective at this site, the same as
	 * having no row. The ordinal mapping means reordering the enum's constants changes what stored
	 * rows read back as.
	 */
	public void setCarEffectiveStatus(CarEffectiveStatus carEffectiveStatus) {
		this.carEffectiveStatus = carEffectiveStatus;
	}

	public Integer getCarRegularType() {
		return carRegularType;
	}

	public void setCarRegularType(Integer carRegularType) {
		this.carRegularType = carRegularType;
	}

	public Integer getInsuranceRenewalType() {
		return insuranceRenewalType;
	}

	public void setInsuranceRenewalType(Integer insuranceRenewalType) {
		this.insuranceRenewalType = insuranceRenewalType;
	}
}
