/*
 * Supplies one page fragment per shoe, creating fragments lazily in getItem and indexing them by
 * the shoe's device address so later updates reach the live page. updateAtlasShoeList replaces the
 * list and unit setting, refreshes existing pages, then tells the pager the data changed.
 * Single-shoe updates find the page by address, refresh it, and write the new shoe into the list
 * at its index, so a page rebuilt later by getItem starts from the latest data.
 */
package com.ua.qualevel.ui.shoehome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;
import com.ua.dalnelia.DeviceLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for showing a Pager of Atlas Shoe Home Fragments
 */
public class AtlasShoeHomePagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = AtlasShoeHomePagerAdapter.class.getSimpleName();

    /**
     * The caller's list is stored as given, and later updates replace its entries in place with
     * set.
     */
    private List<AtlasShoe> atlasShoeList;
    /**
     * Keyed by device address; a later getItem for the same address overwrites the entry with the
     * new fragment.
     */
    private Map<String, AtlasShoeHomeFragment> atlasShoeMap = new HashMap<>();
    private boolean isMetric;

    public AtlasShoeHomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        AtlasShoe atlasShoe = atlasShoeList.get(position);
        AtlasShoeHomeFragment atlasShoeHomeFragment = null;
        if (atlasShoe != null) {
            atlasShoeHomeFragment = AtlasShoeHomeFragment.newInstance(atlasShoe, isMetric);
            atlasShoeMap.put(atlasShoe.getDeviceAddress(), atlasShoeHomeFragment);
        } else {
            // A null shoe in the list produces a null page rather than an exception.
            DeviceLog.error(TAG + " received null item at position " + position);
        }
        return atlasShoeHomeFragment;
    }

    @Override
    public int getCount() {
        // Zero until updateAtlasShoeList is first called, so the pager shows no pages before the
        // presenter delivers shoes.
        return atlasShoeList != null ? atlasShoeList.size() : 0;
    }

    /**
     * Update the list of atlas shoes managed by the PagerAdapter and updates the fragment belonging to that shoe
     * @param atlasShoeList    The updated list of atlas shoes
     * @param isMetric         True if Metric, False if Imperial
     */
    public void updateAtlasShoeList(List<AtlasShoe> atlasShoeList, boolean isMetric) {
        // Stored before the loop so fragments created afterwards by getItem use the same unit as
        // the ones refreshed here.
        this.isMetric = isMetric;
        this.atlasShoeList = atlasShoeList;
        AtlasShoeHomeFragment atlasShoeHomeFragment;
        for (AtlasShoe atlasShoe : atlasShoeList) {
            if (atlasShoe != null) {
                atlasShoeHomeFragment = atlasShoeMap.get(atlasShoe.getDeviceAddress());
                if (atlasShoeHomeFragment != null) {
                    atlasShoeHomeFragment.updateShoe(atlasShoe, isMetric);
                }
            }
        }
        // Called after existing pages are refreshed, so the pager re-reads getCount for the new
        // list size.
        notifyDataSetChanged();
    }

    /**
     * Update a single AtlasShoe
     * @param updatedShoe   The shoe to update
     */
    public void updateAtlasShoe(AtlasShoe updatedShoe) {
        if (updatedShoe != null) {
            // The position is only recorded when a live fragment exists. For example, with list
            // [A, B] and an update for B, the list becomes [A, B'] if B's fragment exists;
            // otherwise it keeps B.
            int position = -1;
            AtlasShoeHomeFragment atlasShoeHomeFragment;
            for (int x = 0; x < atlasShoeList.size(); x++) {
                if (atlasShoeList.get(x).getDeviceAddress().equals(updatedShoe.getDeviceAddress())) {
                    atlasShoeHomeFragment = atlasShoeMap.get(updatedShoe.getDeviceAddress());
                    if (atlasShoeHomeFragment != null) {
                        atlasShoeHomeFragment.updateShoe(updatedShoe, isMetric);
                        position = x;
                        break;
                    }
                }
            }
            if (position != -1) {
                atlasShoeList.set(position, updatedShoe);
            }
        } else {
            DeviceLog.error(TAG + " Cannot update null shoe.");
        }
    }

    /**
     * Update the AtlasShoeStats
     * @param atlasShoe     The updated shoe
     * @param exception     Any exception encountered (if any)
     */
    public void updateAtlasShoeStats(AtlasShoe atlasShoe, Exception exception) {
        if (atlasShoe != null) {
            AtlasShoeHomeFragment fragment = getFragmentForShoe(atlasShoe);
            if (fragment != null) {
                // An exception takes precedence, so the shoe's stats are not applied and the
                // dialog is shown instead.
                if (exception != null) {
                    fragment.showSyncFailedDialog();
                } else {
                    fragment.updateAtlasShoeStats(atlasShoe);
                }
            }
        } else {
            DeviceLog.error(TAG + " Cannot update null shoe.");
        }
    }

    /**
     * Update the Fragment for the AtlasShoe and AtlasShoeWorkoutList
     * @param atlasShoe             The updated AtlasShoe
     * @param atlasShoeWorkoutList  The updated list belonging to that AtlasShoe
     * @param exception             Any exception encountered (if any)
     */
    public void updateAtlasShoeWorkouts(AtlasShoe atlasShoe, List<AtlasShoeWorkout> atlasShoeWorkoutList, Exception exception) {
        // A null workout list is logged as an error only when no exception explains it; with an
        // exception the failure dialog is shown.
        if ((atlasShoeWorkoutList != null || exception != null) && atlasShoe != null) {
            // The lookup also replaces the shoe's list entry with this shoe object, even when the
            // result is an exception.
            AtlasShoeHomeFragment fragment = getFragmentForShoe(atlasShoe);
            if (fragment != null) {
                if (exception != null) {
                    fragment.showSyncFailedDialog();
                } else {
                    fragment.updateWorkouts(atlasShoeWorkoutList);
                }
            }
        } else {
            DeviceLog.error(TAG + ": Cannot update from null list or shoe");
        }
    }

    public void showConnected(AtlasShoe atlasShoe) {
        if (atlasShoe != null) {
            // Connection state is looked up by address in the map only, so unlike the stats and
            // workout updates, the list entry is not replaced.
            AtlasShoeHomeFragment atlasShoeHomeFragment = atlasShoeMap.get(atlasShoe.getDeviceAddress());
            if (atlasShoeHomeFragment != null) {
                atlasShoeHomeFragment.shoeConnected(atlasShoe);
            }
        } else {
            DeviceLog.error(TAG + " Cannot show connected state for null shoe");
        }
    }

    public void showDisconnected(AtlasShoe atlasShoe) {
        if (atlasShoe != null) {
            AtlasShoeHomeFragment atlasShoeHomeFragment = atlasShoeMap.get(atlasShoe.getDeviceAddress());
            if (atlasShoeHomeFragment != null) {
                atlasShoeHomeFragment.shoeDisconnected(atlasShoe);
            }
        } else {
            DeviceLog.error(TAG + " Cannot show disconnected state for null shoe");
        }
    }

    /**
     * Scans the list for an entry with the same device address and takes that address's fragment
     * from the map. On success it replaces the list entry with the given shoe. It returns null and
     * logs when no entry matches or no fragment was created yet. For example, if address X is at
     * index 2 and X has a fragment, index 2 now holds the given shoe.
     */
    private AtlasShoeHomeFragment getFragmentForShoe(AtlasShoe atlasShoe) {
        AtlasShoeHomeFragment fragment = null;
        int position = -1;
        for (int x = 0; x < atlasShoeList.size(); x++) {
            if (atlasShoeList.get(x).getDeviceAddress().equals(atlasShoe.getDeviceAddress())) {
                fragment = atlasShoeMap.get(atlasShoe.getDeviceAddress());
                if (fragment != null) {
                    position = x;
                    break;
                }
            }
        }
        if (position != -1) {
            atlasShoeList.set(position, atlasShoe);
        } else {
            DeviceLog.error(TAG + ": No fragment found for AtlasShoe BDA- " + atlasShoe.getDeviceAddress());
        }
        return fragment;
    }
}
