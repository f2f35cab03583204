/*
 * Answers the section-type account lookup through the MyBatis AccountMapper rather than Hibernate,
 * passing the section type as its ordinal value.
 */
package com.obralor.leancare.crm.service.system.impl;

import com.obralor.leancare.vip.entity.enumeration.SectionType;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.mybatis.mapper.AccountMapper;
import com.obralor.leancare.crm.service.system.AccountBatchService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AccountBatchServiceImpl implements AccountBatchService {

    @Autowired
    private AccountMapper accountMapper;

    @Override
    public List<Account> getAvailableAccountsBySectionType(Integer siteId, SectionType sectionType) {
        // A null section type yields a new empty list without querying, so callers can iterate the
        // result directly.
        if (sectionType == null) {
            return new ArrayList<>();
        }
        return accountMapper.getAvailableAccountsBySectionType(siteId, sectionType.getOrdinal());
    }
}
