/*
 * Processes the receipts returned by getNewWipReceiptInSevenDay. For each receipt it makes the car
 * effective at the receipt's site and, when isSrp001 is true, cancels that car's first-maintenance
 * tasks. Each step runs in its own transaction through transactionalSelf, so a failure on one
 * receipt is logged and the loop moves on to the next. The static managerCache, cleared at the
 * start and end of startWorkFlow, keeps each car-and-site step to one run and also holds each
 * site's list of first-maintenance type ids.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.manager;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.CarEffectiveStatus;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.WipReceiptMapper;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;
import com.obralor.leancare.crm.service.communication.CommunicationTypeBatchService;
import com.obralor.leancare.crm.service.data.CarSiteRegularTypeBatchService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class NewWipReceiptManager {

    @Autowired
    private CarSiteRegularTypeBatchService carSiteRegularTypeBatchService;
    @Autowired
    private CommunicationTaskBatchService communicationTaskBatchService;
    @Autowired
    private CommunicationTypeBatchService communicationTypeBatchService;

    @Autowired
    private WipReceiptMapper wipReceiptMapper;

    @Value("#{newWipReceiptManager}")
    private NewWipReceiptManager transactionalSelf;//本bean的事务代理，事务方法经它调用

    /**
     * Keys are "Validity_carId_siteId", "FirstMaintenance_carId_siteId", and the bare site id,
     * which maps to a List of communication type ids.
     */
    private static Map<String, Object> managerCache = new HashMap<>();

    public void startWorkFlow() {
        // Clearing at the start drops entries left by an earlier run, so this run checks every car
        // again.
        managerCache.clear();
        List<WipReceipt> wipReceipts = transactionalSelf.getNewWipReceipts();
        for (WipReceipt wipReceipt : wipReceipts) {
            try {
                Car car = wipReceipt.getCar();
                Site site = wipReceipt.getSite();
                transactionalSelf.updateCarValidityByNewReceipt(car, site);
                if (wipReceipt.isSrp001()) {
                    transactionalSelf.updateCarFirstMaintenanceTask(car, site);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        managerCache.clear();
    }


    @Transactional(readOnly = true, value = "jdbcTransactionManager")
    public List<WipReceipt> getNewWipReceipts() {
        return wipReceiptMapper.getNewWipReceiptInSevenDay();
    }

    @Transactional(readOnly = false, value = "jdbcTransactionManager")
    public void updateCarValidityByNewReceipt(Car car, Site site) {
        String key = new StringBuilder().append("Validity_").append(car.getId()).append("_").append(site.getId()).toString();
        // A car seen twice at the same site is handled once per run; e.g. two receipts for car 5
        // at site 3 both build the key Validity_5_3, so the second one returns here.
        if (managerCache.get(key) != null) {
            return;
        }
        // The key is stored before the update, so if the update throws, later receipts for the
        // same car and site are skipped for the rest of this run.
        managerCache.put(key, true);
        // A car with no site records, or with no status at this site, gets a new EFFECTIVE record;
        // a car with another status is switched to EFFECTIVE; a car already EFFECTIVE is left as
        // it is.
        if (car.getCarSiteRegularTypes() == null || car.getCarSiteRegularTypes().size() == 0 || car.getCarEffectiveStatus(site.getId()) == null) {
            carSiteRegularTypeBatchService.saveCarSiteRegularType(car, site, CarEffectiveStatus.EFFECTIVE);
        } else if (car.getCarEffectiveStatus(site.getId()) != CarEffectiveStatus.EFFECTIVE) {
            carSiteRegularTypeBatchService.setCarValidityByCarIdAndSiteId(car, site, CarEffectiveStatus.EFFECTIVE);
        }
    }

    @Transactional(readOnly = false, value = "jdbcTransactionManager")
    public void updateCarFirstMaintenanceTask(Car car, Site site) {
        String key = new StringBuilder().append("FirstMaintenance_").append(car.getId()).append("_").append(site.getId()).toString();
        if (managerCache.get(key) != null) {
            return;
        }
        managerCache.put(key, true);
        List<Integer> typeIds = new LinkedList<>();
        // Type ids are fetched once per site in a run, and later cars at the same site reuse the
        // cached list.
        if (managerCache.get(new StringBuilder().append(site.getId()).toString()) == null) {
            List<CommunicationType> types = communicationTypeBatchService.getTypesBySiteAndCode(site.getId(), CommunicationCode.FIRSTMAINTENANCE);
            for (CommunicationType type : types) {
                typeIds.add(type.getId());
            }
            managerCache.put(new StringBuilder().append(site.getId()).toString(), typeIds);
        }
        // The list is read back from the cache in both branches, so fresh and cached lists follow
        // the same path.
        typeIds = (List<Integer>) managerCache.get(new StringBuilder().append(site.getId()).toString());
        List<CommunicationTask> tasks = communicationTaskBatchService.getFirstMaintenanceTasks(car.getId(), typeIds);

        for (CommunicationTask task : tasks) {
            // Each matching task is set to CANCLE and marked dirty before it is written back.
            task.setTaskStatus(CommunicationTaskStatus.CANCLE);
            task.setDirty(true);
            communicationTaskBatchService.updateCommunicationTask(task);
        }
    }
}
