/*
 * Resolves a car to one involved site: the site of its last WIP receipt in list order, or the
 * car's own site when it has no receipts.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.carsite;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.customer.Car;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service("involvedCarSiteRetrieverWipreceipt")
public class InvolvedCarSiteRetrieverWipreceipt implements InvolvedCarSitesRetriever {

    @Override
    public Set<Site> getInvolvedSitesByCar(Car car) {
        Set<Site> sites = new HashSet<Site>();
        
        List<WipReceipt> wipReceipts = car.getWipReceipts();
        
        // A null or empty receipt list falls back to the car's site. Unlike the other retrievers,
        // no parseWip filtering is applied, so the set may hold a null.
        if (wipReceipts != null && wipReceipts.size() > 0) {
            sites.add(wipReceipts.get(wipReceipts.size() - 1).getSite());
        } else {
            sites.add(car.getSite());
        }
        
        return sites;
    }
}
