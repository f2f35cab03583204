/*
 * Implements account lookups on the HibernateDao base by building query strings from the given ids
 * and handing them to the inherited find, findUnique and findUniqueBy. Role queries go to
 * AccountRole; the other queries go to Account through its employee's site or section. Only
 * getAvailableAccountsBySection passes its id as a positional parameter, while the others append
 * ids into the query text.
 */
package com.obralor.leancare.crm.service.system.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.vip.entity.enumeration.SectionType;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.AccountRole;
import com.obralor.leancare.crm.service.system.AccountService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AccountServiceImpl extends HibernateDao<Account, Integer> implements AccountService {

    @Override
    public Account getAccountByLoginName(String loginName) {
        return findUniqueBy("loginName", loginName);
    }

    @Override
    public AccountRole getAccountRoleByAccountIdAndSiteId(Integer accountId, Integer siteId) {
        StringBuilder sb = new StringBuilder();
        // The 1 = 1 clause lets every following condition begin with and.
        sb.append("From AccountRole accountRole where 1 = 1 ");
        sb.append("and accountRole.account.id = ").append(accountId);
        sb.append(" and accountRole.site.id = ").append(siteId);
        return findUnique(sb.toString());
    }

    @Override
    public AccountRole getDefaultAccountRoleByAccountId(Integer accountId) {
        StringBuilder sb = new StringBuilder();
        sb.append("From AccountRole accountRole where 1 = 1 ");
        // Selects the role flagged as the account's default site instead of filtering by a site
        // id.
        sb.append("and accountRole.defaultSite = true ");
        sb.append("and accountRole.account.id = ").append(accountId);
        return findUnique(sb.toString());
    }

    @Override
    public List<Account> getAvailableAccountsBySection(Integer sectionId) {
        return find("from Account account where account.disabled = false and account.employee.section.id = ?", sectionId);
    }

    @Override
    public List<Account> getAccountsBySiteId(Integer siteId) {
        StringBuilder sb = new StringBuilder();
        sb.append(" FROM Account account ");
        // Keeps disabled accounts, unlike getEffectiveAccountsBySiteId, which adds disabled=0 to
        // the same filter.
        sb.append(" WHERE account.employee.site.id = ").append(siteId);
        return find(sb.toString());
    }

    @Override
    public List<Account> getEffectiveAccountsBySiteId(Integer siteId) {
        StringBuilder sb = new StringBuilder();
        sb.append(" FROM Account account ");
        sb.append(" WHERE account.disabled=0 AND account.employee.site.id = ").append(siteId);
        return find(sb.toString());
    }

    @Override
    public List<Account> getAvailableAccountsBySectionType(Integer siteId, SectionType sectionType) {
        // Returns null rather than an empty list here, unlike AccountBatchServiceImpl.
        if (sectionType == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" FROM Account account ");
        sb.append(" WHERE account.disabled=0 AND account.employee.site.id = ").append(siteId);
        sb.append(" AND account.employee.disabled=0 ");
        // Besides an enabled account, the employee must also be enabled and the section type must
        // equal getOrdinal(); siteId 5 puts account.employee.site.id = 5 into the text.
        sb.append(" AND account.employee.section.sectionType = ").append(sectionType.getOrdinal());
        return find(sb.toString());
    }
}
