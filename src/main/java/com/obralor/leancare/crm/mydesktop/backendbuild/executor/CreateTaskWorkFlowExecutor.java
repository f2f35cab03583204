/*
 * Turns each reminder work unit into a saved communication task. For every unit not given up,
 * execute asks buildCommunicationTask for a task. That method picks the strategy and optional
 * last-task searcher registered for the unit's communication code, decides whether the prior task
 * may be reused, and lets the strategy build or refuse. A returned task with no id is saved as new
 * and one with an id is updated; the task is then stored back on the unit. Both maps come in
 * through setters and must be set before execute runs.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.executor;

import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.entity.enumeration.CommunicationIntervalType;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.crm.mydesktop.backendbuild.existingtaskstrategy.ExistingTaskStrategy;
import com.obralor.leancare.crm.mydesktop.backendbuild.lasttasksearcher.LastTaskSearcher;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Service;

/**
 * 按提醒类型查找已有提醒，交给对应策略构建提醒并保存或更新
 * 
 */
@Service
@Order(value = 1)
public class CreateTaskWorkFlowExecutor implements BuildReminderWorkFlowExecutor {

	/**
	 * Keyed by communication code; a code with no searcher means no prior task is looked up, so
	 * the strategy gets null.
	 */
	private Map<CommunicationCode, LastTaskSearcher> lastTaskSearcherMap;

	/**
	 * Keyed by communication code; a code with no strategy makes buildCommunicationTask return
	 * null, so the unit is skipped.
	 */
	private Map<CommunicationCode, ExistingTaskStrategy> existingTaskStrategyMap;

	@Autowired
	private CommunicationTaskBatchService communicationTaskBatchService;

	@Override
	public void execute(List<ReminderBuildWorkUnit> units) {
		for (ReminderBuildWorkUnit unit : units) {
			if (unit.isGiveup()) {
				continue;
			}
			CommunicationTask task = buildCommunicationTask(unit);
			// Null means the strategy or the status rules refused; nothing is committed and the
			// unit keeps whatever task it already held.
			if (task == null) {
				continue;
			}
			// commit task
			if (task.getId() == null) {
				communicationTaskBatchService.saveNewCommunicationTask(task);
			} else {
				communicationTaskBatchService.updateCommunicationTask(task);
			}
			// Set only after the commit; ExpireWhenExistingTaskStrategy reads this field when a
			// later build runs for the same unit.
			unit.setCommunicationTask(task);
		}
	}

	private CommunicationTask buildCommunicationTask(ReminderBuildWorkUnit unit) {
		ExistingTaskStrategy strategy = existingTaskStrategyMap
				.get(unit.getCommunicationType().getCommunicationCode());
		if (strategy == null) {
			return null;
		}
		CommunicationTask existedOriginalTask = null;
		LastTaskSearcher searcher = lastTaskSearcherMap
				.get(unit.getCommunicationType().getCommunicationCode());
		if (searcher != null) {
			CommunicationTask task = searcher.getLastOriginalTask(unit);
			if (task != null) {
				// Example: a ONCE type whose last task is CANCLE returns null, so no new reminder
				// is made, while an EXPIRED one is handed over for reuse. Other statuses pass
				// null. Cyclic and other interval types reuse only an UNCOMMUNICATE task.
				if (unit.getCommunicationType().getIntervalType() == CommunicationIntervalType.ONCE) {
					if (task.getTaskStatus() == CommunicationTaskStatus.COMMUNICATED
							|| task.getTaskStatus() == CommunicationTaskStatus.CANCLE) {
						return null;
					} else if (task.getTaskStatus() == CommunicationTaskStatus.UNCOMMUNICATE
							|| task.getTaskStatus() == CommunicationTaskStatus.EXPIRED) {
						existedOriginalTask = task;
					}
				} else {
					if (task.getTaskStatus() == CommunicationTaskStatus.UNCOMMUNICATE) {
						existedOriginalTask = task;
					}
				}
			}
		}
		return strategy.buildCommunicationTask(unit, existedOriginalTask);
	}

	public void setLastTaskSearcherMap(
			Map<CommunicationCode, LastTaskSearcher> lastTaskSearcherMap) {
		this.lastTaskSearcherMap = lastTaskSearcherMap;
	}

	public void setExistingTaskStrategyMap(
			Map<CommunicationCode, ExistingTaskStrategy> existingTaskStrategyMap) {
		this.existingTaskStrategyMap = existingTaskStrategyMap;
	}

}
