/*
 * Reads a site's communication types through the inherited Hibernate DAO by matching the site id,
 * and picks one type by code by scanning that list in memory.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.service.communication.CommunicationTypeService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CommunicationTypeServiceImpl extends
		HibernateDao<CommunicationType, Integer> implements
		CommunicationTypeService {

	@Override
	public List<CommunicationType> getCommunicationTypesBySiteId(Integer siteId) {
		// findBy matches the nested property path site.id against siteId.
		return findBy("site.id", siteId);
	}
	
	/**
	 * Loads every type of the site and filters in memory by enum identity. Returns the first
	 * match, or null when none match.
	 */
	@Override
	public CommunicationType getCommunicationTypesBySiteIdAndCode(
			Integer siteId,CommunicationCode communicationCode) {
		List<CommunicationType> communicationTypes = getCommunicationTypesBySiteId(siteId);
		if(communicationTypes != null){
			for (CommunicationType communicationType : communicationTypes) {
				// The comparison uses ==, so a null communicationCode matches the first type whose
				// code is also null.
				if(communicationType.getCommunicationCode() == communicationCode){
					return communicationType;
				}
			}
		}
		return null;
	}

}
