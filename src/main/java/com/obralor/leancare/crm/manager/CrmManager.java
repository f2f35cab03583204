/*
 * Spring component that gives callers one entry point to the CRM's communication-type, car,
 * car-to-account assignment and customized-SQL services. Each method forwards to one service call.
 * Some methods first load the communication type entity from its id, because the car service
 * queries take the entity. Transactions are read-only by class default, and only
 * assignCarCommunicitonToAccount and saveOrUpdateCustomizedSql open writable ones.
 */
package com.obralor.leancare.crm.manager;

import com.obralor.core.model.PropertyFilter;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.CustomizedSql;
import com.obralor.leancare.crm.entity.model.communication.CarAccountAssignmentStatis;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.service.communication.CarAccountAssignmentBatchService;
import com.obralor.leancare.crm.service.communication.CarAccountAssignmentService;
import com.obralor.leancare.crm.service.communication.CommunicationTypeService;
import com.obralor.leancare.crm.service.data.CarService;
import com.obralor.leancare.crm.service.data.CustomizedSqlService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Leancare.AC系统整体业务实现。
 */
@Component
@Transactional(readOnly = true)
public class CrmManager{

	@Autowired
	private CommunicationTypeService	communicationTypeService;
	@Autowired
	private CarService					carService;
	@Autowired
	private CarAccountAssignmentService	carAccountAssignmentService;
	@Autowired
	private CarAccountAssignmentBatchService carAccountAssignmentBatchService;
	@Autowired
	private CustomizedSqlService customizedSqlService;
	
	public List<CommunicationType> getCommunicationTypesBySiteId(Integer siteId) {
		return communicationTypeService.getCommunicationTypesBySiteId(siteId);
	}

	/**
	 * The type id goes straight to the assignment service, unlike the unassigned counts below,
	 * which load the type entity first.
	 */
	public Integer getAssignedCountByTypeIdAndSiteId(Integer communicaitonTypeId,Integer siteId) {
		return carAccountAssignmentService.getAssignedCountByTypeIdAndSiteId(communicaitonTypeId,siteId);
	}
	
	public Integer getUnassignedCountByTypeIdAndSiteId(Integer communicaitonTypeId,Integer siteId) {
		// The type is loaded inside this read-only transaction and handed to the car service
		// together with the site id.
		return carService.getUnassignedCountByTypeAndSiteId(communicationTypeService.get(communicaitonTypeId),siteId);
	}
	
	public Integer getUnassignedCountByTypeIdAndSiteIdAndFilters(Integer communicaitonTypeId,Integer siteId,List<PropertyFilter> filters) {
		// Same count as above, narrowed by the property filters; assignCarCommunicitonToAccount
		// takes a filter list of the same kind when it collects unassigned car ids.
		return carService.getUnassignedCountByTypeAndSiteIdAndFilters(communicationTypeService.get(communicaitonTypeId),siteId,filters);
	}
	
	public List<CarAccountAssignmentStatis> getCarAccountAssignmentStatisByTypeIdAndSectionId(Integer communicationTypeId,
			Integer sectionId) {
		// Scoped by section id rather than site id.
		return carAccountAssignmentService.getCarAccountAssignmentStatisByTypeIdAndSectionId(communicationTypeId,sectionId);
	}

	/**
	 * Overrides the class-level read-only setting, since this path records assignments.
	 */
	@Transactional(readOnly = false)
	public List<CarAccountAssignmentStatis> assignCarCommunicitonToAccount(Integer toBeAssignedCount,
			Integer communicationTypeId, Integer siteId,List<Integer> accountIds,List<PropertyFilter> filters) {
		// Steps run in this order in one transaction: resolve the type, collect the unassigned car
		// ids for the site under the filters, then hand toBeAssignedCount, the account ids and
		// those car ids to the batch service, whose statistics list is returned.
		CommunicationType communicationType=communicationTypeService.get(communicationTypeId);
		List<Integer> unassignCarIds=carService.getUnassignedIdsByTypeAndSiteId(communicationType,
				siteId,filters);
		return carAccountAssignmentBatchService.assignCarCommunicitonToAccount(toBeAssignedCount, communicationTypeId,
				accountIds,unassignCarIds, siteId);
	}
	public List<CustomizedSql> getCustomizedSqlsBySiteId(Integer siteId) {
		return customizedSqlService.getCustomizedSqlsBySiteId(siteId);
	}

	/**
	 * The SQL text, site id and row limit go to the customized-SQL service unchanged.
	 */
	public List<Map<String, Object>>  getDataByCustomizedSqlAndSiteId(String sql,Integer siteId,Integer limitSize) {
		
		return customizedSqlService.getDataByCustomizedSql(sql, siteId, limitSize);
	}
	
	public Integer  countDataByCustomizedSqlAndSiteId(String sql,Integer siteId) {
		
		return customizedSqlService.count(sql, siteId);
	}

	public CustomizedSql getCustomizedSqlById(Integer id) {
		return customizedSqlService.load(id);
	}

	/**
	 * Writable transaction; the account goes along with the entity, and the service's returned
	 * entity is passed back.
	 */
	@Transactional(readOnly = false)
	public CustomizedSql saveOrUpdateCustomizedSql(Account account,CustomizedSql customizedSql) {
		return customizedSqlService.saveOrUpdateCustomizedSql(account, customizedSql);
	}

	/**
	 * Setters exist for only three of the five services; the batch and customized-SQL services are
	 * set solely by injection.
	 */
	public void setCommunicationTypeService(CommunicationTypeService communicationTypeService) {
		this.communicationTypeService = communicationTypeService;
	}

	public void setCarService(CarService carService) {
		this.carService = carService;
	}

	public void setCarAccountAssignmentService(CarAccountAssignmentService carAccountAssignmentService) {
		this.carAccountAssignmentService = carAccountAssignmentService;
	}
	
	

}
