/*
 * Collects cars that are new since each site's stored last built id and turns each car into
 * reminder build work units. initialize loads the cars of every site returned for parse-wip value
 * 1 into one list, and hasNext and next walk that list. next keeps the car it returned so that
 * updateLastBuiltId can store that car's id for its site. Each car yields one unit per distinct
 * communication type found across the build rules of its matching subtypes, paired with the site's
 * random assignment rule for that type. Callers run initialize first, then the hasNext/next loop,
 * and call updateLastBuiltId after each car that was built.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.triggerchecker;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.entity.communication.triggersubtype.CarReminderBuildTriggerSubType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.mybatis.mapper.CarMapper;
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
 * Note: This is not thread safe
 */
public class CarReminderBuildTriggerChecker implements ReminderBuildTriggerChecker {
    /**
     * Cars from all scanned sites, concatenated in the order the sites were returned; rebuilt on
     * every initialize.
     */
    private List<Car> cars;
    private Iterator<Car> carIterator;
    /**
     * Car last handed out by next and the only input to updateLastBuiltId; stays null until next
     * has been called once.
     */
    private Car currentCar;

    @Autowired
    private CarMapper carMapper;
    @Autowired
    private SiteMapper siteMapper;
    @Autowired
    private ReminderBuildRuleMapper reminderBuildRuleMapper;
    @Autowired
    private ReminderSourceLastBuiltIdMapper reminderSourceLastBuiltIdMapper;
    @Autowired
    private ReminderRandomAssignmentRuleMapper randomRuleMapper;

    private List<CarReminderBuildTriggerSubType> subTypes;
    private Map<String, InvolvedCarSitesRetriever> involvedCarSitesRetrieverMap;

    public static final String LAST_BUILT_ID_SOURCE_CODE_CAR = "car";

    @Override
    public void initialize() {
        // Each site reads its own last built id under the "car" source code, so progress is
        // tracked and advanced per site.
        final List<Site> sites = siteMapper.getSitesByParseWip(1);
        cars = new LinkedList<>();
        for (Site site : sites) {
            Integer lastBuiltId = reminderSourceLastBuiltIdMapper.getLastBuiltIdByReminderSourceCode(LAST_BUILT_ID_SOURCE_CODE_CAR, site.getId());
            cars.addAll(carMapper.getNewCars(site.getId(), lastBuiltId));
        }
        // hasNext reports false until this line has run, because the iterator field is null before
        // the first initialize.
        carIterator = cars.iterator();
    }

    @Override
    public boolean hasNext() {
        if (carIterator == null) {
            return false;
        }
        return carIterator.hasNext();
    }

    @Override
    public List<ReminderBuildWorkUnit> next() {
        // Throws NoSuchElementException from the iterator when called after hasNext has returned
        // false.
        currentCar = carIterator.next();
        final Site site = currentCar.getSite();
        List<ReminderBuildWorkUnit> units = new LinkedList<>();
        // Example: matching subtypes whose rules list types with ids {1, 2} and {2, 3} give three
        // units, for ids 1, 2 and 3, in first-seen order.
        Set<CommunicationType> noDupCommunicationTypes = new HashSet<>();

        for (CarReminderBuildTriggerSubType subType : subTypes) {
            if (subType.isThisSubType(currentCar)) {
                // Rules are looked up for the car's own site, not for the site loop in initialize;
                // a matching subtype with no rule for that site adds nothing.
                final ReminderBuildRule rule = reminderBuildRuleMapper.getRuleBySubTypeSite(subType.getSubTypeId(), site.getId());
                if (rule == null) {
                    continue;
                }
                for (CommunicationType type : rule.getCommunicationTypes()) {
                    // 检查一下这个communicationType是否已经在
                    boolean existed = false;
                    // Duplicates are found by comparing getId() values, so two CommunicationType
                    // objects with the same id count once whatever their equality says.
                    for (CommunicationType existedType : noDupCommunicationTypes) {
                        if (existedType.getId().equals(type.getId())) {
                            existed = true;
                            break;
                        }
                    }
                    if (!existed) {
                        noDupCommunicationTypes.add(type);
                        // The random assignment rule is fetched once per distinct type and may be
                        // null; it is passed into the unit unchanged.
                        ReminderRandomAssignmentRule randomRule = randomRuleMapper.getRuleBySiteCommunicationTypeId(site.getId(), type.getId());
                        ReminderBuildWorkUnit unit = new ReminderBuildWorkUnit(currentCar, site, type, randomRule);
                        units.add(unit);
                    }
                }
            }
        }
        return units;
    }

    @Override
    public void updateLastBuiltId() {
        if (currentCar != null) {
            // Stores this car's id under its own site, which is the id initialize later passes to
            // getNewCars for that site; it moves regardless of whether building succeeded.
            reminderSourceLastBuiltIdMapper.updateLastBuiltId(currentCar.getId(), LAST_BUILT_ID_SOURCE_CODE_CAR, currentCar.getSite().getId());
        }
    }

    @Autowired
    public void setSubTypes(List<CarReminderBuildTriggerSubType> subTypes) {
        this.subTypes = subTypes;
    }

    public void setInvolvedCarSitesRetrieverMap(Map<String, InvolvedCarSitesRetriever> involvedCarSitesRetrieverMap) {
        this.involvedCarSitesRetrieverMap = involvedCarSitesRetrieverMap;
    }
}
