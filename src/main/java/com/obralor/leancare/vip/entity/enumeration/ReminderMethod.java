/*
 * Each constant answers isSmsSupport and isEmailSupport through its own body: SMS supports only
 * SMS, EMAIL only email, and ALL both.
 */
package com.obralor.leancare.vip.entity.enumeration;

/**
 * 提醒方式。
 * <p/>
 */
public enum ReminderMethod {

  SMS("enum.reminder-method.sms") {
    @Override
    public boolean isSmsSupport() {
      return true;
    }

    @Override
    public boolean isEmailSupport() {
      return false;
    }
  },

  EMAIL("enum.reminder-method.email") {
    @Override
    public boolean isSmsSupport() {
      return false;
    }

    @Override
    public boolean isEmailSupport() {
      return true;
    }
  },

  ALL("enum.reminder-method.all") {
    @Override
    public boolean isSmsSupport() {
      return true;
    }

    @Override
    public boolean isEmailSupport() {
      return true;
    }
  };


  String key;

  ReminderMethod(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }


  /**
   * Zero-based: SMS 0, EMAIL 1, ALL 2.
   */
  public int getOrdinal() {
    return this.ordinal();
  }

  /**
   * Both checks are abstract, so a new constant must state each channel; none has a default.
   */
  public abstract boolean isSmsSupport();

  public abstract boolean isEmailSupport();
}
