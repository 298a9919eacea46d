/*
 * Shows a group challenge as two tabs, the leaderboard list and the rules, in a ViewPager linked
 * to the host activity's TabLayout. The group comes straight from the arguments or, when only a
 * reference was passed, from an asynchronous GroupManager fetch. In both cases populateGroup hides
 * the progress view, sets the title and attaches the tab adapter. A page listener keeps the tabs
 * in step with the pager and sets whether the host toolbar scrolls. The selected tab index is
 * saved and restored across recreation.
 */
package com.velvadex.android.activity.challenge.leaderboard;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupManager;

import javax.inject.Inject;

public class LeaderBoardFragment extends BaseFragment
{

    private static final String BUNDLE_KEY_TAB = "tab";
    private static final String GROUP_ARG = "group";
    private static final String GROUP_REF_ARG = "groupRef";

    private Group group;
    private EntityRef<Group> groupRef;

    @Inject GroupManager groupManager;

    private MyLeaderBoardTabAdapter leaderBoardTabAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabLayout.TabLayoutOnPageChangeListener onPageChangeListener;
    private View loadingView;


    /**
     * Arguments for a group already loaded; the fragment then shows it without fetching.
     */
    public static Bundle createArgs(final Group group)
    {
        Bundle args = new Bundle(1);
        args.putParcelable(GROUP_ARG, group);

        return args;
    }

    /**
     * Arguments for a group known only by reference; the fragment fetches it when its view is
     * created.
     */
    public static Bundle createArgs(final EntityRef<Group> groupRef)
    {
        Bundle args = new Bundle(1);
        args.putParcelable(GROUP_REF_ARG, groupRef);

        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return null;
    }

    @Override public void onCreateSafe(final Bundle savedInstanceState)
    {
        if (savedInstanceState == null) {
            // A present, non-null Group argument wins; otherwise the reference is read and later
            // used for the fetch.
            if (getArguments().containsKey(GROUP_ARG) && getArguments().getParcelable(GROUP_ARG) != null) {
                group = getArguments().getParcelable(GROUP_ARG);
            } else {
                groupRef = getArguments().getParcelable(GROUP_REF_ARG);
            }
        } else {
            if (getArguments().containsKey(GROUP_ARG) && getArguments().getParcelable(GROUP_ARG) != null) {
                group = getArguments().getParcelable(GROUP_ARG);
            } else {
                groupRef = getArguments().getParcelable(GROUP_REF_ARG);
            }
        }
    }

    @Override
    public View onCreateViewSafe(final LayoutInflater inflater,
                                 final ViewGroup container,
                                 final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);

        // The TabLayout belongs to the host activity, so any tabs already on it are removed before
        // this fragment adds its own.
        tabLayout = getHostActivity().getTabLayout();
        viewPager = (ViewPager)view.findViewById(R.id.pager);
        loadingView = view.findViewById(R.id.progress_bar);

        tabLayout.removeAllTabs();

        // The superclass call moves the tab indicator; the added step updates the toolbar scroll
        // setting, guarded against a null host activity.
        onPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {

            @Override
            public void onPageSelected(final int position)
            {
                super.onPageSelected(position);
                if (getHostActivity() != null) {
                    getHostActivity().setToolbarScrollBehaviour(shouldToolbarBeScrollable(position));
                }
            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);

        tabLayout.setVisibility(View.VISIBLE);

        // With a loaded group the tabs are built at once; otherwise they appear only after the
        // fetch callback runs.
        if (group != null) {
            populateGroup();
        } else {
            fetchGroup();
        }

        // Restores the tab saved in onSaveInstanceStateSafe, defaulting to the first tab.
        if (savedInstanceState != null)
        {
            viewPager.setCurrentItem(savedInstanceState.getInt(BUNDLE_KEY_TAB, 0));
        } else {
            viewPager.setCurrentItem(0);
        }

        return view;
    }

    @Override
    public void onResumeSafe()
    {

    }

    private void fetchGroup()
    {
        groupManager.fetchGroup(groupRef, new MyGroupFetchCallback());
    }

    private void populateGroup()
    {
        showContent();
        getHostActivity().setContentTitle(group.getName());

        // The adapter is set before setupWithViewPager so the tabs are created from its page
        // titles, and the typeface is applied after the tabs exist.
        leaderBoardTabAdapter = new MyLeaderBoardTabAdapter(getChildFragmentManager(), group, getContext());
        viewPager.setAdapter(leaderBoardTabAdapter);

        tabLayout.setupWithViewPager(viewPager);
        TypefaceHelper.updateTypefaceTabLayout(tabLayout);
    }

    private void showContent()
    {
        loadingView.setVisibility(View.GONE);
    }


    @Override public void onSaveInstanceStateSafe(final Bundle outState)
    {
        outState.putInt(BUNDLE_KEY_TAB, viewPager.getCurrentItem());
        outState.putParcelable(GROUP_ARG, group);
        outState.putParcelable(GROUP_REF_ARG, groupRef);
    }

    /**
     * The toolbar scrolls only on the leaderboard tab and only when its list reports it can
     * scroll; the rules tab always gives false.
     */
    private boolean shouldToolbarBeScrollable(int position)
    {
        // instantiateItem hands back the leaderboard page the manager already holds.
        return position == 0 && ((LeaderBoardListFragment) leaderBoardTabAdapter.instantiateItem(viewPager, 0)).isScrollable();
    }


    /**
     * On success, stores the group and builds the tabs; on failure, only hides the progress view
     * and logs, leaving the pager without an adapter.
     */
    private class MyGroupFetchCallback implements FetchCallback<Group>
    {
        public MyGroupFetchCallback() {}

        @Override
        public void onFetched(final Group entity, final UaException exception)
        {
            if (!isAdded()) {
                // The fetch may return after the user has left the screen, when the host activity
                // is gone.
                return;
            }
            if (exception == null) {
                group = entity;
                populateGroup();
            } else {
                showContent();
                MmfLogger.error("Failed to fetch Group", exception);
            }
        }
    }

    /**
     * Two fixed pages built from the same group: index 0 is the leaderboard list and index 1 the
     * rules.
     */
    private static class MyLeaderBoardTabAdapter extends FragmentPagerAdapter
    {
        private Group group;
        private final Context context;

        public MyLeaderBoardTabAdapter(final FragmentManager fm, Group group, Context context)
        {
            super(fm);
            this.group = group;
            this.context = context;
        }

        @Override
        public Fragment getItem(int index)
        {
            Fragment fragment;
            switch (index)
            {
                case 0:
                    fragment = new LeaderBoardListFragment();
                    ((LeaderBoardListFragment)fragment).setArguments(LeaderBoardListFragment.createArgs(group));
                    break;
                case 1:
                    fragment = new RulesFragment();
                    ((RulesFragment)fragment).setArguments(RulesFragment.createArgs(group));
                    break;
                default:
                    throw new IllegalArgumentException("Position is outside of adapter bounds.");
            }

            return fragment;
        }

        @Override
        public int getCount()
        {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(final int position)
        {
            // A single space is returned for any position other than 0 or 1.
            String pageTitle = " ";

            switch (position) {
                case 0:
                    pageTitle = context.getString(R.string.leader_board);
                    break;
                case 1:
                    pageTitle = context.getString(R.string.rules);
                    break;
            }

            return pageTitle;
        }
    }
}
