/*
 * Stores reminder statistics rows, one per account, site and communication type, in the
 * account_task_reminder_statis table. The two batch methods send one JDBC batch through
 * JdbcTemplate, one prepared statement per list element, filling placeholders from the entity's
 * eight count getters; lookups, single saves, updates and deletes go through
 * AccountTaskReminderStatisMapper. batchSave inserts new rows, while batchUpdate rewrites the
 * counts of rows found by their id. A row with no account is a site-wide row, written with a NULL
 * account_id and read back through a separate mapper query.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import com.obralor.leancare.crm.entity.mydesktop.AccountTaskReminderStatis;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.AccountTaskReminderStatisMapper;
import com.obralor.leancare.crm.mydesktop.service.AccountTaskReminderStatisBatchService;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class AccountTaskReminderStatisBatchServiceImpl implements AccountTaskReminderStatisBatchService {

    /**
     * Runs the hand-written batch SQL; the other methods go through the mapper.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    AccountTaskReminderStatisMapper statisMapper;

    @Autowired
    CommunicationTaskBatchService communicationTaskBatchService;
    /**
     * 批量保存
     * @param accountTaskReminderStatiss
     */
    @Override
    public void batchSave(final List<AccountTaskReminderStatis> accountTaskReminderStatiss) {
        // A null or empty list returns without touching the database, so no empty batch is sent.
        if (accountTaskReminderStatiss != null && accountTaskReminderStatiss.size() > 0) {
            // Eleven placeholders: the four task counts, the four finish counts, then account,
            // communication type and site ids; setValues must fill them in exactly this order.
            String sql = "insert into account_task_reminder_statis(today_task_count, expired_task_count, short_term_task_count, long_term_task_count, today_finish_task_count, expired_finish_task_count, short_term_finish_task_count, " +
                    "long_term_finish_task_count, account_id, communication_type_id, site_id) values (?, ? , ?, ?, ?, ?, ?, ?, ?, ?, ? );";

            // JdbcTemplate calls setValues once for each index from 0 to getBatchSize() minus 1,
            // so the list is read by position and must not change while the batch runs.
            jdbcTemplate.batchUpdate(sql, new BatchPreparedStatementSetter() {
                @Override
                public void setValues(PreparedStatement ps, int i) throws SQLException {
                    AccountTaskReminderStatis statis = accountTaskReminderStatiss.get(i);
                    ps.setInt(1, statis.getTodayTaskCount());
                    ps.setInt(2, statis.getExpiredTaskCount());
                    ps.setInt(3, statis.getShortTermTaskCount());
                    ps.setInt(4, statis.getLongTermTaskCount());
                    ps.setInt(5, statis.getTodayFinishTaskCount());
                    ps.setInt(6, statis.getExpiredFinishTaskCount());
                    ps.setInt(7, statis.getShortTermFinishTaskCount());
                    ps.setInt(8, statis.getLongTermFinishTaskCount());
                    // A missing account, or one without an id, is written as a NULL account_id;
                    // that is the site-wide row getStatisByAccountSiteType reads when its account
                    // is null.
                    if (statis.getAccount() != null && statis.getAccount().getId() != null) {
                        ps.setInt(9, statis.getAccount().getId());
                    } else {
                        ps.setNull(9, Types.INTEGER);
                    }
                    // Communication type and site have no null guard, so both must be set and
                    // carry ids.
                    ps.setInt(10, statis.getCommunicationType().getId());
                    ps.setInt(11, statis.getSite().getId());
                }

                @Override
                public int getBatchSize() {
                    return accountTaskReminderStatiss.size();
                }
            });
        }
    }

    /**
     * 批量更新
     * @param accountTaskReminderStatiss
     * @param isTask true: 只更新任务数；false: 只更新完成数；null: 全部更新(包含任务数和完成数)
     */
    @Override
    public void batchUpdate(final List<AccountTaskReminderStatis> accountTaskReminderStatiss, final Boolean isTask) {
        if (accountTaskReminderStatiss != null && accountTaskReminderStatiss.size() > 0) {
            // The SET clause follows isTask, and setValues repeats the same three-way branch so
            // the placeholders line up: null gives 8 counts plus the id (9 values), true or false
            // gives 4 counts plus the id (5 values).
            StringBuffer sql = new StringBuffer("UPDATE account_task_reminder_statis SET ");
            if (isTask == null) {
                sql.append("today_task_count = ?, expired_task_count = ?, short_term_task_count = ?, long_term_task_count = ?, today_finish_task_count = ?, expired_finish_task_count = ?, short_term_finish_task_count = ?, long_term_finish_task_count = ?");
            } else if (isTask) {
                sql.append("today_task_count = ?, expired_task_count = ?, short_term_task_count = ?, long_term_task_count = ?");
            } else {
                sql.append("today_finish_task_count = ?, expired_finish_task_count = ?, short_term_finish_task_count = ?, long_term_finish_task_count = ?");
            }
            // Rows are matched only by primary key, so each element must carry the id of an
            // existing row; the account, site and type columns are left as they are.
            sql.append(" WHERE id = ?");


            jdbcTemplate.batchUpdate(sql.toString(), new BatchPreparedStatementSetter() {
                @Override
                public void setValues(PreparedStatement ps, int i) throws SQLException {
                    AccountTaskReminderStatis statis = accountTaskReminderStatiss.get(i);
                    if (isTask == null) {
                        ps.setInt(1, statis.getTodayTaskCount());
                        ps.setInt(2, statis.getExpiredTaskCount());
                        ps.setInt(3, statis.getShortTermTaskCount());
                        ps.setInt(4, statis.getLongTermTaskCount());
                        ps.setInt(5, statis.getTodayFinishTaskCount());
                        ps.setInt(6, statis.getExpiredFinishTaskCount());
                        ps.setInt(7, statis.getShortTermFinishTaskCount());
                        ps.setInt(8, statis.getLongTermFinishTaskCount());
                        ps.setInt(9, statis.getId());
                    } else if (isTask) {
                        ps.setInt(1, statis.getTodayTaskCount());
                        ps.setInt(2, statis.getExpiredTaskCount());
                        ps.setInt(3, statis.getShortTermTaskCount());
                        ps.setInt(4, statis.getLongTermTaskCount());
                        ps.setInt(5, statis.getId());
                    } else {
                        // Example: with isTask false, placeholders 1 to 4 take the today, expired,
                        // short-term and long-term finish counts and 5 takes the id, leaving the
                        // four task counts in the row untouched.
                        ps.setInt(1, statis.getTodayFinishTaskCount());
                        ps.setInt(2, statis.getExpiredFinishTaskCount());
                        ps.setInt(3, statis.getShortTermFinishTaskCount());
                        ps.setInt(4, statis.getLongTermFinishTaskCount());
                        ps.setInt(5, statis.getId());
                    }
                }

                @Override
                public int getBatchSize() {
                    return accountTaskReminderStatiss.size();
                }
            });
        }
    }

    /**
     * 根据账号、服务单位、提醒类型获取统计数据
     * @param account
     * @param site
     * @param type
     * @return
     */
    @Override
    public AccountTaskReminderStatis getStatisByAccountSiteType(Integer account, Integer site, Integer type) {
        // A null account selects a separate query for the site-wide row, whose account_id
        // batchSave stores as NULL.
        if (account == null) {
            return statisMapper.getNoAccountStatisBySiteType(site, type);
        }
        return statisMapper.getStatisByAccountSiteType(account, site, type);
    }

    /**
     * 保存或者更新
     * @param statis
     */
    @Override
    public void saveOrUpdate(AccountTaskReminderStatis statis) {
        // A null id means the row was never saved, so it is inserted; otherwise the row with that
        // id is updated.
        if (statis.getId() == null) {
            statisMapper.save(statis);
        } else {
            statisMapper.update(statis);
        }
    }

    /**
     * 删除所有的统计
     */
    @Override
    public int removeAllAccountTaskReminderStatis() {
        // Clears the statistics of all accounts, sites and types, passing the mapper's int result
        // back.
        return statisMapper.deleteAllAccountTaskReminderStatis();
    }

    /**
     * 删除单个的统计
     */
    @Override
    public int removeAccountTaskReminderStatis(Integer account, Integer site, Integer type) {
        // Removes only the row matching this account, site and type, passing the mapper's int
        // result back.
        return statisMapper.deleteAccountTaskReminderStatis(account, site, type);
    }
}
