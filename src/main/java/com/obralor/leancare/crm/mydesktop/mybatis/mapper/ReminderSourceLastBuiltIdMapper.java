/*
 * MyBatis mapper that reads and writes the last built id stored for each reminder source code and
 * site.
 */
package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import org.apache.ibatis.annotations.Param;

public interface ReminderSourceLastBuiltIdMapper {
    public Integer getLastBuiltIdByReminderSourceCode(String reminderSourceCode,Integer siteId);
    public void updateLastBuiltId(@Param("lastBuiltId") Integer lastBuiltId,@Param("reminderSourceCode") String reminderSourceCode,
                                @Param("siteId") Integer siteId);
}
