/*
 * Lays out one calendar week as a horizontal row of DayViews, one per entry in week.days, and
 * passes itself to each so a selected day can highlight the row. The list of day views is kept so
 * that MonthView can pick a day to select and clear can reset them all.
 */
package com.velvadex.android.activity.trainingplan.calendar.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.trainingplan.TrainingPlanCalendarDay;
import com.velvadex.android.trainingplan.TrainingPlanCalendarWeek;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the training plan calendar: a DayView per day of the week, equally wide. The row is
 * highlighted while one of its days is selected.
 */
public class WeekView extends LinearLayout {

    private final TrainingPlanCalendarWeek week;
    private final List<DayView> dayViews = new ArrayList<>();

    public WeekView(Context context, TrainingPlanCalendarWeek week, DayView.DaySelectedListener listener) {
        super(context);
        this.week = week;
        setOrientation(HORIZONTAL);
        for (TrainingPlanCalendarDay day : week.days) {
            DayView dayView = new DayView(context, day, this, listener);
            dayViews.add(dayView);
            // Width 0 with weight 1 splits the row evenly among the days.
            addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public TrainingPlanCalendarWeek getWeek() {
        return week;
    }

    public List<DayView> getDayViews() {
        return dayViews;
    }

    /**
     * Called from DayView.select; it leaves the day highlights unchanged.
     */
    void select() {
        setBackgroundResource(R.drawable.tp_calendar_week_selected);
    }

    /**
     * Removes the week highlight and any day highlight in it.
     */
    public void clear() {
        setBackgroundResource(0);
        for (DayView dayView : dayViews) {
            dayView.clear();
        }
    }
}
