/*
 * MyBatis mapper for a car's site regular types: lists them by car id, updates one with an Integer
 * result, and inserts one.
 */
package com.obralor.leancare.crm.mybatis.mapper;

import com.obralor.leancare.crm.entity.customer.CarSiteRegularType;

import java.util.List;

public interface CarSiteRegularTypeMapper {

	public List<CarSiteRegularType> getCarSiteRegularTypeByCarId(Integer carId);

	public Integer updateCarSiteRegularType(CarSiteRegularType carSiteRegularType);

	public void insertCarSiteRegularType(CarSiteRegularType carSiteRegularType);

}
