/*
 * Collects WIP receipts that are new since each site's stored last built id and turns each receipt
 * into reminder build work units for its car. initialize gathers the receipts of all scanned sites
 * into one list, and hasNext and next walk that list. The communication types come from the build
 * rules of every subtype that matches the receipt, kept distinct by id. Each type becomes a unit
 * that also carries the receipt itself. next keeps the receipt it returned so that
 * updateLastBuiltId can store its id under the "wip-receipt" source code for the receipt's site.
 * Callers run initialize, then the hasNext/next loop, then updateLastBuiltId after each receipt
 * that was built.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.triggerchecker;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.communication.triggersubtype.WipReminderBuildTriggerSubType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.mybatis.mapper.SiteMapper;
import com.obralor.leancare.crm.mydesktop.backendbuild.carsite.InvolvedCarSitesRetriever;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderBuildRuleMapper;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderRandomAssignmentRuleMapper;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderSourceLastBuiltIdMapper;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.WipReceiptMapper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>Note: This is not thread safe <p>
 */
public class WipReceiptReminderBuildTriggerChecker implements ReminderBuildTriggerChecker {
    /**
     * Receipts from all scanned sites in site order; rebuilt on every initialize.
     */
    private List<WipReceipt> receipts;
    private Iterator<WipReceipt> receiptsIterator;
    /**
     * Receipt last handed out by next; updateLastBuiltId does nothing while it is still null.
     */
    private WipReceipt currentReceipt;

    private ReminderSourceLastBuiltIdMapper reminderSourceLastBuiltIdMapper;
    private WipReceiptMapper wipReceiptMapper;
    private ReminderBuildRuleMapper reminderBuildRuleMapper;
    private ReminderRandomAssignmentRuleMapper randomRuleMapper;
    private SiteMapper siteMapper;

    public static final String LAST_BUILT_ID_SOURCE_CODE_WIP_RECEIPT = "wip-receipt";

    /**
     * Injected as a Set, so subtypes are tried in the set's iteration order.
     */
    private Set<WipReminderBuildTriggerSubType> subTypes;

    private Map<String, InvolvedCarSitesRetriever> involvedCarSitesRetrieverMap;

    @Override
    public void initialize() {
        // Only sites returned for parse-wip value 1 are scanned, each with its own last built id
        // under "wip-receipt". getNewWipReceipts takes the site id first and the last built id
        // second.
        final List<Site> sites = siteMapper.getSitesByParseWip(1);
        receipts = new LinkedList<>();
        for (Site site : sites) {
            Integer lastBuiltId = reminderSourceLastBuiltIdMapper.getLastBuiltIdByReminderSourceCode(LAST_BUILT_ID_SOURCE_CODE_WIP_RECEIPT, site.getId());
            receipts.addAll(wipReceiptMapper.getNewWipReceipts(site.getId(), lastBuiltId));
        }
        // hasNext returns false until this has run, because the iterator field starts out null.
        receiptsIterator = receipts.iterator();
    }

    @Override
    public boolean hasNext() {
        if (receiptsIterator == null) {
            return false;
        }
        return receiptsIterator.hasNext();
    }

    @Override
    public List<ReminderBuildWorkUnit> next() {
        // Throws NoSuchElementException from the iterator when called after hasNext has returned
        // false.
        currentReceipt = receiptsIterator.next();
        List<ReminderBuildWorkUnit> units = new LinkedList<>();

        final Car car = currentReceipt.getCar();
        final Site site = currentReceipt.getSite();
        // A receipt without a car gives an empty list, yet it remains the current receipt. A
        // following updateLastBuiltId therefore moves the site's stored id past it.
        if (car != null) {
            Set<CommunicationType> noDupCommunicationTypes = getCommunicationTypesFromWipReceiptMatchRules(currentReceipt, site);
            // Iterates a HashSet, so unit order is the set's order rather than rule or subtype
            // order.
            for (CommunicationType type : noDupCommunicationTypes) {
                // The random assignment rule for this site and type may be null; the unit takes it
                // as is.
                ReminderRandomAssignmentRule rule = randomRuleMapper.getRuleBySiteCommunicationTypeId(site.getId(), type.getId());
                ReminderBuildWorkUnit unit = new ReminderBuildWorkUnit(car, site, type, rule);
                // Unlike the car and insurance checkers, each unit also carries the receipt that
                // triggered it.
                unit.setWipReceipt(currentReceipt);
                units.add(unit);
            }
            return units;
        }

        return units;
    }

    /**
     * Gathers the distinct communication types, by id, for one receipt at one site. Only subtypes
     * whose isThisSubType accepts the receipt count, and only when a build rule exists for that
     * subtype at that site. Example: rules listing ids {7, 8} and {8, 9} give a set holding ids 7,
     * 8 and 9.
     */
    private Set<CommunicationType> getCommunicationTypesFromWipReceiptMatchRules(WipReceipt wipReceipt, Site site) {
        Set<CommunicationType> noDupCommunicationTypes = new HashSet<>();
        for (WipReminderBuildTriggerSubType subType : subTypes) {
            if (subType.isThisSubType(wipReceipt)) {
                final ReminderBuildRule rule = reminderBuildRuleMapper.getRuleBySubTypeSite(subType.getSubTypeId(), site.getId());
                if (rule == null) {
                    continue;
                }
                for (CommunicationType type : rule.getCommunicationTypes()) {
                    // 检查一下这个communicationType是否已经在
                    boolean existed = false;
                    // Compares on getId() rather than set membership; the loop does not stop at a
                    // hit, but the result is the same.
                    for (CommunicationType existedType : noDupCommunicationTypes) {
                        if (existedType.getId().equals(type.getId())) {
                            existed = true;
                        }
                    }
                    if (!existed) {
                        noDupCommunicationTypes.add(type);
                    }
                }
            }
        }

        return noDupCommunicationTypes;
    }

    @Override
    public void updateLastBuiltId() {
        if (currentReceipt != null) {
            // Keyed by the receipt's own site, which is the id initialize passes to
            // getNewWipReceipts for that site on the next run.
            reminderSourceLastBuiltIdMapper.updateLastBuiltId(currentReceipt.getId(), LAST_BUILT_ID_SOURCE_CODE_WIP_RECEIPT, currentReceipt.getSite().getId());
        }
    }

    @Autowired
    public void setReminderSourceLastBuiltIdMapper(ReminderSourceLastBuiltIdMapper reminderSourceLastBuiltIdMapper) {
        this.reminderSourceLastBuiltIdMapper = reminderSourceLastBuiltIdMapper;
    }

    @Autowired
    public void setWipReceiptMapper(WipReceiptMapper wipReceiptMapper) {
        this.wipReceiptMapper = wipReceiptMapper;
    }

    @Autowired
    public void setSubTypes(Set<WipReminderBuildTriggerSubType> subTypes) {
        this.subTypes = subTypes;
    }

    @Autowired
    public void setReminderBuildRuleMapper(ReminderBuildRuleMapper reminderBuildRuleMapper) {
        this.reminderBuildRuleMapper = reminderBuildRuleMapper;
    }

    @Autowired
    public void setRandomRuleMapper(ReminderRandomAssignmentRuleMapper randomRuleMapper) {
        this.randomRuleMapper = randomRuleMapper;
    }

    public void setInvolvedCarSitesRetrieverMap(Map<String, InvolvedCarSitesRetriever> involvedCarSitesRetrieverMap) {
        this.involvedCarSitesRetrieverMap = involvedCarSitesRetrieverMap;
    }

    /**
     * initialize needs this mapper to list the scanned sites, so it must be injected before
     * initialize is called.
     */
    @Autowired
    public void setSiteMapper(SiteMapper siteMapper) {
        this.siteMapper = siteMapper;
    }
}
