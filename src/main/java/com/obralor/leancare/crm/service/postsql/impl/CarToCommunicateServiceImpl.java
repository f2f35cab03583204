/*
 * Maintains one communication record per car and site through a MyBatis mapper. saveOrUpdateTask
 * and removeTask first insert or refresh that record from the car's current data: identifiers, DMS
 * mobile number, age, mileage and regular type. They then rewrite its JSON array of
 * communications, replacing or dropping the entry for the task's id. The query methods pass a
 * parameter map straight to the mapper, and the paged variant adds offset and size keys to the
 * caller's map.
 */
package com.obralor.leancare.crm.service.postsql.impl;

import com.obralor.core.model.Page;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CarToCommunicate;
import com.obralor.leancare.crm.entity.communication.Communication;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.customer.CarSiteRegularType;
import com.obralor.leancare.crm.mybatis.dto.DmsDataDto;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.postsql.CarToCommunicateMapper;
import com.obralor.leancare.crm.service.communication.CarAccountAssignmentBatchService;
import com.obralor.leancare.crm.service.data.ConfigDataBatchService;
import com.obralor.leancare.crm.service.data.DmsDataBatchService;
import com.obralor.leancare.crm.service.postsql.CarToCommunicateService;
import com.obralor.leancare.crm.typehandler.JsonUtil;
import com.obralor.leancare.crm.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CarToCommunicateServiceImpl implements CarToCommunicateService{

    @Autowired
    CarToCommunicateMapper carToCommunicateMapper;
    @Autowired
    CarAccountAssignmentBatchService accountAssignmentBatchService;
    @Autowired
    private ConfigDataBatchService configDataBatchService;
    @Autowired
    private DmsDataBatchService dmsDataBatchService;

    @Override
    public CarToCommunicate getCarToCommunicateByCarId(Integer carId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("carId", carId);
        List<CarToCommunicate> carToCommunicates = carToCommunicateMapper.getCarToCommunicates(map);
        return carToCommunicates.size() > 0 ? carToCommunicates.get(0) : null;
    }

    @Override
    public List<CarToCommunicate> getCarToCommunicateByMap(Map<String, Object> map) {
        return carToCommunicateMapper.getCarToCommunicates(map);
    }

    private CarToCommunicate saveOrUpdateCarToCommunicate(Car car, Site site) {
        // Inserts when no record exists for this car and site. Otherwise it rebuilds the existing
        // object in place and updates it, so fields that buildCarToCommunicate does not set keep
        // their stored values.
        CarToCommunicate communicate = carToCommunicateMapper.getCarToCommunicatesByCarId(car.getId(), site.getId());
        if(communicate == null) {
            communicate = buildCarToCommunicate(new CarToCommunicate(), car, site);
            carToCommunicateMapper.insertCarInfo(communicate);
        } else {
            communicate = buildCarToCommunicate(communicate, car, site);
            carToCommunicateMapper.updateCarInfo(communicate);
        }
        return communicate;
    }

    /**
     * Removes at most one entry, the first whose task id equals taskId, and returns the same list
     * it was given. The break is required because continuing a for-each loop after remove would
     * throw ConcurrentModificationException.
     */
    private List<Communication> removeCommunicationOfTask(List<Communication> communications, Integer taskId) {
    	for(Communication communication : communications) {
            // Comparing against intValue unboxes the stored id, so equal ids match even when the
            // Integer objects differ.
            if (communication.getTaskId() != null && communication.getTaskId() == taskId.intValue()) {
                communications.remove(communication);
                break;
            }
        }
    	return communications;
    }

    @Override
    public void saveOrUpdateTask(CommunicationTask task) {
    	// A task without a car is ignored, and no record is created or changed.
    	if(task.getCar() == null) {
    		return;
    	}
        CarToCommunicate communicate = saveOrUpdateCarToCommunicate(task.getCar(), task.getSite());
        // Dropping the old entry first keeps each task at most once, and its fresh entry is
        // appended at the end.
        List<Communication> communications = removeCommunicationOfTask(communicate.getCommunications(), task.getId());
        communications.add(task.buildCommunication());
        // The date format is set on the shared static mapper on every call, so it also applies to
        // any other serialization done through JsonUtil.
        JsonUtil.objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        communicate.setCommunicationsJsonArray(JsonUtil.stringify(communications));
        // Only the communications JSON is written here, because the other columns were already
        // saved by the upsert above.
        carToCommunicateMapper.updateCommunications(communicate);
    }

    @Override
    public void removeTask(CommunicationTask task) {
    	if(task.getCar() == null) {
    		return;
    	}
        // Removing a task still refreshes, or creates, the car's record before its entry is
        // dropped.
        CarToCommunicate communicate = saveOrUpdateCarToCommunicate(task.getCar(), task.getSite());
        List<Communication> communications = removeCommunicationOfTask(communicate.getCommunications(), task.getId());
        JsonUtil.objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        communicate.setCommunicationsJsonArray(JsonUtil.stringify(communications));
        carToCommunicateMapper.updateCommunications(communicate);
    }

	private CarToCommunicate buildCarToCommunicate(CarToCommunicate communicate, Car car, Site site) {
		communicate.setCarId(car.getId());
		// Without static info, the VIN and license fields are left as they were, which matters
		// when an existing record is being refreshed.
		if (car.getCarStaticInfo() != null) {
			communicate.setVinCode(car.getCarStaticInfo().getVinCode());
			communicate.setLicenseCode(car.getCarStaticInfo().getLicenseCode());
		}
		// The assurance date falls back to the car's purchase date when no assurance date is set.
		communicate.setAssuranceDate(car.getAssuranceDate() != null ? car.getAssuranceDate() : car.getCarPurchaseDate());
		
		// The VIN length setting is read for the car's own site, not the site passed in, and it
		// must be present and numeric or this throws.
		int vinCodeLength = Integer.parseInt(configDataBatchService.getConfigDataByNameAndSiteId(
				"search_car_vin_code_length", car.getSite().getId()).getValue());
		DmsDataDto dmsData = car.getCarStaticInfo() == null ? null : dmsDataBatchService.getDmsDataByVinCodeAndSiteId(
				car.getCarStaticInfo().getVinCode(), vinCodeLength, car.getSite().getId());
		
		// Prefers mobile4, then 3, then 2, then 1; null when no DMS data is found or the car has no
		// static info to look it up by.
		communicate.setMobile(dmsData == null ? null : 
			(dmsData.getMobile4() != null ? dmsData.getMobile4() : 
				(dmsData.getMobile3() != null ? dmsData.getMobile3() : 
					(dmsData.getMobile2() != null ? dmsData.getMobile2() : dmsData.getMobile1()))));
		
		// The series and brand ids are set only when a series exists, so an existing record
		// otherwise keeps its earlier values.
		if (car.getCarSeries() != null) {
			communicate.setCarSeriesId(car.getCarSeries().getId());
			communicate.setBrandId(car.getCarSeries().getBrand() != null ? car.getCarSeries().getBrand().getId() : null);
		}
		communicate.setCarModelId(car.getCarModel() != null ? car.getCarModel().getId() : null);
		communicate.setCarAgeMonth(getCarAgeMonths(car));
		communicate.setMileage(car.getCarDynamicInfo() != null ? car.getCarDynamicInfo().getMileage() : null);
		communicate.setSiteId(site.getId());

		// The first regular type entry whose site id equals the target site sets the regular type.
		// The insurance type is set only when that entry has one, and later entries are not
		// checked.
		List<CarSiteRegularType> carSiteRegularTypes = car.getCarSiteRegularTypes();
		for (CarSiteRegularType currentSiteRegularType : carSiteRegularTypes) {
			if (currentSiteRegularType.getRegularTypeSite() != null && site != null
					&& currentSiteRegularType.getRegularTypeSite().getId() == site.getId().intValue()) {
				communicate.setRegularType(currentSiteRegularType.getCarRegularType());
				if (currentSiteRegularType.getInsuranceRenewalType() != null) {
					communicate.setInsuranceType(currentSiteRegularType.getInsuranceRenewalType());
				}
				break;
			}
		}
		// The insurance percent is computed last, after every other field has been filled in.
		communicate.setInsurancePercent(communicate.calInsurancePercent());
		return communicate;
	}

    /**
     * Measures age in months from now. It prefers the purchase information's date, falls back to
     * the car's purchase date, and returns null when neither is set.
     */
    private Integer getCarAgeMonths(Car car) {
        if (car.getPurchaseInformation() != null && car.getPurchaseInformation().getPurchaseDate() != null) {
            return DateUtils.subTwoDateMonth(new Date(), car.getPurchaseInformation().getPurchaseDate());
        } else if (car.getCarPurchaseDate() != null) {
            return DateUtils.subTwoDateMonth(new Date(), car.getCarPurchaseDate());
        }
        return null;
    }
    
	@Override
	public Page<CarToCommunicate> getCarToCommunicateByMap(Map<String, Object> map, Page<CarToCommunicate> page) {
		// The page number is treated as 1-based, so page 3 with size 20 gives an offset of 40. The
		// keys are added to the caller's map.
		int pageIndex = (page.getPageNo() - 1) * page.getPageSize();
		map.put("pageIndex", pageIndex);
		map.put("pageSize", page.getPageSize());
		// Only the rows are set on the page, and the total count comes separately from
		// getCarToCommunicateCount with the same map.
		page.setResult(carToCommunicateMapper.getCarToCommunicates(map));
		return page;
	}
	
	@Override
	public Integer getCarToCommunicateCount(Map<String, Object> map) {
		return carToCommunicateMapper.getCarToCommunicateCount(map);
	}
	
	@Override
	public void removeAllCarToCommunicate() {
		// Deletes every record with no filter, leaving the table to be rebuilt by later task
		// saves.
		carToCommunicateMapper.deleteAllCarToCommunicates();
	}
}
