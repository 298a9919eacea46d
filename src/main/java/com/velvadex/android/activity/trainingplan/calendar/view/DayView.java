/*
 * Draws one calendar cell as a vertical stack of the day number and a session dot, built from a
 * TrainingPlanCalendarDay. WeekView creates one per day and passes itself in, so selecting a day
 * can highlight its week and report both to the shared DaySelectedListener. Selecting only adds
 * highlights; clearing other days is done through clear on DayView and WeekView.
 */
package com.velvadex.android.activity.trainingplan.calendar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.trainingplan.TrainingPlanCalendarDay;
import com.velvadex.android.trainingplan.TrainingPlanCalendarWeek;

/**
 * One day of the training plan calendar: its day of month, and a dot when it has sessions. Today
 * is drawn bold. Tapping it selects the day and its week.
 */
public class DayView extends LinearLayout {

    /**
     * On a tap the callbacks fire in this order: onDayClicked, then onDaySelected, then
     * onWeekSelected; a select call made in code, as MonthView makes, skips onDayClicked.
     */
    public interface DaySelectedListener {
        void onDayClicked();

        void onDaySelected(TrainingPlanCalendarDay day, DayView dayView);

        void onWeekSelected(TrainingPlanCalendarWeek week, WeekView weekView);
    }

    private final TrainingPlanCalendarDay day;
    private final WeekView weekView;
    private final DaySelectedListener listener;
    private final TextView dayText;
    private final View sessionDot;

    public DayView(Context context, TrainingPlanCalendarDay day, WeekView weekView, DaySelectedListener listener) {
        super(context);
        this.day = day;
        this.weekView = weekView;
        this.listener = listener;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        dayText = new TextView(context);
        dayText.setGravity(Gravity.CENTER);
        addView(dayText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        sessionDot = new View(context);
        sessionDot.setBackgroundResource(R.drawable.tp_calendar_session_dot);
        int dot = getResources().getDimensionPixelSize(R.dimen.tp_calendar_session_dot_size);
        LayoutParams dotParams = new LayoutParams(dot, dot);
        dotParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(sessionDot, dotParams);

        // A null day or date makes a filler cell: it shows no number and gets no click listener,
        // so it can never be selected by a tap.
        if (day != null && day.date != null) {
            dayText.setText(String.valueOf(day.date.getDay()));
            dayText.setTypeface(null, day.currentDay ? Typeface.BOLD : Typeface.NORMAL);
            // INVISIBLE rather than GONE keeps the dot's space, so every cell in a row has the
            // same height.
            sessionDot.setVisibility(day.sessions != null && !day.sessions.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DayView.this.listener != null) {
                        // onDayClicked runs before select, so the listener learns of the tap
                        // before the selection callbacks.
                        DayView.this.listener.onDayClicked();
                    }
                    select();
                }
            });
        } else {
            sessionDot.setVisibility(View.INVISIBLE);
        }
    }

    public TrainingPlanCalendarDay getDay() {
        return day;
    }

    /**
     * Highlights this day and its week and tells the listener about both.
     */
    public void select() {
        // Nothing here clears a previously selected day or week; that is done through clear.
        setSelected(true);
        setBackgroundResource(R.drawable.tp_calendar_day_selected);
        weekView.select();
        if (listener != null) {
            listener.onDaySelected(day, this);
            listener.onWeekSelected(weekView.getWeek(), weekView);
        }
    }

    /**
     * Removes the selection highlight.
     */
    public void clear() {
        setSelected(false);
        // Resource 0 removes the background drawable.
        setBackgroundResource(0);
    }
}
