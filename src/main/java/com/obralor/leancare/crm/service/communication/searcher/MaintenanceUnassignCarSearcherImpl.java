package com.obralor.leancare.crm.service.communication.searcher;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Selects cars that have a work order at this site, the cars that maintenance reminders follow.
 * siteId is concatenated, not bound, so the clause adds no placeholder.
 */
@Service("maintenanceUnassignCarSearcher")
public class MaintenanceUnassignCarSearcherImpl extends AbstractUnassignCarSearcher implements UnassignCarSercher{

	@Override
	public String getCommunicationTypeSpecificClause(Integer siteId) {
		return " and exists (select 1 from wip_receipt mwr where mwr.car_id = car.id and mwr.site_id = "+siteId+")";
	}

	@Override
	public String[] appendParameters(List<String> parametersList) {
		return parametersList.toArray(new String[0]);
	}

	@Override
	public int[] buildTypes(List<Integer> typesList) {
		int[] types = new int[typesList.size()];
		for(int i=0;i<typesList.size();i++){
			types[i] = typesList.get(i);
		}
		return types;
	}
}
