/*
 * Read-only facade over AccountService and TreasureService for account, role and menu lookups.
 * Each method passes its arguments straight to one service call, and the class-level read-only
 * transaction wraps every one of them. Both services arrive through the autowired setters.
 */
package com.obralor.leancare.crm.manager;

import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.AccountRole;
import com.obralor.leancare.crm.entity.system.Treasure;
import com.obralor.leancare.crm.service.system.AccountService;
import com.obralor.leancare.crm.service.system.TreasureService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
public class AccountManager {
    private AccountService accountService;
    private TreasureService treasureService;
    /**
     * Setter injection leaves the field null until Spring or a caller sets it, so a manager built
     * with new needs both setters called first.
     */
    @Autowired
    public void setAccountService(AccountService accountService) {
        this.accountService = accountService;
    }
    @Autowired
    public void setTreasureService(TreasureService treasureService) {
        this.treasureService = treasureService;
    }

    public Account getAccountById(Integer id) {
        return accountService.get(id);
    }
    public Account getAccountByLoginName(String loginName) {
        return accountService.getAccountByLoginName(loginName);
    }
    public List<Treasure> getLevel1Menus() {
        return treasureService.getLevel1Menus();
    }

    public List<Treasure> getLevel2Menus() {
        return treasureService.getLevel2Menus();
    }

    /**
     * Looks up the role held by one account within one site.
     */
    public AccountRole getAccountRole(Integer accountId, Integer siteId) {
        return accountService.getAccountRoleByAccountIdAndSiteId(accountId, siteId);
    }

    public AccountRole getDefaultAccountRoleByAccountId(Integer accountId) {
        return accountService.getDefaultAccountRoleByAccountId(accountId);
    }

    public List<Account> getEffectiveAccountsBySiteId(Integer siteId){return accountService.getEffectiveAccountsBySiteId(siteId);}

}
