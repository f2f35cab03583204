/*
 * Looks up communication types through the MyBatis CommunicationTypeMapper rather than a Hibernate
 * DAO, passing the site id, type code or type id straight through to the matching mapper method.
 * The site-and-code lookup comes in two forms: one returns a CommunicationTypeDto and the other
 * returns the CommunicationType entity. Listing types by site and CommunicationCode builds a
 * parameter map instead of passing separate arguments.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.mybatis.dto.CommunicationTypeDto;
import com.obralor.leancare.crm.mybatis.mapper.CommunicationTypeMapper;
import com.obralor.leancare.crm.service.communication.CommunicationTypeBatchService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CommunicationTypeBatchServiceImpl implements CommunicationTypeBatchService {

	@Autowired
	private CommunicationTypeMapper communicationTypeMapper;

	@Override
	public CommunicationTypeDto getCommunicationTypeBySiteIdAndCode(
			Integer siteId, Integer communicationTypeCode) {
		return communicationTypeMapper.getCommunicationTypeBySiteIdAndCode(siteId,communicationTypeCode);
	}

	@Override
	public CommunicationType getCommunicationTypeNonDtoBySiteIdAndCode(
			Integer siteId, int communicationTypeCode) {
		return communicationTypeMapper.getCommunicationTypeNonDtoBySiteIdAndCode(siteId,communicationTypeCode);
	}

	@Override
	public CommunicationType getCommunicationTypeById(Integer id) {
		return this.communicationTypeMapper.getCommunicationTypeById(id);
	}

	@Override
	public List<CommunicationType> getTypesBySiteAndCode(Integer siteId,CommunicationCode communicationCode) {
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("siteId", siteId);
		// The mapper receives the code's ordinal rather than the enum itself, under the key
		// communicationCode next to siteId; a null code throws a NullPointerException here on
		// getOrdinal.
		param.put("communicationCode", communicationCode.getOrdinal());
		return this.communicationTypeMapper.getCommunicationTypes(param);
	}

}
