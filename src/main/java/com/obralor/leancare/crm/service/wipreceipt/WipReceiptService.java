/*
 * Declares per-car, per-site receipt listing and the loading of a single receipt by id.
 */
package com.obralor.leancare.crm.service.wipreceipt;

import com.obralor.leancare.crm.entity.communication.WipReceipt;

import java.util.List;

public interface WipReceiptService {

    List<WipReceipt> getWipReceiptsByCarIdAndSiteId(Integer carId, Integer siteId);

    WipReceipt load(Integer id);
}
