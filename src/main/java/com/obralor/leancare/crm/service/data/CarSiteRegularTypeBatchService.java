/*
 * Declares two operations on the regular-type record for a car and site pair: setting its validity
 * status, and saving a record with a given status.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.CarEffectiveStatus;

public interface CarSiteRegularTypeBatchService {
    void setCarValidityByCarIdAndSiteId(Car car, Site site, CarEffectiveStatus carValidity);

    void saveCarSiteRegularType(Car car, Site site, CarEffectiveStatus carValidity);
}
