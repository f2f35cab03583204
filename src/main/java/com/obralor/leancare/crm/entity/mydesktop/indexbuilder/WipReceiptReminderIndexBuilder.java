package com.obralor.leancare.crm.entity.mydesktop.indexbuilder;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.customer.Car;

import java.util.Date;

/**
 * MAINTENANCE, WIPRECEIPT and NOTRETURN: T is the type's next remind interval after the car's last
 * service, i.e. the invoice date of the given work order, or without one the latest invoice date
 * of the car's work orders at the site.
 */
public class WipReceiptReminderIndexBuilder extends ReminderIndexBuilder {

	@Override
	protected Date getEventDate(Car car, Site site, WipReceipt wipReceipt) {
		if (wipReceipt != null) {
			return wipReceipt.getInvoiceDate();
		}
		Date lastInvoiceDate = null;
		if (car.getWipReceipts() != null) {
			for (WipReceipt receipt : car.getWipReceipts()) {
				if (site != null && (receipt.getSite() == null || !site.getId().equals(receipt.getSite().getId()))) {
					continue;
				}
				if (receipt.getInvoiceDate() != null
						&& (lastInvoiceDate == null || receipt.getInvoiceDate().after(lastInvoiceDate))) {
					lastInvoiceDate = receipt.getInvoiceDate();
				}
			}
		}
		return lastInvoiceDate;
	}

	@Override
	protected boolean isIntervalAfterEvent() {
		return true;
	}

}
