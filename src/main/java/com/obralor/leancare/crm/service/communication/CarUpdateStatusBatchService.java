/*
 * Declares one call that creates or marks dirty a car's status row per update type.
 */
package com.obralor.leancare.crm.service.communication;

import com.obralor.leancare.crm.entity.enumeration.CarUpdateType;

public interface CarUpdateStatusBatchService {
	
	void saveOrUpdateCarUpdateStatus(Integer carId, CarUpdateType carUpdateType);
}
