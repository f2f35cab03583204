/*
 * MyBatis mapper that lists the WipReceiptDetail rows for one work order receipt, given that
 * receipt's id.
 */
package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import com.obralor.leancare.crm.entity.communication.WipReceiptDetail;

import java.util.List;

public interface WipReceiptDetailMapper {
    List<WipReceiptDetail> getWipReceiptDetailsByWipId(Integer id);
}
