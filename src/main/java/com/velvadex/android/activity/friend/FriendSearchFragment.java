/*
 * Friends screen with two pager tabs, suggested friends at position 0 and the search-and-invite
 * screen at position 1, shown in the host activity's shared TabLayout. onCreateViewSafe sets the
 * title, resets the tab layout, builds the pager adapter, which wires itself to the pager and
 * tabs, and then selects the saved or first tab. Each page change updates the host toolbar's
 * scroll behaviour from the selected page and the suggested list.
 */
package com.velvadex.android.activity.friend;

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
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.TypefaceHelper;

import javax.inject.Inject;

public class FriendSearchFragment extends BaseFragment
{
    private ViewPager viewPager;
    private FriendFragmentPagerAdapter friendFragmentPagerAdapter;
    private TabLayout tabLayout;

    @Inject
    public FriendSearchFragment()
    {
    }

    public static Bundle createArgs()
    {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Friends_Friending";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_friend_search, container, false);

        getHostActivity().setContentTitle(R.string.friendsSearch);
        // The tab layout belongs to the host activity, so it is shown and cleared of any tabs left
        // by an earlier screen before the pager is wired to it; it must be assigned before the
        // adapter is built, which uses it.
        tabLayout = getHostActivity().getTabLayout();
        tabLayout.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        tabLayout.removeAllTabs();
        friendFragmentPagerAdapter = new FriendFragmentPagerAdapter(getChildFragmentManager(),viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout){
            @Override
            public void onPageSelected(int position)
            {
                super.onPageSelected(position);
                // Example: on page 1 scrolling is turned off; on page 0 it follows isScrollable()
                // of the suggested fragment held by the adapter.
                getHostActivity().setToolbarScrollBehaviour(position != 1 && ((SuggestedFriendsFragment)friendFragmentPagerAdapter.getItem(0)).isScrollable());
            }
        });
        // The tab index comes from onSaveInstanceStateSafe under "tab", defaulting to 0.
        if (savedInstanceState != null)
        {
            int currentTab = savedInstanceState.getInt("tab", 0);
            viewPager.setCurrentItem(currentTab);
        }
        else
        {
            viewPager.setCurrentItem(0);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle savedInstanceState)
    {
        savedInstanceState.putInt("tab",viewPager.getCurrentItem());
    }

    protected class FriendFragmentPagerAdapter extends FragmentPagerAdapter
    {
        private final ViewPager viewPager;
        private FriendSearchChoice friendSearchChoice;
        private SuggestedFriendsFragment suggestedFriendsFragment;

        public FriendFragmentPagerAdapter(FragmentManager fm, ViewPager viewPager)
        {
            super(fm);
            this.viewPager = viewPager;
            this.viewPager.setAdapter(this);
            // Tabs are created from getPageTitle, so the titles must match the two pages.
            tabLayout.setupWithViewPager(viewPager);
            TypefaceHelper.updateTypefaceTabLayout(tabLayout);

            // Both pages are built once per adapter, and getItem hands back these same instances.
            friendSearchChoice = new FriendSearchChoice();
            friendSearchChoice.setArguments(FriendSearchChoice.createArgs());

            suggestedFriendsFragment = new SuggestedFriendsFragment();
            suggestedFriendsFragment.setArguments(SuggestedFriendsFragment.createArgs());
        }

        /**
         * Every page counts as gone on a data-set change, so all are rebuilt.
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes it possible to reload the PagerAdapter
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The base may return a fragment the FragmentManager already holds, such as one
            // restored after recreation; keeping it for position 0 makes getItem(0) and the cast
            // in the page listener use the fragment actually shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0)
            {
                suggestedFriendsFragment = (SuggestedFriendsFragment) item;
            }
            return item;
        }

        @Override
        public int getCount()
        {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Any position other than 0 or 1 gets a single space as its title.
            String title = " ";
            switch (position)
            {
                case 0:
                    title = getString(R.string.suggested);
                    break;
                case 1:
                    title = getString(R.string.invite);
                    break;
            }
            return title;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Every position other than 0 gets the search-and-invite screen.
            if (position == 0) {
                return suggestedFriendsFragment;
            }else{
                return friendSearchChoice;
            }
        }
    }
}
