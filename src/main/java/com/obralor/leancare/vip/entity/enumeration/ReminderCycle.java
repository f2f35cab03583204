/*
 * Computes the next reminder date for a target date: each constant subtracts aheadOfDays from
 * targetDate, then steps forward by cycle days, weeks, months or years until the result is after
 * the current time. DateUtils does the calendar arithmetic, and only YEAR reads reminderCycle.
 * getKey and getOrdinal expose the key and the zero-based position, DAY 0 to YEAR 3.
 */
package com.obralor.leancare.vip.entity.enumeration;

import com.obralor.leancare.crm.utils.DateUtils;

import java.util.Date;

/**
 * 提醒周期。
 * <p/>
 */
public enum ReminderCycle {


  /**
   * Example: target 10 days ahead, aheadOfDays 3, cycle 2 starts 7 days ahead, already after now,
   * so it is returned unchanged; target 2 days ago starts 5 days ago and steps to 3 and 1 days
   * ago, then 1 day ahead.
   */
  DAY("enum.reminder-cycle.day") {
    @Override
    public Date getNextReminderDate(Date targetDate, int cycle, int aheadOfDays, int reminderCycle) {
      Date reminderDate = DateUtils.addDay(targetDate, -aheadOfDays);
      Date today = new Date();

      // Stops only once strictly after now, so cycle must be positive whenever the start is not
      // already in the future, or the date never advances past now.
      while (!reminderDate.after(today)) {
        reminderDate = DateUtils.addDay(reminderDate, cycle);
      }

      return reminderDate;
    }
  },

  WEEK("enum.reminder-cycle.week") {
    @Override
    public Date getNextReminderDate(Date targetDate, int cycle, int aheadOfDays, int reminderCycle) {
      Date reminderDate = DateUtils.addDay(targetDate, -aheadOfDays);
      Date today = new Date();

      while (!reminderDate.after(today)) {
        reminderDate = DateUtils.addWeek(reminderDate, cycle);
      }

      return reminderDate;
    }
  },

  MONTH("enum.reminder-cycle.month") {
    @Override
    public Date getNextReminderDate(Date targetDate, int cycle, int aheadOfDays, int reminderCycle) {
      Date reminderDate = DateUtils.addDay(targetDate, -aheadOfDays);
      Date today = new Date();

      while (!reminderDate.after(today)) {
        reminderDate = DateUtils.addMonth(reminderDate, cycle);
      }

      return reminderDate;
    }
  },

  YEAR("enum.reminder-cycle.year") {
    @Override
    public Date getNextReminderDate(Date targetDate, int cycle, int aheadOfDays, int reminderCycle) {
      Date reminderDate = DateUtils.addDay(targetDate, -aheadOfDays);
      Date today = new Date();

      while (!reminderDate.after(today)) {
    	  // Only reminderCycle 3, which equals YEAR's own ordinal, steps by years; any other value
    	  // steps cycle months at a time.
    	  if(reminderCycle==3){
    		  reminderDate = DateUtils.addYear(reminderDate, cycle);
    	  }else {
    		  reminderDate = DateUtils.addMonth(reminderDate, cycle);
		}
      }

      return reminderDate;
    }
  };

  String key;

  ReminderCycle(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }


  public int getOrdinal() {
    return this.ordinal();
  }

  /**
   * Returns the first date after the current time, reached by stepping from targetDate minus
   * aheadOfDays.
   */
  public abstract Date getNextReminderDate(Date targetDate, int cycle, int aheadOfDays, int reminderCycle);

}
