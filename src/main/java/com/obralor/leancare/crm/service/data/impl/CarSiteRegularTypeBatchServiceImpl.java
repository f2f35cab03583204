/*
 * Writes car-per-site effectiveness rows through a MyBatis mapper. Each method wraps the car, the
 * site and a status into a new CarSiteRegularType and passes it to the mapper: one method updates
 * and the other inserts. Neither method checks whether a row already exists, so the caller decides
 * which one to call.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.customer.CarSiteRegularType;
import com.obralor.leancare.crm.entity.enumeration.CarEffectiveStatus;
import com.obralor.leancare.crm.mybatis.mapper.CarSiteRegularTypeMapper;
import com.obralor.leancare.crm.service.data.CarSiteRegularTypeBatchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CarSiteRegularTypeBatchServiceImpl implements CarSiteRegularTypeBatchService {

    @Autowired
    private CarSiteRegularTypeMapper carSiteRegularTypeMapper;

    @Override
    public void setCarValidityByCarIdAndSiteId(Car car, Site site, CarEffectiveStatus effectiveStatus) {
        // The mapper receives a freshly built entity, so the row to update is identified only by
        // the car and site carried inside it.
        carSiteRegularTypeMapper.updateCarSiteRegularType(new CarSiteRegularType(car, site, effectiveStatus));
    }

    @Override
    public void saveCarSiteRegularType(Car car, Site site, CarEffectiveStatus effective) {
        carSiteRegularTypeMapper.insertCarSiteRegularType(new CarSiteRegularType(car, site, effective));
    }

}
