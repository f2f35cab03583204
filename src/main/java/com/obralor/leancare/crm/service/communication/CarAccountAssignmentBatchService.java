/*
 * Declares batch operations on car-to-account assignments: spreading a number of unassigned cars
 * over staff accounts and reporting each account's share, plus lookup by car, site and
 * communication code, and plain save and update.
 */
package com.obralor.leancare.crm.service.communication;

import com.obralor.leancare.crm.entity.communication.CarAccountAssignment;
import com.obralor.leancare.crm.entity.model.communication.CarAccountAssignmentStatis;

import java.util.List;

public interface CarAccountAssignmentBatchService {

	public List<CarAccountAssignmentStatis> assignCarCommunicitonToAccount(
			Integer carCommunicationToBeAssignedCount, Integer communicationTypeId, 
			List<Integer> accountIds, List<Integer> unassignCarIds, Integer siteId); 
	
	
	public CarAccountAssignment getAssignmentByCarSiteType(Integer carId 
			, Integer siteId, Integer communicationCode);
	
	public void save(CarAccountAssignment carAccountAssignment);
	
	public void update(CarAccountAssignment carAccountAssignment);

		

}
