/*
 * Contract shared by the unassigned-car searchers: count matching cars with or without filters, or
 * list their ids, for one communication type at one site.
 */
package com.obralor.leancare.crm.service.communication.searcher;

import com.obralor.core.model.PropertyFilter;
import com.obralor.leancare.crm.entity.communication.CommunicationType;

import java.util.List;

public interface UnassignCarSercher {
	Integer getUnassignedCountByFilter(CommunicationType communicationType, Integer siteId, List<PropertyFilter> filters);
	Integer getUnassignedCount(CommunicationType communicationType, Integer siteId);
	List<Integer> searchUnassignCarIds(CommunicationType communicationType, Integer siteId, List<PropertyFilter> filters);
}
