/*
 * MyBatis mapper for AccountTaskReminderStatis rows keyed by account, site and communication type,
 * with a separate lookup by site and type alone. It also supports insert, update and two deletes.
 */
package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import com.obralor.leancare.crm.entity.mydesktop.AccountTaskReminderStatis;

import org.apache.ibatis.annotations.Param;

public interface AccountTaskReminderStatisMapper {
    AccountTaskReminderStatis getNoAccountStatisBySiteType(final Integer siteId,final Integer communicationTypeId);
    AccountTaskReminderStatis getStatisByAccountSiteType(final Integer accountId,final Integer siteId,final Integer communicationTypeId);
    void save(final AccountTaskReminderStatis accountTaskReminderStatis);
    void update(final AccountTaskReminderStatis accountTaskReminderStatis);
    /**
     * The int results of both deletes are the row counts MyBatis reports for delete statements.
     */
    int deleteAllAccountTaskReminderStatis();
    int deleteAccountTaskReminderStatis(
            @Param("accountId") Integer accountId, 
            @Param("siteId") Integer siteId,
            @Param("communicationTypeId") Integer communicationTypeId);
}
