/*
 * Declares lookups, paged and counted queries keyed by a parameter map, task-driven updates and a
 * bulk delete for the per-car communication records, which group a car's communication entries.
 */
package com.obralor.leancare.crm.service.postsql;

import com.obralor.core.model.Page;
import com.obralor.leancare.crm.entity.communication.CarToCommunicate;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;

import java.util.List;
import java.util.Map;

public interface CarToCommunicateService {

	CarToCommunicate getCarToCommunicateByCarId(Integer carId);

	List<CarToCommunicate> getCarToCommunicateByMap(Map<String, Object> map);

	void saveOrUpdateTask(CommunicationTask task);

	void removeTask(CommunicationTask task);

	Page<CarToCommunicate> getCarToCommunicateByMap(Map<String, Object> map, Page<CarToCommunicate> page);

	Integer getCarToCommunicateCount(Map<String, Object> map);

	void removeAllCarToCommunicate();
	
}
