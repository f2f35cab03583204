/*
 * Provides read-only site lookups, including the sites an account reaches through its roles.
 */
package com.obralor.leancare.crm.manager;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.AccountRole;
import com.obralor.leancare.crm.service.data.SiteService;
import com.obralor.leancare.crm.service.system.AccountService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
public class SiteManager {
	@Autowired
	private SiteService siteService;
	/**
	 * Injected through the annotated setter below rather than on the field.
	 */
	private AccountService accountService;

	public List<Site> getAllSites() {
		return siteService.getAll();
	}

	public Site getSiteById(Integer siteId) {
		return siteService.get(siteId);
	}

	public void setSiteService(SiteService siteService) {
		this.siteService = siteService;
	}

	@Autowired
	public void setAccountService(AccountService accountService) {
		this.accountService = accountService;
	}

	/**
	 * Adds one site per role in the account's role order and keeps duplicates: roles at sites A, A
	 * and B give [A, A, B].
	 */
	public List<Site> getSitesByAccountId(Integer accountId) {
		Account account = accountService.get(accountId);
		List<Site> sites = new ArrayList<Site>();
		for (AccountRole accountRole : account.getAccountRoles()) {
			sites.add(accountRole.getSite());
		}
		return sites;
	}

}
