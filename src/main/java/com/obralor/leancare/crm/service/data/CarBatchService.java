/*
 * Car operations on CarDto and Car objects. It covers VIN lookup, save and update, monthly
 * insurance counts per site and account, and cars that have no task for a communication code.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.mybatis.dto.CarDto;

import java.util.List;

public interface CarBatchService {
    /**
     * Returns null when neither the exact VIN nor its trailing searchVinCodeLength characters
     * match.
     */
    public CarDto getCarByVinCode(String vinCode, Integer searchVinCodeLength);

    public void saveCar(CarDto car);

    public void updateCar(CarDto car);
    
    public Integer getCarsInsuranceMonthBySiteCount(Integer siteId);
    
    public Integer getCarsInsuranceMonthDealBySiteCount(Integer siteId,Integer accountId);
    
    /**
     * A null accountId is replaced by -10 before the query runs.
     */
    public Integer getCarsInsuranceStatisMonthlyBySiteCount(Integer siteId,Integer accountId, Boolean isContact, Boolean isTouchOK);
    
    public Car getCarById(Integer carId);
    
    public List<Car> getNoTaskCar(Integer siteId, CommunicationCode code);
}
