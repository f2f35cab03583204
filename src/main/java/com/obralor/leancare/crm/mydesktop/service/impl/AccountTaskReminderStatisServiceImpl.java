/*
 * Reads the reminder statistics kept per account, site and communication type for the desktop
 * views. Single rows and per-type lists come from HQL through the inherited HibernateDao find and
 * findUnique, while summed views are built with raw SQL through JdbcTemplate, each result row
 * becoming a new, unsaved AccountTaskReminderStatis. For an account's own desktop, its role level
 * at the site chooses between its stored rows and per-type sums restricted to its section type.
 * Accounts and communication types named in summed rows are loaded back through AccountService and
 * CommunicationTypeService.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.enumeration.RoleLevel;
import com.obralor.leancare.crm.entity.mydesktop.AccountTaskReminderStatis;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.AccountRole;
import com.obralor.leancare.crm.mydesktop.service.AccountTaskReminderStatisService;
import com.obralor.leancare.crm.service.communication.CommunicationTypeService;
import com.obralor.leancare.crm.service.system.AccountService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("accountTaskReminderStatisService")
public class AccountTaskReminderStatisServiceImpl extends HibernateDao<AccountTaskReminderStatis, Integer> implements
        AccountTaskReminderStatisService {

    @Autowired
    private AccountService accountService;

    /**
     * Used only by the two summed views, which need raw SQL with GROUP BY.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private CommunicationTypeService communicationTypeService;

    @Override
    public AccountTaskReminderStatis getAccountTaskReminderStatisByAccountIdAndTypeId(Integer siteId,
            Integer accountId, Integer typeId) {
        // A null account id switches to the site-wide row, matched with IS NULL because an SQL
        // equality against a NULL column never matches.
        if (accountId != null) {
            String hql = "From AccountTaskReminderStatis statis where statis.site.id = ? and statis.account.id = ? and statis.communicationType.id = ?";
            return findUnique(hql, new Object[] {siteId, accountId, typeId});
        } else {
            String hql = "From AccountTaskReminderStatis statis where statis.site.id = ? and statis.account.id IS NULL and statis.communicationType.id = ?";
            return findUnique(hql, new Object[] {siteId, typeId});
        }
    }

    /**
     * 获取某个 业務人員 或 某个 supervior 所管理的全部业務人員 今日紅名單、逾期統計數、等数，
     * @param accountId
     * @param siteId
     * @return
     */
    @Override
    public List<AccountTaskReminderStatis> getAccountTaskRemidnerStatisesByAccountIdAndSiteId(
            Integer accountId, Integer siteId) {
        // The role is used without a null check, so the account must have a role at the site; its
        // role level then picks the view.
        AccountRole accountRole = accountService.getAccountRoleByAccountIdAndSiteId(accountId, siteId);
        Account account = accountRole.getAccount();
        // EMPLOYEE accounts get their own stored rows as they are, one per communication type.
        if (accountRole.getRole().getRoleLevel() == RoleLevel.EMPLOYEE) {
            String hql = "From AccountTaskReminderStatis statis where statis.account.id = ? and statis.site.id = ? ";
            return find(hql, new Object[] {accountId, siteId});
        } else {
            // Other levels get one summed row per communication type over all rows of the site,
            // including other accounts' rows and no-account rows, kept where the type's assignment
            // section type equals the ordinal of this account's section type. Example: rows with
            // today counts 3 and 4 for one type give one row with today_task_count 7. The ordinal
            // and site id are written into the SQL text.
            String sql = new StringBuilder()
                    .append("select sum(atrs.today_task_count) as today_task_count, sum(atrs.expired_task_count) as expired_task_count, ")
                    .append("sum(atrs.short_term_task_count) as short_term_task_count, sum(atrs.long_term_task_count) as long_term_task_count, ")
                    .append(" sum(atrs.today_finish_task_count) as today_finish_task_count, sum(atrs.expired_finish_task_count) as expired_finish_task_count, ")
                    .append("sum(atrs.short_term_finish_task_count) as short_term_finish_task_count, sum(atrs.long_term_finish_task_count) as long_term_finish_task_count, ")
                    .append("atrs.communication_type_id from account_task_reminder_statis atrs ")
                    .append(" join communication_type_assignment cta on cta.communication_type_id = atrs.communication_type_id")
                    .append(" where cta.section_type = ").append(account.getEmployee().getSection().getSectionType().getOrdinal())
                    .append(" and atrs.site_id = ").append(siteId)
                    .append(" group by atrs.communication_type_id").toString();
            List<AccountTaskReminderStatis> statises= new ArrayList<AccountTaskReminderStatis>();
            // queryForList yields one map per result row, keyed by the column aliases above.
            List rows = jdbcTemplate.queryForList(sql);
            Iterator it = rows.iterator();
            while (it.hasNext()) {
                Map map = (Map) it.next();
                AccountTaskReminderStatis statis = new AccountTaskReminderStatis();
                // Each sum goes through toString and parseInt, so the numeric type the driver
                // returns for SUM does not matter.
                statis.setTodayTaskCount(Integer.parseInt(map.get("today_task_count").toString()));
                statis.setExpiredTaskCount(Integer.parseInt(map.get("expired_task_count").toString()));
                statis.setShortTermTaskCount(Integer.parseInt(map.get("short_term_task_count").toString()));
                statis.setLongTermTaskCount(Integer.parseInt(map.get("long_term_task_count").toString()));
                statis.setTodayFinishTaskCount(Integer.parseInt(map.get("today_finish_task_count").toString()));
                statis.setExpiredFinishTaskCount(Integer.parseInt(map.get("expired_finish_task_count").toString()));
                statis.setShortTermFinishTaskCount(Integer.parseInt(map.get("short_term_finish_task_count").toString()));
                statis.setLongTermFinishTaskCount(Integer.parseInt(map.get("long_term_finish_task_count").toString()));
                // Only the type is attached: the built objects have no id, account or site, so
                // they describe totals rather than stored rows; the cast requires the driver to
                // return the type id as an Integer.
                statis.setCommunicationType(communicationTypeService.get((Integer) map.get("communication_type_id")));
                statises.add(statis);
            }
            return  statises;
        }
    }

    /**
     * 根据服务单位获取多个账号的统计
     * @param siteId
     * @return
     */
    @Override
    public List<AccountTaskReminderStatis> getAccountTaskRemidnerStatisesBySiteIdGroupByAccount(Integer siteId) {
        // Sums all rows of the site per account_id, so all types of one account fold into one
        // entry, and the no-account rows form one group of their own. Example: rows for account 5
        // with types 1 and 2 plus one no-account row give two entries.
        String sql = new StringBuilder()
                .append("select sum(atrs.today_task_count) as today_task_count, sum(atrs.expired_task_count) as expired_task_count, ")
                .append(" sum(atrs.short_term_task_count) as short_term_task_count, sum(atrs.long_term_task_count) as long_term_task_count, ")
                .append(" sum(atrs.today_finish_task_count) as today_finish_task_count, sum(atrs.expired_finish_task_count) as expired_finish_task_count, ")
                .append(" sum(atrs.short_term_finish_task_count) as short_term_finish_task_count, sum(atrs.long_term_finish_task_count) as long_term_finish_task_count, ")
                .append(" atrs.account_id from account_task_reminder_statis atrs ")
                .append(" where atrs.site_id = ").append(siteId)
                .append(" group by atrs.account_id").toString();
        List<AccountTaskReminderStatis> statises= new ArrayList<AccountTaskReminderStatis>();
        List rows = jdbcTemplate.queryForList(sql);
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            Map map = (Map) it.next();
            AccountTaskReminderStatis statis = new AccountTaskReminderStatis();
            statis.setTodayTaskCount(Integer.parseInt(map.get("today_task_count").toString()));
            statis.setExpiredTaskCount(Integer.parseInt(map.get("expired_task_count").toString()));
            statis.setShortTermTaskCount(Integer.parseInt(map.get("short_term_task_count").toString()));
            statis.setLongTermTaskCount(Integer.parseInt(map.get("long_term_task_count").toString()));
            statis.setTodayFinishTaskCount(Integer.parseInt(map.get("today_finish_task_count").toString()));
            statis.setExpiredFinishTaskCount(Integer.parseInt(map.get("expired_finish_task_count").toString()));
            statis.setShortTermFinishTaskCount(Integer.parseInt(map.get("short_term_finish_task_count").toString()));
            statis.setLongTermFinishTaskCount(Integer.parseInt(map.get("long_term_finish_task_count").toString()));
            // The NULL account_id group keeps its sums but gets no account attached.
            if (map.get("account_id") != null) {
                statis.setAccount(accountService.get((Integer) map.get("account_id")));
            }
            statises.add(statis);
        }
        return  statises;
    }

    @Override
    public List<AccountTaskReminderStatis> getAccountTaskRemidnerStatisesByCommunicationType(
            Integer typeId, Integer siteId) {
        // Returns the row of every account, plus any no-account row, for one type at one site.
        String hql = "From AccountTaskReminderStatis statis where statis.communicationType.id = ? and statis.site.id = ?";
        return find(hql, new Object[] {typeId, siteId});
    }
}
