package com.obralor.leancare.crm.entity.sms.enumeration;

/**
 * Sending state of an SMS message; a message is queued as NEW.
 */
public enum SendStatus {

	NEW("enum.send_status.new");

	String key;

	SendStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
