package com.obralor.leancare.crm.entity.communication;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One row of the car-to-communicate list kept in PostgreSQL (table car_to_communicate, read and
 * written through MyBatis only): a car at a site with the figures the list is searched by and its
 * open tasks as a JSON array of Communication.
 */
public class CarToCommunicate implements Serializable {

	private static final long serialVersionUID = -3347021675302577001L;

	private Integer id;

	private Integer carId;

	private Integer siteId;

	private Integer carSeriesId;

	private Integer brandId;

	private Integer carModelId;

	private String vinCode;

	private String licenseCode;

	private String mobile;

	/**
	 * The insurance due date, or the purchase date when the car has none.
	 */
	private Date assuranceDate;

	private Integer carAgeMonth;

	private BigDecimal mileage;

	/**
	 * CarSiteRegularType.carRegularType at the row's site.
	 */
	private Integer regularType;

	/**
	 * CarSiteRegularType.insuranceRenewalType at the row's site.
	 */
	private Integer insuranceType;

	/**
	 * Share of the current insurance year already gone, 0 to 100 (see calInsurancePercent).
	 */
	private Integer insurancePercent;

	/**
	 * The open tasks as read through CommunicationsTypeHandler; empty, never null, for a new row.
	 */
	private List<Communication> communications = new ArrayList<Communication>();

	/**
	 * The JSON text written to the communications column by updateCommunications.
	 */
	private String communicationsJsonArray;

	/**
	 * How far, in whole percent, today lies into the insurance year that ends on the next yearly
	 * return of assuranceDate: 0 just after the date, near 100 just before it. An assuranceDate
	 * more than a year ahead gives 0, and no assuranceDate gives null.
	 */
	public Integer calInsurancePercent() {
		if (assuranceDate == null) {
			return null;
		}
		Calendar now = Calendar.getInstance();
		Calendar due = Calendar.getInstance();
		due.setTime(assuranceDate);
		int years = now.get(Calendar.YEAR) - due.get(Calendar.YEAR);
		if (years > 0) {
			due.add(Calendar.YEAR, years);
		}
		if (due.before(now)) {
			due.add(Calendar.YEAR, 1);
		}
		Calendar start = (Calendar) due.clone();
		start.add(Calendar.YEAR, -1);
		if (now.before(start)) {
			return 0;
		}
		double gone = now.getTimeInMillis() - start.getTimeInMillis();
		double year = due.getTimeInMillis() - start.getTimeInMillis();
		return (int) Math.round(gone * 100 / year);
	}

	public void setCarId(Integer carId) {
		this.carId = carId;
	}

	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}

	public void setCarSeriesId(Integer carSeriesId) {
		this.carSeriesId = carSeriesId;
	}

	public void setBrandId(Integer brandId) {
		this.brandId = brandId;
	}

	public void setCarModelId(Integer carModelId) {
		this.carModelId = carModelId;
	}

	public void setVinCode(String vinCode) {
		this.vinCode = vinCode;
	}

	public void setLicenseCode(String licenseCode) {
		this.licenseCode = licenseCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setAssuranceDate(Date assuranceDate) {
		this.assuranceDate = assuranceDate;
	}

	public void setCarAgeMonth(Integer carAgeMonth) {
		this.carAgeMonth = carAgeMonth;
	}

	public void setMileage(BigDecimal mileage) {
		this.mileage = mileage;
	}

	public void setRegularType(Integer regularType) {
		this.regularType = regularType;
	}

	public void setInsuranceType(Integer insuranceType) {
		this.insuranceType = insuranceType;
	}

	public void setInsurancePercent(Integer insurancePercent) {
		this.insurancePercent = insurancePercent;
	}

	public List<Communication> getCommunications() {
		return communications;
	}

	public void setCommunicationsJsonArray(String communicationsJsonArray) {
		this.communicationsJsonArray = communicationsJsonArray;
	}

	public Integer getId() {
		return id;
	}

	public Integer getCarId() {
		return carId;
	}

	public Integer getSiteId() {
		return siteId;
	}

	public Integer getCarSeriesId() {
		return carSeriesId;
	}

	public Integer getBrandId() {
		return brandId;
	}

	public Integer getCarModelId() {
		return carModelId;
	}

	public String getVinCode() {
		return vinCode;
	}

	public String getLicenseCode() {
		return licenseCode;
	}

	public String getMobile() {
		return mobile;
	}

	public Date getAssuranceDate() {
		return assuranceDate;
	}

	public Integer getCarAgeMonth() {
		return carAgeMonth;
	}

	public BigDecimal getMileage() {
		return mileage;
	}

	public Integer getRegularType() {
		return regularType;
	}

	public Integer getInsuranceType() {
		return insuranceType;
	}

	public Integer getInsurancePercent() {
		return insurancePercent;
	}

}
