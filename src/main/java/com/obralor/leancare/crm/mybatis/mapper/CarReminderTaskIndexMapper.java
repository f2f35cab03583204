/*
 * MyBatis mapper for car reminder task indexes, which are looked up by car, site and communication
 * type or code. It saves and updates them in both entity and DTO forms and lists unassigned
 * indexes or those assigned to an account. It also runs a query driven by a parameter map and
 * reads and updates the dirty flag that the statistics updater works from.
 */
package com.obralor.leancare.crm.mybatis.mapper;

import com.obralor.leancare.crm.entity.customer.CarReminderTaskIndex;
import com.obralor.leancare.crm.mybatis.dto.CarReminderTaskIndexDto;
import com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater.StatisUpdaterWorkUnit;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CarReminderTaskIndexMapper {
	
	public CarReminderTaskIndex getCarReminderTaskIndexNonDtoByCarIdSiteIdAndTypeId(
			Integer carId, Integer siteId, Integer communicationTypeId);
	
	/**
	 * The car's index at the site with the code (third argument), or, when that is null, with any
	 * code but the fourth; arguments are positional.
	 */
	public CarReminderTaskIndexDto getCarReminderTaskIndexByCarIdSiteIdAndCode(
			Integer carId, Integer siteId, Integer code, Integer excludeCode);

	public void saveCarReminderTaskIndex(CarReminderTaskIndexDto carReminderTaskIndex);
	
	public void updateCarReminderTaskIndex(CarReminderTaskIndexDto carReminderTaskIndex);
	
	public void saveCarReminderTaskIndexNonDto(CarReminderTaskIndex carReminderTaskIndex);
	
	public void updateCarReminderTaskIndexNonDto(CarReminderTaskIndex carReminderTaskIndex);
	
	
	public List<CarReminderTaskIndex> getUnAssignedIndexes(Integer siteId, Integer communicationTypeId);
	
	public List<CarReminderTaskIndex> getAssignedIndexes(Integer siteId, Integer accountId, Integer communicationTypeId);
	
	/**
	 * The result is a Set, so work units that are equal collapse into one.
	 */
	public Set<StatisUpdaterWorkUnit> getDirtyIndexesToStatisUpdaterWorkUnit();

    List<CarReminderTaskIndex> getIndexsByMap(Map<String, Object> parameterMap);
    
    /**
     * Returns the row count that MyBatis reports for the update.
     */
    public int updateCarReminderTaskIndexDirty(StatisUpdaterWorkUnit carReminderTaskIndexStatisUpdaterWorkUnit);

}
