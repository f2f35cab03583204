/*
 * Hibernate-backed car service. VIN lookup runs an exact HQL match and then a suffix LIKE match,
 * and save reuses it to reject a second car with the same VIN. The three unassigned-car queries
 * pick one of five injected searchers, chosen by Spring qualifier, according to the communication
 * code. Updates copy fields onto the session's instance with Dozer before saving, and the
 * insurance update goes through that same path.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.core.model.PropertyFilter;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.exception.service.SameEntityExistsException;
import com.obralor.leancare.crm.service.communication.searcher.UnassignCarSercher;
import com.obralor.leancare.crm.service.data.CarService;
import com.obralor.leancare.crm.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class CarServiceImpl extends HibernateDao<Car, Integer> implements CarService {
	/**
	 * Dozer mapper that update uses to copy a passed-in car's fields onto the instance loaded in
	 * the current session.
	 */
	@Autowired
	@Qualifier("managerDozerBeanMapper")
	private DozerBeanMapper dozerMapper;

	/**
	 * One searcher per communication code; each dispatching method below picks one of these by the
	 * code of the given communication type.
	 */
	@Qualifier("insuranceUnassignCarSearcher")
	@Autowired
	private UnassignCarSercher insuranceUnassignCarSercher;
	@Qualifier("warrntyUnassignCarSearcher")
	@Autowired
	private UnassignCarSercher warrntyUnassignCarSearcher;
	@Qualifier("notReturnUnassignCarSearcher")
	@Autowired
	private UnassignCarSercher notReturnUnassignCarSearcher;
	@Qualifier("changeInsuranceUnassignCarSearcher")
	@Autowired
	private UnassignCarSercher changeInsuranceUnassignCarSearcher;
	@Qualifier("maintenanceUnassignCarSearcher")
	@Autowired
	private UnassignCarSercher maintenanceUnassignCarSearcher;

	/**
	 * Looks up by exact VIN first, then by the trailing searchVinCodeLength characters.
	 */
	@Override
	@SuppressWarnings("all")
	public Car getCarByVinCode(String vinCode, Integer searchVinCodeLength) {
		List<Car> cars = new ArrayList<Car>();
		String sentence = "From Car car where car.carStaticInfo.vinCode = :code ";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("code", vinCode);
		cars = find(sentence, map);
		if (cars.size() > 0) {
			return cars.get(0);
		} else {
			// The suffix search runs only when a length is given and the VIN is at least that
			// long. Otherwise cars keeps the empty exact-match result, and null is returned.
			if (searchVinCodeLength != null && vinCode.length() >= searchVinCodeLength) {
				sentence = "From Car car where car.carStaticInfo.vinCode LIKE :code ";
				vinCode = vinCode.substring(vinCode.length() - searchVinCodeLength);
				// The map is cleared and reused, so the LIKE query binds the pattern under the
				// same :code name.
				map.clear();
				// Example: VIN ABCDEFGH with length 4 binds %EFGH, which matches any VIN ending in
				// those four characters.
				map.put("code", "%" + vinCode);
				cars = find(sentence, map);
			}
		}
		// Both the suffix branch and a skipped suffix search end at this single emptiness check.
		if (cars.size() > 0) {
			return cars.get(0);

		} else {
			return null;
		}
	}

	@Override
	public void update(Car car) {
		// Loads the persistent car by id and copies the incoming fields onto it, so the object
		// saved is the session-managed one, not the passed instance.
		Car carInSession = get(car.getId());
		dozerMapper.map(car, carInSession);
		save(carInSession);
	}

	@Override
	public void save(Car car, int searchVinCodeLength) {
		// Steps run in order: the mandatory-property check, then the duplicate-VIN check, then the
		// save itself; an exception from either check stops the save.
		car.checkMandatoryProperty();
		checkSameEntityExists(car, searchVinCodeLength);
		super.save(car);

	}

	private void checkSameEntityExists(Car car, int searchVinCodeLength) {

		// Uses the same exact-then-suffix search. With a suffix length, a different VIN that ends
		// in the same characters also counts as a duplicate when no exact match exists.
		Car searchCar = getCarByVinCode(car.getCarStaticInfo().getVinCode(), searchVinCodeLength);
		// A match with the same id is this car being saved again and is allowed. A new car with a
		// null id never equals a found id, so any match throws.
		if (searchCar != null && !searchCar.getId().equals(car.getId())) {
			throw new SameEntityExistsException(Car.class, "vinCode", car.getCarStaticInfo().getVinCode());
		}

	}

	@Override
	public Integer getUnassignedCountByTypeAndSiteId(CommunicationType communicationType, Integer siteId) {
		// Communication codes other than the five handled below leave the count at 0.
		Integer unassignedCount = 0;
		if (communicationType.getCommunicationCode() == CommunicationCode.WARRANTY) {
			unassignedCount = warrntyUnassignCarSearcher.getUnassignedCount(communicationType, siteId);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.INSURANCE) {
			unassignedCount = insuranceUnassignCarSercher.getUnassignedCount(communicationType, siteId);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.MAINTENANCE) {
			unassignedCount = maintenanceUnassignCarSearcher.getUnassignedCount(communicationType, siteId);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.CHANGEINSURANCE) {
			unassignedCount = changeInsuranceUnassignCarSearcher.getUnassignedCount(communicationType, siteId);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.NOTRETURN) {
			unassignedCount = notReturnUnassignCarSearcher.getUnassignedCount(communicationType, siteId);
		}
		return unassignedCount;
	}

	@Override
	public Integer getUnassignedCountByTypeAndSiteIdAndFilters(CommunicationType communicationType, Integer siteId,
			List<PropertyFilter> filters) {
		// Same dispatch as the unfiltered count, with the filter list passed through; unhandled
		// codes give 0.
		Integer unassignedCountByFilter = 0;
		if (communicationType.getCommunicationCode() == CommunicationCode.WARRANTY) {
			unassignedCountByFilter = warrntyUnassignCarSearcher.getUnassignedCountByFilter(communicationType, siteId,
					filters);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.INSURANCE) {
			unassignedCountByFilter = insuranceUnassignCarSercher.getUnassignedCountByFilter(communicationType, siteId,
					filters);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.MAINTENANCE) {
			unassignedCountByFilter = maintenanceUnassignCarSearcher.getUnassignedCountByFilter(communicationType,
					siteId, filters);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.CHANGEINSURANCE) {
			unassignedCountByFilter = changeInsuranceUnassignCarSearcher.getUnassignedCountByFilter(communicationType,
					siteId, filters);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.NOTRETURN) {
			unassignedCountByFilter = notReturnUnassignCarSearcher.getUnassignedCountByFilter(communicationType,
					siteId, filters);
		}
		return unassignedCountByFilter;
	}

	@Override
	public List<Integer> getUnassignedIdsByTypeAndSiteId(CommunicationType communicationType, Integer siteId,
			List<PropertyFilter> filters) {
		// Unhandled codes return this empty list rather than null.
		List<Integer> unassignedCarIds = new ArrayList<Integer>();
		if (communicationType.getCommunicationCode() == CommunicationCode.WARRANTY) {
			unassignedCarIds = warrntyUnassignCarSearcher.searchUnassignCarIds(communicationType, siteId, filters);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.INSURANCE) {
			unassignedCarIds = insuranceUnassignCarSercher.searchUnassignCarIds(communicationType, siteId, filters);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.MAINTENANCE) {
			unassignedCarIds = maintenanceUnassignCarSearcher.searchUnassignCarIds(communicationType, siteId, filters);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.CHANGEINSURANCE) {
			unassignedCarIds = changeInsuranceUnassignCarSearcher.searchUnassignCarIds(communicationType, siteId,
					filters);
		} else if (communicationType.getCommunicationCode() == CommunicationCode.NOTRETURN) {
			unassignedCarIds = notReturnUnassignCarSearcher.searchUnassignCarIds(communicationType, siteId, filters);
		}
		return unassignedCarIds;
	}

	@Override
	public void updateCarInsuranceInfo(InsuranceContent insuranceContent) {
		Car car = insuranceContent.getCar();
		// Overwrites when the car has no assurance date, or when the new expiry year is not
		// earlier than the current one. For example, with current year Y, a new year of Y or Y+1
		// passes and Y-1 does not. A null expiry with an existing date leaves the car unchanged.
		if (car.getAssuranceDate() == null
				|| (insuranceContent.getExpiredDate() != null
				&& Integer.parseInt(DateUtils.getYear(insuranceContent.getExpiredDate())) >= Integer
						.parseInt(DateUtils.getYear(car.getAssuranceDate())))) {
			car.setAssuranceDate(insuranceContent.getExpiredDate());
			car.setAssuranceCompany(insuranceContent.getInsuranceCompany());
			car.setInsuranceSite(insuranceContent.getSite());
			// Needs a sale staff on the insurance content, because its real name is read without a
			// check.
			car.setInsuranceEmployeeName(insuranceContent.getSaleStaff().getRealName());
			// Goes through update, so the car's fields are copied with Dozer onto its session
			// instance, which is then saved.
			this.update(car);
		}
	}

}
