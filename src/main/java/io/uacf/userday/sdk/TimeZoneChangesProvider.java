package io.uacf.userday.sdk;

import java.util.List;

/**
 * Where the user's time zone changes come from.
 */
public interface TimeZoneChangesProvider {
  /**
   * The changes between the two times, in time order.
   */
  List<TimeZoneChange> getTimezoneChanges(Time startTime, Time endTime);

  /**
   * The change in force at the time (the last one at or before it), or null when none is known.
   */
  TimeZoneChange getStartingTimezoneFor(Time startTime);
}
