/*
 * Car entity service. It offers VIN lookup, a save guarded by a duplicate-VIN check, counts and
 * ids of unassigned cars per communication type and site, and copying insurance data onto a car.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.core.model.PropertyFilter;
import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;

import java.util.List;

public interface CarService extends GenericService<Car, Integer> {
	public Car getCarByVinCode(String vinCode, Integer searchVinCodeLength);
	
	public void update(Car car);
	
	/**
	 * Throws SameEntityExistsException when a different car already matches the VIN under the same
	 * exact-then-suffix search.
	 */
	public void save(Car car,int searchVinCodeLength);
	
	public Integer getUnassignedCountByTypeAndSiteId(CommunicationType communicationType,Integer siteId);
	
	public Integer getUnassignedCountByTypeAndSiteIdAndFilters(CommunicationType communicationType,Integer siteId,List<PropertyFilter> filters);
	
	/**
	 * Returns car ids, where the two methods above return only a count for the same type, site and
	 * filter criteria.
	 */
	List<Integer> getUnassignedIdsByTypeAndSiteId(CommunicationType communicationType,Integer siteId, List<PropertyFilter> filters);
	
	public void updateCarInsuranceInfo(InsuranceContent insuranceContent);
	
	public Car load(Integer id);
}
