package com.obralor.leancare.crm.mydesktop.service;

import com.obralor.leancare.crm.entity.mydesktop.AccountTaskReminderStatis;

import java.util.List;

/**
 * Read side of the per-account reminder statistics shown on the desktop.
 */
public interface AccountTaskReminderStatisService {

    /**
     * Arguments come as site, account, type, which is not the order in the method name. A null
     * account matches only the row with no account.
     */
    AccountTaskReminderStatis getAccountTaskReminderStatisByAccountIdAndTypeId(Integer siteId, Integer accountId, Integer typeId);

    /**
     * 获取某个业務人員 或 某个 supervior 所管理的全部业務人員 今日紅名單、逾期統計數、等数，
     * @param accountId
     * @param siteId
     * @return
     */
    List<AccountTaskReminderStatis> getAccountTaskRemidnerStatisesByAccountIdAndSiteId(Integer accountId, Integer siteId);

    /**
     * 根据提醒类型和服务单位获取统计
     * @param typeId
     * @param siteId
     * @return
     */
    List<AccountTaskReminderStatis> getAccountTaskRemidnerStatisesByCommunicationType(Integer typeId, Integer siteId);

    /**
     * 根据服务单位获取多个账号的统计(根据account分组)
     * @param site
     * @return
     */
    List<AccountTaskReminderStatis> getAccountTaskRemidnerStatisesBySiteIdGroupByAccount(Integer site);

}
