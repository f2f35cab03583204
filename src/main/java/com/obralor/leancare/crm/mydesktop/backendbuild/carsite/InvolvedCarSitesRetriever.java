/*
 * Strategy for mapping a car to the set of sites it is involved with.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.carsite;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;

import java.util.Set;

public interface InvolvedCarSitesRetriever {

    public Set<Site> getInvolvedSitesByCar(Car car);
}
