/*
 * Gathers the sites a car reaches through insurance: its own site, its insurance site and each
 * insurance content's site. RetrieverUtils then reduces these to distinct sites whose parseWip is
 * true.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.carsite;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service("involvedCarSitesRetrieverInsurance")
public class InvolvedCarSitesRetrieverInsurance implements InvolvedCarSitesRetriever {

    
    @Override
    public Set<Site> getInvolvedSitesByCar(Car car) {
        
        // A list rather than a set, so nulls and repeats survive until RetrieverUtils drops them.
        List<Site> sites = new ArrayList<Site>();

        sites.add(car.getSite());
        
        sites.add(car.getInsuranceSite());
        
        
        // getInsuranceContents must not be null here, or the loop throws.
        for (InsuranceContent insuranceContent : car.getInsuranceContents()) {
            sites.add(insuranceContent.getSite());
        }
        
        return RetrieverUtils.getDistinctSites(sites);
    }
}
