/*
 * Supplies the education carousel's pages to a pager, building a new screen fragment from the
 * model at each position. FragmentStatePagerAdapter may destroy the fragments of distant pages
 * after saving their state, so getItem can be called again for a position it has already served.
 */
package com.ua.qualevel.ui.education;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One {@link AtlasEducationScreenFragment} per education page, in list order.
 */
public class AtlasEducationPagerAdapter extends FragmentStatePagerAdapter {

    private final List<AtlasEducationScreenModel> screens;

    public AtlasEducationPagerAdapter(FragmentManager fragmentManager, List<AtlasEducationScreenModel> screens) {
        super(fragmentManager);
        // A null list becomes an empty one, giving a pager with zero pages instead of a
        // NullPointerException in getCount.
        this.screens = screens != null ? screens : new ArrayList<AtlasEducationScreenModel>();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment on every call; the adapter holds on to no fragments itself.
        return AtlasEducationScreenFragment.newInstance(screens.get(position));
    }

    @Override
    public int getCount() {
        return screens.size();
    }
}
