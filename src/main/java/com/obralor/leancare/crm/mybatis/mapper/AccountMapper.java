/*
 * MyBatis mapper for accounts: fetches one account by id, or lists a site's available accounts for
 * a section type.
 */
package com.obralor.leancare.crm.mybatis.mapper;

import com.obralor.leancare.crm.entity.system.Account;

import java.util.List;

public interface AccountMapper {

	public Account getAccountById(Integer accountId);

	public List<Account> getAvailableAccountsBySectionType(Integer siteId,
			Integer sectionType);
}
