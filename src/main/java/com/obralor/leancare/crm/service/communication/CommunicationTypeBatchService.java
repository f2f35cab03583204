/*
 * Declares communication type lookups: by site and numeric code as a CommunicationTypeDto or as
 * the entity, by id, or as a list by site and CommunicationCode enum value.
 */
package com.obralor.leancare.crm.service.communication;

import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.mybatis.dto.CommunicationTypeDto;

import java.util.List;

public interface CommunicationTypeBatchService {

	public CommunicationTypeDto getCommunicationTypeBySiteIdAndCode(Integer siteId, Integer code);
	
	/**
	 * The code is a primitive int here, so passing a null Integer fails on unboxing at the call
	 * site.
	 */
	public CommunicationType getCommunicationTypeNonDtoBySiteIdAndCode(Integer siteId, int code);

	public CommunicationType getCommunicationTypeById(Integer typeId);

	public List<CommunicationType> getTypesBySiteAndCode(Integer siteId, CommunicationCode code);
		

}
