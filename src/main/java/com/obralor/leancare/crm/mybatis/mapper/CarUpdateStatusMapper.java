/*
 * MyBatis mapper for car update status records: reads one as a DTO by car id and update type, and
 * saves or updates it.
 */
package com.obralor.leancare.crm.mybatis.mapper;

import com.obralor.leancare.crm.entity.customer.CarUpdateStatus;
import com.obralor.leancare.crm.mybatis.dto.CarUpdateStatusDto;

/**
 * Mixes entity and DTO parameters; the first update takes the entity.
 */
public interface CarUpdateStatusMapper {

	public void updateCarUpdateStatus(CarUpdateStatus carUpdateStatus);

	public CarUpdateStatusDto getCarUpdateStatusDtoByCarIdAndUpdateType(
			Integer carId, Integer updateType);

	public void saveCarUpdateStatusDto(CarUpdateStatusDto carUpdateStatusDto);

	public void updateCarUpdateStatusDto(CarUpdateStatusDto carUpdateStatusDto);
}
