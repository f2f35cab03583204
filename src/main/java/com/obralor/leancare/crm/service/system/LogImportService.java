/*
 * Declares saving, updating and listing import log records, the listing filtered by an import type
 * and a site id.
 */
package com.obralor.leancare.crm.service.system;

import com.obralor.leancare.crm.entity.system.LogImport;

import java.util.List;

public interface LogImportService {
    void saveLogImport(LogImport logImport);

    void updateLogImport(LogImport logImport);

    List<LogImport> getLogImportsByTypeAndStatus(Integer type, Integer siteId);
}
