/*
 * Rebuilds all its rows on each setMonth, creating a WeekView per week of the month and choosing
 * at most one DayView to select. The listener, highlight flag and day are read only inside
 * setMonth, so they must be set before it; changing them later has no effect until the next
 * setMonth. The final select call fires the listener's day and week callbacks.
 */
package com.velvadex.android.activity.trainingplan.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velvadex.android.trainingplan.TrainingPlanCalendarMonth;
import com.velvadex.android.trainingplan.TrainingPlanCalendarWeek;
import com.ua.zenvenix.LocalDate;

/**
 * The weeks of one training plan month, one WeekView per row. When a month is set, one day is
 * selected: the month's first day when asked to highlight it, otherwise the given day (today) if
 * it is in the month.
 */
public class MonthView extends LinearLayout {

    private DayView.DaySelectedListener selectionListener;
    private boolean highlightFirstDay;
    private LocalDate day;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSelectionListener(DayView.DaySelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setHighlightFirstDay(boolean highlightFirstDay) {
        this.highlightFirstDay = highlightFirstDay;
    }

    public void setDay(LocalDate day) {
        this.day = day;
    }

    public void setMonth(TrainingPlanCalendarMonth month) {
        removeAllViews();
        if (month == null) {
            return;
        }
        DayView toSelect = null;
        for (TrainingPlanCalendarWeek week : month.weeks) {
            WeekView weekView = new WeekView(getContext(), week, selectionListener);
            addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            for (DayView dayView : weekView.getDayViews()) {
                // Filler cells, and days from neighbouring months in the first and last weeks, are
                // never candidates.
                if (dayView.getDay() == null || dayView.getDay().date == null || !inMonth(month, dayView.getDay().date)) {
                    continue;
                }
                // With the flag set, the first in-month day in row order wins and later ones are
                // ignored.
                if (highlightFirstDay) {
                    if (toSelect == null) {
                        toSelect = dayView;
                    }
                } else if (dayView.getDay().date.equals(day)) {
                    toSelect = dayView;
                }
            }
        }
        if (toSelect != null) {
            toSelect.select();
        }
    }

    private static boolean inMonth(TrainingPlanCalendarMonth month, LocalDate date) {
        // A month without yearMonth treats every dated day as belonging to it.
        return month.yearMonth == null
                || (month.yearMonth.year == date.getYear() && month.yearMonth.month == date.getMonth());
    }
}
