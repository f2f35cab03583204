/*
 * Searches for cars insured at the given site whose assurance date is set and later than the
 * formatted DateUtils.getTodayLastDay() value. The site id is written into the SQL text; the date
 * is the single extra placeholder, appended last with VARCHAR type to match the base parameter
 * order.
 */
package com.obralor.leancare.crm.service.communication.searcher;

import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.utils.DateUtils;

import java.sql.Types;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("insuranceUnassignCarSearcher")
public class InsuranceUnassignCarSearcherImpl extends AbstractUnassignCarSearcher implements UnassignCarSercher{

	@Override
	public String getCommunicationTypeSpecificClause(Integer siteId) {
		return " and car.assurance_date is not null and car.assurance_date > ? and car.insurance_site_id = "+siteId;
	}

	@Override
	public String[] appendParameters(List<String> parametersList) {
		parametersList.add(DateUtils.format(DateUtils.getTodayLastDay(),"yyyy-MM-dd HH:mm:ss"));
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
	/**
	 * An existing assignment of either the requested code or CHANGEINSURANCE excludes the car.
	 */
	@Override
	protected String getCeaClause(Integer communicationCode) {
		return " and (cty.communication_code =  "+communicationCode+" or cty.communication_code = "+CommunicationCode.CHANGEINSURANCE.ordinal()+" )";
	}
}
