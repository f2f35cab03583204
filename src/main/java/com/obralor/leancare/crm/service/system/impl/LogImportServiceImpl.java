/*
 * Stores and lists import log records through HibernateDao; inserting and updating share one path
 * through the inherited save.
 */
package com.obralor.leancare.crm.service.system.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.system.LogImport;
import com.obralor.leancare.crm.service.system.LogImportService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class LogImportServiceImpl extends HibernateDao<LogImport, Integer> implements LogImportService {


    @Override
    public void saveLogImport(LogImport logImport) {
        super.save(logImport);
    }

    @Override
    public void updateLogImport(LogImport logImport) {
        super.save(logImport);
    }

    @Override
    public List<LogImport> getLogImportsByTypeAndStatus(Integer logImportType, Integer siteId) {
        // Lists one site's logs of one import type, highest id first; siteId 2 and type 1 give
        // FROM LogImport logimport WHERE logimport.site.id = 2 AND logimport.importType = 1 ORDER
        // BY id DESC.
        String hql = new StringBuilder("FROM LogImport logimport WHERE logimport.site.id = ").append(siteId).append(" AND logimport.importType = ").append(logImportType).append(" ORDER BY id DESC").toString();
        return find(hql);
    }
}
