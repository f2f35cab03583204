/*
 * Declares account and account-role lookups on top of GenericService, by login name, account and
 * site ids, section or section type.
 */
package com.obralor.leancare.crm.service.system;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.vip.entity.enumeration.SectionType;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.AccountRole;

import java.util.List;

public interface AccountService extends GenericService<Account, Integer> {

    Account getAccountByLoginName(String loginName);
    
    AccountRole getAccountRoleByAccountIdAndSiteId(Integer accountId, Integer siteId);

    AccountRole getDefaultAccountRoleByAccountId(Integer accountId);

    List<Account> getAvailableAccountsBySection(Integer sectionId);

    /**
     * Also declared in AccountBatchService; the two implementations answer differently when
     * sectionType is null.
     */
    List<Account> getAvailableAccountsBySectionType(Integer siteId, SectionType sectionType);

    List<Account> getAccountsBySiteId(Integer siteId);

    List<Account> getEffectiveAccountsBySiteId(Integer siteId);
}
