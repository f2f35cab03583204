package com.obralor.leancare.crm.entity.customer;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embeddable;

/**
 * 车辆静态信息: the fixed data of a car, stored as columns of the car table. carModel and
 * carModelGroup are the model texts from the DMS; the chosen model entity is Car.carModel.
 */
@Embeddable
public class CarStaticInfo implements Serializable {

	private static final long serialVersionUID = 3809728615610356328L;

	/**
	 * 车架号
	 */
	private String vinCode;

	/**
	 * 发动机号
	 */
	private String engineCode;

	/**
	 * 车牌号
	 */
	private String licenseCode;

	/**
	 * 上牌日期
	 */
	private Date licenseDate;

	/**
	 * 行驶证登记人
	 */
	private String licenseName;

	/**
	 * 车型 (DMS text)
	 */
	private String carModel;

	/**
	 * 车型组 (DMS text)
	 */
	private String carModelGroup;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * 保修到期日
	 */
	private Date warrantyExpireDate;


	public String getVinCode() {
		return vinCode;
	}

	public void setVinCode(String vinCode) {
		this.vinCode = vinCode;
	}

	public String getEngineCode() {
		return engineCode;
	}

	public void setEngineCode(String engineCode) {
		this.engineCode = engineCode;
	}

	public String getLicenseCode() {
		return licenseCode;
	}

	public void setLicenseCode(String licenseCode) {
		this.licenseCode = licenseCode;
	}

	public Date getLicenseDate() {
		return licenseDate;
	}

	public void setLicenseDate(Date licenseDate) {
		this.licenseDate = licenseDate;
	}

	public String getLicenseName() {
		return licenseName;
	}

	public void setLicenseName(String licenseName) {
		this.licenseName = licenseName;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getCarModelGroup() {
		return carModelGroup;
	}

	public void setCarModelGroup(String carModelGroup) {
		this.carModelGroup = carModelGroup;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getWarrantyExpireDate() {
		return warrantyExpireDate;
	}

	public void setWarrantyExpireDate(Date warrantyExpireDate) {
		this.warrantyExpireDate = warrantyExpireDate;
	}
}
