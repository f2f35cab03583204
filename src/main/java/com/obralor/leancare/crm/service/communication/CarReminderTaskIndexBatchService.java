/*
 * Declares access to per-car reminder task index rows identified by car, site and either a
 * communication code or a type id. Lookups return either a CarReminderTaskIndexDto or the
 * CarReminderTaskIndex entity, and the two save-or-update overloads accept those same two forms. A
 * further pair links indexes to StatisUpdaterWorkUnit: one collects a set of units from dirty
 * indexes, the other takes a unit and returns an int.
 */
package com.obralor.leancare.crm.service.communication;

import com.obralor.leancare.crm.entity.customer.CarReminderTaskIndex;
import com.obralor.leancare.crm.mybatis.dto.CarReminderTaskIndexDto;
import com.obralor.leancare.crm.mybatis.dto.CommunicationTypeDto;
import com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater.StatisUpdaterWorkUnit;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CarReminderTaskIndexBatchService {

	public CarReminderTaskIndexDto getCarReminderTaskIndexByCarIdSiteIdAndCode(
			Integer carId, Integer siteId, Integer code, Integer excludeCode);
	
	void saveOrUpdateIndex(CarReminderTaskIndexDto index, Date communicationDate,
			Integer carId, CommunicationTypeDto commuTypeDto, Integer siteId);

	void saveOrUpdateIndex(CarReminderTaskIndex index);

	List<CarReminderTaskIndex> getIndexesAssignedToAccount(Integer accountId,
			Integer siteId, Integer typeId);
	
	CarReminderTaskIndex getCarReminderTaskIndexNonDtoByCarIdSiteIdAndTypeId(
			Integer carId, Integer siteId, Integer typeId);

	Set<StatisUpdaterWorkUnit> getDirtyIndexesToStatisUpdaterWorkUnit();

	int updateCarReminderTaskIndexDirty(StatisUpdaterWorkUnit workUnit);

	List<CarReminderTaskIndex> getIndexsByMap(Map<String, Object> paramMap);
	

		

}
