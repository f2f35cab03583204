/*
 * Declares reads and writes on car-to-account assignments for a communication type. These cover
 * counting assigned cars per site, per-account assigned-car counts for a section, creating an
 * insurance follow-up assignment from an insurance record, and listing the distinct type ids or
 * account ids already assigned in a site.
 */
package com.obralor.leancare.crm.service.communication;

import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.entity.model.communication.CarAccountAssignmentStatis;

import java.util.List;

public interface CarAccountAssignmentService {	
	
	public Integer getAssignedCountByTypeIdAndSiteId(Integer typeId, Integer siteId);
	
	
	public List<CarAccountAssignmentStatis> getCarAccountAssignmentStatisByTypeIdAndSectionId(Integer typeId, Integer sectionId);

	
	public void assignmentInsuranceAccount(InsuranceContent insuranceContent,
			CommunicationType insuranceCommunicationType);
	
	/**
	 * 按站点获取已经被分配车在的沟通类型ID列表
	 * @param siteId
	 * @return
	 */
	public List<Integer> getDistinctCommunicationTypeIdsBySiteId(Integer siteId);
	
	/**
	 * 按站点和沟通类型ID获取已经被分配至员工帐号ID列表
	 * @param siteId
	 * @param commTypeId
	 * @return
	 */
	public List<Integer> getDistinctAccountIdsBySiteIdAndCommTypeId(Integer siteId, Integer commTypeId);
	
}
