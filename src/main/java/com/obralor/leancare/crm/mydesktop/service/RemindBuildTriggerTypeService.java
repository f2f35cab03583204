/*
 * Resolves reminder build trigger subtypes, either all subtypes belonging to one
 * RemindBuildTriggerType main type as a list, or a single ReminderBuildTriggerSubType looked up by
 * its integer subtype id.
 */
package com.obralor.leancare.crm.mydesktop.service;

import com.obralor.leancare.crm.entity.communication.enumeration.RemindBuildTriggerType;
import com.obralor.leancare.crm.entity.communication.triggersubtype.ReminderBuildTriggerSubType;

import java.util.List;

public interface RemindBuildTriggerTypeService {

    /**
     * 通过主类型得到子類型list
     * @param mainType
     * @return
     */
    public List<ReminderBuildTriggerSubType> getSubTypeByMainType(RemindBuildTriggerType mainType);

    /**
     * 通过提醒建立规则子類型id获取子類型
     *
     * @param subTypeId
     * @return
     */
    public ReminderBuildTriggerSubType getSubTypeBySubTypeId(Integer subTypeId);
}
