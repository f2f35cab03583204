/*
 * Implements the reminder task index batch service by handing each call to a MyBatis mapper,
 * adding only the insert-or-update choices and the assigned-or-unassigned query switch. The DTO
 * overload of saveOrUpdateIndex inserts or updates depending on whether an index object is passed
 * in, so a caller can fetch with getCarReminderTaskIndexByCarIdSiteIdAndCode and pass that result,
 * null included, straight on. The entity overload chooses by whether the id is null. Dirty indexes
 * are read as a set of StatisUpdaterWorkUnit objects, and updateCarReminderTaskIndexDirty then
 * updates them one work unit per call.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.leancare.crm.entity.customer.CarReminderTaskIndex;
import com.obralor.leancare.crm.mybatis.dto.CarReminderTaskIndexDto;
import com.obralor.leancare.crm.mybatis.dto.CommunicationTypeDto;
import com.obralor.leancare.crm.mybatis.mapper.CarReminderTaskIndexMapper;
import com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater.StatisUpdaterWorkUnit;
import com.obralor.leancare.crm.mydesktop.service.AccountTaskReminderStatisBatchService;
import com.obralor.leancare.crm.service.communication.CarAccountAssignmentBatchService;
import com.obralor.leancare.crm.service.communication.CarReminderTaskIndexBatchService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@SuppressWarnings({"unchecked"})
@Component
public class CarReminderTaskIndexBatchServiceImpl implements CarReminderTaskIndexBatchService{
	
	@Autowired
	private CarReminderTaskIndexMapper carReminderTaskIndexMapper;
	
	@Autowired
	private CarAccountAssignmentBatchService carAccountAssignmentBatchService;
	

	@Autowired
	private AccountTaskReminderStatisBatchService statisBatchService; 

	@Override
	public CarReminderTaskIndexDto getCarReminderTaskIndexByCarIdSiteIdAndCode(
			Integer carId, Integer siteId, Integer code,
			Integer excludeCode) {
		// Both code and excludeCode go unchanged to the mapper query, which alone decides how they
		// filter the row.
		return carReminderTaskIndexMapper.getCarReminderTaskIndexByCarIdSiteIdAndCode(carId,siteId,code,excludeCode);
	}

	@Override
	public void saveOrUpdateIndex(CarReminderTaskIndexDto index, Date communicationDate,
			Integer carId, CommunicationTypeDto commuTypeDto, Integer siteId) {
		// On insert, the new DTO is built from the date, car, type and site. On update, only the
		// date and type are passed on, so carId and siteId are ignored.
		if(index == null){
			index = new CarReminderTaskIndexDto(communicationDate, carId,commuTypeDto, siteId);
			carReminderTaskIndexMapper.saveCarReminderTaskIndex(index);
		}else{
			// The caller's own DTO is the object that is updated and then stored, so this path
			// creates no new object.
			index.updateCarReminderTaskIndexDto(communicationDate,commuTypeDto);
			carReminderTaskIndexMapper.updateCarReminderTaskIndex(index);
		}
	}

	@Override
	public void saveOrUpdateIndex(CarReminderTaskIndex index) {
		// A null id marks an index that has never been stored. Any other id leads to an update.
		if(index.getId() == null){
			carReminderTaskIndexMapper.saveCarReminderTaskIndexNonDto(index);
		}else {
			carReminderTaskIndexMapper.updateCarReminderTaskIndexNonDto(index);
		}
	}

	@Override
	public List<CarReminderTaskIndex> getIndexesAssignedToAccount(Integer accountId , Integer siteId , Integer typeId) {
		// A null accountId switches to the unassigned-index query. siteId and typeId filter both
		// queries.
		if(accountId == null){
			return carReminderTaskIndexMapper.getUnAssignedIndexes(siteId,typeId);
		}else{
			return carReminderTaskIndexMapper.getAssignedIndexes(siteId, accountId, typeId);
		}
	}

	@Override
	public CarReminderTaskIndex getCarReminderTaskIndexNonDtoByCarIdSiteIdAndTypeId(
			Integer carId, Integer siteId, Integer typeId) {
		return carReminderTaskIndexMapper.getCarReminderTaskIndexNonDtoByCarIdSiteIdAndTypeId(carId,siteId,typeId);
	}

	@Override
	public Set<StatisUpdaterWorkUnit> getDirtyIndexesToStatisUpdaterWorkUnit() {
		// The result is a Set, so equal work units are held once, as judged by
		// StatisUpdaterWorkUnit's equality.
		return carReminderTaskIndexMapper.getDirtyIndexesToStatisUpdaterWorkUnit();
	}

	@Override
	public List<CarReminderTaskIndex> getIndexsByMap(Map<String, Object> map) {
		// The map is handed to the mapper as its parameter object, and no key or value is checked
		// here.
		return carReminderTaskIndexMapper.getIndexsByMap(map);
	}

	@Override
	public int updateCarReminderTaskIndexDirty(StatisUpdaterWorkUnit workUnit) {
		// The int comes straight from the MyBatis update, which reports the number of rows it
		// affected.
		return carReminderTaskIndexMapper.updateCarReminderTaskIndexDirty(workUnit);
	}

}
