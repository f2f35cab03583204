/*
 * Static helper that reduces a site list to distinct sites, keyed by id, whose parseWip is true.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.carsite;

import com.obralor.leancare.crm.entity.basic.Site;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RetrieverUtils {

    public static Set<Site> getDistinctSites(List<Site> sites) {
        Map<Integer, Site> siteMap = new HashMap<Integer, Site>();
        for (Site site : sites) {
            if (site != null && site.getParseWip() != null && site.getParseWip()) {
                // A later site with the same id replaces an earlier one: for [A(1), null, B(2,
                // parseWip false), C(1)] the result is {C}.
                siteMap.put(site.getId(), site);
            }
        }
        
        return new HashSet<Site>(siteMap.values());
    }
}
