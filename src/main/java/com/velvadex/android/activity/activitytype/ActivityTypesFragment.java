/*
 * Hosts a two-tab picker, Recent and All, for choosing an activity type, and returns the choice to
 * the hosting activity as its result. On view creation it starts two background tasks. One fetches
 * every type, wraps each with its localized name, drops import-only types, sorts by name and fills
 * the All tab with root types. The other loads recently used types into the Recent tab. List
 * fragments report selections and search changes through MyBinder, which either descends into
 * children (pushing onto parentActivityTypeStack) or finishes with the chosen type; back presses
 * and queries pop and push the same stack.
 */
package com.velvadex.android.activity.activitytype;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

/**
 * Only the top level types are shown when the tab is loaded.
 * When an activity type with children is selected, the contents of the tab are replaced by its children.
 * The stack contains the parentActivityType, if it's null it means we're showing the root level or a query.
 */
public class ActivityTypesFragment extends BaseFragment implements ActivityTypesListFragment.BinderProvider {

    //PUBLIC CONSTANTS
    public static final String ARG_SELECTED_ACTIVITY = "ActivityTypesFragment.selectedActivity";

    //INTERNAL CONSTANTS
    private static final String ARG_SAVE_TO_RECENTLY_USED = "ActivityTypesFragment.saveToRecentlyUsed";
    /**
     * Keys shared between the arguments bundle and the saved-state bundle, so onCreateSafe can
     * read either source with the same names.
     */
    private static final String ARG_ANY_TYPE_AVAILABLE = "ActivityTypesFragment.anyTypeAvailable";
    private static final String ARG_CURRENT_TAB = "tab";

    @Inject
    ActivityTypeManager activityTypeManager;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    UaExceptionHandler exceptionHandler;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;

    private boolean saveToRecentlyUsed;
    private boolean anyTypeAvailable;

    /**
     * Top of the stack is the parent whose children the All tab shows. A null entry marks the
     * query-results level, and an empty stack means the root level.
     */
    private Stack<ActivityType> parentActivityTypeStack = new Stack<>();

    /**
     * Stays null until MySetupFullActivityTypesTask builds it. The query callbacks check for null
     * or empty before using it.
     */
    private List<ActivityTypeWrapper> allActivityTypes;
    /**
     * Set from the last element of the recent list and passed to saveRecentlyUsedActivity together
     * with a newly chosen type.
     */
    private ActivityType lastRecentlyUsedActivityType;

    /**
     * Caches each type's localized name, so sorting and query matching do not ask the helper
     * again.
     */
    private class ActivityTypeWrapper {

        ActivityType activityType;
        String localizedName;

        private ActivityTypeWrapper(ActivityType activityType, String localizedName) {
            this.activityType = activityType;
            this.localizedName = localizedName;
        }
    }

    @Override
    public String getAnalyticsKey() {
        return "workout_activity_types";
    }

    /**
     * isChoiceAvailable is stored as anyTypeAvailable and later forwarded to the All tab's
     * updateList calls while browsing.
     */
    public static Bundle createArgs(boolean saveToRecentlyUsed, boolean isChoiceAvailable) {
        Bundle args = new Bundle(3);
        args.putBoolean(ARG_SAVE_TO_RECENTLY_USED, saveToRecentlyUsed);
        args.putBoolean(ARG_ANY_TYPE_AVAILABLE, isChoiceAvailable);
        return args;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments, so flags written in
        // onSaveInstanceStateSafe survive recreation.
        if (savedInstanceState == null) {
            saveToRecentlyUsed = getArguments().getBoolean(ARG_SAVE_TO_RECENTLY_USED);
            anyTypeAvailable = getArguments().getBoolean(ARG_ANY_TYPE_AVAILABLE);
        } else {
            saveToRecentlyUsed = savedInstanceState.getBoolean(ARG_SAVE_TO_RECENTLY_USED);
            anyTypeAvailable = savedInstanceState.getBoolean(ARG_ANY_TYPE_AVAILABLE);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.workoutactivities, container, false);

        getHostActivity().setContentTitle(R.string.activity);

        // Set the UI.
        tabLayout = getHostActivity().getTabLayout();
        viewPager = (ViewPager) v.findViewById(R.id.pager);

        // Clears stale tabs on the host's shared TabLayout before the adapter constructor calls
        // setupWithViewPager on it.
        setupTabs();
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), viewPager);

        // Restores the tab saved under ARG_CURRENT_TAB; a fresh start opens position 0, the Recent
        // tab.
        if (savedInstanceState != null) {
            viewPager.setCurrentItem(savedInstanceState.getInt(ARG_CURRENT_TAB, 0));
        } else {
            viewPager.setCurrentItem(0);
        }

        getHostActivity().setToolbarScrollBehaviour(true);
        // Both tasks start only after pagerAdapter exists, because their onPostExecute methods
        // call into it.
        new MySetupFullActivityTypesTask().execute();
        new MyGetRecentActivities().execute();

        return v;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        outState.putBoolean(ARG_SAVE_TO_RECENTLY_USED, saveToRecentlyUsed);
        outState.putBoolean(ARG_ANY_TYPE_AVAILABLE, anyTypeAvailable);
        outState.putInt(ARG_CURRENT_TAB, viewPager.getCurrentItem());
    }

    /**
     * Pops one level and shows the children of the new top, or root types when the stack becomes
     * empty. For example, [Running, Trail] pops Trail and shows Running's children; [X, null] pops
     * the query marker and shows X's children. Returns false on an empty stack so the caller
     * handles back itself.
     */
    @Override
    public boolean onBackPressed() {
        if (!parentActivityTypeStack.isEmpty()) {
            parentActivityTypeStack.pop();
            ActivityType parent = null;
            if (!parentActivityTypeStack.isEmpty()) {
                parent = parentActivityTypeStack.peek();
            }
            pagerAdapter.updateFullList(parent);
            return true;
        }
        return false;
    }

    @Override
    public ActivityTypesListFragment.Binder createBinder(ActivityTypesListFragment fragment) {
        return new MyBinder();
    }

    /**
     * Clear the tab layout and keep it in sync with the pager.
     */
    private void setupTabs() {
        tabLayout.removeAllTabs();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null parent selects root types; otherwise children are matched by comparing parent ref
     * ids. Output keeps the sorted order of allActivityTypes, so children come out alphabetical.
     * Being synchronized, it shares the fragment monitor with the loading task.
     */
    private synchronized ArrayList<ActivityType> getChildren(ActivityType parentActivityType) {
        ArrayList<ActivityType> children = new ArrayList<>();
        if (parentActivityType == null) {
            for (ActivityTypeWrapper activityTypeWrapper : allActivityTypes) {
                if (activityTypeWrapper.activityType.isRoot()) {
                    children.add(activityTypeWrapper.activityType);
                }
            }
        } else {
            for (ActivityTypeWrapper activityTypeWrapper : allActivityTypes) {
                ActivityTypeRef activityTypeRef = activityTypeWrapper.activityType.getParentRef();
                if (activityTypeRef != null && activityTypeRef.getId().equals(parentActivityType.getRef().getId())) {
                    children.add(activityTypeWrapper.activityType);
                }
            }
        }
        return children;
    }

    /**
     * Case-insensitive substring match on the localized name across all levels, not just the
     * current parent. For example, "run" matches "Trail Running".
     */
    private synchronized ArrayList<ActivityType> getQueryResults(String query) {
        ArrayList<ActivityType> children = new ArrayList<>();
        for (ActivityTypeWrapper activityTypeWrapper : allActivityTypes) {
            if (activityTypeWrapper.localizedName.toLowerCase().contains(query.toLowerCase())) {
                children.add(activityTypeWrapper.activityType);
            }
        }
        return children;
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException while walking the
     * list.
     */
    private void removeImportOnlyActivities() {
        Iterator<ActivityTypeWrapper> iterator = allActivityTypes.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().activityType.isImportOnly()) {
                iterator.remove();
            }
        }
    }

    /**
     * Builds a fresh list on every call instead of appending to an earlier one.
     */
    private void createAllTypesList(List<ActivityType> activityTypeList) {
        allActivityTypes = new ArrayList<>();
        for (ActivityType activityType : activityTypeList) {
            allActivityTypes.add(new ActivityTypeWrapper(activityType, activityTypeManagerHelper.getNameLocale(activityType)));
        }
    }

    private class MySetupFullActivityTypesTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... voids) {
            // Starting from an empty list means a failed fetch still reaches the build step after
            // the handler is told. The result is an empty allActivityTypes, and the query
            // callbacks then do nothing.
            List<ActivityType> activityTypes = new ArrayList<>();

            try {
                activityTypes = activityTypeManager.fetchActivityTypeList().getAll();
            } catch (UaException e) {
                exceptionHandler.handleException("error fetching activity", e);
            }

            // Locks the same monitor as the synchronized getChildren and getQueryResults. Readers
            // therefore never see the list half built, unfiltered or unsorted.
            synchronized (ActivityTypesFragment.this) {
                createAllTypesList(activityTypes);

                removeImportOnlyActivities();

                Collections.sort(allActivityTypes, new MyActivityTypeComparator());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Fills the All tab with root types once loading ends, ignoring any parent already on
            // the stack.
            pagerAdapter.setupFullList();
        }

        private class MyActivityTypeComparator implements Comparator<ActivityTypeWrapper> {
            @Override
            public int compare(ActivityTypeWrapper lhs, ActivityTypeWrapper rhs) {
                // Names differing only in case compare equal, so their relative order is left to
                // the sort.
                return lhs.localizedName.compareToIgnoreCase(rhs.localizedName);
            }
        }
    }

    /**
     * Creates both list fragments up front and keeps them, so tasks and the binder can push data
     * into them directly. getItem hands back the same instances.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private ActivityTypesListFragment recentList;
        private ActivityTypesListFragment fullList;

        private MyFragmentPagerAdapter(FragmentManager fm, ViewPager viewPager) {
            super(fm);
            viewPager.setAdapter(this);
            tabLayout.setupWithViewPager(viewPager);
            TypefaceHelper.updateTypefaceTabLayout(tabLayout);

            fullList = new ActivityTypesListFragment();
            Bundle args = ActivityTypesListFragment.createArgs(true);
            fullList.setArguments(args);

            recentList = new ActivityTypesListFragment();
            args = ActivityTypesListFragment.createArgs(false);
            recentList.setArguments(args);
        }

        private void setupFullList() {
            fullList.updateList(getChildren(null), null, true, anyTypeAvailable);
        }

        private void setupRecentList(ArrayList<ActivityType> recentActivityTypes) {
            recentList.updateList(recentActivityTypes, null, false, false);
        }

        private void updateFullList(ActivityType parent) {
            fullList.updateList(getChildren(parent), parent, true, anyTypeAvailable);
        }

        private void updateQueryList(String query) {
            // Query results get a null parent and both flags false, so anyTypeAvailable applies
            // only while browsing.
            fullList.updateList(getQueryResults(query), null, false, false);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the data set is
            // reported changed.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is Recent and 1 is All, matching getPageTitle.
            return (position == 0 ? recentList : fullList);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A blank label is returned for any position other than 0 or 1.
            String label = " ";
            switch (position) {
                case 0:
                    label = getString(R.string.recent);
                    break;
                case 1:
                    label = getString(R.string.all);
                    break;
                default:
                    break;
            }
            return label;
        }
    }

    private class MyGetRecentActivities extends ExecutorTask<Void, Void, ArrayList<ActivityType>> {

        @Override
        protected ArrayList<ActivityType> onExecute(Void... params) {
            return (ArrayList<ActivityType>) activityTypeManagerHelper.getRecentWorkoutActivities();
        }

        @Override
        protected void onPostExecute(ArrayList<ActivityType> recentList) {
            pagerAdapter.setupRecentList(recentList);
            // A null or empty result leaves the previous value in place, which is null initially.
            // For recent [A, B, C], C is kept.
            if (recentList != null && !recentList.isEmpty()) {
                lastRecentlyUsedActivityType = recentList.get(recentList.size() - 1);
            }
        }
    }

    private class MyBinder implements ActivityTypesListFragment.Binder {
        @Override
        public void onActivityTypeSelected(ActivityType selectedActivityType, boolean preventGoingIntoChildren) {
            // Descends only for a non-null type with children when not prevented. Everything else,
            // including a null "any" choice, ends the picker with the type as the result extra. A
            // null choice is never saved to recently used.
            if (selectedActivityType != null && selectedActivityType.hasChildren() && !preventGoingIntoChildren) {
                // update the full list to show the children of this activity type
                pagerAdapter.updateFullList(selectedActivityType);
                // keep track of this activity type so that we can return to it's parent when the back button is pressed
                parentActivityTypeStack.push(selectedActivityType);
            } else {
                if (saveToRecentlyUsed && selectedActivityType != null) {
                    activityTypeManagerHelper.saveRecentlyUsedActivity(selectedActivityType, lastRecentlyUsedActivityType);
                }

                Intent result = new Intent();
                result.putExtra(ARG_SELECTED_ACTIVITY, selectedActivityType);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }

        @Override
        public void onQueryResultChange(String query) {
            // Queries are ignored until types have loaded and the list is non-empty.
            if (allActivityTypes != null && !allActivityTypes.isEmpty()) {
                if (query == null || query.isEmpty()) {
                    // An emptied query pops one level, normally the null query marker, returning
                    // to the previous browsing level.
                    onBackPressed();
                } else {
                    // mark the query level with a null entry on the stack, once
                    if (parentActivityTypeStack.isEmpty()) {
                        parentActivityTypeStack.push(null);
                    } else if (parentActivityTypeStack.peek() != null) {
                        parentActivityTypeStack.push(null);
                    }

                    pagerAdapter.updateQueryList(query);
                }
            }
        }

        @Override
        public void onQueryClose() {
            // Pops only when the top is the query marker, so closing search while browsing
            // children does not also leave the current parent.
            if (allActivityTypes != null && !allActivityTypes.isEmpty() && !parentActivityTypeStack.isEmpty() && parentActivityTypeStack.peek() == null) {
                // leave the query level and return to the previous browsing level
                onBackPressed();
            }
        }
    }
}
