/*
 * MyBatis mapper for communication types, found by id, by site and code (as a DTO or as an
 * entity), or by a parameter map.
 */
package com.obralor.leancare.crm.mybatis.mapper;

import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.mybatis.dto.CommunicationTypeDto;

import java.util.List;
import java.util.Map;

public interface CommunicationTypeMapper {

	CommunicationTypeDto getCommunicationTypeBySiteIdAndCode(Integer siteId,
			Integer code);

	CommunicationType getCommunicationTypeById(Integer communicationTypeId);
	
	/**
	 * code is a primitive int here, so a null code cannot be passed.
	 */
	CommunicationType getCommunicationTypeNonDtoBySiteIdAndCode(Integer siteId, int code);
	
	List<CommunicationType> getCommunicationTypes(Map<String, Object> parameterMap);
	
}
