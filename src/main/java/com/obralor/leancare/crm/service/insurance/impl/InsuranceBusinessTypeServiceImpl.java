/*
 * Spring component that fulfils InsuranceBusinessTypeService entirely through the inherited
 * HibernateDao, declaring no methods of its own.
 */
package com.obralor.leancare.crm.service.insurance.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.insurance.InsuranceBusinessType;
import com.obralor.leancare.crm.service.insurance.InsuranceBusinessTypeService;

import org.springframework.stereotype.Component;

@Component
public class InsuranceBusinessTypeServiceImpl extends
		HibernateDao<InsuranceBusinessType, Integer> implements
		InsuranceBusinessTypeService {

}
