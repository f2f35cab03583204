/*
 * Implements the bonding company lookup on the Hibernate-based generic DAO it extends. It returns
 * the DAO's getAll result unchanged and is registered as a Spring component.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.basic.BondingCompany;
import com.obralor.leancare.crm.service.data.BondingCompanyService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BondingCompanyServiceImpl extends
		HibernateDao<BondingCompany, Integer> implements BondingCompanyService {

	@Override
	public List<BondingCompany> getAllBondingCompanie() {
		return this.getAll();
	}

}
