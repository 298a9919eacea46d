package io.uacf.userday.sdk;

import java.util.Date;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

/**
 * Helper class to act as a holder class for a timestamp. Since timestamps can be represented in seconds, milliseconds
 * or nanoseconds since epoch, this class will allow for specifying such a timestamp and provide an easy way to convert
 * to normal timestamps.
 */
public class Time {
    public static final long NANOSECONDS_PER_MILLISECOND = 1000000L;
    public static final long NANOSECONDS_PER_SECOND = 1000L * NANOSECONDS_PER_MILLISECOND;
    /**
     * 3600 * 1,000,000,000 = 3,600,000,000,000 ns per hour.
     */
    public static final long NANOSECONDS_PER_HOUR = 3600 * NANOSECONDS_PER_SECOND;

    /**
     * Stays -1 only until a constructor runs; every constructor sets both fields through
     * updateTimestamp.
     */
    private long seconds = -1L;
    private long nanoseconds = -1L;
    /**
     * Cached sum of seconds and nanoseconds; recomputed on each asTimestamp call, so it always
     * reflects the current fields.
     */
    private long timestampNanoseconds;

    /**
     * Constructs an instance of the <tt>Time</tt> class with the given parameters. Will not check the validity of
     * the times passed in.
     *
     * @param seconds the seconds passed in
     * @param nanoseconds the nanoseconds passed in
     */
    protected Time(long seconds, long nanoseconds) {
        setTimestamp(seconds, nanoseconds);
    }

    /**
     * Constructs an instance of the <tt>Time</tt> class with the given date. Will call out to setTimestamp to complete
     * the initialization.
     *
     * @param date the date to use as the value
     */
    private Time(Date date) {
        setTimestamp(date.getTime());
    }

    /**
     * Constructs an instance of the <tt>Time</tt> class with the given LocalDateTime from Joda.
     *
     * @param localDateTime the Joda LocalDateTime to convert from. This is always treated as a UTC time.
     */
    public Time(LocalDateTime localDateTime) {
        long timestampMillis = localDateTime.toDateTime(DateTimeZone.UTC).getMillis();
        setTimestamp(timestampMillis);
    }

    /**
     * Constructs an instance of the <tt>Time</tt> class with the current time. Defers the initialization
     * to its private constructor taking in a Date, using the current time.
     */
    public Time() {
        this(new Date(System.currentTimeMillis()));
    }

    /**
     * Constructs an instance of the <tt>Time</tt> class with the seconds since epoch as the timestamp.
     *
     * @param seconds the number of seconds to use as the timestamp
     */
    private Time(long seconds) {
        // Seconds are scaled to milliseconds for Date, so any fraction below a millisecond cannot
        // be expressed here.
        this(new Date(1000L * seconds));
    }

    /**
     * Static factory method to instantiate a Time instance from a Date.
     *
     * @param date the date to use as a basis
     * @return an instantiated Time instance based on the Date passed in
     */
    public static Time fromDate(Date date) {
        return new Time(date);
    }

    /**
     * Static factory method to instantiate a Time instance from the seconds since epoch, with
     * nanoseconds set as 0.
     *
     * @param totalSeconds the number of seconds since epoch
     * @return an instantiated Time instance based on the seconds since epoch
     */
    public static Time fromTotalSeconds(long totalSeconds) {
        return new Time(totalSeconds);
    }

    /**
     * Static factory method to instantiate a Time instance based off an amount of seconds and nanoseconds since epoch.
     *
     * @param seconds the seconds since epoch
     * @param nanoseconds the nanoseconds in addition to the seconds
     * @return an instantiated Time instance based on the seconds and nanoseconds since epoch
     */
    public static Time fromSecondsAndNanoseconds(long seconds, long nanoseconds) {
        return new Time(seconds, nanoseconds);
    }

    /**
     * Static factory method to instantiate a Time instance by converting the nanoseconds passed in into seconds
     * and nanoseconds remaining.
     *
     * @param totalNanoseconds the total amount of nanoseconds since epoch
     * @return an instantiated Time instance based on the seconds and nanoseconds since epoch
     */
    public static Time fromTotalNanoseconds(long totalNanoseconds) {
        // Integer division truncates toward zero, so for negative input the remainder below is
        // also negative, e.g. -1,500,000,000 ns gives -1 s and -500,000,000 ns.
        long seconds = totalNanoseconds / NANOSECONDS_PER_SECOND;
        long nanoseconds = totalNanoseconds - seconds * NANOSECONDS_PER_SECOND;
        return new Time(seconds, nanoseconds);
    }

    /**
     * Allows for manually setting the timestamp on the Time instance, by specifying the seconds and nanoseconds
     * since epoch.
     *
     * @param seconds the seconds since epoch
     * @param nanoseconds the nanoseconds in addition to the seconds
     * @return this
     */
    public Time setTimestamp(long seconds, long nanoseconds) {
        updateTimestamp(seconds, nanoseconds);
        return this; // for chaining
    }

    /**
     * Allows for manually setting the timestamp on the Time instance, by specifying total milliseconds since epoch.
     *
     * @param milliseconds the milliseconds since epoch
     * @return this
     */
    public Time setTimestamp(long milliseconds) {
        updateTimestamp(milliseconds);
        return this; // for chaining
    }

    /**
     * Returns the number of seconds since epoch
     *
     * @return seconds since epoch
     */
    public long getSeconds() {
        return seconds;
    }

    /**
     * Returns the nanoseconds in addition to the seconds
     *
     * @return nanoseconds part of the timestamp
     */
    public long getNanoseconds() {
        return nanoseconds;
    }

    /**
     * Returns the timestamp as nanoseconds since epoch
     *
     * @return nanoseconds since epoch
     */
    public long asTimestamp() {
        // Recomputes before returning, so the result matches the fields even if a subclass changed
        // them without refreshing.
        updateTimestamp();
        return timestampNanoseconds;
    }

    /**
     * Returns the timestamp as milliseconds since the epoch in UTC
     *
     * @return milliseconds since epoch
     */
    public long asTimestampUtc() {
        // Truncating division drops sub-millisecond precision, e.g. 1,500,000,999 ns gives 1,500
        // ms.
        return asTimestamp() / NANOSECONDS_PER_MILLISECOND;
    }

    /**
     * Returns this Time instance as a normal java.util.Date instance.
     *
     * @return a Date instance based on values of this Time
     */
    public Date asDate() {
        return new Date(asTimestampUtc());
    }

    /**
     * Updates the timestamp of this time. Convenience method to allow for updates using milliseconds instead of
     * seconds and nanoseconds.
     *
     * @param milliseconds the value to set the time with since epoch
     */
    protected void updateTimestamp(long milliseconds) {
        // Example: 1,234 ms gives 1 s, 234 ms left, 234,000,000 ns.
        long seconds = milliseconds / 1000;
        long millisecondsLeft = milliseconds - (seconds * 1000);
        long nanoseconds = millisecondsLeft * NANOSECONDS_PER_MILLISECOND;
        updateTimestamp(seconds, nanoseconds);
    }

    /**
     * Performs the setting of the seconds and nanoseconds provided, followed by an update of the
     * underlying timestamp.
     *
     * @param seconds the seconds to set
     * @param nanoseconds the nanoseconds to set
     */
    protected void updateTimestamp(long seconds, long nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
        updateTimestamp();
    }

    /**
     * Performs the updating of the underlying timestamp.
     *
     * @see #asTimestamp()
     */
    protected void updateTimestamp() {
        // Seconds times 10^9 overflows a long beyond roughly 9.2e9 seconds from epoch; no check is
        // made.
        long nanosecondsFromSeconds = seconds * NANOSECONDS_PER_SECOND;
        timestampNanoseconds = nanoseconds + nanosecondsFromSeconds;
    }
}
