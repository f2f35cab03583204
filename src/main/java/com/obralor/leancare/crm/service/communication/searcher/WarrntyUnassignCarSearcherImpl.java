/*
 * Searches for cars whose warranty expiry date is set and earlier than the formatted
 * DateUtils.getTodayLastDay() value. That date fills the clause's single placeholder and is
 * appended after every base parameter with a VARCHAR type.
 */
package com.obralor.leancare.crm.service.communication.searcher;

import com.obralor.leancare.crm.utils.DateUtils;

import java.sql.Types;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("warrntyUnassignCarSearcher")
public class WarrntyUnassignCarSearcherImpl extends AbstractUnassignCarSearcher implements UnassignCarSercher{
	
	@Override
	public String getCommunicationTypeSpecificClause(Integer siteId) {
		return " and car.warranty_expire_date is not null and car.warranty_expire_date < ?";
	}

	@Override
	public String[] appendParameters(List<String> parametersList) {
		parametersList.add(DateUtils.format(DateUtils.getTodayLastDay(),"yyyy-MM-dd HH:mm:ss"));
		return parametersList.toArray(new String[0]);
	}

	/**
	 * Adds VARCHAR for the date before copying, so the type array matches the parameter array in
	 * length and order.
	 */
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
