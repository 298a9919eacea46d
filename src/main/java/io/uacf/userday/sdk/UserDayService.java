/*
 * Declares a lookup of one day for a timestamp and of every day between two times, each given a
 * default time zone name.
 */
package io.uacf.userday.sdk;

import java.util.List;

/**
 * Splits time into the user's days, each in the time zone the user was in.
 */
public interface UserDayService {
  UserDay getUserDay(Time timestamp, String defaultTimezone);

  List<UserDay> getUserDays(Time startDate, String defaultTimezone, Time endDate);
}
