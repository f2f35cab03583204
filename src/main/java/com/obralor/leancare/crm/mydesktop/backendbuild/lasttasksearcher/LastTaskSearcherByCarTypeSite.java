/*
 * Finds the last uncompleted original communication task for a work unit by its car, communication
 * type and site, and hands the lookup to the batch task service.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.lasttasksearcher;

import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LastTaskSearcherByCarTypeSite implements LastTaskSearcher {

    @Autowired
    private CommunicationTaskBatchService taskService;

    @Override
    public CommunicationTask getLastOriginalTask(ReminderBuildWorkUnit workUnit) {
        // The unit's car, communication type and site must all be set, because the id of each is
        // read directly; the WipReceipt is not used here.
        return taskService.getUncompleteOriginalCommunicationTasksByCarSiteType(workUnit.getCar().getId(), workUnit.getCommunicationType().getId(), workUnit.getSite().getId());
    }
}
