package com.obralor.leancare.crm.mydesktop.service;

import com.obralor.leancare.crm.entity.mydesktop.AccountTaskReminderStatis;

import java.util.List;

/**
 * Batch access to per-account reminder statistics, keyed by account, site and reminder type. A
 * null account selects the site and type row that has no account.
 */
public interface AccountTaskReminderStatisBatchService {
    /**
     * 批量保存
     * @param accountTaskReminderStatiss
     */
    void batchSave(List<AccountTaskReminderStatis> accountTaskReminderStatiss);

    /**
     * 批量更新
     * @param accountTaskReminderStatiss
     * @param isTask true: 只更新任务数；false: 只更新完成数；null: 全部更新(包含任务数和完成数)
     */
    void batchUpdate(List<AccountTaskReminderStatis> accountTaskReminderStatiss, Boolean isTask);

    /**
     * 根据账号、服务单位、提醒类型获取统计数据
     * @param account
     * @param site
     * @param type
     * @return
     */
    AccountTaskReminderStatis getStatisByAccountSiteType(Integer account, Integer site, Integer type);

    /**
     * 保存或者更新
     * @param statis
     */
    void saveOrUpdate(AccountTaskReminderStatis statis);

    /**
     * 删除所有的统计
     */
    int removeAllAccountTaskReminderStatis();

    /**
     * 删除单个的统计
     */
    int removeAccountTaskReminderStatis(Integer account, Integer site, Integer type);
}
