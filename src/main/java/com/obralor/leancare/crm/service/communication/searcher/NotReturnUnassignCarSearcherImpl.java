package com.obralor.leancare.crm.service.communication.searcher;

import com.obralor.leancare.crm.utils.DateUtils;

import java.sql.Types;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Selects cars serviced at this site before but with no work order there since the bound value, one
 * year ago: the cars that have not come back. siteId is concatenated, not bound.
 */
@Service("notReturnUnassignCarSearcher")
public class NotReturnUnassignCarSearcherImpl extends AbstractUnassignCarSearcher implements UnassignCarSercher{

	@Override
	public String getCommunicationTypeSpecificClause(Integer siteId) {
		return " and exists (select 1 from wip_receipt owr where owr.car_id = car.id and owr.site_id = "+siteId+")"
				+" and not exists (select 1 from wip_receipt nwr where nwr.car_id = car.id"
				+" and nwr.site_id = "+siteId+" and nwr.invoice_date > ?)";
	}

	@Override
	public String[] appendParameters(List<String> parametersList) {
		// Supplies the value for the clause's single "?", typed VARCHAR in buildTypes.
		parametersList.add(DateUtils.format(DateUtils.addMonth(DateUtils.getTodayFirstDay(), -12),"yyyy-MM-dd HH:mm:ss"));
		return parametersList.toArray(new String[0]);
	}

	@Override
	public int[] buildTypes(List<Integer> typesList) {
		typesList.add(Types.VARCHAR);
		int[] types = new int[typesList.size()];
		for(int i=0;i<typesList.size();i++){
			types[i] = typesList.get(i);
		}
		return types;
	}
}
