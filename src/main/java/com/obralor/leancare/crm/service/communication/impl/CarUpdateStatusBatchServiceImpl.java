/*
 * Keeps one status row per car and update type through CarUpdateStatusMapper: the first call for a
 * pair inserts a new row, and each later call sets its dirty flag to true and writes it back.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.leancare.crm.entity.enumeration.CarUpdateType;
import com.obralor.leancare.crm.mybatis.dto.CarUpdateStatusDto;
import com.obralor.leancare.crm.mybatis.mapper.CarUpdateStatusMapper;
import com.obralor.leancare.crm.service.communication.CarUpdateStatusBatchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CarUpdateStatusBatchServiceImpl implements
		CarUpdateStatusBatchService {
	
	@Autowired
	private CarUpdateStatusMapper carUpdateStatusMapper;

	@Override
	public void saveOrUpdateCarUpdateStatus(Integer carId, CarUpdateType carUpdateType) {
		// The lookup and the new DTO both use carUpdateType.getOrdinal() as the stored key, so
		// later calls find the row created here; carUpdateType must be non-null.
		CarUpdateStatusDto carUpdateStatus = carUpdateStatusMapper.getCarUpdateStatusDtoByCarIdAndUpdateType(carId, carUpdateType.getOrdinal());
		if(carUpdateStatus == null){
			carUpdateStatus = new CarUpdateStatusDto(carId,carUpdateType.getOrdinal());
			carUpdateStatusMapper.saveCarUpdateStatusDto(carUpdateStatus);
		}else {
			carUpdateStatus.setDirty(true);
			carUpdateStatusMapper.updateCarUpdateStatusDto(carUpdateStatus);
		}
	}

}
