/*
 * Spring component that fulfils InsuranceChannelService entirely through the inherited
 * HibernateDao, with no methods of its own.
 */
package com.obralor.leancare.crm.service.insurance.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.insurance.InsuranceChannel;
import com.obralor.leancare.crm.service.insurance.InsuranceChannelService;

import org.springframework.stereotype.Component;

@Component
public class InsuranceChannelServiceImpl extends
		HibernateDao<InsuranceChannel, Integer> implements
		InsuranceChannelService {

}
