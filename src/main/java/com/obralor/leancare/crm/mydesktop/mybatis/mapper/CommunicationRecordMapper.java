/*
 * MyBatis mapper that loads a single CommunicationRecord by its id.
 */
package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import com.obralor.leancare.crm.entity.communication.CommunicationRecord;

public interface CommunicationRecordMapper {
    CommunicationRecord getCommunicationRecordById(Integer id);
}
