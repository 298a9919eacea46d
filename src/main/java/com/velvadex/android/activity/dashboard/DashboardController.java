/*
 * Coordinates the three dashboard tabs (dashboard, training plan, workouts) for the host activity.
 * The fragment sets the layout, the initial tab and the session reference, then calls onCreate,
 * register on start, onResume, and unregister on stop; each call is passed on to the tab
 * controllers. The activity's TabLayout is shared: setDashboardLayout rebuilds it from the three
 * tab views, and the listener responds to a selection by showing one controller, hiding the other
 * two, storing the type and sending an analytics event. The delete menu action appears only while
 * the workouts tab is in selection mode.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.ui.widget.TypefaceHelper;

import javax.inject.Inject;

public class DashboardController extends BaseController
{
    private static final String TAG = DashboardFragment.class.getSimpleName() + ".";

    /**
     * Menu item id for the delete action, matched in onOptionsItemSelectedSafe.
     */
    private static final int WORKOUTS_DELETE_ID = 3;

    /**
     * context is cast to HostActivity for the tab layout and toolbar, so it must be that activity.
     */
    @ForActivity @Inject Context context;
    @Inject EventBus eventBus;
    @Inject DashboardTabController dashboardTabController;
    @Inject TrainingTabController trainingTabController;
    @Inject WorkoutsTabController workoutsTabController;
    @Inject AnalyticsManager analyticsManager;

    private final MyOnTabSelectedListener tabSelectedListener = new MyOnTabSelectedListener();
    /**
     * Tab to apply on the next onResume; set by selectTab and updated on every tab selection, so
     * resuming returns to the last selected tab.
     */
    private TabView.Type type;
    private DashboardLayout dashboardLayout;

    /**
     * sessionRef must be set before register, which passes it to the workouts tab controller.
     */
    private String sessionRef;

    @Override
    public DashboardController register()
    {
        eventBus.register(this);
        dashboardTabController.register();
        trainingTabController.register();
        workoutsTabController.setTrainingPlanSessionRef(sessionRef).register();
        ((HostActivity) context).getTabLayout().addOnTabSelectedListener(tabSelectedListener);
        return this;
    }

    @Override
    public DashboardController unregister()
    {
        eventBus.unregister(this);
        dashboardTabController.unregister();
        trainingTabController.unregister();
        workoutsTabController.unregister();
        ((HostActivity) context).getTabLayout().removeOnTabSelectedListener(tabSelectedListener);
        return this;
    }

    public DashboardController setDashboardLayout(DashboardLayout dashboardLayout)
    {
        TabLayout tabLayout = ((HostActivity) context).getTabLayout();
        // Existing tabs are removed so the three tab views are the only ones. Their add order
        // fixes positions 0, 1 and 2, which the tab listener and DashboardLayout.selectTab rely
        // on.
        tabLayout.removeAllTabs();
        this.dashboardLayout = dashboardLayout
            .setTabLayout(tabLayout)
            .addTabView(dashboardTabController.getTabView())
            .addTabView(trainingTabController.getTabView())
            .addTabView(workoutsTabController.getTabView());

        TypefaceHelper.updateTypefaceTabLayout(tabLayout);

        return this;
    }

    // The tab is applied to the layout in onResume
    public DashboardController selectTab(TabView.Type type)
    {
        // The type is stored only once a layout has been set, so calling selectTab before
        // setDashboardLayout has no effect.
        if (dashboardLayout != null)
        {
            this.type = type;
        }
        return this;
    }

    public DashboardController setSessionRef(String href)
    {
        this.sessionRef = href;
        return this;
    }

    public DashboardController onCreate()
    {
        ((HostActivity)context).setToolbarScrollBehaviour(true);
        dashboardTabController.onCreate();
        trainingTabController.onCreate();
        workoutsTabController.onCreate();

        return this;
    }

    public DashboardController onResume()
    {
        ((HostActivity) context).getTabLayout().setVisibility(View.VISIBLE);

        trainingTabController.onResume();

        if (dashboardLayout != null)
        {
            // Applies the stored type; a null type, for example from arguments with no selected
            // tab, leaves the pager on its current page.
            this.dashboardLayout.selectTab(type);
        }

        return this;
    }

    public DashboardController onCreateOptionsMenuSafe(Menu menu)
    {
        // In selection mode this adds a delete item whose icon always shows; otherwise it clears
        // the whole menu.
        if (workoutsTabController.isSelectionMode())
        {
            MenuItem deleteMenuItem = menu.add(0, WORKOUTS_DELETE_ID, 0, context.getString(R.string.delete));
            MenuItemIconCompat.setIcon(context, deleteMenuItem, R.drawable.ic_delete_black);
            MenuItemCompat.setShowAsAction(deleteMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        } else
        {
            menu.clear();
        }
        return this;
    }

    public boolean onOptionsItemSelectedSafe(MenuItem item)
    {
        // Returns true only for the delete item and false for any other id.
        boolean isSelected = false;
        switch (item.getItemId())
        {
            case WORKOUTS_DELETE_ID:
                workoutsTabController.deleteSelection();
                isSelected = true;
                break;
        }
        return isSelected;
    }

    public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
    {
        // Only the dashboard tab receives activity results.
        dashboardTabController.onActivityResultSafe(requestCode, resultCode, data);
    }

    private class MyOnTabSelectedListener implements TabLayout.OnTabSelectedListener
    {
        @Override
        public void onTabSelected(TabLayout.Tab tab)
        {
            // Positions follow the add order in setDashboardLayout: 0 dashboard, 1 training plan,
            // 2 workouts. Each case shows one controller and hides the other two, so only the
            // shown tab has isShowing set and runs loadAds.
            switch (tab.getPosition())
            {
                case 0:
                    dashboardTabController.onShowTabView();

                    trainingTabController.onHideTabView();
                    workoutsTabController.onHideTabView();

                    type = TabView.Type.DASHBOARD;

                    analyticsManager.trackView("training_dashboard");
                    break;
                case 1:
                    dashboardTabController.onHideTabView();

                    trainingTabController.onShowTabView();

                    workoutsTabController.onHideTabView();

                    type = TabView.Type.MY_PLAN;

                    analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_DASHBOARD,
                            "my_plans", null);
                    break;
                case 2:
                    dashboardTabController.onHideTabView();
                    trainingTabController.onHideTabView();

                    workoutsTabController.onShowTabView();

                    type = TabView.Type.WORKOUTS;

                    analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_DASHBOARD,
                            "workouts_list", null);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab)
        {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab)
        {

        }
    }
}
