/*
 * Collects insurance content records that are new since each site's stored last built id and turns
 * each one into reminder build work units for its car. initialize gathers the records from all
 * scanned sites into one list, and hasNext and next walk that list. next keeps the record it
 * returned so that updateLastBuiltId can store that record's id under the "insurance-content"
 * source code for its site. The communication types come from the build rules of every subtype
 * that matches the record, reduced to distinct ids. Each type is then paired with the site's
 * random assignment rule. Callers run initialize, then the hasNext/next loop, then
 * updateLastBuiltId after each record that was built.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.triggerchecker;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.entity.communication.triggersubtype.InsuranceReminderBuildTriggerSubType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.mybatis.mapper.InsuranceContentMapper;
import com.obralor.leancare.crm.mybatis.mapper.SiteMapper;
import com.obralor.leancare.crm.mydesktop.backendbuild.carsite.InvolvedCarSitesRetriever;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderBuildRuleMapper;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderRandomAssignmentRuleMapper;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderSourceLastBuiltIdMapper;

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
public class InsuranceReminderBuildTriggerChecker implements ReminderBuildTriggerChecker {
    /**
     * Records from all scanned sites in site order; rebuilt on every initialize.
     */
    private List<InsuranceContent> contents;
    private Iterator<InsuranceContent> contentsIterator;
    /**
     * Record last handed out by next; updateLastBuiltId does nothing while it is still null.
     */
    private InsuranceContent currentContent;

    @Autowired
    private ReminderSourceLastBuiltIdMapper reminderSourceLastBuiltIdMapper;
    @Autowired
    private InsuranceContentMapper contentMapper;
    @Autowired
    private ReminderBuildRuleMapper reminderBuildRuleMapper;
    @Autowired
    private ReminderRandomAssignmentRuleMapper randomRuleMapper;
    @Autowired
    private SiteMapper siteMapper;

    public static final String LAST_BUILT_ID_SOURCE_CODE_INSURANCE_CONTENT = "insurance-content";

    /**
     * Subtypes are injected as a Set, so the order in which they are tried is the set's iteration
     * order.
     */
    @Autowired
    private Set<InsuranceReminderBuildTriggerSubType> subTypes;

    private Map<String, InvolvedCarSitesRetriever> involvedCarSitesRetrieverMap;

    @Override
    public void initialize() {
        // Only sites returned for parse-wip value 1 are scanned, each with its own last built id
        // under "insurance-content"; getNewInsuranceContents, like getNewCars, takes the site id
        // first and the last built id second.
        final List<Site> sites = siteMapper.getSitesByParseWip(1);
        contents = new LinkedList<>();
        for (Site site : sites) {
            Integer lastBuiltId = reminderSourceLastBuiltIdMapper.getLastBuiltIdByReminderSourceCode(LAST_BUILT_ID_SOURCE_CODE_INSURANCE_CONTENT, site.getId());
            contents.addAll(contentMapper.getNewInsuranceContents(site.getId(), lastBuiltId));
        }
        // Until this runs the iterator field is null, and hasNext returns false.
        contentsIterator = contents.iterator();
    }

    @Override
    public boolean hasNext() {
        if (contentsIterator == null) {
            return false;
        }
        return contentsIterator.hasNext();
    }

    @Override
    public List<ReminderBuildWorkUnit> next() {
        // Throws NoSuchElementException from the iterator when called after hasNext has returned
        // false.
        currentContent = contentsIterator.next();
        List<ReminderBuildWorkUnit> units = new LinkedList<>();

        // 首先检查规则，哪些 subtypes match
        final Car car = currentContent.getCar();
        final Site site = currentContent.getSite();
        // A record without a car yields an empty list, but it is still the current record. A
        // following updateLastBuiltId therefore moves the site's stored id past it.
        if (car != null) {
            Set<CommunicationType> noDupCommunicationTypes = getCommunicationTypesFromInsuranceContentMatchRules(currentContent, site);
            // The types come back in a HashSet, so units follow the set's iteration order rather
            // than rule or subtype order.
            for (CommunicationType type : noDupCommunicationTypes) {
                // The random assignment rule is looked up per site and type and may be null; it
                // goes into the unit as is.
                ReminderRandomAssignmentRule rule = randomRuleMapper.getRuleBySiteCommunicationTypeId(site.getId(), type.getId());
                ReminderBuildWorkUnit unit = new ReminderBuildWorkUnit(car, site, type, rule);
                units.add(unit);
            }
            return units;
        }

        return units;
    }

    /**
     * Builds the distinct communication types, by id, for one record and site. Only subtypes whose
     * isThisSubType accepts the record count, and only when a build rule exists for that subtype
     * at that site. Example: rules listing ids {4, 5} and {5} give a set holding ids 4 and 5.
     */
    private Set<CommunicationType> getCommunicationTypesFromInsuranceContentMatchRules(InsuranceContent content, Site site) {
        Set<CommunicationType> noDupCommunicationTypes = new HashSet<>();
        for (InsuranceReminderBuildTriggerSubType subType : subTypes) {
            if (subType.isThisSubType(content)) {
                final ReminderBuildRule rule = reminderBuildRuleMapper.getRuleBySubTypeSite(subType.getSubTypeId(), site.getId());
                if (rule == null) {
                    continue;
                }
                for (CommunicationType type : rule.getCommunicationTypes()) {
                    // 检查一下这个communicationType是否已经在
                    boolean existed = false;
                    // Compares by getId() instead of set membership; the scan does not stop at the
                    // first hit but the outcome is the same.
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
        if (currentContent != null) {
            // The stored id is keyed by the record's own site, which is the value initialize
            // passes to getNewInsuranceContents on the next run.
            reminderSourceLastBuiltIdMapper.updateLastBuiltId(currentContent.getId(), LAST_BUILT_ID_SOURCE_CODE_INSURANCE_CONTENT, currentContent.getSite().getId());
        }
    }

    public void setInvolvedCarSitesRetrieverMap(Map<String, InvolvedCarSitesRetriever> involvedCarSitesRetrieverMap) {
        this.involvedCarSitesRetrieverMap = involvedCarSitesRetrieverMap;
    }
}
