/*
 * Declares save, load by id and a list query by car and site for communication threads.
 */
package com.obralor.leancare.crm.service.communication;

import com.obralor.leancare.crm.entity.communication.CommunicationThread;

import java.util.List;

public interface CommunicationThreadService {

	public void save(CommunicationThread communicationThread);
	
	public CommunicationThread load(Integer communicationThreadId);
	
	public List<CommunicationThread> getCommunicationThreadsByCarAndSite(Integer carId, Integer siteId);

}
