package com.obralor.leancare.crm.entity.mydesktop.indexbuilder;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.CommunicationIntervalType;
import com.obralor.leancare.crm.utils.DateUtils;

import java.util.Date;

/**
 * Works out the dates of a car's reminder for one communication type: T (the plan date), R (start
 * reminding) and W (start warning). Each CommunicationCode has one builder.
 */
public abstract class ReminderIndexBuilder {

	/**
	 * The date of the event the reminder is about (warranty expiry, insurance expiry, purchase,
	 * service), or null when the car has none.
	 */
	protected abstract Date getEventDate(Car car, Site site, WipReceipt wipReceipt);

	/**
	 * Whether T lies the type's next remind interval after the event (e.g. a follow-up some days
	 * after a service) rather than on the event itself (e.g. an expiry).
	 */
	protected abstract boolean isIntervalAfterEvent();

	/**
	 * T date: the event date, plus the type's next remind interval where the code counts from the
	 * event, at 23:59:59 of its day. For a CYCLE type it moves on by whole intervals until it is
	 * not past, so an expired cycle gives the next one. Null when there is no event date.
	 */
	public Date calculateTDate(Car car, Site site, CommunicationType communicationType, WipReceipt wipReceipt) {
		Date eventDate = getEventDate(car, site, wipReceipt);
		if (eventDate == null) {
			return null;
		}
		Date tDate = eventDate;
		if (isIntervalAfterEvent()) {
			tDate = IndexBuilderUtils.getTargetDate(tDate, communicationType.getNextRemindIntervalTime(),
					communicationType.getNextRemindIntervalUnit());
		}
		tDate = DateUtils.endDayDate(tDate);
		Integer interval = communicationType.getNextRemindIntervalTime();
		if (communicationType.getIntervalType() == CommunicationIntervalType.CYCLE && interval != null
				&& interval > 0) {
			Date now = new Date();
			Date firstDate = tDate;
			// Counted from the first date each time, so month steps from the 31st do not drift.
			for (int cycles = 1; tDate.before(now); cycles++) {
				Date next = IndexBuilderUtils.getTargetDate(firstDate, interval * cycles,
						communicationType.getNextRemindIntervalUnit());
				// A unit that does not move the date would never end the loop.
				if (!next.after(tDate)) {
					break;
				}
				tDate = next;
			}
		}
		return tDate;
	}

	/**
	 * R date: the type's remind lead time before T.
	 */
	public Date calculateTaskRDate(Date tDate, CommunicationType communicationType) {
		return IndexBuilderUtils.getTargetDate(tDate, negate(communicationType.getRemindPreTime()),
				communicationType.getRemindPreUnit());
	}

	/**
	 * W date: the type's warning lead time before R, as CarReminderTaskIndexDto counts it.
	 */
	public Date calculateTaskWDate(Date tDate, CommunicationType communicationType) {
		return IndexBuilderUtils.getTargetDate(calculateTaskRDate(tDate, communicationType),
				negate(communicationType.getWarningPreTime()), communicationType.getWarningPreUnit());
	}

	private static Integer negate(Integer time) {
		return time == null ? null : -time;
	}

	/**
	 * The car's purchase date: the purchase information's, else carPurchaseDate.
	 */
	protected static Date getPurchaseDate(Car car) {
		if (car.getPurchaseInformation() != null && car.getPurchaseInformation().getPurchaseDate() != null) {
			return car.getPurchaseInformation().getPurchaseDate();
		}
		return car.getCarPurchaseDate();
	}

}
