/*
 * Reads and saves monthly insurance statistics kept per site and, optionally, per account. A null
 * account id selects the site-wide rows whose account is empty. The yearly query detaches each
 * returned row before rewriting its yyyyMM month to a bare month number, so callers get display
 * values without the change being written back.
 */
package com.obralor.leancare.crm.service.insurance.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.insurance.InsuranceStatisMonthly;
import com.obralor.leancare.crm.service.insurance.InsuranceStatisMonthlyService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class InsuranceStatisMonthlyServiceImpl extends HibernateDao<InsuranceStatisMonthly, Integer> implements InsuranceStatisMonthlyService {
    
    @Autowired
    private JdbcTemplate jdbcTemplate;
    
    @Override
    public InsuranceStatisMonthly getInsuranceStatisMonthlyByAccountAndSite(Integer accountId, Integer siteId) {
        // The site id, and the account id when given, are concatenated into the HQL text.
        String hql = " FROM InsuranceStatisMonthly statis WHERE statis.site.id=" + siteId;

        if (accountId != null) {
            hql += " and statis.account.id=" + accountId;
        } else {
            hql += " and statis.account is null";
        }
        // Only the first matching row is returned; null when there is none.
        List<InsuranceStatisMonthly> list = this.find(hql, new Object[] {});
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void saveOrUpdateInsuranceStatisMonthly(InsuranceStatisMonthly insuranceStatisMonthly) {
        // One inherited save covers both inserting a new row and updating an existing one.
        this.save(insuranceStatisMonthly);
    }

    @Override
    public List<InsuranceStatisMonthly> getThisYearInsuranceStatisBySite(Integer accountId, Integer siteId) {
        String hql = " FROM InsuranceStatisMonthly ism WHERE ism.site.id="+siteId;
        if(accountId != null){
            hql += " AND ism.account.id=" + accountId;
        }else{
            hql += " AND ism.account IS NULL";
        }
        // This year's months only, as yyyyMM values from yyyy01 to yyyy12.
        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        hql += " AND ism.month BETWEEN ? AND ?";
        hql += " GROUP BY month";
        List<InsuranceStatisMonthly> statisMonthlies = this.find(hql, new Object[] { year * 100 + 1, year * 100 + 12 });
        for(InsuranceStatisMonthly statisMonthly : statisMonthlies){
            // Detached first, so the bare month below is not written back to the stored row.
            getSession().evict(statisMonthly);
            // Drops the four year digits of the yyyyMM value: a stored month ending in 03 becomes
            // 3.
            statisMonthly.setMonth(Integer.parseInt(statisMonthly.getMonth().toString().substring(4)));
        }
        return statisMonthlies;
    }

    @Override
    public List<InsuranceStatisMonthly> getThisMonthInsuranceStatisBySite(Integer siteId) {
        // The current month is formatted as yyyyMM so it compares directly with the stored month
        // value.
        String hql = " FROM InsuranceStatisMonthly statis WHERE statis.site.id="+siteId+" AND statis.month = "+new SimpleDateFormat("yyyyMM").format(new Date());
        return this.find(hql, new Object[] {});
    }

}
