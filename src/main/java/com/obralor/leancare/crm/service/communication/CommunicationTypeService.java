/*
 * Adds to the generic CommunicationType service a list of types by site, a single type by site and
 * CommunicationCode enum value, and a load by id.
 */
package com.obralor.leancare.crm.service.communication;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;

import java.util.List;

public interface CommunicationTypeService extends GenericService<CommunicationType,Integer> {

	public List<CommunicationType> getCommunicationTypesBySiteId(Integer siteId);
	
	public CommunicationType getCommunicationTypesBySiteIdAndCode(Integer siteId,CommunicationCode code);
	
	/**
	 * 装载沟通类型
	 * @param commTypeId
	 * @return
	 */
	public CommunicationType load(Integer commTypeId);
	

}
