/*
 * Splits a time range into consecutive local calendar days, following the timezone a provider
 * reports for each point in time. getUserDays picks the starting timezone and walks the provider's
 * timezone changes in order. For each segment between changes, fillUserDays appends or merges one
 * day at a time, and a final segment runs up to the end time. getUserDay runs the same walk over
 * the preceding 24 hours to find the single day holding a timestamp. All timestamps are
 * nanoseconds since epoch.
 */
package io.uacf.userday.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.joda.time.LocalDateTime;

public class UserDayServiceImpl implements UserDayService {
  /**
   * Source of the starting timezone and of the timezone changes within a range.
   */
  private final TimeZoneChangesProvider provider;

  public UserDayServiceImpl(TimeZoneChangesProvider provider) {
    this.provider = provider;
  }

  @Override
  public UserDay getUserDay(Time timestamp, String defaultTimezone) {
    final long timeInNanos = timestamp.asTimestamp();
    // Searches from 24 hours back so the local day containing the timestamp is produced in full;
    // values are nanoseconds.
    final long startSearchInNanos = timeInNanos - Time.NANOSECONDS_PER_HOUR * 24;
    Time endSearchDate = timestamp;
    UserDay matchingUserDay = null;

    // After UserDay is found by calling getUserDays, check to ensure that requested timestamp is
    // within range:  (start, end]
    List<UserDay> userDays = getUserDays(Time.fromTotalNanoseconds(startSearchInNanos),
            defaultTimezone, endSearchDate);
    // Days are in time order, so the first match wins; a timestamp exactly at a day boundary
    // belongs to the day ending there, not the one starting there.
    for (UserDay currentUserDay : userDays) {
      if (currentUserDay.contains(timeInNanos)) {
        matchingUserDay = currentUserDay;
        break;
      }
    }

    // Null when no generated day holds the timestamp.
    return matchingUserDay;
  }

  @Override
  public List<UserDay> getUserDays(Time startDate, String defaultTimezone, Time endDate) {
    List<UserDay> userDays = new ArrayList<>();
    // The provider's timezone at the start wins; when it has none, the default timezone is used.
    TimeZoneChange startingTimeZoneChange = getStartingTimeZoneChangeFor(startDate, defaultTimezone);
    String currentTimezone;
    if (startingTimeZoneChange != null) {
      currentTimezone = startingTimeZoneChange.getTimezone();
    } else {
      currentTimezone = defaultTimezone;
    }

    // Reached when the provider gives no timezone and the default is null or empty.
    if (currentTimezone == null || currentTimezone.isEmpty()) {
      throw new IllegalStateException("No current timezone information");
    }

    long currentDateInTS = startDate.asTimestamp();
    List<TimeZoneChange> changes = provider.getTimezoneChanges(startDate, endDate);
    for (TimeZoneChange change : changes) {
      long newDateInTS = change.getTimestamp();
      // Days before each change are laid out in the timezone in effect until then; the change's
      // timezone applies from its timestamp on.
      fillUserDays(userDays, currentDateInTS, newDateInTS, currentTimezone);
      currentTimezone = change.getTimezone();
      currentDateInTS = newDateInTS;
    }

    // After adding in all UserDays using the last PreviousDate with CurrentTimeZone, fill
    // up the remaining period until endDate.
    fillUserDays(userDays, currentDateInTS, endDate.asTimestamp(), currentTimezone);
    return userDays;
  }

  /**
   * Appends days covering [currentDateTimestamp, nextDateTimestamp) in the given timezone, merging
   * with the last listed day so the list stays contiguous with one entry per local date. The last
   * day may end past nextDateTimestamp.
   */
  private static void fillUserDays(List<UserDay> userDays,
                                   long currentDateTimestamp,
                                   long nextDateTimestamp,
                                   String currentTimezone) {
    long iterationTimestamp = currentDateTimestamp;

    while (iterationTimestamp < nextDateTimestamp) {
      UserDay currentUserDay = getUserDayAt(iterationTimestamp, currentTimezone);
      UserDay previousUserDay = null;
      int previousIndex = userDays.size() - 1;

      if (previousIndex >= 0) {
        previousUserDay = userDays.get(previousIndex);
      }

      if (previousUserDay != null) {
        int compareResult = currentUserDay.getDate().compareTo(previousUserDay.getDate());
        // Same local date after a timezone change: switching from UTC to UTC-3 at 22:00 UTC on day
        // D is still 19:00 on D, so day D is stretched to end at D+1 03:00 UTC.
        if (compareResult == 0) {
          // Extends the previous day to the end of the current segment's day
          previousUserDay = new UserDay.Builder(previousUserDay)
                  .withEndDate(currentUserDay.getEndDate())
                  .withEndTimezone(currentUserDay.getEndTimezone())
                  .build();
        } else if (compareResult > 0) {
          long currentUserDayStart = currentUserDay.getStartDate().asTimestamp();
          long previousUserDayEnd = previousUserDay.getEndDate().asTimestamp();

          // Overlap: previous day D in UTC ends at D+1 00:00 UTC; a switch to UTC+3 at D 22:00 UTC
          // gives local D+1 01:00, whose day began at D 21:00 UTC, so the previous day is cut at
          // 22:00 and the new day starts there.
          if (currentUserDayStart < previousUserDayEnd) {
            previousUserDay = new UserDay.Builder(previousUserDay)
                    .withEndDate(iterationTimestamp)
                    .withEndTimezone(currentTimezone)
                    .build();
            currentUserDayStart = iterationTimestamp;
          } else if (currentUserDayStart > previousUserDayEnd){
            currentUserDayStart = previousUserDayEnd;
          }

          // The new day starts in the timezone the previous day ended in, so both sides of a
          // boundary agree.
          currentUserDay = new UserDay.Builder()
                  .withStartDate(currentUserDayStart)
                  .withStartTimezone(previousUserDay.getEndTimezone())
                  .withEndDate(currentUserDay.getEndDate())
                  .withEndTimezone(currentUserDay.getEndTimezone())
                  .build();
          userDays.add(currentUserDay);
        }

        // Writes back the possibly rebuilt previous day; when the new date sorts earlier, it is
        // stored unchanged and nothing is added.
        userDays.set(previousIndex, previousUserDay);
      } else {
        userDays.add(currentUserDay);
      }

      // Jumps to the end of the local date just produced, so each step moves to the next date.
      iterationTimestamp = currentUserDay.getEndDate().asTimestamp();
    }
  }

  /**
   * Builds the local day holding the timestamp in the named timezone, from local midnight to the
   * next local midnight, converted back to instants; sub-millisecond precision is dropped.
   */
  private static UserDay getUserDayAt(long timestamp, String timezoneString)  {
    DateTimeZone timezone = DateTimeZone.forID(timezoneString);
    LocalDateTime localDateTime = new LocalDateTime(timestamp / Time.NANOSECONDS_PER_MILLISECOND, timezone);
    LocalDateTime startLocalDateTime = localDateTime.withTime(0, 0, 0, 0);
    LocalDateTime endLocalDateTime = new LocalDateTime(startLocalDateTime)
        .withFieldAdded(DurationFieldType.days(), 1);
    TimeZone tz = timezone.toTimeZone();

    UserDay userDay = new UserDay(Time.fromDate(startLocalDateTime.toDate(tz)), timezoneString,
        Time.fromDate(endLocalDateTime.toDate(tz)), timezoneString);
    return userDay;
  }

  private TimeZoneChange getStartingTimeZoneChangeFor(Time time, String defaultTimezone) {
    TimeZoneChange timeZoneChange = provider.getStartingTimezoneFor(time);
    // A provider result without a usable timezone counts as absent.
    if (timeZoneChange == null || timeZoneChange.getTimezone() == null || timeZoneChange.getTimezone().isEmpty()) {
      timeZoneChange = generateDataPointForTimeZone(time, defaultTimezone);
    }

    return timeZoneChange;
  }

  private static TimeZoneChange generateDataPointForTimeZone(Time timestamp,
                                                             String timezone) {
    Time startDate = timestamp;
    if (startDate == null) {
      DateTimeZone dateTimeZone = DateTimeZone.forID(timezone);
      LocalDateTime todayDate = new LocalDateTime(timestamp.asTimestampUtc(), dateTimeZone);
      LocalDateTime startOfDay = todayDate.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
      startDate = Time.fromTotalNanoseconds(startOfDay.toDateTime(dateTimeZone).getMillis() * Time.NANOSECONDS_PER_MILLISECOND);
    }

    // For a non-null time, the timezone is placed as starting at exactly that time.
    return new TimeZoneChange(timezone, startDate.asTimestamp());
  }
}
