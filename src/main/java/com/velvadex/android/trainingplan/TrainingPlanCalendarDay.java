/*
 * One calendar day for the training plan: its date, the sessions scheduled on it and a current-day
 * flag. TrainingPlanCalendarWeek creates days from a GregorianCalendar. Sessions are appended
 * through addSession, and the whole object can be passed through a Parcel.
 */
package com.velvadex.android.trainingplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TrainingPlanCalendarDay implements Parcelable {
    public LocalDate date;
    public List<TrainingPlanSessionImpl> sessions;
    public boolean currentDay = false;

    /**
     * Fields are read in the order writeToParcel writes them: the date, the flag byte, then the
     * session list.
     */
    protected TrainingPlanCalendarDay(Parcel in) {
        date = in.readParcelable(LocalDate.class.getClassLoader());
        currentDay = in.readByte() != 0;
        sessions = in.createTypedArrayList(TrainingPlanSessionImpl.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(date, flags);
        dest.writeByte((byte) (currentDay ? 1 : 0));
        dest.writeTypedList(sessions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrainingPlanCalendarDay> CREATOR = new Creator<TrainingPlanCalendarDay>() {
        @Override
        public TrainingPlanCalendarDay createFromParcel(Parcel in) {
            return new TrainingPlanCalendarDay(in);
        }

        @Override
        public TrainingPlanCalendarDay[] newArray(int size) {
            return new TrainingPlanCalendarDay[size];
        }
    };

    public TrainingPlanCalendarDay(GregorianCalendar c) {
        // The month is taken straight from Calendar.MONTH, so it is zero-based;
        // TrainingPlanCalendarMonth compares it with its own zero-based month.
        date = new LocalDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    public void addSession(final TrainingPlanSession aSession) {
        // The list is created on first use, so sessions is null for a day that never got a
        // session.
        if (sessions == null) {
            sessions = new ArrayList<TrainingPlanSessionImpl>();
        }

        // The cast fails with ClassCastException for any other TrainingPlanSession implementation.
        this.sessions.add((TrainingPlanSessionImpl) aSession);
    }

    /**
     * return if this date is the same or bigger than the parameter
     */
    public boolean isSameOrFuture(LocalDate dateThan) {
        // Compares year, then month, then day, and equal dates count as same or future. Example:
        // with the same year and month, day 12 against day 9 passes every check and returns true.
        if (date.getYear() > dateThan.getYear()) {
            return true;
        }
        if (date.getYear() < dateThan.getYear()) {
            return false;
        }
        if (date.getMonth() > dateThan.getMonth()) {
            return true;
        }
        if (date.getMonth() < dateThan.getMonth()) {
            return false;
        }
        if (date.getDayOfMonth() < dateThan.getDayOfMonth()) {
            return false;
        }
        return true;
    }

}
