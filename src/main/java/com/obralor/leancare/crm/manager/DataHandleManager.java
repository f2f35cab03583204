/*
 * Rebuilds reminder tasks for cars that have none, for one fixed site and communication type. It
 * gathers the task-less cars, the communication type and the random assignment rule, and wraps
 * each car in a work unit. It then runs the task-creation executor and then the car-assignment
 * executor over the same unit list.
 */
package com.obralor.leancare.crm.manager;

import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.mydesktop.backendbuild.executor.AssignCarWorkFlowExecutor;
import com.obralor.leancare.crm.mydesktop.backendbuild.executor.CreateTaskWorkFlowExecutor;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderRandomAssignmentRuleMapper;
import com.obralor.leancare.crm.service.communication.CommunicationTypeBatchService;
import com.obralor.leancare.crm.service.data.CarBatchService;

import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
public class DataHandleManager {

	@Autowired
	private CarBatchService carBatchService;
	@Autowired
	private CommunicationTypeBatchService communicationTypeBatchService;
	@Autowired
	private CreateTaskWorkFlowExecutor createTaskWorkFlowExecutor;
	@Autowired
	private AssignCarWorkFlowExecutor assignCarWorkFlowExecutor;
	@Autowired
	private ReminderRandomAssignmentRuleMapper randomRuleMapper;
	
	
	/**
	 * Writable override of the class-level read-only setting.
	 */
	@Transactional(readOnly = false)
	public Integer taskReCreate() {
		
		// Site and type are fixed here; cars are picked by site and the INSURANCE code, while the
		// type id only selects the type entity and the rule.
		Integer siteId = 6;
		Integer typeId = 18;
		CommunicationCode code = CommunicationCode.INSURANCE; 
		List<Car> noTaskCars = carBatchService.getNoTaskCar(siteId,code);
		CommunicationType type = communicationTypeBatchService.getCommunicationTypeById(typeId);
		ReminderRandomAssignmentRule rule = randomRuleMapper.getRuleBySiteCommunicationTypeId(siteId,typeId);
		List<ReminderBuildWorkUnit> units = new LinkedList<ReminderBuildWorkUnit>();
		for(Car car:noTaskCars){
			// Each unit takes the car's own site entity rather than the siteId value.
			units.add(new ReminderBuildWorkUnit(car,car.getSite(),type,rule));
		}
		// An empty list skips both executors, and the method then returns 0.
		if(units.size()>0){
			createTaskWorkFlowExecutor.execute(units);
			// Assignment runs after task creation, over the same units.
			assignCarWorkFlowExecutor.execute(units);
		}
		// There is one unit per car, so this equals the number of units processed.
		return noTaskCars.size();
	}
	
}
