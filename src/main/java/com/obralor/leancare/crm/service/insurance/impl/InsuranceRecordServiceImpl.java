/*
 * Persists InsuranceRecord entities and lists them, limiting what an employee-level account sees
 * to records it operated. The account's role is found through the first AccountRole for the site
 * and account, both for today's list and for filtered search. Every save path ends in save, which
 * validates and then persists inside a block synchronized on this component; the specialised save
 * methods add their own checks before delegating to it. update merges the incoming record into the
 * stored one, recalculates its content, then restores the original created dates and saves a
 * second time.
 */
package com.obralor.leancare.crm.service.insurance.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.core.model.PropertyFilter;
import com.obralor.leancare.crm.entity.basic.ConfigData;
import com.obralor.leancare.crm.entity.enumeration.RoleLevel;
import com.obralor.leancare.crm.entity.insurance.InsuranceRecord;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.AccountRole;
import com.obralor.leancare.crm.entity.system.Role;
import com.obralor.leancare.crm.service.insurance.InsuranceRecordService;
import com.obralor.leancare.crm.utils.DateUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class InsuranceRecordServiceImpl extends HibernateDao<InsuranceRecord, Integer> implements InsuranceRecordService {

    @Autowired
    @Qualifier("managerDozerBeanMapper")
    private DozerBeanMapper dozerMapper;

    @Override
    public List<InsuranceRecord> getTodayInsuranceRecordsByAccountAndSite(Account account, Integer siteId) {

        String accountRoleSentecen = "from AccountRole ar where ar.site.id = ? and ar.account.id=?";
        // Takes the first AccountRole for this site and account; its role decides whether the list
        // is narrowed to the account's own records.
        AccountRole accountRole = (AccountRole) this.find(accountRoleSentecen, new Object[] { siteId, account.getId() }).get(0);
        Role role = accountRole.getRole();

        // Records of the site created today, newest id first; the employee branch below swaps in
        // the same query with an operator filter.
        String sentecen = "From InsuranceRecord ins where ins.createdDate >= :nowStartDate and ins.createdDate <= :nowEndDate and ins.site.id = :siteId order by ins.id desc";
        Map<String, Object> map = new HashMap<String, Object>();
        // 如果roleLevel为员工,则过滤出该员工ID的保险记录
        if (role.getRoleLevel() == RoleLevel.EMPLOYEE) {
            sentecen = "From InsuranceRecord ins where ins.createdDate >= :nowStartDate and ins.createdDate <= :nowEndDate and ins.site.id = :siteId and ins.operatorAccount.id = :accountId order by ins.id desc";
            map.put("accountId", account.getId());

        }
        // Today's bounds come from DateUtils, so the range covers the whole current day.
        map.put("nowStartDate", DateUtils.getTodayFirstDay());
        map.put("nowEndDate", DateUtils.getTodayLastDay());
        map.put("siteId", siteId);

        return this.find(sentecen, map);
    }

    @Override
    public void save(InsuranceRecord insuranceRecord) {
        insuranceRecord.checkMandatoryProperty();
        insuranceRecord.checkLogicError();
        // The checks run outside the lock; only the inherited save is serialized on this
        // component's monitor.
        synchronized (this) {
            super.save(insuranceRecord);
        }
    }

    @Override
    public void saveWhenNewAndAddRecord(InsuranceRecord insuranceRecord) {
        // Runs the new-and-add checks here, and save then runs the general checks as well.
        insuranceRecord.checkLogicErrorWhenNewAndAddRecord();
        insuranceRecord.checkMandatoryPropertyOfInsuranceNumber();
        this.save(insuranceRecord);

    }

    @Override
    public void saveWhenSubRecord(InsuranceRecord insuranceRecord) {
        // Sub and cancel share one logic check; only sub also checks the insurance number.
        insuranceRecord.checkLogicErrorWhenSubAndCancelRecord();
        insuranceRecord.checkMandatoryPropertyOfInsuranceNumber();
        this.save(insuranceRecord);
    }

    @Override
    public void saveWhenCancelRecord(InsuranceRecord insuranceRecord) {
        insuranceRecord.checkLogicErrorWhenSubAndCancelRecord();
        this.save(insuranceRecord);
    }

    @Override
    public List<InsuranceRecord> searchInsuranceRecordsByFilters(List<PropertyFilter> propertyFilters, Account account, Integer siteId) {
        String sentecen = "from AccountRole ar where ar.site.id = ? and ar.account.id=?";
        AccountRole accountRole = (AccountRole) this.find(sentecen, new Object[] { siteId, account.getId() }).get(0);
        Role role = accountRole.getRole();
        if (role.getRoleLevel() == RoleLevel.EMPLOYEE) {
            // The operator filter is appended to the caller's list, which is therefore changed in
            // place.
            propertyFilters.add(new PropertyFilter("EQI_operatorAccount.id", account.getId()));
        }
        List<InsuranceRecord> insuranceRecords = this.find(propertyFilters);
        // Orders by the content's internal number ascending, puts records without one last, and
        // breaks ties by created date ascending: numbers "A", null, "B" sort as "A", "B", null.
        Collections.sort(insuranceRecords, new Comparator<InsuranceRecord>() {
            public int compare(InsuranceRecord record1, InsuranceRecord record2) {
                if (record1.getInsuranceContent().getInternalInsuranceNumber() == null) {
                    return record2.getInsuranceContent().getInternalInsuranceNumber() == null ? 0 : 1;
                } else if (record2.getInsuranceContent().getInternalInsuranceNumber() == null) {
                    return -1;
                } else {
                    int result = record1.getInsuranceContent().getInternalInsuranceNumber().compareTo(record2.getInsuranceContent().getInternalInsuranceNumber());
                    if (result == 0) {
                        return record1.getCreatedDate().compareTo(record2.getCreatedDate());
                    } else {
                        return result;
                    }
                }

            }
        });
        return insuranceRecords;
    }

    @Override
    public void update(InsuranceRecord record) {
        InsuranceRecord recordInSession = this.get(record.getId());
        // Both created dates are captured before the Dozer copy, which may overwrite them.
        Date oldCreateDate  = super.get(record.getId()).getCreatedDate();
        Date oldContentCreateDate = recordInSession.getInsuranceContent().getCreatedDate();
        
         
        dozerMapper.map(record, recordInSession);
        // Totals are recalculated on the merged content before validation, so the checks see the
        // recalculated values.
        recordInSession.getInsuranceContent().calcInsuranceFullConver();
        recordInSession.getInsuranceContent().calcTotalAmountByRecords();
        recordInSession.updateContentTimeByRecord();
        recordInSession.checkMandatoryProperty();
        recordInSession.checkLogicError();
        super.save(recordInSession);
        
        // Restoring after the first save and saving again keeps the record and its content on the
        // created dates they had before the update.
        recordInSession.setCreatedDate(oldCreateDate);
        recordInSession.getInsuranceContent().setCreatedDate(oldContentCreateDate);
        super.save(recordInSession);
    }

    @Override
    public InsuranceRecord getInsuranceRecordByInsuranceNumber(String insuranceNumber) {
        // Looks up the single record whose insuranceNumber equals the argument.
        return this.findUniqueBy("insuranceNumber", insuranceNumber);
    }

    /*
     * 判断是否允许修改以前日期的保险
     */
    @Override
    public Boolean isEnableUpdateInsuranceRecord(Date insuredDate, ConfigData configData) {
        // Starts from the current time, so the deadline keeps today's time of day after its date
        // is set below.
        Calendar limtDate = Calendar.getInstance();
        // 若为11月, 允许次年1月选择配置中day开始修改
        if (Integer.valueOf(DateUtils.getMonth(insuredDate)) == 11) {
            limtDate.set(Integer.valueOf(DateUtils.getYear(insuredDate)) + 1, 0, Integer.valueOf(configData.getValue()));
        } else {
            // Calendar months are zero-based, so a one-based month from getMonth used unchanged
            // lands on the following month: month 5 gives a deadline on the configured day of
            // June.
            limtDate.set(Integer.valueOf(DateUtils.getYear(insuredDate)), Integer.valueOf(DateUtils.getMonth(insuredDate)), Integer.valueOf(configData.getValue()));
        }
        // Editing is allowed only while the current time is still before the deadline.
        if (System.currentTimeMillis() < limtDate.getTime().getTime()) {
            return true;
        }
        return false;
    }

}
