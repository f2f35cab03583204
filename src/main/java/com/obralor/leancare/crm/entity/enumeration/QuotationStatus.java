package com.obralor.leancare.crm.entity.enumeration;

/**
 * State of an insurance quotation: new, or closed as a deal.
 */
public enum QuotationStatus {

	NEW("enum.quotation_status.new"),

	BARGAIN("enum.quotation_status.bargain");

	String key;

	QuotationStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
