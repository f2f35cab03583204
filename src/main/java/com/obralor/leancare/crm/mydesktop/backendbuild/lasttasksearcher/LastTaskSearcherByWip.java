/*
 * Finds the last uncompleted original communication task for a work unit by the number of its
 * WipReceipt and its communication type, and hands the lookup to the batch task service.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.lasttasksearcher;

import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LastTaskSearcherByWip implements LastTaskSearcher {

    @Autowired
    private CommunicationTaskBatchService taskService;

    @Override
    public CommunicationTask getLastOriginalTask(ReminderBuildWorkUnit workUnit) {
        // The unit's WipReceipt and communication type must be set; car and site play no part in
        // this lookup.
        return taskService.getUncompleteOriginalCommunicationTasksByWip(workUnit.getWipReceipt().getWipNo(), workUnit.getCommunicationType().getId());
    }
}
