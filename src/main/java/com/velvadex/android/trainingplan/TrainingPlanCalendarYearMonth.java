/*
 * A year and zero-based month pair used to page the training plan calendar. It steps to
 * neighbouring months as new objects and formats itself as yyyy-MM or as a localized
 * month-and-year label. It is Parcelable, writing year then month.
 */
package com.velvadex.android.trainingplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvadex.android.common.Utils;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TrainingPlanCalendarYearMonth implements Parcelable {
    public int year;
    public int month;

    protected TrainingPlanCalendarYearMonth(Parcel in) {
        year = in.readInt();
        month = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrainingPlanCalendarYearMonth> CREATOR = new Creator<TrainingPlanCalendarYearMonth>() {
        @Override
        public TrainingPlanCalendarYearMonth createFromParcel(Parcel in) {
            return new TrainingPlanCalendarYearMonth(in);
        }

        @Override
        public TrainingPlanCalendarYearMonth[] newArray(int size) {
            return new TrainingPlanCalendarYearMonth[size];
        }
    };

    /**
     * Defaults to the current year and month in the device's default time zone.
     */
    public TrainingPlanCalendarYearMonth() {
        GregorianCalendar c = new GregorianCalendar();
        c.setTimeInMillis(System.currentTimeMillis());
        this.year = c.get(c.YEAR);
        this.month = c.get(c.MONTH);
    }

    public TrainingPlanCalendarYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    /**
     * increment one month, rolling over into the next year
     *
     * @return a new object with a incremented date
     */
    public TrainingPlanCalendarYearMonth getNextYearMonth() {
        // Example: month 11 becomes 12, which wraps to 0 of the next year; this object itself is
        // not changed.
        int new_month = this.month + 1;
        int new_year = this.year;
        if (new_month == 12) {
            new_month = 0;
            new_year++;
        }
        return new TrainingPlanCalendarYearMonth(new_year, new_month);
    }

    /**
     * decrement one month, rolling back into the previous year
     *
     * @return a new object with a decremented date
     */
    public TrainingPlanCalendarYearMonth getPrevYearMonth() {
        // Example: month 0 becomes -1, which wraps to 11 of the previous year.
        int new_month = this.month - 1;
        int new_year = this.year;
        if (new_month < 0) {
            new_month = 11;
            new_year--;
        }
        return new TrainingPlanCalendarYearMonth(new_year, new_month);
    }

    /**
     * return a date on format yyyy-mm
     */
    public String toDateString() {
        GregorianCalendar c = new GregorianCalendar();
        // Day 1 keeps a current day such as the 31st from pushing a shorter month into the next
        // one.
        c.set(GregorianCalendar.DAY_OF_MONTH, 1);
        c.set(GregorianCalendar.YEAR, this.year);
        c.set(GregorianCalendar.MONTH, this.month);

        // MM prints the month one-based and padded, so month 0 yields 01; the formatter uses the
        // default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");

        return formatter.format(c.getTimeInMillis());
    }


    /**
     * return the month name and year, localized for the given locale
     */
    public String toMonthYearString(Locale locale) {
        GregorianCalendar c = new GregorianCalendar();
        c.set(GregorianCalendar.DAY_OF_MONTH, 1);
        c.set(GregorianCalendar.YEAR, this.year);
        c.set(GregorianCalendar.MONTH, this.month);

        // The pattern passes through Utils.getLocalizedDateFormat before formatting, and MMMM
        // gives the full month name in the given locale.
        SimpleDateFormat formatter = new SimpleDateFormat(Utils.getLocalizedDateFormat("MMMM yyyy"), locale);
        return formatter.format(c.getTimeInMillis());
    }

}
