/*
 * MyBatis-backed car service that passes each operation to an injected CarMapper. The VIN lookup
 * tries an exact match first and then falls back to a suffix LIKE search. The monthly statistics
 * count packs its arguments into a parameter map for the mapper.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.mybatis.dto.CarDto;
import com.obralor.leancare.crm.mybatis.mapper.CarMapper;
import com.obralor.leancare.crm.service.data.CarBatchService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CarBatchServiceImpl implements CarBatchService{
    @Autowired
    private CarMapper mapper;

    @Override
    public CarDto getCarByVinCode(String vinCode, Integer searchVinCodeLength) {
        // The exact match is tried first; when several cars share the VIN, the first row the
        // mapper returns wins.
        List<CarDto> cars = mapper.findCarByEqualVinCode(vinCode);
        if (cars != null && cars.size() > 0) {
            return cars.get(0);
        } else if (searchVinCodeLength != null && vinCode.length() >= searchVinCodeLength) {
            // The fallback runs only with a non-null length no longer than the VIN. For example, a
            // 17-character VIN with length 8 keeps its last 8 characters.
            vinCode = vinCode.substring(vinCode.length() - searchVinCodeLength);
            // The leading % turns this into an ends-with pattern.
            cars = mapper.findCarByLikeVinCode("%" + vinCode);
            if (cars != null && cars.size() > 0) {
                return cars.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void saveCar(CarDto car) {
        mapper.saveCar(car);
    }

    @Override
    public void updateCar(CarDto car) {
        mapper.updateCar(car);
    }

	@Override
	public Integer getCarsInsuranceMonthBySiteCount(Integer siteId) {
		return mapper.getCarsInsuranceMonthBySiteCount(siteId);
	}

	@Override
	public Integer getCarsInsuranceMonthDealBySiteCount(Integer siteId,
			Integer accountId) {
		return mapper.getCarsInsuranceMonthDealBySiteCount(siteId, accountId);
	}

	@Override
	public Integer getCarsInsuranceStatisMonthlyBySiteCount(Integer siteId,
			Integer accountId, Boolean isContacted, Boolean isTouchOK) {
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("siteId", siteId);
		// A null accountId becomes -10 before it goes into the map, so the mapper never receives
		// null for that key.
		if(accountId == null){
			accountId = -10;
		}
		param.put("accountId", accountId);
		param.put("isTouchOK", isTouchOK);
		param.put("isContacted", isContacted);
		return mapper.getCarsInsuranceStatisMonthlyByMapCount(param);
	}

	@Override
	public Car getCarById(Integer id) {
		return mapper.getCarById(id);
	}

	@Override
	public List<Car> getNoTaskCar(Integer siteId, CommunicationCode code) {
		// The enum is passed to the mapper as the value from getOrdinal, not as the enum itself.
		return mapper.getNoTaskCar(siteId, code.getOrdinal());
	}

    

}
