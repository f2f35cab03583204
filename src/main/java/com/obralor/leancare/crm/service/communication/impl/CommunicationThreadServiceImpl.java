/*
 * Fetches the communication threads of one car at one site by concatenating both ids into an HQL
 * query and running it with the inherited find. All other persistence comes from the HibernateDao
 * base class.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.communication.CommunicationThread;
import com.obralor.leancare.crm.service.communication.CommunicationThreadService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CommunicationThreadServiceImpl extends
		HibernateDao<CommunicationThread, Integer> implements
		CommunicationThreadService {
	@Override
	public List<CommunicationThread> getCommunicationThreadsByCarAndSite(
			Integer carId, Integer siteId) {
		String hql = " FROM CommunicationThread thread WHERE thread.car.id = "
				+ carId + " AND thread.site.id = " + siteId;
		return find(hql);
	}
}
