/*
 * Declares section lookups: the sections used for communication in a site, all sections of a site,
 * and the section of a given type within a site.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.leancare.crm.entity.basic.Section;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.vip.entity.enumeration.SectionType;

import java.util.List;

public interface SectionService {
	public List<Section> getSectionsForCommunicationBySiteId(Integer siteId);
	
	public List<Section> getSectionsBySiteId(int siteId);

	public Section getSectionBySectionTypeAndSite(SectionType type, Site site);
}
