/*
 * Fragment hosting the training dashboard. It inflates the dashboard layout and passes it to the
 * injected DashboardController, together with the selected tab and session reference from its
 * arguments. It also forwards its start, stop, resume, menu and activity result callbacks to that
 * controller. createArgs builds the argument bundle that picks the starting tab.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

public class DashboardFragment extends BaseFragment
{
    public static final String WORKOUT_HREF = "workoutHref";

    private static final int REQUEST_WORKOUT_DETAIL = 1;
    private static final int REQUEST_WORKOUT_EDIT = 2;
    private static final String SESSION_HREF = "session_ref";


    @Inject DashboardController dashboardController;

    public static final String SELECTED_TAB = "selected_tab";

    public static Bundle createArgs() {
        return new Bundle();
    }

    public static Bundle createArgs(TabView.Type selectedTab) {
        return createArgs(selectedTab, null);
    }

    /**
     * Either value may be null; with a null tab the pager stays on its first page when the view is
     * created.
     */
    public static Bundle createArgs(TabView.Type selectedTab, String sessionRef) {
        final Bundle args = new Bundle();
        args.putSerializable(SELECTED_TAB, selectedTab);
        args.putSerializable(SESSION_HREF, sessionRef);
        return args;
    }

    public DashboardFragment() {
        // Because of this default empty bundle, getArguments is non-null even when createArgs is
        // not used. The controller is then still set up, with a null tab and a null session
        // reference.
        setArguments(new Bundle());
    }

    @Override public String getAnalyticsKey()
    {
        return "training_dashboard";
    }

    @Override
    protected boolean showNotificationsMenuIcon()
    {
        return true;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getHostActivity().setContentTitle(null);

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        if (getArguments() != null)
        {
            setHasOptionsMenu(true);
            // Order matters here. The layout must be set before selectTab, which ignores the type
            // while no layout is set. setSessionRef also runs here so the reference is in place
            // before register is called in onStartSafe.
            dashboardController
                .setDashboardLayout((DashboardLayout) view.findViewById(R.id.dashboard))
                .selectTab((TabView.Type) getArguments().getSerializable(SELECTED_TAB))
                .setSessionRef(getArguments().getString(SESSION_HREF))
                .onCreate();
        }
        return view;
    }

    @Override public void onStartSafe()
    {
        // register and unregister pair with start and stop, so the event bus registration and the
        // tab listener exist only while the fragment is started.
        dashboardController.register();
    }

    @Override public void onStopSafe()
    {
        dashboardController.unregister();
    }

    @Override public void onResumeSafe()
    {
        dashboardController.onResume();
    }

    @Override public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater)
    {
        dashboardController.onCreateOptionsMenuSafe(menu);
    }

    @Override public boolean onOptionsItemSelectedSafe(MenuItem item)
    {
        return dashboardController.onOptionsItemSelectedSafe(item);
    }

    @Override public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
    {
        dashboardController.onActivityResultSafe(requestCode, resultCode, data);
    }
}
