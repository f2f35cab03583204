package com.obralor.leancare.crm.mydesktop.service;

import com.obralor.leancare.crm.entity.insurance.InsuranceStatisMonthly;

/**
 * 保单月统计的service
 */

public interface InsuranceStatisMonthlyBatchService {

    /**
     * 根据账号、服务单位和月份获取保单月统计
     * @param accountId
     * @param siteId
     * @param month
     * @return
     */
    InsuranceStatisMonthly getInsuranceStatisMonthlyByAccountAndSite(Integer accountId, Integer siteId, Integer month);

    /**
     * 保存或修改InsuranceStatisMonthly
     * @param statis
     */
    void saveOrUpdateInsuranceStatisMonthly(InsuranceStatisMonthly statis);
}
