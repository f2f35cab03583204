/*
 * Assigns an operator account to each reminder communication task in a batch and, when needed,
 * records that account on the car. For each eligible unit, execute builds an account pool and
 * takes a candidate from a code-specific assigner or the car's current assignment. It keeps the
 * candidate only if it is in the pool; otherwise it may pick the least-loaded pool account. The
 * specific assigner map must be set through its setter before execute runs.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.executor;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.AssignmentAccountType;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.entity.enumeration.RoleLevel;
import com.obralor.leancare.vip.entity.enumeration.SectionType;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.mybatis.dto.CarDto;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.backendbuild.specificassigner.SpecificAssigner;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;
import com.obralor.leancare.crm.service.data.CarBatchService;
import com.obralor.leancare.crm.service.system.AccountBatchService;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Service;

@Service
@Order(2)
public class AssignCarWorkFlowExecutor implements BuildReminderWorkFlowExecutor {
    /**
     * Not autowired, yet execute reads it for every eligible unit, so setSpecificAssignerMap must
     * be called first; codes with no entry skip the specific assigner.
     */
    private Map<CommunicationCode, SpecificAssigner> specificAssignerMap;

    @Autowired
    private CommunicationTaskBatchService communicationTaskBatchService;

    @Autowired
    private AccountBatchService accountBatchService;

    @Autowired
    private CarBatchService carBatchService;


    @Override
    public void execute(List<ReminderBuildWorkUnit> units) {
        for (ReminderBuildWorkUnit unit : units) {
            Car car = unit.getCar();
            Site site = unit.getSite();
            ReminderRandomAssignmentRule rule = unit.getRandomAssignmentRule();
            CommunicationTask task = unit.getCommunicationTask();

            // Units missing a task, rule or car, or marked as given up, are left untouched; the
            // site and communication type are assumed present.
            if(task != null && rule != null && car != null) {

                if(!unit.isGiveup()) {
                    // Reloads the car so the checks below see its currently stored accounts; the
                    // unit keeps its own copy.
                    car = carBatchService.getCarById(car.getId());
                    CommunicationType type = unit.getCommunicationType();
                    Integer siteId = site.getId();
                    Integer typeId = type.getId();
                    AssignmentAccountType assignmentAccountType = type.getAssignmentAccountType();
                    List<Account> assignAccounts = null;
                    // The rule's own account list wins when it is non-empty; otherwise the pool is
                    // the site's available accounts for the section mapped from the assignment
                    // type.
                    if(rule.getAssignToAccounts() != null && rule.getAssignToAccounts().size() > 0){
                        assignAccounts = rule.getAssignToAccounts();
                    } else {
                        assignAccounts = getAvailableAccountsBySectionType(siteId, assignmentAccountType);
                    }


                    Account pendingAssignAccount = null;

                    SpecificAssigner specificAssigner = specificAssignerMap.get(type.getCommunicationCode());

                    if(specificAssigner != null) {
                        pendingAssignAccount = specificAssigner.getAssignToAccountSpecificly(unit);
                    }

                    // Falls back to the car's existing account for this assignment type, but only
                    // when the type has one.
                    if(pendingAssignAccount == null  && assignmentAccountType != null) {
                        pendingAssignAccount = car.getAssignAccount(assignmentAccountType);
                    }

                    Boolean isMatching = false;

                    // The candidate counts only if its id appears in the pool; ids are compared as
                    // ints because == on two Integer objects compares references.
                    for (int i = 0 ; (pendingAssignAccount != null && assignAccounts != null && i < assignAccounts.size() ) ; i ++ ) {
                        if (assignAccounts.get(i).getId().intValue() == pendingAssignAccount.getId().intValue()) {
                            isMatching = true;
                            break;
                        }
                    }

                    Account carAssignmentAccount = null;
                    if(isMatching) {
                        carAssignmentAccount = pendingAssignAccount;
                    } else if(assignAccounts != null && assignAccounts.size() > 0 && rule.isRandomAssign() != null && rule.isRandomAssign()){
                        carAssignmentAccount = getAvgRandomAssignAccount(assignAccounts, siteId, typeId, task);
                    }

                    if(carAssignmentAccount!=null){
                        task.setOperatorAccount(carAssignmentAccount);
                        task.setOperatorEmployee(carAssignmentAccount.getEmployee());
                        task.setDirty(true);
                        communicationTaskBatchService.updateCommunicationTask(task);

                        // When the type has no assignment account type, one is derived from the
                        // operator's employee section; an operator with no employee leaves it
                        // null, so the car is not updated.
                        if(assignmentAccountType==null&&task.getOperatorAccount().getEmployee()!=null) {
                            SectionType sectionType = task.getOperatorAccount().getEmployee().getSection().getSectionType();
                            assignmentAccountType = AssignmentAccountType.getAssignmentAccountTypeBySectionType(sectionType);
                        }
                        if(assignmentAccountType!=null) {
                            // The car's account is replaced only when its current one for this
                            // type is missing or no longer effective.
                            boolean isEffective = getCarAssignAccountIsEffective(car, assignmentAccountType);
                            if(!isEffective) {
                                updateCarAssignAccount(car, assignmentAccountType,task.getOperatorAccount());
                            }
                        }
                    }
                }
            }

        }
    }

    public void setSpecificAssignerMap(Map<CommunicationCode, SpecificAssigner> specificAssignerMap){
        this.specificAssignerMap = specificAssignerMap;
    }

    /**
     * Picks the pool account with the fewest tasks for this site, type and the task's plan date.
     * Only a strictly smaller count replaces the choice, so ties keep the earlier account: counts
     * [3, 1, 1] select the second account.
     */
    private Account getAvgRandomAssignAccount(List<Account> accounts, Integer siteId, Integer typeId, CommunicationTask task) {

        Account avgRandomAssignAccount = null;
        Integer minTaskCount = null;
        for (Account account : accounts) {
            Integer accountId = account.getId();
            Integer taskCount = communicationTaskBatchService.getCommunicationTaskBySiteAccountTypePlanDateCount(siteId, accountId, typeId, task.getCommunicationPlanDate());
            if (minTaskCount == null || taskCount < minTaskCount) {
                avgRandomAssignAccount = account;
                minTaskCount = taskCount;
            }
        }
        return avgRandomAssignAccount;
    }


    /**
     * Keeps only accounts with no current role or an employee-level role, dropping higher role
     * levels; a null result from the service gives an empty list, never null.
     */
    private List<Account> getAvailableAccountsBySectionType(Integer siteId, AssignmentAccountType assignmentAccountType) {
        SectionType sectionType = AssignmentAccountType.getSectionTypeByAssignAccountType(assignmentAccountType);
        List<Account> accounts = accountBatchService.getAvailableAccountsBySectionType(siteId, sectionType);
        List<Account> assignAccounts = new LinkedList<Account>();
        if (accounts != null) {
            for (Account account : accounts) {
                // getCurrentRole is null for an account with no roles.
                if( !(account.getCurrentRole() == null || account.getCurrentRole().getRoleLevel() == RoleLevel.EMPLOYEE) ) {
                    continue;
                }
                assignAccounts.add(account);
            }
            return assignAccounts;
        } else {
            return assignAccounts;
        }
    }



    /**
     * An account is effective only if the car holds one in the slot for this type, the account is
     * enabled, and its employee exists and is not disabled. That employee's section type must also
     * match the section mapped from the assignment type. Types outside the four listed find no
     * slot and return false.
     */
    private boolean getCarAssignAccountIsEffective(Car car, AssignmentAccountType assignmentAccountType) {
        SectionType sectionType=AssignmentAccountType.getSectionTypeByAssignAccountType(assignmentAccountType);

        Account carAssignAccount = null;
        switch (assignmentAccountType) {
            case INSURANCE:
                carAssignAccount = car.getInsuranceAccount();
                break;
            case CRM:
                carAssignAccount = car.getCrmAccount();
                break;
            case SERVICE:
                carAssignAccount = car.getServiceAccount();
                break;
            case SALES:
                carAssignAccount = car.getSalesAccount();
                break;
            default:
                break;
        }

        if(carAssignAccount == null) {
            return false;
        }else if(!carAssignAccount.isEnabled()||carAssignAccount.getEmployee() == null||carAssignAccount.getEmployee().isDisabled()) {
            return false;
        }else if(carAssignAccount.getEmployee().getSection().getSectionType()!=sectionType) {
            return false;
        }
        return true;

    }


    /**
     * The CarDto carries only the car id and the account for the slot matching the type; for any
     * other type only the id is set, yet updateCar is still called.
     */
    private void updateCarAssignAccount(Car car, AssignmentAccountType assignmentAccountType, Account taskAssignAccount) {

        CarDto carDto=new CarDto();
        carDto.setId(car.getId());
        switch (assignmentAccountType) {
            case INSURANCE:
                carDto.setInsuranceAccount(taskAssignAccount);
                break;
            case CRM:
                carDto.setCrmAccount(taskAssignAccount);
                break;
            case SERVICE:
                carDto.setServiceAccount(taskAssignAccount);
                break;
            case SALES:
                carDto.setSalesAccount(taskAssignAccount);
                break;
            default:
                break;
        }
        carBatchService.updateCar(carDto);

    }

}
