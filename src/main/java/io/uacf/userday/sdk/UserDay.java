package io.uacf.userday.sdk;

import java.util.Arrays;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class UserDay {
    private Time startDate;
    private String startTimezone;
    private Time endDate;
    private String endTimezone;

    public UserDay() { }

    UserDay(Time startDate, String startTimezone, Time endDate, String endTimezone) {
        this.startDate = startDate;
        this.startTimezone = startTimezone;
        this.endDate = endDate;
        this.endTimezone = endTimezone;
    }

    public Time getStartDate() {
        return startDate;
    }

    public String getStartTimezone() {
        return startTimezone;
    }

    public Time getEndDate() {
        return endDate;
    }

    public String getEndTimezone() {
        return endTimezone;
    }

    /**
     * Returns the UserDay as a date, in format of 'yyyy-MM-dd'
     *
     * @return String object representing the date, in the form as described.
     */
    public String getDate() {
        // The start instant is interpreted in the start timezone, so the label is the local
        // calendar date where the day began; a null or unknown timezone ID makes Joda fall back or
        // throw.
        return new LocalDate(getStartDate().asTimestampUtc(), DateTimeZone.forID(getStartTimezone())).toString("yyyy-MM-dd");
    }

    /**
     * Returns whether or not the providing timestamp is within this user day or not.
     *
     * @param timestamp the timestamp in nanoseconds since epoch
     * @return true if the timestamp is after the start and not after the end of this day
     */
    public boolean contains(final long timestamp) {
        // Range is exclusive at the start and inclusive at the end: (start, end]. A timestamp
        // exactly at startDate belongs to the previous day.
        return this.startDate.asTimestamp() < timestamp && timestamp <= this.endDate.asTimestamp();
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if (object instanceof UserDay) {
            UserDay other = (UserDay) object;
            if (this == other) {
                result = true;
            } else {
                // Time has no equals of its own here, so instants are compared by nanosecond
                // value; the date string is derived from start and start timezone and adds no
                // extra condition.
                result = this.getStartDate().asTimestamp() == other.getStartDate().asTimestamp() &&
                         this.getEndDate().asTimestamp() == other.getEndDate().asTimestamp() &&
                         this.getStartTimezone().equals(other.getStartTimezone()) &&
                         this.getEndTimezone().equals(other.getEndTimezone()) &&
                         this.getDate().compareTo(other.getDate()) == 0;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the Time objects by identity, not by value, so two equal UserDays built from
        // different Time instances can hash differently.
        return Arrays.hashCode(new Object[] { this.startDate, this.startTimezone, this.endDate, this.endTimezone });
    }

    public static class Builder {
        private Time startDate;
        private String startTimezone;
        private Time endDate;
        private String endTimezone;

        public Builder() {
            // nothing to do here
        }

        /**
         * Copies references; the Time objects are shared with the source, not duplicated.
         */
        public Builder(final UserDay source) {
            this.startDate = source.startDate;
            this.startTimezone = source.startTimezone;
            this.endDate = source.endDate;
            this.endTimezone = source.endTimezone;
        }

        /**
         * Set the start time of this user day.
         *
         * @param startDate the start time
         * @return this builder
         */
        public Builder withStartDate(final Time startDate) {
            this.startDate = startDate;
            return this;
        }

        /**
         * Set the start date as a timestamp, using nanoseconds since epoch
         *
         * @see Builder#withStartDate(Time)
         *
         * @param startNanoseconds the start in nanoseconds since epoch
         * @return this builder
         */
        public Builder withStartDate(final long startNanoseconds) {
            return withStartDate(Time.fromTotalNanoseconds(startNanoseconds));
        }

        /**
         * Set the timezone of the starting date of this user day
         *
         * @param startTimezone the starting timezone
         * @return this builder
         */
        public Builder withStartTimezone(final String startTimezone) {
            this.startTimezone = startTimezone;
            return this;
        }

        /**
         * Set the end date of this user day
         *
         * @param endDate the end time
         * @return this builder
         */
        public Builder withEndDate(final Time endDate) {
            this.endDate = endDate;
            return this;
        }

        /**
         * Set the end date as a timestamp, using nanoseconds since epoch
         *
         * @see Builder#withEndDate(Time)
         *
         * @param endNanoseconds the end in nanoseconds since epoch
         * @return this builder
         */
        public Builder withEndDate(final long endNanoseconds) {
            return withEndDate(Time.fromTotalNanoseconds(endNanoseconds));
        }

        /**
         * Set the timezone of the end date
         *
         * @param endTimezone the ending timezone
         * @return this builder
         */
        public Builder withEndTimezone(final String endTimezone) {
            this.endTimezone = endTimezone;
            return this;
        }

        /**
         * Build a UserDay
         *
         * @return a populated UserDay object based on the fields set
         */
        public UserDay build() {
            return new UserDay(this.startDate, this.startTimezone, this.endDate, this.endTimezone);
        }
    }
}
