/*
 * Each coupon period carries a key string and a zero-based number from getOrdinal:
 * YEARLY_ACCUMULATE 0, YEARLY_RESET 1, up to PERIOD_NOTIMES 5.
 */
package com.obralor.leancare.vip.entity.enumeration;

/**
 * 获得优惠券条件周期。
 * <p/>
 */
public enum PreferentialPeriod {

  YEARLY_ACCUMULATE("enum.preferential-period.yearly-accumulate"),
  YEARLY_RESET("enum.preferential-period.yearly-reset"),
  TIMES_PERIOD("enum.preferential-period.times-period"),//有周期有次数
  TIMES_NOPERIOD("enum.preferential-period.times-noperiod"),//有次数无周期  
  NOLIMIT("enum.preferential-period.nolimit"),//无限制
  /**
   * PERIOD_NOTIMES sits after NOLIMIT, so it is numbered 5 rather than next to TIMES_PERIOD.
   */
  PERIOD_NOTIMES("enum.preferential-period.period-notimes");//有周期无次数

 String key;

  PreferentialPeriod(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

	public int getOrdinal() {
		return this.ordinal();
	}
  
}
