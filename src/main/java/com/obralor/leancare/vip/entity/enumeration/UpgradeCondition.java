/*
 * Card level change conditions, each with a key string and a zero-based number, BY_PRICE 0 to
 * BY_CARD_AVAILABLE_MONEY_DEMOTE 6.
 */
package com.obralor.leancare.vip.entity.enumeration;

/**
 * 升级/降级 条件。
 */
public enum UpgradeCondition {

  BY_PRICE("enum.upgrade-condition.by-price"),
  BY_RECHARGE("enum.upgrade-condition.by-recharge"),
  BY_ACCUM_CREDIT("enum.upgrade-condition.by-accum-credit"),
  BY_ACCUM_MONEY("enum.upgrade-condition.by-accum-money"),
  BY_MAINTENANCE("enum.upgrade-condition.by-maintenance"),
  BY_NOCONDITION("enum.upgrade-condition.by-nocondition"),
  /**
   * Only this constant's key sits under demote-condition; every other key uses upgrade-condition.
   */
  BY_CARD_AVAILABLE_MONEY_DEMOTE("enum.demote-condition.by-card-available-money");


  String key;

  UpgradeCondition(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public int getOrdinal() {
    return this.ordinal();
  }
}
