/*
 * Queries communication records with HQL through the HibernateDao base class, filtering by car
 * plus either communication type or site; the save and load that the interface requires come from
 * that base class, since they are not declared here.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.communication.CommunicationRecord;
import com.obralor.leancare.crm.service.communication.CommunicationRecordService;

import java.util.List;

import org.springframework.stereotype.Component;

@SuppressWarnings({"unchecked","rawtypes"})
@Component
public class CommunicationRecordServiceImpl extends HibernateDao<CommunicationRecord,Integer> implements CommunicationRecordService{

	@Override
	public List<CommunicationRecord> getCommunicationRecords(Integer carId,
			Integer typeId) {
		
		StringBuilder hql = new StringBuilder();
		hql.append(" FROM CommunicationRecord record ");
		// The ids are appended as text into the query, and each fragment carries its own
		// separating space so the pieces join into one HQL string.
		hql.append("WHERE record.car.id = ").append(carId);
		hql.append(" AND record.communicationType.id = ").append(typeId);
		
		return this.find(hql.toString());
	}

	@Override
	public List<CommunicationRecord> getCommunicationRecordsByCarSite(
			Integer carId, Integer siteId) {
		
		StringBuilder hql = new StringBuilder();
		hql.append(" FROM CommunicationRecord record ");
		hql.append("WHERE record.car.id = ").append(carId);
		hql.append(" AND record.site.id = ").append(siteId);
		
		return this.find(hql.toString());
	}

}
