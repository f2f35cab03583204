/*
 * Declares one operation that marks a car enabled for a site.
 */
package com.obralor.leancare.crm.service.data;

public interface CarSiteRegularTypeService {
    void setCarEnabledByCarIdAndSiteId(Integer carId, Integer siteId);
}
