package com.obralor.leancare.crm.mydesktop.backendbuild.triggerchecker;

import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;

import java.util.List;

/**
 * <p>Each class implementing this interface should handle 1 type of trigger</p>
 */
public interface ReminderBuildTriggerChecker {
    /**
     * <p>Each implementing class needs to retrieve the source data during this initialization. When multiple Sites invovled in presenting the
     * source entity(such as Car), this initialize should go thru all the involved Sites.</p>
     * <p></p>
     * <p>This will be called every time before any calling for Reminder building work. Make sure use this carefully to avoid redundant expensive operations.</p>
     */
    void initialize();

    /**
     *
     * @return is there any next source data for Reminder building
     */
    boolean hasNext();

    /**
     *
     * @return the next source entity with Site and CommunicationType for building Reminder for.
     */
    List<ReminderBuildWorkUnit> next();

    /**
     * <p>Every implementing class needs to update this and it handles all the available Sites which are involved in source retrieval.</p>
     * <p></p>
     * ALWAYS call This after every successful Reminder building!
     */
    void updateLastBuiltId();
}
