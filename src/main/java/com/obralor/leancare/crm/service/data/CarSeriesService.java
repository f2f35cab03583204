/*
 * Car series data service that adds one lookup: the car models that belong to a series, given its
 * id.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.basic.CarModel;
import com.obralor.leancare.crm.entity.basic.CarSeries;

import java.util.List;

public interface CarSeriesService extends GenericService<CarSeries, Integer> {
	public List<CarModel> getCarModelsBySeriesId(Integer id);
}
