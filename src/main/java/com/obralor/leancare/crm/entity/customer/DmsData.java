package com.obralor.leancare.crm.entity.customer;

import com.obralor.leancare.crm.entity.basic.Site;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * A car record imported from a site's dealer management system (table dms_data, also read as
 * DmsDataDto), used to fill in new cars. The license properties keep the "lincense" spelling of
 * their columns.
 */
@Entity
public class DmsData implements Serializable {

	private static final long serialVersionUID = -5120943617316072374L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	/**
	 * 车架号
	 */
	private String vinCode;

	/**
	 * 发动机号
	 */
	private String engineCode;

	/**
	 * 上牌日期
	 */
	private Date lincenseDate;

	/**
	 * 车牌号
	 */
	private String lincenseCode;

	/**
	 * 客户名称
	 */
	private String customerName;

	/**
	 * 保修到期日
	 */
	private Date warrantyExpireDate;

	/**
	 * 最后维修日期
	 */
	private Date lastRepairDate;

	/**
	 * 车型
	 */
	private String carModel;

	/**
	 * 车型组
	 */
	private String carModelGroup;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * 交车日期
	 */
	private Date deliverDate;

	/**
	 * 里程
	 */
	private BigDecimal mileage;

	/**
	 * 手机1
	 */
	private String mobile1;

	/**
	 * 手机2
	 */
	private String mobile2;

	/**
	 * 手机3
	 */
	private String mobile3;

	/**
	 * 手机4
	 */
	private String mobile4;


	public Integer getId() {
		return id;
	}

	public Site getSite() {
		return site;
	}

	public String getVinCode() {
		return vinCode;
	}

	public String getEngineCode() {
		return engineCode;
	}

	public Date getLincenseDate() {
		return lincenseDate;
	}

	public String getLincenseCode() {
		return lincenseCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public Date getWarrantyExpireDate() {
		return warrantyExpireDate;
	}

	public Date getLastRepairDate() {
		return lastRepairDate;
	}

	public String getCarModel() {
		return carModel;
	}

	public String getCarModelGroup() {
		return carModelGroup;
	}

	public String getDescription() {
		return description;
	}

	public Date getDeliverDate() {
		return deliverDate;
	}

	public BigDecimal getMileage() {
		return mileage;
	}

	public String getMobile1() {
		return mobile1;
	}

	public String getMobile2() {
		return mobile2;
	}

	public String getMobile3() {
		return mobile3;
	}

	public String getMobile4() {
		return mobile4;
	}
}
