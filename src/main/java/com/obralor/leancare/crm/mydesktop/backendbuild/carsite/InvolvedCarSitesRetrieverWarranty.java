/*
 * Gathers the car's own site and the site of every WIP receipt, then reduces them to distinct
 * parseWip sites through RetrieverUtils.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.carsite;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.customer.Car;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service("involvedCarSitesRetrieverWarranty")
public class InvolvedCarSitesRetrieverWarranty implements InvolvedCarSitesRetriever {

    @Override
    public Set<Site> getInvolvedSitesByCar(Car car) {
        List<Site> sites = new ArrayList<Site>();
        
        sites.add(car.getSite());

        // Unlike the WIP receipt retriever, a null receipt list is not tolerated here; an empty
        // list leaves only the car's site.
        for (WipReceipt wipReceipt : car.getWipReceipts()) {
            sites.add(wipReceipt.getSite());
        }
        
        return RetrieverUtils.getDistinctSites(sites);

    }
}
