/*
 * Declares the InsuranceRecord service on top of generic persistence. It offers listings scoped to
 * an account and a site (today's records and a PropertyFilter search) and separate save paths for
 * the new-or-add, sub and cancel flows. It also offers an update, a lookup by insurance number,
 * and a Boolean answer, from a date and a ConfigData entry, on whether updating a record is
 * enabled.
 */
package com.obralor.leancare.crm.service.insurance;

import com.obralor.core.model.PropertyFilter;
import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.basic.ConfigData;
import com.obralor.leancare.crm.entity.insurance.InsuranceRecord;
import com.obralor.leancare.crm.entity.system.Account;

import java.util.Date;
import java.util.List;

public interface InsuranceRecordService extends
		GenericService<InsuranceRecord, Integer> {

	public List<InsuranceRecord> getTodayInsuranceRecordsByAccountAndSite(Account account, Integer siteId);
	
	public List<InsuranceRecord> searchInsuranceRecordsByFilters(List<PropertyFilter> filtersList, Account account, Integer siteId);
	
	public void saveWhenNewAndAddRecord(InsuranceRecord insuranceRecord);
	
	public void saveWhenSubRecord(InsuranceRecord insuranceRecord);
	
	public void saveWhenCancelRecord(InsuranceRecord insuranceRecord);
	
	public void update(InsuranceRecord insuranceRecord);
	
	public InsuranceRecord getInsuranceRecordByInsuranceNumber(String insuranceNumber);
	
	public Boolean isEnableUpdateInsuranceRecord(Date date, ConfigData configData);
}
