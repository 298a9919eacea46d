/*
 * Shows one week of totals on a dashboard card and lets the user step to the previous or next
 * week. On each bind it either shows the spinner (no model yet) or fills the card from the model.
 * The arrows do not change the card themselves: they post a FetchWeeklySummaryEvent for the
 * shifted week on the adapter's event bus. The card changes only when a new model is bound.
 * shiftWeek does all the date arithmetic, for both the label's end and the arrows' targets.
 */
package com.velvadex.android.activity.dashboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardModelManager;
import com.velvadex.android.activity.dashboard.event.FetchWeeklySummaryEvent;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * The week's totals (distance, duration, workouts) and the progress toward the weekly goal. The
 * arrows ask for the week before or after the one shown; there is no week after the current one.
 * With no model yet a spinner is shown.
 */
public class WeeklySummaryModule extends Module<DashboardModelManager.WeeklySummary> {

    /**
     * The constant getViewType reports for every row this module creates.
     */
    static final int VIEW_TYPE = 1;

    @Inject
    public WeeklySummaryModule() {
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ModuleRecyclerAdapter adapter) {
        // attachToRoot is false because RecyclerView attaches the row itself; inflating into the
        // parent would add the view twice.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_weekly_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final ModuleRecyclerAdapter adapter) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The early return keeps every model getter below from running on a null model.
        if (model == null) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            return;
        }
        // Both visibilities are set on every bind because holders are recycled. A holder that last
        // showed the spinner must be switched back to the content.
        holder.loading.setVisibility(View.GONE);
        holder.content.setVisibility(View.VISIBLE);

        // Final so both click listeners capture the week this bind showed, not one seen by a later
        // bind.
        final Date weekStart = model.getWeekStart();
        if (weekStart != null) {
            // The label ends one millisecond before the next week starts, which is the week's last
            // moment. For a Monday 00:00 start, the end is Sunday 23:59:59.999, so the range never
            // reaches into the following Monday.
            long end = shiftWeek(weekStart, 1).getTime() - 1;
            holder.week.setText(DateUtils.formatDateRange(holder.itemView.getContext(), weekStart.getTime(), end,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH));
        }
        holder.distance.setText(model.getWeeklyDistance());
        holder.distanceUnit.setText(model.getWeeklyDistanceUnit());
        holder.duration.setText(model.getWeeklyDuration());
        holder.workouts.setText(model.getWeeklyWorkouts());
        // Clamped so a goal exceeded (for example 140) shows a full bar rather than relying on the
        // bar's own limit.
        holder.goalProgress.setProgress(Math.min(100, model.getPercentComplete()));
        holder.goalDescription.setText(model.getGoalProgressValueDescription());

        // Listeners are replaced on every bind, so a recycled holder never posts for a week it
        // showed earlier.
        holder.previousWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a start there is no week to step back from, so the click does nothing.
                if (weekStart != null) {
                    adapter.getEventBus().post(new FetchWeeklySummaryEvent(shiftWeek(weekStart, -1)));
                }
            }
        });
        // The next arrow appears only if next week's start is not after now. Example: while the
        // current week runs, its next start lies in the future, so the arrow is hidden. For any
        // past week, the next start is already past and the arrow shows.
        boolean hasNextWeek = weekStart != null && !isFuture(shiftWeek(weekStart, 1));
        // INVISIBLE rather than GONE keeps the arrow's space, so the week label does not shift
        // when the arrow hides.
        holder.nextWeek.setVisibility(hasNextWeek ? View.VISIBLE : View.INVISIBLE);
        holder.nextWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the previous arrow there is no null check here; the arrow is made
                // invisible whenever weekStart is null.
                adapter.getEventBus().post(new FetchWeeklySummaryEvent(shiftWeek(weekStart, 1)));
            }
        });
    }

    /**
     * The same moment the given number of weeks later (negative: earlier).
     */
    static Date shiftWeek(Date weekStart, int weeks) {
        // Calendar uses the device's default time zone. Adding WEEK_OF_YEAR keeps the local time
        // of day, so across a daylight-saving change the gap is 167 or 169 hours rather than
        // exactly 168.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(weekStart);
        calendar.add(Calendar.WEEK_OF_YEAR, weeks);
        return calendar.getTime();
    }

    private static boolean isFuture(Date date) {
        // Strictly after: a date equal to the current instant does not count as future.
        return date.after(new Date());
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again. Every cast must match the widget type in module_weekly_summary, or construction
     * throws ClassCastException.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final View loading;
        final View content;
        final TextView week;
        final TextView distance;
        final TextView distanceUnit;
        final TextView duration;
        final TextView workouts;
        final ProgressBar goalProgress;
        final TextView goalDescription;
        final View previousWeek;
        final View nextWeek;

        ViewHolder(View itemView) {
            super(itemView);
            loading = itemView.findViewById(R.id.weekly_summary_loading);
            content = itemView.findViewById(R.id.weekly_summary_content);
            week = (TextView) itemView.findViewById(R.id.weekly_summary_week);
            distance = (TextView) itemView.findViewById(R.id.weekly_summary_distance);
            distanceUnit = (TextView) itemView.findViewById(R.id.weekly_summary_distance_unit);
            duration = (TextView) itemView.findViewById(R.id.weekly_summary_duration);
            workouts = (TextView) itemView.findViewById(R.id.weekly_summary_workouts);
            goalProgress = (ProgressBar) itemView.findViewById(R.id.weekly_summary_goal_progress);
            goalDescription = (TextView) itemView.findViewById(R.id.weekly_summary_goal_description);
            previousWeek = itemView.findViewById(R.id.weekly_summary_previous_week);
            nextWeek = itemView.findViewById(R.id.weekly_summary_next_week);
        }
    }
}
