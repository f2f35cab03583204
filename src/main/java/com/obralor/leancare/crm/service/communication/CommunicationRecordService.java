/*
 * Declares save, load by id, and two list queries for communication records: one by car and
 * communication type, one by car and site.
 */
package com.obralor.leancare.crm.service.communication;

import com.obralor.leancare.crm.entity.communication.CommunicationRecord;

import java.util.List;

public interface CommunicationRecordService {

	public void save(CommunicationRecord communicationRecord);
	
	public List<CommunicationRecord> getCommunicationRecords(Integer carId, Integer typeId);
	
	public List<CommunicationRecord> getCommunicationRecordsByCarSite(Integer carId, Integer siteId);
	
	public CommunicationRecord load(Integer communicationRecordId);
	
}
