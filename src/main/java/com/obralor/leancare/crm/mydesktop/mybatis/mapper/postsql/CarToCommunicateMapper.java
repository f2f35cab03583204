/*
 * MyBatis mapper for CarToCommunicate rows. It offers a map-driven list and count, a lookup by car
 * and site, an insert and two kinds of update. A delete of all rows returns the deleted count.
 */
package com.obralor.leancare.crm.mydesktop.mybatis.mapper.postsql;

import com.obralor.leancare.crm.entity.communication.CarToCommunicate;

import java.util.List;
import java.util.Map;

public interface CarToCommunicateMapper {
    List<CarToCommunicate> getCarToCommunicates(Map<String, Object> dataQueryMap);
    int getCarToCommunicateCount(Map<String, Object> dataQueryMap);
    void insertCarInfo(final CarToCommunicate carToCommunicate);
    void updateCarInfo(final CarToCommunicate carToCommunicate);
    void updateCommunications(final CarToCommunicate carToCommunicate);
    CarToCommunicate getCarToCommunicatesByCarId(Integer carId,Integer siteId);
    int deleteAllCarToCommunicates();
}
