/*
 * MyBatis mapper for WipReceipt reads. It fetches new receipts for a site after a given id, and
 * also looks receipts up by car, by id, among recent ones, and among earlier ones matching a given
 * receipt.
 */
package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import com.obralor.leancare.crm.entity.communication.WipReceipt;

import java.util.List;

public interface WipReceiptMapper {
    List<WipReceipt> getNewWipReceipts(Integer siteId,Integer lastId);
    List<WipReceipt> getWipReceiptsByCarId(Integer carId);
    List<WipReceipt> getPreSameNoWipReceipts(WipReceipt oldWip);
    WipReceipt getWipReceiptsById(Integer wipId);
    List<WipReceipt> getNewWipReceiptInSevenDay();
}
