/*
 * Holds an immutable calendar day as year, zero-based month and day, and converts it among
 * Calendar, Date, the "yyyy-MM-dd" text, Android parcels and Gson JSON. parse and toString are
 * inverses: parse subtracts one from the text month and toString adds it back, so stored months
 * stay zero-based. The Gson adapter is bound to the class by its annotation, so any Gson instance
 * reads and writes the text form without registering it.
 */
package com.ua.zenvenix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A calendar day without time or zone. The month counts from 0, as in {@link Calendar#MONTH};
 * the text form (also in JSON) is ISO "yyyy-MM-dd".
 */
@JsonAdapter(LocalDate.GsonAdapter.class)
public class LocalDate implements Serializable, Parcelable, Comparable<LocalDate> {

    private static final long serialVersionUID = 1L;

    private final int year;
    private final int month;
    private final int day;

    /**
     * @param year the year, e.g. 2016.
     * @param month the month, 0 for January.
     * @param day the day of the month, from 1.
     */
    public LocalDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static LocalDate fromCalendar(Calendar calendar) {
        return new LocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Reads the "yyyy-MM-dd" form.
     *
     * @throws IllegalArgumentException when the text is not of that form.
     */
    public static LocalDate parse(String text) {
        // Null text becomes zero parts and so fails the count check below, and trimming lets "
        // 2016-03-05 " pass. A leading minus sign adds an empty first part, so "-2016-03-05" has
        // four parts and is rejected.
        String[] parts = text == null ? new String[0] : text.trim().split("-");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + text);
        }
        try {
            // Example: "2016-03-05" gives LocalDate(2016, 2, 5). The numbers are not checked
            // against calendar ranges, so "2016-02-30" is accepted as month 1, day 30.
            return new LocalDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            // Non-numeric parts also end as IllegalArgumentException, so callers only need to
            // handle one exception type.
            throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + text, e);
        }
    }

    public int getYear() {
        return year;
    }

    /**
     * @return the month, 0 for January.
     */
    public int getMonth() {
        return month;
    }

    /**
     * @return the day of the month, from 1.
     */
    public int getDay() {
        return day;
    }

    /**
     * @return the day of the month, from 1; same as {@link #getDay()}.
     */
    public int getDayOfMonth() {
        return day;
    }

    /**
     * @return a calendar at the start of this day in the default time zone.
     */
    public Calendar toCalendar() {
        // GregorianCalendar is lenient by default, so an out-of-range day such as February 30
        // rolls over into March.
        Calendar calendar = new GregorianCalendar(year, month, day);
        return calendar;
    }

    /**
     * @return the start of this day in the default time zone.
     */
    public Date asDate() {
        return toCalendar().getTime();
    }

    /**
     * Orders by year, then month, then day, and returns only -1, 0 or 1. For example, 2016-03-05
     * against 2016-04-01 gives -1 at the month step.
     */
    @Override
    public int compareTo(LocalDate other) {
        if (year != other.year) {
            return year < other.year ? -1 : 1;
        }
        if (month != other.month) {
            return month < other.month ? -1 : 1;
        }
        return day < other.day ? -1 : (day == other.day ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalDate)) {
            return false;
        }
        LocalDate other = (LocalDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Equal dates give equal hashes, which matches equals. Example: 2016-03-05 (month 2) gives
        // (2016*12+2)*31+5 = 750019.
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII, and the month is shifted back to 1-based. So
        // LocalDate(2016, 2, 5) prints "2016-03-05", which parse reads back to an equal value.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    /**
     * Reads and writes a day as its "yyyy-MM-dd" text.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must match the reads in CREATOR.
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }

    public static final Parcelable.Creator<LocalDate> CREATOR = new Parcelable.Creator<LocalDate>() {
        @Override
        public LocalDate createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three reads take year, month and day
            // in the order writeToParcel wrote them.
            return new LocalDate(source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public LocalDate[] newArray(int size) {
            return new LocalDate[size];
        }
    };

    /**
     * Writes JSON null for a null day and the toString text otherwise. Reads a JSON null as null
     * and any other token through parse, so malformed text ends in IllegalArgumentException.
     */
    public static class GsonAdapter extends TypeAdapter<LocalDate> {
        @Override
        public void write(JsonWriter out, LocalDate value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public LocalDate read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                // The null token has to be consumed, or the reader would still be on it when the
                // next value is read.
                in.nextNull();
                return null;
            }
            return parse(in.nextString());
        }
    }
}
