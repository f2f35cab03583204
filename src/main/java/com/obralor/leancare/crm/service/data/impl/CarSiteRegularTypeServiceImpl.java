/*
 * Hibernate DAO for CarSiteRegularType that adds one bulk update marking a car as effective at a
 * site.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.customer.CarSiteRegularType;
import com.obralor.leancare.crm.service.data.CarSiteRegularTypeService;

import org.springframework.stereotype.Component;

@Component
public class CarSiteRegularTypeServiceImpl extends HibernateDao<CarSiteRegularType, Integer> implements
        CarSiteRegularTypeService {

    /**
     * 将CarSiteRegularType中car_effective_status设置为有效
     */
    @Override
    public void setCarEnabledByCarIdAndSiteId(Integer carId, Integer siteId) {
        // Parameters bind in positional order, so siteId must come before carId to match the where
        // clause; every matching row gets status 1.
        batchExecute("update CarSiteRegularType set car_effective_status = 1 where site_id=? and car_id=?",
                siteId, carId);
    }
}
