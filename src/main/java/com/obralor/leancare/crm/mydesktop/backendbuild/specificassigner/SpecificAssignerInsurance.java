/*
 * Assigns a reminder to the sales staff of the car's last insurance record, using only that
 * employee's accounts that hold a role at the work unit's site. When the rule lists assign-to
 * accounts, the first one in rule order that matches a site account wins. Otherwise the first site
 * account is returned. The result is null when there is no rule, no insurance record, no sales
 * staff or no match.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.specificassigner;

import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.AccountRole;
import com.obralor.leancare.crm.entity.system.Employee;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;

import java.util.LinkedList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SpecificAssignerInsurance implements SpecificAssigner {

	@Override
	public Account getAssignToAccountSpecificly(
			ReminderBuildWorkUnit reminderBuildWorkUnit) {
		if(reminderBuildWorkUnit.getRandomAssignmentRule() == null){
			return null;
		}
		List<InsuranceContent> insuranceContents = reminderBuildWorkUnit.getCar().getInsuranceContents();
		if(insuranceContents.size()>0){
			List<Account> accounts = new LinkedList<>();
			// Only the last element of the car's insurance list is consulted.
			Employee saleStaff = insuranceContents.get(insuranceContents.size() - 1).getSaleStaff();
			if(saleStaff == null){
				return null;
			}
			for (Account account : insuranceContents.get(insuranceContents.size() - 1).getSaleStaff().getAccounts()) {
				for (AccountRole ar : account.getAccountRoles()) {
					// An account with several roles at the same site is added more than once,
					// which is harmless because only one match is returned.
					if (ar.getSite().getId().equals(reminderBuildWorkUnit.getSite().getId())) {
						accounts.add(account);
					}
				}
			}
			// Rule order decides the winner: with rule accounts [B, A] and site accounts [A, B],
			// the outer loop returns B.
			if(reminderBuildWorkUnit.getRandomAssignmentRule().getAssignToAccounts().size()>0){
				for(Account assignToAccount : reminderBuildWorkUnit.getRandomAssignmentRule().getAssignToAccounts()){
					for(Account account : accounts){
						if(account.getId().equals(assignToAccount.getId())){
							return account;
						}
					}
				}
				return null;
			}else if(accounts.size()>0){
				return accounts.get(0);
			}else{
				return null;
			}
		}
		return null;
	}

}
