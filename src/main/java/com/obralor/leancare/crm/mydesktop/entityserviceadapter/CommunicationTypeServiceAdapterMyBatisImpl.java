/*
 * Spring bean named communicationTypeServiceAdapter that implements
 * CommunicationTypeServiceAdapter by handing each lookup to the injected
 * CommunicationTypeBatchService. It keeps no state beyond that reference.
 */
package com.obralor.leancare.crm.mydesktop.entityserviceadapter;

import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.mydesktop.serviceadapter.CommunicationTypeServiceAdapter;
import com.obralor.leancare.crm.service.communication.CommunicationTypeBatchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("communicationTypeServiceAdapter")
public class CommunicationTypeServiceAdapterMyBatisImpl implements CommunicationTypeServiceAdapter{
	@Autowired
	private CommunicationTypeBatchService communicationTypeBatchService;
	
	/**
	 * Passes site id and code through unchanged and returns the batch service's result as it
	 * comes.
	 */
	public CommunicationType getCommunicationType(Integer siteId, Integer communicationCode) {
		return communicationTypeBatchService.getCommunicationTypeNonDtoBySiteIdAndCode(siteId,communicationCode);
	}
}
