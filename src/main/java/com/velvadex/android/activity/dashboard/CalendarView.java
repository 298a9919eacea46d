/*
 * Wraps the inflated session calendar layout in a FrameLayout and forwards highlight, selection
 * listener, day and month settings to its MonthView through chainable setters. It also fills the
 * seven weekday header labels with one-letter day names, ordered by whether Monday is the first
 * day of the week.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.trainingplan.calendar.view.DayView;
import com.velvadex.android.activity.trainingplan.calendar.view.MonthView;
import com.velvadex.android.common.Utils;
import com.velvadex.android.trainingplan.TrainingPlanCalendarMonth;
import com.ua.zenvenix.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarView extends FrameLayout
{
    /**
     * Seven header TextView ids in display order, one per weekday; labels are assigned by index,
     * so this count must match the seven letters built in initFirstOfTheWeek.
     */
    private int[] dayResIds = new int[] {
        R.id.calendar_day_1_text, R.id.calendar_day_2_text, R.id.calendar_day_3_text,
        R.id.calendar_day_4_text, R.id.calendar_day_5_text, R.id.calendar_day_6_text,
        R.id.calendar_day_7_text
    };
    private final List<TextView> dayTextViews = new ArrayList<>();

    private MonthView monthView;

    public CalendarView(Context context)
    {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        // Inflated without a parent and then attached with addView, so the layout becomes this
        // view's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_session_calendar, null, false);
        monthView = (MonthView) view.findViewById(R.id.calendar_month_view);
        initFirstOfTheWeek(view);
        addView(view);
    }

    public CalendarView setHighlightFirstDay(boolean highlight)
    {
        // Each setter ignores the call when no month view was found in the layout, and returns
        // this for chaining.
        if (this.monthView != null)
        {
            this.monthView.setHighlightFirstDay(highlight);
        }
        return this;
    }

    public CalendarView setDaySelectedListener(DayView.DaySelectedListener listener)
    {
        if (this.monthView != null)
        {
            this.monthView.setSelectionListener(listener);
        }
        return this;
    }

    public CalendarView setDay(LocalDate day)
    {
        if (this.monthView != null)
        {
            this.monthView.setDay(day);
        }
        return this;
    }

    public CalendarView setMonth(TrainingPlanCalendarMonth month)
    {
        if (this.monthView != null)
        {
            this.monthView.setMonth(month);
        }
        return this;
    }

    private void initFirstOfTheWeek(View view)
    {
        // Clearing first keeps the list at seven entries if this runs more than once.
        dayTextViews.clear();
        for (int resId : dayResIds)
        {
            dayTextViews.add((TextView) view.findViewById(resId));
        }

        final Calendar calendar = GregorianCalendar.getInstance();
        // Letters are added Sunday first, giving the order S M T W T F S.
        List<String> days = new ArrayList<String>()
        {{
            Context context = getContext();

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            add(context.getString(R.string.day_sunday_letter));

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            add(context.getString(R.string.day_monday_letter));

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
            add(context.getString(R.string.day_tuesday_letter));

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
            add(context.getString(R.string.day_wednesday_letter));

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
            add(context.getString(R.string.day_thursday_letter));

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
            add(context.getString(R.string.day_friday_letter));
            
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            add(context.getString(R.string.day_saturday_letter));
        }};
        if (Utils.isMondayFirstDayOfWeek())
        {
            // Moving the first entry to the end rotates the week so Monday leads: S M T W T F S
            // becomes M T W T F S S.
            days.add(days.remove(0));
        }

        int i = 0;
        // Walks the header views in id order and gives each one the letter at the same index.
        for (TextView dayText : dayTextViews)
        {
            dayText.setText(days.get(i));
            ++i;
        }
    }
}
