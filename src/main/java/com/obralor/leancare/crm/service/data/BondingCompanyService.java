/*
 * Declares one lookup that returns every bonding company record.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.leancare.crm.entity.basic.BondingCompany;

import java.util.List;

public interface BondingCompanyService {
	public List<BondingCompany> getAllBondingCompanie();

}
