/*
 * Refreshes a reusable prior task in place, or creates one when none was passed, so a call that
 * clears the date checks always returns a task. A reused task keeps its id, which makes the
 * executor update it, while a new task has none and is saved. Either way the plan, remind and
 * warning dates, the UNCOMMUNICATE status and the AUTO create type are overwritten.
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
 * 已存在提醒时更新其"计划时间"等信息,且"状态"变更为"未联络";没有时新建提醒
 * 
 */
@Service
public class UpdateWhenExistingTaskStrategy implements ExistingTaskStrategy {

	@Override
	public CommunicationTask buildCommunicationTask(ReminderBuildWorkUnit unit,
			CommunicationTask existedOriginalTask) {
		Car car = unit.getCar();
		CommunicationType communicationType = unit.getCommunicationType();
		Site site = unit.getSite();
		Date tDate = communicationType.getCommunicationCode().getReminderIndexBuilder()
				.calculateTDate(car, site, communicationType, unit.getWipReceipt());
		// A null target date, or a 60-day DateUtils.getTargetDate result before now, returns null
		// even when a prior task exists, which leaves that task unchanged.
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
		// Set to now for reused tasks too, so the original creation time is replaced.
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
