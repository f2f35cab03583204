/*
 * Lists a car's receipts at one site, newest invoice first; load is not overridden, so the
 * inherited HibernateDao method fulfills the interface.
 */
package com.obralor.leancare.crm.service.wipreceipt.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.service.wipreceipt.WipReceiptService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class WipReceiptServiceImpl extends HibernateDao<WipReceipt, Integer> implements WipReceiptService {

    @Override
    public List<WipReceipt> getWipReceiptsByCarIdAndSiteId(Integer carId, Integer siteId) {
        // carId 7 and siteId 2 yield FROM WipReceipt main WHERE main.car.id=7 AND main.site.id=2
        // order by main.invoiceDate desc.
        String hql = new StringBuilder("FROM WipReceipt main WHERE main.car.id=").append(carId).append(" AND main.site.id=").append(siteId).append(" order by main.invoiceDate desc").toString();
        return find(hql);
    }
}
