/*
 * Shows the user's challenges as two pager tabs, available first and joined second, in the host
 * activity's shared tab bar. Each child tab asks this fragment for a binder, and it records the
 * child. Once both children are recorded, one background task fetches both lists and hands each
 * list to its tab as soon as that fetch ends. When the fragment was opened for a specific
 * challenge id, the end of a fetch looks that challenge up and opens it in a
 * ChallengeWebViewFragment. A page change listener keeps the tab bar, the toolbar scroll behaviour
 * and the analytics screen view in step with the visible page, while the event bus feeds scroll
 * state changes back from the children. The page order, Tab ordinals and the casts by position all
 * assume index 0 is available and index 1 is joined.
 */
package com.velvadex.android.activity.challenge.challengelist;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.type.ScrollStateChangedEvent;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeListRef;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChallengesFragment extends BaseFragment implements JoinedChallengesFragment.BinderProvider, AvailableChallengesFragment.BinderProvider {

    /**
     * Holds a challenge to open once the lists arrive; the tab key is shared by the launch
     * arguments and the saved state.
     */
    private static final String BUNDLE_BRAND_CHALLENGE_ID = "brandChallengeId";
    private static final String BUNDLE_KEY_TAB = "tab";

    @Inject CustomUrlBuilder customUrlBuilder;
    @Inject BrandChallengeManager brandChallengeManager;
    @Inject UserManager userManager;
    @Inject FeatureChecker featureChecker;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabLayout.TabLayoutOnPageChangeListener onPageChangeListener;
    private String brandChallengeId;
    private AvailableChallengesFragment latestAvailableChallengesFragment;
    private JoinedChallengesFragment latestJoinedChallengesFragment;
    /**
     * Built once per view in setupFragments and read by position throughout; index 0 is always
     * AvailableChallengesFragment and index 1 is JoinedChallengesFragment.
     */
    private ArrayList<Fragment> fragments;
    /**
     * The screen whose analytics view is running, so the next page change can stop it before
     * starting the new one.
     */
    private String previousScreenName;

    @Inject
    public ChallengesFragment() {
    }

    public static Bundle createArgs() {
        return new Bundle();
    }

    /**
     * Stores the ordinal, which onCreateViewSafe maps back with Tab.values(); for example
     * Tab.JOINED is saved as 1 and reopens page 1.
     */
    public static Bundle createArgs(Tab tabFragment) {
        Bundle args = new Bundle(1);
        args.putInt(BUNDLE_KEY_TAB, tabFragment.ordinal());
        return args;
    }

    public static Bundle createArgs(String brandChallengeId) {
        Bundle args = new Bundle(1);
        args.putString(BUNDLE_BRAND_CHALLENGE_ID, brandChallengeId);

        return args;
    }

    @Override
    public View onCreateViewSafe(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenges, container, false);

        // The tab layout and the floating button belong to the host activity, so they are reset
        // here to drop anything a previous screen left on them.
        getHostActivity().setContentTitle(null);
        setHasOptionsMenu(true);

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout = getHostActivity().getTabLayout();
        FloatingActionButton fab = getHostActivity().getFab();
        fab.show();
        tabLayout.removeAllTabs();

        onPageChangeListener = new MyTabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(onPageChangeListener);

        // setupFragments fills the fragments list as a side effect, and the analytics lines below
        // read index 0 from it, so this call must come first.
        ChallengeTabAdapter adapter = new ChallengeTabAdapter(getChildFragmentManager(), getContext(), setupFragments());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        TypefaceHelper.updateTypefaceTabLayout(tabLayout);


        // Starts tracking the first page; previousScreenName lets the page listener stop this view
        // when another page is selected.
        String startScreen = getAnalyticScreenName(fragments.get(0));
        previousScreenName = startScreen;
        analytics.startTrackView(startScreen);

        if (savedInstanceState != null) {
            // A saved tab position wins over any brand challenge id, so a recreated fragment
            // returns to the tab that was showing.
            if (savedInstanceState.keySet().contains(BUNDLE_KEY_TAB)) {
                int position = savedInstanceState.getInt(BUNDLE_KEY_TAB, 0);
                viewPager.setCurrentItem(position);
            } else if (savedInstanceState.keySet().contains(BUNDLE_BRAND_CHALLENGE_ID)) {
                brandChallengeId = savedInstanceState.getString(BUNDLE_BRAND_CHALLENGE_ID);
            }
        } else {

            // When arguments are present, a challenge id takes priority over a tab and leaves the
            // pager on AVAILABLE; a missing or -1 ordinal also falls back to AVAILABLE.
            Tab tab = Tab.AVAILABLE;
            if (getArguments() != null) {
                if (getArguments().containsKey(BUNDLE_BRAND_CHALLENGE_ID)) {
                    brandChallengeId = getArguments().getString(BUNDLE_BRAND_CHALLENGE_ID);
                } else if (getArguments().containsKey(BUNDLE_KEY_TAB)) {
                    int ordinal = getArguments().getInt(BUNDLE_KEY_TAB, -1);
                    if (ordinal != -1) {
                        tab = Tab.values()[ordinal];
                    }
                }
            }
            viewPager.setCurrentItem(tab.ordinal());
        }

        return view;
    }


    /**
     * Position 0 is cast to the available fragment and any other position to the joined one, which
     * only holds while setupFragments keeps that order.
     */
    private boolean shouldToolbarBeScrollable(int position) {
        return (position == 0) ? ((AvailableChallengesFragment) fragments.get(position)).isScrollable() :
              ((JoinedChallengesFragment) fragments.get(position)).isScrollable();
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();
        // Removing first keeps a single copy of the listener, whether or not the view was recreated.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        eventBus.register(this);
    }

    @Override
    public void onResumeSafe() {
        super.onResumeSafe();
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopSafe() {
        super.onStopSafe();
        // The listener is added again in onStartSafe, so page changes are tracked after a stop and
        // start without recreating the view.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        // Ends the analytics view for whichever page is showing, matching the start made at
        // creation or by the last page change.
        analytics.stopTrackView(getAnalyticScreenName(fragments.get(viewPager.getCurrentItem())));
        eventBus.unregister(this);
    }


    /**
     * Linear scan that returns the first challenge whose ref id equals brandChallengeId, or null
     * if none does; brandChallengeId must not be null because equals is called on it.
     */
    public BrandChallenge findChallenge(List<BrandChallenge> challengeList, String brandChallengeId) {
        BrandChallenge brandChallenge = null;
        for (BrandChallenge challenge : challengeList) {
            if (brandChallengeId.equals(challenge.getRef().getId())) {
                brandChallenge = challenge;
                break;
            }
        }

        return brandChallenge;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // Only the current tab is saved; a pending challenge id does not survive through this
        // method.
        outState.putInt(BUNDLE_KEY_TAB, viewPager.getCurrentItem());
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public AvailableChallengesFragment.Binder createAvailableChallengesBinder(AvailableChallengesFragment fragment) {
        // Records the newest child instance so fetch results reach the live fragment; since these
        // fields are never cleared, every later binder request also starts a full fetch.
        latestAvailableChallengesFragment = fragment;
        initChallengeFetchTask();
        return new AvailableChallengesFragmentBinder();
    }

    @Override
    public JoinedChallengesFragment.Binder createJoinedChallengesBinder(JoinedChallengesFragment fragment) {
        latestJoinedChallengesFragment = fragment;
        initChallengeFetchTask();
        return new JoinedChallengesFragmentBinder();
    }

    /**
     * If both {@link AvailableChallengesFragment} and {@link JoinedChallengesFragment} have been bound, fire
     * off a challenge fetch task.
     */
    private void initChallengeFetchTask() {
        // Both children must exist first, because results are delivered straight to these fields
        // and a fetch started earlier would find one of them null.
        if (latestAvailableChallengesFragment != null && latestJoinedChallengesFragment != null) {
            // Joined is listed first, so the joined tab gets its data before the available tab.
            new ChallengesFetchTask().execute(ChallengeType.Joined_Challenge, ChallengeType.Available_Challenge);
        }
    }


    /**
     * Ordinals double as pager positions, so reordering these constants changes which page
     * createArgs(Tab) opens.
     */
    public enum Tab {
        AVAILABLE,
        JOINED
    }

    private List<Fragment> setupFragments() {
        fragments = new ArrayList<>();
        AvailableChallengesFragment availableChallenges = new AvailableChallengesFragment();
        JoinedChallengesFragment joinedChallenges = new JoinedChallengesFragment();
        fragments.add(availableChallenges);
        fragments.add(joinedChallenges);
        return fragments;
    }


    @Subscribe
    public void onScrollStateChanged(ScrollStateChangedEvent event) {
        // Events from the page that is not showing are ignored, so a hidden tab cannot change the
        // toolbar.
        if (viewPager.getCurrentItem() == event.getPosition()) {
            getHostActivity().setToolbarScrollBehaviour(event.isScrollable());
        }
    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        return true;
    }

    private class JoinedChallengesFragmentBinder implements JoinedChallengesFragment.Binder {

        @Override
        public void onShowAvailableChallenges() {
            // Page 0 is the available challenges tab.
            viewPager.setCurrentItem(0);
        }

        @Override
        public void onRefresh() {
            // A refresh fetches only its own list, so onPostExecute for that task searches only
            // that list for a pending challenge.
            new ChallengesFetchTask().execute(ChallengeType.Joined_Challenge);
        }
    }

    private class AvailableChallengesFragmentBinder implements AvailableChallengesFragment.Binder {

        @Override
        public void onRefresh() {
            new ChallengesFetchTask().execute(ChallengeType.Available_Challenge);
        }
    }

    private enum ChallengeType {
        Available_Challenge, Joined_Challenge
    }

    /**
     * An {@link ExecutorTask} to fetch the set of available and joined challenges. Upon retrieval, the fetched
     * results are sent to the respective fragments.
     */
    private class ChallengesFetchTask extends ExecutorTask<ChallengeType, ChallengeType, Void> {

        /**
         * Each task is a new instance, so a list stays null when its fetch failed or was not
         * requested, and its exception stays null when the fetch succeeded.
         */
        private EntityList<BrandChallenge> availableChallengeList;
        private UaException availableChallengesFetchException;

        private EntityList<BrandChallenge> joinedChallengeList;
        private UaException joinedChallengesFetchException;

        @Override
        protected Void onExecute(ChallengeType... challengeTypes) {
            // Challenge types are handled in the order passed to execute, one fetch each.
            for (ChallengeType challengeType : challengeTypes) {
                switch (challengeType) {
                    case Available_Challenge: {
                        // Available means active challenges the current user has not joined.
                        BrandChallengeListRef availableListRef = BrandChallengeListRef.getBuilder()
                                .setActive(true)
                                .setJoined(false)
                                .setUser(userManager.getCurrentUserRef().getId())
                                .build();
                        try {
                            availableChallengeList = brandChallengeManager.fetchChallengeList(availableListRef);
                        } catch (UaException ex) {
                            availableChallengesFetchException = ex;
                        }
                        // Publishes each list as soon as its fetch ends, so one tab can show
                        // results while the other is still loading.
                        publishProgress(challengeType);
                        break;
                    }

                    case Joined_Challenge: {
                        // The joined query sets no active filter, unlike the available one.
                        BrandChallengeListRef joinedListRef = BrandChallengeListRef.getBuilder()
                                .setJoined(true)
                                .setUser(userManager.getCurrentUserRef().getId())
                                .build();
                        try {
                            joinedChallengeList = brandChallengeManager.fetchChallengeList(joinedListRef);
                        } catch (UaException ex) {
                            joinedChallengesFetchException = ex;
                        }
                        publishProgress(challengeType);
                        break;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(ChallengeType... values) {
            super.onProgressUpdate(values);
            // Each published type goes to the most recently bound fragment for that tab, which
            // receives the list and the exception together.
            for (ChallengeType type : values) {
                switch (type) {
                    case Available_Challenge:
                        if (latestAvailableChallengesFragment != null) {
                            latestAvailableChallengesFragment.onChallengesFetched(availableChallengeList, availableChallengesFetchException);
                        }
                        break;
                    case Joined_Challenge:
                        if (latestJoinedChallengesFragment != null) {
                            latestJoinedChallengesFragment.onChallengesFetched(joinedChallengeList, joinedChallengesFetchException);
                        }
                        break;
                }
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs only while a challenge id is pending, which also covers single-list refresh
            // tasks.
            if (!TextUtils.isEmpty(brandChallengeId)) {
                BrandChallenge brandChallenge = null;

                // check if this is a joined challenge first
                List<BrandChallenge> challengeList = new ArrayList<>();
                boolean joined = false;
                // The first search covers joined challenges only, which is what decides the joined
                // flag passed to the web view.
                if (joinedChallengeList != null) {
                    challengeList.addAll(joinedChallengeList.getAll());
                    brandChallenge = findChallenge(challengeList, brandChallengeId);
                    if (brandChallenge != null) {
                        joined = true;
                    }
                }
                if (availableChallengeList != null) {
                    challengeList.addAll(availableChallengeList.getAll());
                }

                // The second search covers both lists, with joined entries first, so a challenge
                // present in both resolves to its joined copy.
                brandChallenge = findChallenge(challengeList, brandChallengeId);

                if (brandChallenge != null) {
                    // Cleared only when the challenge is found, so it opens once; an id that is
                    // not found stays pending and is tried again after the next fetch.
                    brandChallengeId = null;

                    // The web URL is the base web URL joined directly to the challenge's endpoint,
                    // with nothing placed between them.
                    String url = String.format("%s%s", customUrlBuilder.getBaseWebUrl(), brandChallenge.getWebEndpoint());
                    ChallengeWebViewFragment.showChallenge(getHostActivity(), url, brandChallenge.getName(), joined);
                }
            }
        }
    }

    public String getAnalyticScreenName(Fragment baseFragment) {
        // Any fragment other than AvailableChallengesFragment counts as "my_challenges".
        return baseFragment instanceof AvailableChallengesFragment ? "new_challenges" :
                "my_challenges";
    }


    private static class ChallengeTabAdapter extends FragmentPagerAdapter {

        private final Context context;
        private List<Fragment> fragments;

        public ChallengeTabAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 get a single space as the title.
            String res = " ";
            switch (position) {
                case 0:
                    res = context.getString(R.string.challenges_available_tab);
                    break;
                case 1:
                    res = context.getString(R.string.challenges_joined_tab);
                    break;
            }
            return res;
        }
    }

    /**
     * Extends the standard tab listener so the tab indicator still follows the pager, and adds
     * toolbar and analytics updates on each page change.
     */
    private class MyTabLayoutOnPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

        public MyTabLayoutOnPageChangeListener(TabLayout tabLayout) {
            super(tabLayout);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            if (getHostActivity() != null) {
                getHostActivity().setToolbarScrollBehaviour(shouldToolbarBeScrollable(position));
            }
            if (previousScreenName != null) {
                analytics.stopTrackView(previousScreenName);
            }

            // The screen name comes from the pager's current item, which onPageSelected receives
            // as the same page as position.
            Fragment baseFragment = fragments.get(viewPager.getCurrentItem());
            String currentScreenName = getAnalyticScreenName(baseFragment);
            analytics.startTrackView(currentScreenName);

            // Remembered so the next page change, or onStopSafe through the current item, ends
            // this view.
            previousScreenName = currentScreenName;
        }
    }
}
