/*
 * Reads and writes monthly insurance statistics rows for an account and site through a mapper. The
 * lookup turns a null account into -1 and returns the first matching row or null, and the save
 * picks insert or update by whether the entity already has an id.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import com.obralor.leancare.crm.entity.insurance.InsuranceStatisMonthly;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.InsuranceStatisMonthlyMapper;
import com.obralor.leancare.crm.mydesktop.service.InsuranceStatisMonthlyBatchService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InsuranceStatisMonthlyBatchServiceImpl implements InsuranceStatisMonthlyBatchService {

    @Autowired
    private InsuranceStatisMonthlyMapper insuranceStatisMonthlyMapper;

    @Override
    public InsuranceStatisMonthly getInsuranceStatisMonthlyByAccountAndSite(Integer accountId, Integer siteId, Integer nowMonth) {
        // A null account becomes -1 before the query, in line with how the task counts pass a
        // missing account.
        if (accountId == null) {
            accountId = -1;
        }
        List<InsuranceStatisMonthly> insuranceStatisMonthlies = insuranceStatisMonthlyMapper.getInsuranceStatisMonthlyByAccountAndSite(accountId, siteId, nowMonth);
        // Both a null and an empty result give null; if several rows match, only the first in
        // mapper order is used.
        if (insuranceStatisMonthlies != null && insuranceStatisMonthlies.size() > 0) {
            return insuranceStatisMonthlies.get(0);
        }
        return null;
    }

    @Override
    public void saveOrUpdateInsuranceStatisMonthly(InsuranceStatisMonthly insuranceStatisMonthly) {
        if (insuranceStatisMonthly.getId() != null) {
            insuranceStatisMonthlyMapper.updateInsuranceStatisMonthly(insuranceStatisMonthly);
        } else {
            insuranceStatisMonthlyMapper.insertInsuranceStatisMonthly(insuranceStatisMonthly);
        }
    }

}
