/*
 * Creates a reminder only when no reusable prior task was found. If the executor passes one, the
 * result is null and nothing is saved or updated. A created task is uncontacted, marked AUTO, and
 * carries target, remind and warning dates from the communication code's reminder index builder.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.existingtaskstrategy;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskCreateType;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.vip.entity.enumeration.TimeUnit;
import com.obralor.leancare.crm.utils.DateUtils;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;

import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * 已存在提醒时忽略，仅在没有提醒时新建
 * 
 */
@Service
public class IgnoreWhenExistingTaskStrategy implements ExistingTaskStrategy {

	@Override
	public CommunicationTask buildCommunicationTask(ReminderBuildWorkUnit unit,
			CommunicationTask existedOriginalTask) {
		Car car = unit.getCar();
		CommunicationType communicationType = unit.getCommunicationType();
		Site site = unit.getSite();
		Date tDate = communicationType.getCommunicationCode().getReminderIndexBuilder()
				.calculateTDate(car, site, communicationType, unit.getWipReceipt());
		// A missing target date, or a 60-day DateUtils.getTargetDate result that is before now,
		// returns null before the prior task is even checked.
		if (tDate != null) {
			if (DateUtils.getTargetDate(tDate, 60, TimeUnit.DAY).before(new Date())) {
				return null;
			}
		} else {
			return null;
		}
		Date rDate = communicationType.getCommunicationCode().getReminderIndexBuilder()
				.calculateTaskRDate(tDate, communicationType);
		Date wDate = communicationType.getCommunicationCode().getReminderIndexBuilder()
				.calculateTaskWDate(tDate, communicationType);
		// Example: an UNCOMMUNICATE last task found by the searcher arrives here non-null, so the
		// unit gets null and its old reminder is left untouched.
		CommunicationTask task = null;
		if (existedOriginalTask == null) {
			task = new CommunicationTask();
			task.setCar(car);
			task.setCommunicationPlanDate(tDate);
			task.setCommunicationTarget("");
			task.setCommunicationType(communicationType);
			task.setCreateTime(new Date());
			task.setSite(site);
			task.setStartRemindDate(rDate);
			task.setStartWarningDate(wDate);
			task.setTaskStatus(CommunicationTaskStatus.UNCOMMUNICATE);
			task.setWipReceipt(unit.getWipReceipt());
			task.setDirty(true);
			task.setCreateType(CommunicationTaskCreateType.AUTO);
			return task;
		} else {
			return null;
		}
	}
}
