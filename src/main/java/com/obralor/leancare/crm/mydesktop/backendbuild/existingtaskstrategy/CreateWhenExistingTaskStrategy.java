/*
 * Builds a brand-new uncontacted task from the unit's car, site, type and work receipt, ignoring
 * any prior task it is given. A call that passes the date checks therefore returns a task with no
 * id, which the executor saves as new. All dates come from the reminder index builder of the
 * type's communication code.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.existingtaskstrategy;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.vip.entity.enumeration.TimeUnit;
import com.obralor.leancare.crm.utils.DateUtils;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class CreateWhenExistingTaskStrategy implements ExistingTaskStrategy {

	@Override
	public CommunicationTask buildCommunicationTask(ReminderBuildWorkUnit unit, CommunicationTask existedOriginalTask) {
		Car car = unit.getCar();
		CommunicationType communicationType = unit.getCommunicationType();
		Site site = unit.getSite();
		Date tDate = communicationType.getCommunicationCode().getReminderIndexBuilder().calculateTDate(car, site,
				communicationType, unit.getWipReceipt());
		// No target date, or a DateUtils.getTargetDate result for tDate and 60 days that is
		// already before now, yields null and no task.
		if (tDate != null) {
			if (DateUtils.getTargetDate(tDate, 60, TimeUnit.DAY).before(new Date())) {
				return null;
			}
		} else {
			return null;
		}
		// Computed only after the target date passed the checks, since both the remind and warning
		// dates derive from it.
		Date rDate = communicationType.getCommunicationCode().getReminderIndexBuilder().calculateTaskRDate(tDate,
				communicationType);
		Date wDate = communicationType.getCommunicationCode().getReminderIndexBuilder().calculateTaskWDate(tDate,
				communicationType);

		CommunicationTask task = new CommunicationTask();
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
		return task;
	}

}
