/*
 * Declares a site-wide lookup of available accounts filtered by section type.
 */
package com.obralor.leancare.crm.service.system;

import com.obralor.leancare.vip.entity.enumeration.SectionType;
import com.obralor.leancare.crm.entity.system.Account;

import java.util.List;

public interface AccountBatchService {

    // get available accounts by section type
    List<Account> getAvailableAccountsBySectionType(Integer siteId, SectionType sectionType);
}
