/*
 * MyBatis mapper for cars. It reads cars by id or by exact or partial VIN, and saves or updates
 * them through CarDto. It also lists dirty cars, newly added cars and cars with no task, and
 * returns insurance counts per site or per account.
 */
package com.obralor.leancare.crm.mybatis.mapper;

import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.mybatis.dto.CarDto;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CarMapper {

	public Car getCarById(Integer carId);

	public List<CarDto> findCarByEqualVinCode(String vinCode);

	public List<CarDto> findCarByLikeVinCode(String vinCode);

	public void saveCar(CarDto carDto);

	public void updateCar(CarDto carDto);
	
	public List<Car> findDirtyCars();
	
	/**
	 * The second argument is the last built id: the site's cars with a greater id (all when null).
	 */
	public List<Car> getNewCars(Integer siteId, Integer lastBuiltId);
	
	public Integer getCustomerIdByCarId(Integer carId);
	
	public int getCarsInsuranceMonthBySiteCount(@Param("siteId")Integer siteId);
	
	public int getCarsInsuranceMonthDealBySiteCount(
			@Param("siteId")Integer siteId, 
			@Param("accountId") Integer accountId);
	
	public int getCarsInsuranceStatisMonthlyByMapCount(Map<String, Object> parameterMap);
	
	public List<Car> getNoTaskCar(
			@Param("siteId")Integer siteId,
			@Param("code") Integer communicationTypeCode
			);
	

}
