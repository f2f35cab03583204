/*
 * Maps reminder build trigger main types and sub type ids to the sub type beans Spring injects.
 * Each list holds every bean of its sub type interface in the context, so a new sub type bean
 * shows up here without changes to this class.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import com.obralor.leancare.crm.entity.communication.enumeration.RemindBuildTriggerType;
import com.obralor.leancare.crm.entity.communication.triggersubtype.CarReminderBuildTriggerSubType;
import com.obralor.leancare.crm.entity.communication.triggersubtype.InsuranceReminderBuildTriggerSubType;
import com.obralor.leancare.crm.entity.communication.triggersubtype.ReminderBuildTriggerSubType;
import com.obralor.leancare.crm.entity.communication.triggersubtype.UpdateCarReminderBuildTriggerSubType;
import com.obralor.leancare.crm.entity.communication.triggersubtype.WipReminderBuildTriggerSubType;
import com.obralor.leancare.crm.mydesktop.service.RemindBuildTriggerTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RemindBuildTriggerTypeServiceImpl implements RemindBuildTriggerTypeService {

    @Autowired
    private List<WipReminderBuildTriggerSubType> wipSubTypes;
    @Autowired
    private List<CarReminderBuildTriggerSubType> carSubTypes;
    @Autowired
    private List<InsuranceReminderBuildTriggerSubType> insuranceSubTypes;
    @Autowired
    private List<UpdateCarReminderBuildTriggerSubType> updateCarSubTypes;

    @Override
    public List getSubTypeByMainType(RemindBuildTriggerType mainType) {
        // WIP, CAR and UPDATECAR map to their own lists and every other main type falls to the
        // insurance list, so a new main type gets the insurance sub types unless a case is added;
        // a null mainType throws from the switch.
        switch (mainType) {
            case WIP:
                return wipSubTypes;
            case CAR:
                return carSubTypes;
            case UPDATECAR:
                return updateCarSubTypes;
            default:
                return this.insuranceSubTypes;
        }
    }

    @Override
    public ReminderBuildTriggerSubType getSubTypeBySubTypeId(Integer subTypeId) {
        // Lists are searched in a fixed order (wip, car, insurance, update car) and the first sub
        // type whose id matches is returned, so if two lists shared an id the earlier list would
        // win; null comes back when no list matches.
        for (WipReminderBuildTriggerSubType st : wipSubTypes) {
            if (st.getSubTypeId() == subTypeId) {
                return st;
            }
        }
        for (CarReminderBuildTriggerSubType st : carSubTypes) {
            if (st.getSubTypeId() == subTypeId) {
                return st;
            }
        }
        for (InsuranceReminderBuildTriggerSubType st : insuranceSubTypes) {
            if (st.getSubTypeId() == subTypeId) {
                return st;
            }
        }
        for (UpdateCarReminderBuildTriggerSubType st : updateCarSubTypes) {
            if (st.getSubTypeId() == subTypeId) {
                return st;
            }
        }
        return null;
    }

}
