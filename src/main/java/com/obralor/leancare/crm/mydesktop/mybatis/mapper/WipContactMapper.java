/*
 * MyBatis mapper that loads one WipContact by its id.
 */
package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import com.obralor.leancare.crm.entity.communication.WipContact;

public interface WipContactMapper {
    WipContact getWipContactById(Integer id);
}
