/*
 * MyBatis mapper that reads monthly insurance statistics for an account, site and month, and
 * inserts or updates single rows.
 */
package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import com.obralor.leancare.crm.entity.insurance.InsuranceStatisMonthly;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InsuranceStatisMonthlyMapper {
    List<InsuranceStatisMonthly> getInsuranceStatisMonthlyByAccountAndSite(@Param("accountId") Integer accountId,
            @Param("siteId") Integer siteId, @Param("month") Integer month);
    /**
     * The int results are affected row counts.
     */
    int insertInsuranceStatisMonthly(InsuranceStatisMonthly insuranceStatisMonthly);
    int updateInsuranceStatisMonthly(InsuranceStatisMonthly insuranceStatisMonthly);
}
