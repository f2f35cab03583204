/*
 * MyBatis mapper that looks up, inserts and updates CarAccountAssignment records found by car,
 * site and communication type.
 */
package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import com.obralor.leancare.crm.entity.communication.CarAccountAssignment;

public interface CarAccountAssignmentMapper {
    CarAccountAssignment getAssignmentByCarSiteType(final Integer carId,final Integer siteId,final Integer communicationTypeId);
    void save(final CarAccountAssignment carAccountAssignment);
    void update(final CarAccountAssignment carAccountAssignment);
}
