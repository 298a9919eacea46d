package io.uacf.userday.sdk;

/**
 * Holder class represent a tuple of an IANA timezone and the timestamp in nanoseconds since epoch
 */
public class TimeZoneChange {
  /**
   * Timezone ID in IANA form; the timestamp is in nanoseconds since epoch.
   */
  private final String timezone;
  private final long timestamp;

  public TimeZoneChange(String timezone, long timestampNanoseconds) {
    this.timezone = timezone;
    this.timestamp = timestampNanoseconds;
  }

  public String getTimezone() {
    return timezone;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
