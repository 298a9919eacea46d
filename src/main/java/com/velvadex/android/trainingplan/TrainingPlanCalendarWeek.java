/*
 * A row of seven consecutive calendar days that starts at the date a GregorianCalendar holds when
 * the week is built. It also keeps that start date's year, zero-based month and day. It is
 * Parcelable, with reads and writes in the same order.
 */
package com.velvadex.android.trainingplan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TrainingPlanCalendarWeek implements Parcelable 
{	
	
	public int year;
	public int month;
	public int day;
	public List<TrainingPlanCalendarDay> days = new ArrayList<TrainingPlanCalendarDay>();

    protected TrainingPlanCalendarWeek(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        days = in.createTypedArrayList(TrainingPlanCalendarDay.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeTypedList(days);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrainingPlanCalendarWeek> CREATOR = new Creator<TrainingPlanCalendarWeek>() {
        @Override
        public TrainingPlanCalendarWeek createFromParcel(Parcel in) {
            return new TrainingPlanCalendarWeek(in);
        }

        @Override
        public TrainingPlanCalendarWeek[] newArray(int size) {
            return new TrainingPlanCalendarWeek[size];
        }
    };

    /**
     * The constructor advances c by seven days, so afterwards the caller's calendar points at the
     * start of the next week; TrainingPlanCalendarMonth relies on this to chain weeks.
     */
    public TrainingPlanCalendarWeek(GregorianCalendar c) 
	{				
		year = c.get(GregorianCalendar.YEAR);
		month = c.get(GregorianCalendar.MONTH);
		day = c.get(GregorianCalendar.DAY_OF_MONTH);
				
		for (int i=0; i<7; i++)
		{			
			TrainingPlanCalendarDay day = new TrainingPlanCalendarDay(c);
			days.add(day);
			
		    // Adding to DATE rolls across month and year ends, so one week can span two months.
		    c.add( Calendar.DATE, 1 );
		}
	}
}
