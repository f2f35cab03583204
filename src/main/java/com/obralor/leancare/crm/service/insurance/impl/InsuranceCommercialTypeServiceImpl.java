/*
 * Spring component that fulfils InsuranceCommercialTypeService entirely through the inherited
 * HibernateDao, declaring no methods of its own.
 */
package com.obralor.leancare.crm.service.insurance.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.insurance.InsuranceCommercialType;
import com.obralor.leancare.crm.service.insurance.InsuranceCommercialTypeService;

import org.springframework.stereotype.Component;

@Component
public class InsuranceCommercialTypeServiceImpl extends
		HibernateDao<InsuranceCommercialType, Integer> implements
		InsuranceCommercialTypeService {

}
