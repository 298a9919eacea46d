/*
 * Hosts the dashboard tab: a pull-to-refresh container wrapping a vertical list whose rows come
 * from a ModuleRecyclerAdapter created here. Each public method either forwards to that adapter or
 * to the refresh layout and returns this, so callers can chain setup. Formatters, the event bus,
 * analytics and the activity type helper go straight to the adapter, and updateModules makes the
 * list rebind every row.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.adapter.ModuleRecyclerAdapter;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;

public class DashboardTabView extends TabView {

    /**
     * Created once per view and owned by it; all module and dependency calls below go to this one
     * instance.
     */
    private final ModuleRecyclerAdapter adapter;
    private RecyclerView moduleList;
    private SwipeRefreshLayout swipeRefreshLayout;

    public DashboardTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter = new ModuleRecyclerAdapter();
        // Inflated without a parent and attached by addView at the end of the constructor, so this
        // tab view holds the whole layout.
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_training_dashboard, null, false);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.training_dashboard_refresh_layout);
        moduleList = (RecyclerView) v.findViewById(R.id.training_dashboard_list);

        // The refresh spinner cycles through these four colours in the given order.
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryDark, R.color.brandedTextColor, R.color.primary, R.color.white);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        moduleList.setLayoutManager(layoutManager);
        // The list's own size does not depend on its contents, so item changes need not re-measure
        // the RecyclerView.
        moduleList.setHasFixedSize(true);
        moduleList.setAdapter(adapter);

        addView(v);
    }

    public DashboardTabView(Context context) {
        // Chains to the two-argument constructor, which passes a defStyleAttr of 0 to the full
        // one.
        this(context, null);
    }

    public DashboardTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The listener runs when the user pulls down; this class never calls setRefreshing, so the
     * caller clears the spinner through getSwipeRefreshLayout.
     */
    public DashboardTabView setSwipeRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
        return this;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Each include overload hands one dependency to the adapter and keeps no copy here.
     */
    public DashboardTabView include(EventBus eventBus) {
        adapter.include(eventBus);
        return this;
    }

    public DashboardTabView include(DurationFormat durationFormat) {
        adapter.include(durationFormat);
        return this;
    }

    public DashboardTabView include(DistanceFormat distanceFormat) {
        adapter.include(distanceFormat);
        return this;
    }

    public DashboardTabView include(PaceSpeedFormat speedFormat) {
        adapter.include(speedFormat);
        return this;
    }

    public DashboardTabView include(AnalyticsManager analyticsManager) {
        adapter.include(analyticsManager);
        return this;
    }

    public DashboardTabView include(ActivityTypeManagerHelper activityTypeManagerHelper) {
        adapter.include(activityTypeManagerHelper);
        return this;
    }

    public DashboardTabView addModule(com.velvadex.android.activity.dashboard.adapter.Module module) {
        adapter.add(module);
        return this;
    }

    public DashboardTabView removeModule(com.velvadex.android.activity.dashboard.adapter.Module module) {
        adapter.remove(module);
        return this;
    }

    public DashboardTabView removeAllModules() {
        adapter.clear();
        return this;
    }

    /**
     * Tells the adapter that every row may have changed, so the list rebinds all visible modules
     * rather than updating single items.
     */
    public DashboardTabView updateModules() {
        adapter.notifyDataSetChanged();
        return this;
    }

    @Override
    protected String getTitle(Context context) {
        return context.getString(R.string.title_dashboard);
    }
}
