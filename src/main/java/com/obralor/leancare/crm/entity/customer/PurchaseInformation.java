package com.obralor.leancare.crm.entity.customer;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embeddable;

/**
 * 购车信息: how a car was bought, stored as columns of the car table.
 */
@Embeddable
public class PurchaseInformation implements Serializable {

	private static final long serialVersionUID = 8814460106787903808L;

	/**
	 * 购车日期
	 */
	private Date purchaseDate;

	/**
	 * 交易类型: 0 delivered by the dealer (the DMS has a deliver date), 1 otherwise
	 */
	private Integer tradeType;


	public Date getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public Integer getTradeType() {
		return tradeType;
	}

	public void setTradeType(Integer tradeType) {
		this.tradeType = tradeType;
	}
}
