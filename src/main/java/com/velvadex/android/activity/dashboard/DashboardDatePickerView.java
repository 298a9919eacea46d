/*
 * Compound view with a date title between previous-week and next-week arrows, inflated into
 * itself. Callers attach click listeners to the arrows and set the title through chainable
 * setters.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class DashboardDatePickerView extends RelativeLayout
{
    private ImageButton previousWeek;
    private ImageButton nextWeek;
    private TextView dateTitle;

    public DashboardDatePickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflating with this as root attaches the layout directly, so the returned view is this
        // one and the lookups search its children.
        View view = inflate(context, R.layout.dashboard_date_picker_view, this);
        this.previousWeek = (ImageButton) view.findViewById(R.id.arrow_left);
        this.nextWeek = (ImageButton) view.findViewById(R.id.arrow_right);
        this.dateTitle = (TextView) view.findViewById(R.id.date_title);
    }

    public DashboardDatePickerView setPreviousWeekClickListener(OnClickListener listener)
    {
        previousWeek.setOnClickListener(listener);
        return this;
    }

    public DashboardDatePickerView setNextWeekClickListener(OnClickListener listener)
    {
        nextWeek.setOnClickListener(listener);
        return this;
    }

    public DashboardDatePickerView setDateTitle(int resId) {
        dateTitle.setText(resId);
        return this;
    }

    public DashboardDatePickerView setDateTitle(String text) {
        dateTitle.setText(text);
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden arrow takes no room in the relative layout.
     */
    public DashboardDatePickerView updateNextWeekVisibility(boolean isVisible)
    {
        if (isVisible)
        {
            nextWeek.setVisibility(VISIBLE);
        } else
        {
            nextWeek.setVisibility(GONE);
        }
        return this;
    }
}
