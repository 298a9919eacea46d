/*
 * Dashboard card that draws a week of activity minutes. onBindViewHolder shows a loading view, the
 * graph or a premium notice depending on the Intensity model. For premium users it fills the graph
 * through fillGraph. It also wires the week arrows to post FetchIntensityEvent on the adapter's
 * event bus, with the start date shifted by shiftWeek.
 */
package com.velvadex.android.activity.dashboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardModelManager;
import com.velvadex.android.activity.dashboard.event.intensity.FetchIntensityEvent;
import com.velvadex.android.activity.dashboard.graph.IntensityBarGraph;
import com.ua.zenvenix.user.stats.Stats;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * Minutes of activity per day of the shown week, as a bar graph, for premium users; other users
 * see that the card is a premium feature. The arrows ask for the week before or after.
 */
public class IntensityModule extends Module<DashboardModelManager.Intensity> {

    /**
     * Must differ from every other module's view type, because the adapter creates holders by
     * matching it.
     */
    static final int VIEW_TYPE = 2;

    @Inject
    public IntensityModule() {
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ModuleRecyclerAdapter adapter) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_intensity, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final ModuleRecyclerAdapter adapter) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A null model means no fetch has answered yet, so only the loading view shows and no
        // arrow listeners are set in this pass.
        if (model == null) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.graph.setVisibility(View.GONE);
            holder.premiumRequired.setVisibility(View.GONE);
            return;
        }
        holder.loading.setVisibility(View.GONE);
        holder.graph.setVisibility(model.isPremium() ? View.VISIBLE : View.GONE);
        holder.premiumRequired.setVisibility(model.isPremium() ? View.GONE : View.VISIBLE);

        final Date startWeek = model.getStartWeek();
        // Non-premium users, and a model without a start date, get no graph fill.
        if (model.isPremium() && startWeek != null) {
            fillGraph(holder.graph, startWeek);
        }

        holder.previousWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startWeek != null) {
                    adapter.getEventBus().post(new FetchIntensityEvent(WeeklySummaryModule.shiftWeek(startWeek, -1)));
                }
            }
        });
        // The next arrow is hidden when startWeek is null or when shifting it forward lands after
        // the current moment; INVISIBLE keeps its space in the header.
        boolean hasNextWeek = startWeek != null && !WeeklySummaryModule.shiftWeek(startWeek, 1).after(new Date());
        holder.nextWeek.setVisibility(hasNextWeek ? View.VISIBLE : View.INVISIBLE);
        holder.nextWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getEventBus().post(new FetchIntensityEvent(WeeklySummaryModule.shiftWeek(startWeek, 1)));
            }
        });
    }

    /**
     * Each stat is put on the day of the week whose day of month it starts on (as the weekly
     * summary matches them), one bar segment per stat, in minutes. Days after today stay empty.
     */
    private void fillGraph(IntensityBarGraph graph, Date startWeek) {
        Calendar day = Calendar.getInstance();
        day.setTime(startWeek);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives a 0-based
        // index; for example, a week starting on a Monday gives 1.
        graph.clear().startOfWeek(day.get(Calendar.DAY_OF_WEEK) - 1);

        Calendar today = Calendar.getInstance();
        // Stays -1 when today is not inside the shown week, and showDaysTo then receives -1.
        int lastDayShown = -1;
        for (int i = 0; i < 7; i++) {
            int dayOfWeek = day.get(Calendar.DAY_OF_WEEK) - 1;
            // Compares year and day of year rather than instants, so the current day matches
            // whatever its time.
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                lastDayShown = dayOfWeek;
            }
            if (model.getIntensityStats() != null && model.getIntensityStats().getStats() != null) {
                for (Stats stat : model.getIntensityStats().getStats()) {
                    // Matching uses the day of the month alone, so the stats are expected to lie
                    // within the shown week.
                    if (stat.getAggregatePeriod().getStartDate().getDayOfMonth() == day.get(Calendar.DAY_OF_MONTH)) {
                        // Dividing by 60 gives the minutes the method comment promises; for
                        // example, 1800 becomes 30.0. Several stats on one day add several
                        // segments.
                        graph.add(dayOfWeek, (float) (stat.getDuration() / 60d));
                    }
                }
            }
            // Calendar.add rolls over month and year ends, for example from 31 December to 1
            // January.
            day.add(Calendar.DATE, 1);
        }
        graph.showDaysTo(lastDayShown);
    }

    /**
     * Finds the card's views once per holder, so rebinding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final View loading;
        final IntensityBarGraph graph;
        final View premiumRequired;
        final View previousWeek;
        final View nextWeek;

        ViewHolder(View itemView) {
            super(itemView);
            loading = itemView.findViewById(R.id.intensity_loading);
            graph = (IntensityBarGraph) itemView.findViewById(R.id.intensity_graph);
            premiumRequired = itemView.findViewById(R.id.intensity_premium_required);
            previousWeek = itemView.findViewById(R.id.intensity_previous_week);
            nextWeek = itemView.findViewById(R.id.intensity_next_week);
        }
    }
}
