/*
 * Builds a reminder and, for cyclic types, rolls a task already held by the unit forward into a
 * new one. When the unit holds a task, it replaces the executor's existedOriginalTask. It is kept
 * only if the new target date is strictly later than its plan date, and it loses its id and
 * operator so the executor saves it through saveNewCommunicationTask. Otherwise a passed task is
 * refreshed in place and keeps its id, and without one a new task is made.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.existingtaskstrategy;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.CommunicationIntervalType;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskCreateType;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.vip.entity.enumeration.TimeUnit;
import com.obralor.leancare.crm.utils.DateUtils;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 周期性提醒：本次已生成提醒时，仅当新计划时间晚于其计划时间才以其为模板生成新提醒
 * 
 */
@Service
public class ExpireWhenExistingTaskStrategy implements ExistingTaskStrategy {

	@Autowired
	private CommunicationTaskBatchService communicationTaskBatchService;

	@Override
	public CommunicationTask buildCommunicationTask(ReminderBuildWorkUnit unit,
			CommunicationTask existedOriginalTask) {
		Car car = unit.getCar();
		CommunicationType communicationType = unit.getCommunicationType();
		Site site = unit.getSite();
		Date tDate = communicationType.getCommunicationCode().getReminderIndexBuilder()
				.calculateTDate(car, site, communicationType, unit.getWipReceipt());
		// Same date gate as the other strategies: a null target date, or a DateUtils.getTargetDate
		// result for tDate and 60 days that is before now, ends with null.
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
		if(communicationType.getIntervalType() ==CommunicationIntervalType.CYCLE && unit.getCommunicationTask() != null)
		{
			existedOriginalTask = unit.getCommunicationTask();
			// Example: a held plan date equal to the new tDate is not before it, so null is
			// returned; a tDate one day later goes on.
			if(!tDate.after(existedOriginalTask.getCommunicationPlanDate()))
			{
				return null;
			}
			// The held object is changed in place, so the task stored on the unit also loses its
			// id and operator.
			existedOriginalTask.setId(null);
			existedOriginalTask.setOperatorAccount(null);
			existedOriginalTask.setOperatorEmployee(null);
		}
		CommunicationTask task = null;
		if (existedOriginalTask == null) {
			task = new CommunicationTask();
		} else {
			task = existedOriginalTask;
		}
		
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
	}
}
