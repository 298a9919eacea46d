/*
 * Builds the grid of weeks shown for one calendar month, plus the first and last displayed dates
 * as yyyy-mm-dd strings. It also holds flags that callers set about whether its sessions loaded
 * and whether it has dynamic sessions or sessions for today. The constructor walks one
 * GregorianCalendar forward through TrainingPlanCalendarWeek, which advances it seven days per
 * week. Its Parcel read and write must keep the same field order.
 */
package com.velvadex.android.trainingplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TrainingPlanCalendarMonth implements Parcelable {
    public TrainingPlanCalendarYearMonth yearMonth;

    public List<TrainingPlanCalendarWeek> weeks = new ArrayList<TrainingPlanCalendarWeek>();

    public String firstDateString;
    public String lastDateString;

    private boolean loadedOk = false; // indicates that this month loaded Websevices sessions with success
    private boolean hasSessions = false; // indicates that this month has Websevices sessions
    private boolean hasDynamicSessions = false; // indicates that this month has Dynamic sessions
    private List<TrainingPlanSessionImpl> sessionsToday = new ArrayList<TrainingPlanSessionImpl>();
    private boolean hasSessionToday = false; // indicates that this month has Today Day

    /**
     * The read order mirrors writeToParcel exactly; a new field has to go at the same position in
     * both.
     */
    protected TrainingPlanCalendarMonth(Parcel in) {
        yearMonth = in.readParcelable(TrainingPlanCalendarYearMonth.class.getClassLoader());
        weeks = in.createTypedArrayList(TrainingPlanCalendarWeek.CREATOR);
        firstDateString = in.readString();
        lastDateString = in.readString();
        loadedOk = in.readByte() != 0;
        hasSessions = in.readByte() != 0;
        hasDynamicSessions = in.readByte() != 0;
        sessionsToday = in.createTypedArrayList(TrainingPlanSessionImpl.CREATOR);
        hasSessionToday = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(yearMonth, 0);
        dest.writeTypedList(weeks);
        dest.writeString(firstDateString);
        dest.writeString(lastDateString);
        dest.writeByte((byte) (loadedOk ? 1 : 0));
        dest.writeByte((byte) (hasSessions ? 1 : 0));
        dest.writeByte((byte) (hasDynamicSessions ? 1 : 0));
        dest.writeTypedList(sessionsToday);
        dest.writeByte((byte) (hasSessionToday ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrainingPlanCalendarMonth> CREATOR = new Creator<TrainingPlanCalendarMonth>() {
        @Override
        public TrainingPlanCalendarMonth createFromParcel(Parcel in) {
            return new TrainingPlanCalendarMonth(in);
        }

        @Override
        public TrainingPlanCalendarMonth[] newArray(int size) {
            return new TrainingPlanCalendarMonth[size];
        }
    };

    public TrainingPlanCalendarMonth(final TrainingPlanCalendarYearMonth ym, boolean weekStartsOnSunday) {
        // A copy is kept, so later changes to ym do not alter this month.
        this.yearMonth = new TrainingPlanCalendarYearMonth(ym.year, ym.month);
        GregorianCalendar c = new GregorianCalendar();
        // Day 1 is set so that a current day such as the 31st cannot carry the date into the next
        // month when the fields are resolved.
        c.set(GregorianCalendar.DAY_OF_MONTH, 1);
        c.set(GregorianCalendar.YEAR, yearMonth.year);
        c.set(GregorianCalendar.MONTH, yearMonth.month);

        if (weekStartsOnSunday) {
            c.setFirstDayOfWeek(Calendar.SUNDAY);
        } else {
            c.setFirstDayOfWeek(Calendar.MONDAY);
        }
        MmfLogger.debug("--------------------");
        log("Train c = ",c);
        // put the cursor in the first day of first week to list
        if (weekStartsOnSunday) {
            // Moves c to the first day of the week that holds the 1st. For example, when the 1st
            // falls on a Wednesday and weeks start on Monday, c goes back two days into the
            // previous month.
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        } else {
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }
        firstDateString = toDateString(c);

        // The first week is always added, because it contains the 1st even when it starts in the
        // previous month.
        TrainingPlanCalendarWeek week = new TrainingPlanCalendarWeek(c);
        weeks.add(week);

        week = new TrainingPlanCalendarWeek(c);

        // Weeks are added while their first day is still in the requested month; the first week
        // starting in the next month ends the loop and is dropped. Example: a 31-day month whose
        // 1st is a Wednesday, with a Monday start, gives weeks starting on the preceding Monday
        // and on days 6, 13, 20 and 27, so five weeks.
        while (week.days.get(0).date.getMonth() == ym.month) {
            weeks.add(week);
            week = new TrainingPlanCalendarWeek(c);
        }

        //get last day of last week
        TrainingPlanCalendarDay lastDay = weeks.get(weeks.size() - 1).days.get(6);
        // A fresh calendar is filled with the last day's fields so it can be formatted like the
        // first date. The month goes back in unchanged because it came from Calendar.MONTH.
        GregorianCalendar last = new GregorianCalendar();
        last.set(GregorianCalendar.YEAR, lastDay.date.getYear());
        last.set(GregorianCalendar.MONTH, lastDay.date.getMonth());
        last.set(GregorianCalendar.DAY_OF_MONTH, lastDay.date.getDayOfMonth());
        lastDateString = toDateString(last);

        MmfLogger.debug("Train firstDateString = " + firstDateString);
        MmfLogger.debug("Train lastDateString = " + lastDateString);


    }

    /**
     * return a date on format yyyy-mm-dd
     */
    public String toDateString(GregorianCalendar c) {
        return getManualFormattedDate(c);
    }

    private void log(String tag, GregorianCalendar c){
        MmfLogger.debug(tag + getManualFormattedDate(c));
    }

    /**
     * Builds yyyy-mm-dd by hand, adding one to the zero-based Calendar month and zero-padding
     * month and day. Month 0 with day 7 gives a string ending in -01-07.
     */
    public String getManualFormattedDate(Calendar c)
    {
        String month = "";
        String day = "";
        String mYear = String.valueOf(c.get(Calendar.YEAR));
        int monthNumber = (c.get(Calendar.MONTH)+1);
        if (monthNumber < 10)
        {
            month = "0"+String.valueOf(monthNumber);
        }
        else{
            month = String.valueOf(monthNumber);
        }
        int dayNumber = c.get(Calendar.DAY_OF_MONTH);
        if (dayNumber < 10)
            day = "0"+String.valueOf(dayNumber);
        else
            day = String.valueOf(dayNumber);
        String formattedDate = mYear +"-"+month+"-"+day;

        return formattedDate;
    }

    public boolean hasDynamicSessions() {
        return hasDynamicSessions;
    }

    public void setHasDynamicSessions(boolean hasDynamicSessions) {
        this.hasDynamicSessions = hasDynamicSessions;
    }

    public boolean hasSessions() {
        return hasSessions;
    }

    public void setHasSessions(boolean hasSessions) {
        this.hasSessions = hasSessions;
    }

    /**
     * True once addSessionToday has added at least one session, and false if the list is null.
     */
    public boolean hasSessionToday() {
        return sessionsToday != null && sessionsToday.size() > 0;
    }

    public void addSessionToday(TrainingPlanSessionImpl session) {
        this.sessionsToday.add(session);
    }

    public List<TrainingPlanSessionImpl> getSessionsToday() {
        return sessionsToday;
    }

    public boolean isLoadedOk() {
        return loadedOk;
    }

    public void setLoadedOk(boolean loadedOk) {
        this.loadedOk = loadedOk;
    }
}
