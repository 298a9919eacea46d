/*
 * Supplies a pager with fragments described by an ordered list of FragmentSpecifiers, one page per
 * entry. Each page reuses a fragment already registered under the specifier's tag, or else builds
 * a fresh one by reflection with the specifier's bundle as its arguments.
 */
package com.ua.dalnelia.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ua.dalnelia.ui.common.util.ValidationUtils;

import java.util.List;

/**
 * Basic implementation for allowing swipe-to-page within your UI.
 */
public class ScrollingPagerAdapter extends FragmentStatePagerAdapter {

    @NonNull
    private FragmentManager fragmentManager;

    @NonNull
    private List<FragmentSpecifier> fragmentList;

    public ScrollingPagerAdapter(@NonNull FragmentManager fm, @NonNull List<FragmentSpecifier> fragments) {
        super(fm);
        ValidationUtils.notNull(fm, "Fragment Manager");
        ValidationUtils.notNull(fragments, "Fragment List");
        fragmentManager = fm;
        fragmentList = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes straight into the list, so the pager's positions must stay within 0 to
        // getCount() - 1.
        FragmentSpecifier specifier = fragmentList.get(position);
        Fragment fragment = fragmentManager.findFragmentByTag(specifier.getTag());
        if (fragment == null) {
            fragment = createFragment(specifier);
        }
        return fragment;
    }

    private Fragment createFragment(FragmentSpecifier fragmentSpecifier) {
        Fragment fragment;
        try {
            // Both reflection failures are rethrown as unchecked RuntimeExceptions carrying the
            // tag, so a fragment class without an accessible no-argument constructor fails when
            // its page is created.
            fragment = fragmentSpecifier.getFragmentClass().newInstance();
            fragment.setArguments(fragmentSpecifier.getBundle());
            return fragment;
        } catch (IllegalAccessException e) {
           throw new RuntimeException("Could not Access Instantiation method for fragment " +
                   fragmentSpecifier.getTag(), e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Problem Instantiating fragment " + fragmentSpecifier.getTag(), e);
        }
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes to the caller's list change the page count.
        return fragmentList.size();
    }
}
