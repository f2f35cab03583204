/*
 * Reads and writes car-to-account assignments through the HibernateDao base class, passing HQL to
 * its find and save. Counts and distinct-id lists come from queries filtered on site and
 * communication type. Per-account statistics are counted in memory over each account's assignment
 * collection. An insurance record becomes a new assignment to the sales staff's first enabled
 * account unless one already exists for the same car, type and site.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CarAccountAssignment;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.entity.model.communication.CarAccountAssignmentStatis;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.service.communication.CarAccountAssignmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class CarAccountAssignmentServiceImpl extends HibernateDao<CarAccountAssignment,Integer> implements CarAccountAssignmentService {

	@Override
	public Integer getAssignedCountByTypeIdAndSiteId(Integer communicaitonTypeId, Integer siteId) {
		// The count is the size of the distinct car id list, so a car assigned to several accounts
		// for the same type and site counts once; siteId and the type id fill the two placeholders
		// in that order.
		return find("select DISTINCT carAccountAssignment.car.id " +
				 " From  CarAccountAssignment carAccountAssignment where carAccountAssignment.site.id = ? and " +
				 "carAccountAssignment.communicationType.id = ? " , siteId,communicaitonTypeId).size();
	}

	@Override
	public List<CarAccountAssignmentStatis> getCarAccountAssignmentStatisByTypeIdAndSectionId(Integer communicationTypeId, Integer sectionId) {
		// The inner join keeps only enabled accounts that have an employee in the given section;
		// an account with no assignment of this type still gets an entry with count 0.
		List<Account> accounts = find("From Account account inner join fetch account.employee employee where account.disabled = false and employee.section.id = ?", sectionId);
		List<CarAccountAssignmentStatis> statises = new ArrayList<CarAccountAssignmentStatis>();
		if(accounts != null){
			for(Account account : accounts){
				int carCounts = 0 ;
				if(account.getCarAccountAssignments() != null){
					for(CarAccountAssignment assignment : account.getCarAccountAssignments()){
						// Only the communication type id is compared, so assignments of this type
						// count whatever their site; Objects.equals also avoids a
						// NullPointerException on a null id.
						if(Objects.equals(communicationTypeId, assignment.getCommunicationType().getId())){
							carCounts++;
						}
					}
				}
				statises.add(new CarAccountAssignmentStatis(account,carCounts));
			}
			return statises;
		}else{
			return statises;
		}
	}

	@Override
	public void assignmentInsuranceAccount(
			InsuranceContent insuranceContent,
			CommunicationType insuranceCommunicationType) {
		Car car = insuranceContent.getCar();
		// Nothing is saved when the record has no car or no insurance type is given;
		// getSaleStaff() must be non-null because it is dereferenced right after.
		if(car == null || insuranceCommunicationType == null){
			return ;
		}
		// 取销售员第一个未禁用的帐号
		Account account = null;
		if(insuranceContent.getSaleStaff().getAccounts() != null){
			for(Account staffAccount : insuranceContent.getSaleStaff().getAccounts()){
				if(!staffAccount.isDisabled()) {
					account = staffAccount;
					break;
				}
			}
		}
		// Skips saving when no sales staff account is enabled or a matching assignment exists, so
		// repeated calls for the same car, type and site add no second row.
		if(account != null && !isExistCarAccountAssignment(car,insuranceCommunicationType,insuranceContent.getSite())){
			super.save(new CarAccountAssignment(car,account,insuranceCommunicationType,insuranceContent.getSite()));
		}
	}
	
	/**
	 * Inlines the car, type and site ids into the HQL and reports true when any row matches; car,
	 * type and site must all be non-null.
	 */
	private boolean isExistCarAccountAssignment(Car car , CommunicationType communicationType  , Site site ){
		String hql = new StringBuilder("From CarAccountAssignment assignment where assignment.car.id = ").append(car.getId())
		.append(" and assignment.communicationType.id = ").append(communicationType.getId())
		.append(" and assignment.site.id = ").append(site.getId()).toString();
		
		@SuppressWarnings("unchecked")
		List<CarAccountAssignment> assignments = find(hql);
		
		return assignments.size()>0;
		
	}

	@Override
	public List<Integer> getDistinctCommunicationTypeIdsBySiteId(Integer siteId) {
		
		String hql = "Select distinct assignment.communicationType.id From CarAccountAssignment assignment where assignment.site.id = "+siteId;
		return find(hql);
	}

	@Override
	public List<Integer> getDistinctAccountIdsBySiteIdAndCommTypeId(
			Integer siteId, Integer commTypeId) {
		
		String hql = "select distinct assignment.account.id From CarAccountAssignment assignment where assignment.site.id = "+siteId+" and assignment.communicationType.id = "+commTypeId;
		return find(hql);
	}
}
