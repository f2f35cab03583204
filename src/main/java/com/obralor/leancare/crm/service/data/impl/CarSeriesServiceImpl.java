/*
 * Car series service on the Hibernate DAO it extends. A series' car models are read from the
 * entity that get(id) loads, through its getCarModels association, rather than by a query in this
 * class.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.basic.CarModel;
import com.obralor.leancare.crm.entity.basic.CarSeries;
import com.obralor.leancare.crm.service.data.CarSeriesService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CarSeriesServiceImpl extends HibernateDao<CarSeries, Integer> implements CarSeriesService {

	@Override
	@SuppressWarnings("all")
	public List<CarModel> getCarModelsBySeriesId(Integer id) {
		return get(id).getCarModels();
	}
}
