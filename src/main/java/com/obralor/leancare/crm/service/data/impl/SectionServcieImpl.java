/*
 * Hibernate DAO for sections: two methods list a site's sections by property match, and one finds
 * a section by type within a site.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.basic.Section;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.vip.entity.enumeration.SectionType;
import com.obralor.leancare.crm.service.data.SectionService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SectionServcieImpl extends HibernateDao<Section, Integer> implements SectionService {

    @Override
    public List<Section> getSectionsForCommunicationBySiteId(Integer siteId) {
        // Runs the same query as getSectionsBySiteId, and unlike the HQL queries elsewhere it does
        // not include site 0 sections.
        return findBy("site.id", siteId);
    }

    @Override
    public List<Section> getSectionsBySiteId(int siteId) {
        return findBy("site.id", siteId);
    }

    @Override
    public Section getSectionBySectionTypeAndSite(SectionType sectionType, Site site) {
        List<Object> sectionList = find("From Section where sectionType=? and site=?", sectionType, site);
        // Returns the first match, or null when the site has no section of that type; a second
        // match is ignored without notice.
        return (Section) (sectionList.size() == 0 ? null : sectionList.get(0));
    }

}
