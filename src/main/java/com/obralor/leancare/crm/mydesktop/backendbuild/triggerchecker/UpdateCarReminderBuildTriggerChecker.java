/*
 * Builds reminder work units for cars carrying a dirty mark and clears the mark once a car has
 * been handled. initialize loads the cars through findDirtyCars with no site filter and no last
 * built id. next matches each car against the update subtypes and turns the build rules of the
 * car's site into one unit per distinct communication type. updateLastBuiltId clears and saves
 * every update status of the car that next returned last. That cleared status is the only progress
 * this class records between runs.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.triggerchecker;

import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.entity.communication.triggersubtype.UpdateCarReminderBuildTriggerSubType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.customer.CarUpdateStatus;
import com.obralor.leancare.crm.mybatis.mapper.CarMapper;
import com.obralor.leancare.crm.mybatis.mapper.CarUpdateStatusMapper;
import com.obralor.leancare.crm.mydesktop.backendbuild.carsite.InvolvedCarSitesRetriever;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderBuildRuleMapper;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderRandomAssignmentRuleMapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 处理有dirty标记的汽车，处理完之后清除dirty标记。
 */
public class UpdateCarReminderBuildTriggerChecker implements ReminderBuildTriggerChecker {
    /**
     * Dirty cars as returned by findDirtyCars; replaced on every initialize.
     */
    private List<Car> cars;
    private Iterator<Car> carIterator;
    /**
     * Car last returned by next. updateLastBuiltId reads it without a null check, so next must
     * have been called first.
     */
    private Car currentCar;

    private CarMapper carMapper;
    private List<UpdateCarReminderBuildTriggerSubType> subTypes;
    private ReminderBuildRuleMapper reminderBuildRuleMapper;
    private ReminderRandomAssignmentRuleMapper randomRuleMapper;
    private CarUpdateStatusMapper carUpdateStatusMapper;

    private Map<String, InvolvedCarSitesRetriever> involvedCarSitesRetrieverMap;

    @Override
    public void initialize() {
        // 找到有dirty的car
        cars = carMapper.findDirtyCars();
        // hasNext returns false until this assignment, since the iterator field starts out null.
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

        return getReminderBuildWorkUnits(currentCar);
    }

    /**
     * Walks the subtypes in list order, and for each one that accepts the car it reads that
     * subtype's rule at the car's site. Each communication type not yet seen by id becomes one
     * unit. Example: rules listing ids {1, 2} and {2} give units for 1 and 2, in that order, in
     * the returned ArrayList.
     */
    private List<ReminderBuildWorkUnit> getReminderBuildWorkUnits(Car car) {
        Set<CommunicationType> noDupCommunicationTypes = new HashSet<>();
        List<ReminderBuildWorkUnit> units = new ArrayList<>();
        for (UpdateCarReminderBuildTriggerSubType subType : subTypes) {
            if (subType.isThisSubType(car)) {
                // A matching subtype with no rule at the car's site is skipped and contributes no
                // types.
                final ReminderBuildRule rule = reminderBuildRuleMapper.getRuleBySubTypeSite(subType.getSubTypeId(), car.getSite().getId());
                if (rule == null) {
                    continue;
                }
                for (CommunicationType type : rule.getCommunicationTypes()) {
                    // 检查一下这个communicationType是否已经在
                    boolean existed = false;
                    // Duplicates are decided on getId(), not on the set's own membership test; the
                    // loop keeps scanning after a hit with the same result.
                    for (CommunicationType existedType : noDupCommunicationTypes) {
                        if (existedType.getId().equals(type.getId())) {
                            existed = true;
                        }
                    }
                    if (!existed) {
                        noDupCommunicationTypes.add(type);
                        // The random assignment rule for this site and type may be null and is
                        // passed into the unit unchanged.
                        ReminderRandomAssignmentRule randomRule = randomRuleMapper.getRuleBySiteCommunicationTypeId(car.getSite().getId(), type.getId());
                        ReminderBuildWorkUnit unit = new ReminderBuildWorkUnit(car, car.getSite(), type, randomRule);
                        units.add(unit);
                    }
                }
            }
        }
        return units;
    }

    @Override
    public void updateLastBuiltId() {
        // 清除dirty标记
        for (CarUpdateStatus status : currentCar.getCarUpdateStatuses()) {
            status.setDirty(false);
            carUpdateStatusMapper.updateCarUpdateStatus(status);
        }
    }

    @Autowired
    public void setSubTypes(List<UpdateCarReminderBuildTriggerSubType> subTypes) {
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

    @Autowired
    public void setCarUpdateStatusMapper(CarUpdateStatusMapper carUpdateStatusMapper) {
        this.carUpdateStatusMapper = carUpdateStatusMapper;
    }

    @Autowired
    public void setCarMapper(CarMapper carMapper) {
        this.carMapper = carMapper;
    }

    public void setInvolvedCarSitesRetrieverMap(Map<String, InvolvedCarSitesRetriever> involvedCarSitesRetrieverMap) {
        this.involvedCarSitesRetrieverMap = involvedCarSitesRetrieverMap;
    }
}
