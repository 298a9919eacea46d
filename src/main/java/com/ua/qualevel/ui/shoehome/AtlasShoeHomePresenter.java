/*
 * Loads the user's shoes, orders them, picks one to select, and hands them to the view, then
 * relays connection, workout and stats results back to the view. onLoad stores an optional gear ID
 * and asks the shoe manager for shoes, which come back through onAtlasShoesRetrieved. That method
 * calls sortShoes, which sets shoeList, selectedIndex and the active and retired counts, and
 * trackAnalytics then reads those same fields. Connection and workout callbacks reach this
 * presenter only after the matching register methods are called, and the unregister methods remove
 * them. A successful reactivation calls onLoad again with the reactivated shoe's ID, so that shoe
 * becomes the selection.
 */
package com.ua.qualevel.ui.shoehome;

import android.content.Context;

import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeConnectionCallbacks;
import com.ua.qualevel.control.shoehome.AtlasShoeManager;
import com.ua.qualevel.control.shoehome.AtlasShoeReactivateCallback;
import com.ua.qualevel.control.shoehome.AtlasShoeRetrievalCallback;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutCallback;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutManager;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtlasShoeHomePresenter implements AtlasShoeHomeContract.Presenter,
        AtlasShoeRetrievalCallback ,
        AtlasShoeReactivateCallback ,
        AtlasShoeConnectionCallbacks ,
        AtlasShoeWorkoutCallback {

    private static final String TAG = AtlasShoeHomePresenter.class.getSimpleName();
    /**
     * Initial capacity for the analytics map built in trackAnalytics.
     */
    private static final int ANALYTICS_ENTRIES = 6;

    /**
     * Returned by getSelectedShoeIndex when no shoe can be selected, and passed on to the view as
     * the selected index.
     */
    public static final int ERROR_STATE = -1;

    private AtlasShoeHomeContract.View view;
    private AtlasShoeManager shoeManager;
    private AtlasShoeWorkoutManager workoutManager;
    private DeviceManager deviceManager;
    /**
     * Replaced by each sortShoes call and read by trackAnalytics together with selectedIndex.
     */
    private List<AtlasShoe> shoeList;
    private int selectedIndex;
    /**
     * Kept across loads: once set by onLoad or by the last synced shoe, a later onLoad with null
     * keeps it.
     */
    private String selectedShoeId;
    /**
     * Both counts are set in sortShoes and only reported through analytics.
     */
    private int activeShoeCount;
    private int retiredShoeCount;

    public AtlasShoeHomePresenter(AtlasShoeHomeContract.View view,
                                  AtlasShoeManager atlasShoeManager,
                                  AtlasShoeWorkoutManager atlasShoeWorkoutManager) {
        this.view = view;
        this.shoeList = new ArrayList<>();
        this.shoeManager = atlasShoeManager;
        this.workoutManager = atlasShoeWorkoutManager;
        this.deviceManager = AtlasUiManager.getDeviceManager();
    }

    @Override
    public void registerConnectionCallback() {
        this.shoeManager.registerAtlasShoeConnectionCallbacks(this);
    }

    @Override
    public void unregisterConnectionCallback() {
        this.shoeManager.unregisterAtlasShoeConnectionCallbacks(this);
    }

    @Override
    public void registerWorkoutCallback() {
        this.workoutManager.registerAtlasShoeWorkoutCallbacks(this);
    }

    @Override
    public void unregisterWorkoutCallback() {
        this.workoutManager.unregisterAtlasShoeWorkoutCallbacks(this);
    }

    @Override
    public void onLoad(String atlasShoeUserGearId) {
        // A null argument keeps the previous selection instead of clearing it.
        if (atlasShoeUserGearId != null) {
            selectedShoeId = atlasShoeUserGearId;
        }
        // Passing this presenter as the callback makes the result arrive in onAtlasShoesRetrieved.
        shoeManager.getAtlasShoes(this);
    }

    @Override
    public void onSync(AtlasShoe atlasShoe) {
        // Stats sync first, then workouts with the flag set to true; fetchWorkouts makes the same
        // workout call with false.
        workoutManager.syncStatsForAtlasShoe(atlasShoe);
        workoutManager.syncWorkoutsForAtlasShoe(atlasShoe, true);
    }

    @Override
    public void fetchWorkouts(AtlasShoe atlasShoe) {
        workoutManager.syncWorkoutsForAtlasShoe(atlasShoe, false);
    }

    @Override
    public void onPause() {
        workoutManager.cancelWorkoutSyncTask();
    }

    @Override
    public void reactivateShoe(AtlasShoe atlasShoe) {
        // The outcome comes back in onAtlasShoeReactivated.
        shoeManager.reactivateAtlasShoe(atlasShoe, this);
    }

    @Override
    public void onConnect(AtlasShoe atlasShoe) {
        shoeManager.connectShoe(atlasShoe);
    }

    @Override
    public boolean isConnected(AtlasShoe atlasShoe) {
        return shoeManager.isConnected(atlasShoe);
    }

    @Override
    public void onJumpTestTapped() {
        AtlasAnalyticsUtil.trackActionAnalytics("jump_test_tapped",
                "screen_name", "shoe_home");
    }

    @Override
    public void lastWorkoutClicked(Context context, AtlasShoeWorkout lastShoeWorkout) {
        shoeManager.lastWorkoutClicked(context, lastShoeWorkout);
    }

    @Override
    public void onAtlasShoesRetrieved(List<AtlasShoe> retrievedShoeList,
                                      AtlasShoe lastSyncedShoe,
                                      boolean isMetric) {
        // The last synced shoe is used only when no ID was supplied by onLoad or a previous load.
        if (selectedShoeId == null && lastSyncedShoe != null) {
            selectedShoeId = lastSyncedShoe.getUserGearId();
        }

        // This local list shadows the field, but sortShoes also assigns the field, so both refer
        // to the same sorted list. sortShoes sets selectedIndex as a side effect, so it must run
        // before the view is shown.
        List<AtlasShoe> shoeList = sortShoes(retrievedShoeList, selectedShoeId);
        view.showAtlasShoeHome(shoeList, this.selectedIndex, isMetric);

        // Must follow sortShoes because it reads shoeList, selectedIndex and the counts that
        // sortShoes sets.
        trackAnalytics();
    }

    @Override
    public void onAtlasShoesUpdated(AtlasShoe atlasShoeToUpdate) {
        view.updateAtlasShoe(atlasShoeToUpdate);
    }

    @Override
    public void onAtlasShoeReactivated(AtlasShoe atlasShoeReactivated, Exception e) {
        // On failure nothing reloads and the view is not told.
        if (e == null) {
            onLoad(atlasShoeReactivated.getUserGearId());
        }
    }

    @Override
    public void onShoeWorkoutsRetrieved(AtlasShoe atlasShoe,
                                        List<AtlasShoeWorkout> atlasShoeWorkout,
                                        Exception e) {
        // The error is only logged; the view still gets the call with the exception so it can show
        // the failure.
        if (e != null) {
            DeviceLog.error(TAG + ": Error occurred syncing workouts- " + e.getMessage());
        }

        view.updateAtlasWorkouts(atlasShoe, atlasShoeWorkout, e);
    }

    @Override
    public void onShoeStatsRetrieved(AtlasShoe atlasShoe,
                                     Exception e) {
        if (e != null) {
            DeviceLog.error(TAG + ": Error occurred syncing shoe stats- " + e.getMessage());
        }

        view.updateAtlasShoeStats(atlasShoe, e);
    }


    /**
     * Returns the index of the selected shoe in the shoe list,
     * otherwise returns {@link #ERROR_STATE} if selected shoe
     * is not in the shoe list or if the list is null or empty.
     *
     * @param shoeList List of {@link AtlasShoe} objects
     * @param selectedAtlasShoeId String representing the shoe
     *                            to select based on its UserGear ID
     * @return int representing the selected shoe's index
     */
    int getSelectedShoeIndex(List<AtlasShoe> shoeList, String selectedAtlasShoeId) {
        int index = ERROR_STATE;
        if (shoeList != null && !shoeList.isEmpty()) {

            if (selectedAtlasShoeId != null) {
                // The first match wins if gear IDs repeat. A null entry does not throw, because
                // getAtlasShoeGearId catches the NullPointerException. For example, with shoes [A,
                // B, C] and B's ID the result is 1, while an unknown ID logs and gives
                // ERROR_STATE.
                for (int i = 0; i < shoeList.size(); i++) {
                    String atlasShoeGearId = getAtlasShoeGearId(shoeList.get(i));

                    if (selectedAtlasShoeId.equals(atlasShoeGearId)) {
                        return i;
                    }
                }

                DeviceLog.error(TAG + ": Selected shoe does not match any in list of retrieved shoes.");
            } else {
                DeviceLog.error(TAG + ": Selected AtlasShoe UserGear ID is null");
            }
        } else {
            DeviceLog.error(TAG + ": Retrieved shoe list is null or empty");
        }
        return index;
    }

    /**
     * Sorts AtlasShoes by paired date, with the shoes that are not retired ahead of the retired ones,
     * and stores the index of the shoe that should be selected.
     *
     * @param retrievedShoeList shoes to sort
     * @param selectedAtlasShoeId UserGear ID of the selected shoe, or null
     * @return the sorted list of shoes
     */
    List<AtlasShoe> sortShoes(List<AtlasShoe> retrievedShoeList, String selectedAtlasShoeId) {
        // If any active shoe is connected, no fallback selection by sync date is worked out.
        boolean hasConnectedNotRetiredShoe = false;
        List<AtlasShoe> pairedList = new ArrayList<>();
        List<AtlasShoe> unpairedList = new ArrayList<>();
        // retrievedShoeList must not be null, or this loop throws.
        for (AtlasShoe atlasShoe : retrievedShoeList) {
            if (atlasShoe.isRetired()) {
                unpairedList.add(atlasShoe);
            } else {
                pairedList.add(atlasShoe);
                // The device null check stops the device manager from being asked about a shoe
                // with no device.
                if (atlasShoe.getDevice() != null && deviceManager.isConnected(atlasShoe.getDevice())) {
                    hasConnectedNotRetiredShoe = true;
                }
            }
        }

        activeShoeCount = pairedList.size();
        retiredShoeCount = unpairedList.size();
        AtlasShoe selectedShoe = null;
        // SyncedDateComparator puts the newest sync first, so index 0 is the most recently synced
        // active shoe. Every active shoe needs a non-null last sync date, or compareTo throws.
        if (!hasConnectedNotRetiredShoe && !pairedList.isEmpty()) {
            Collections.sort(pairedList, new SyncedDateComparator());
            selectedShoe = pairedList.get(0);
        }

        // Re-sorting by paired date overwrites the sync order, which is why selectedShoe is
        // captured first. For example, A paired earlier but synced last and B paired later give
        // [B, A] with selectedShoe A.
        Collections.sort(pairedList, new PairedDateComparator());
        Collections.sort(unpairedList, new PairedDateComparator());

        List<AtlasShoe> sortedShoes = new ArrayList<>(pairedList.size() + unpairedList.size());
        // Adding the retired shoes first and then inserting the active ones at index 0 places
        // active shoes ahead of retired ones, each group newest paired first.
        sortedShoes.addAll(unpairedList);
        sortedShoes.addAll(0, pairedList);

        shoeList = sortedShoes;

        // Without a selected shoe, fall back to the most recently synced active shoe

        if (selectedShoe != null && selectedAtlasShoeId == null) {
            // The fallback applies only when the caller gave no ID. A given ID that is not found
            // yields ERROR_STATE without trying the fallback. With no ID and a connected active
            // shoe, selectedShoe is null, so the index is ERROR_STATE. Continuing the example
            // above, A's ID gives index 1.
            selectedIndex = getSelectedShoeIndex(sortedShoes, selectedShoe.getUserGearId());
        } else {
            selectedIndex = getSelectedShoeIndex(sortedShoes, selectedAtlasShoeId);
        }

        // Only the temporary lists are cleared; sortedShoes holds its own references and is
        // unaffected.
        unpairedList.clear();
        pairedList.clear();

        return sortedShoes;
    }

    /**
     * Returns the UserGear ID of the {@link AtlasShoe} object.
     * Catches {@link NullPointerException} if the {@code atlasShoe}
     * is null and returns an empty string instead.
     *
     * @param atlasShoe {@link AtlasShoe} object
     * @return String representing the UserGear ID of the {@code atlasShoe}
     */
    String getAtlasShoeGearId(AtlasShoe atlasShoe) {
        // Stays the default only when atlasShoe is null and the exception is caught.
        String gearId = "";
        try {
            gearId = atlasShoe.getUserGearId();
        } catch (NullPointerException e) {
            DeviceLog.error(TAG + ": AtlasShoe is null.");
        }
        return gearId;
    }

    private void trackAnalytics() {

        // Uses the stored list and selectedIndex, which may be ERROR_STATE.
        String connectionState = AtlasShoeHomeUtil.getConnectionState(deviceManager, shoeList, selectedIndex);

        Map<String, Object> map = new HashMap<>(ANALYTICS_ENTRIES);
        map.put("screen_name", "shoe_home");
        // Always reported as a fixed value on this screen.
        map.put("jump_test_state", "Empty");
        map.put("shoe_connection_state", connectionState);
        // Counts are sent as strings, not numbers.
        map.put("active_shoes", String.valueOf(activeShoeCount));
        map.put("retired_shoes", String.valueOf(retiredShoeCount));

        view.trackAnalytics(map);

    }

    /**
     * Swapping the arguments sorts the newest last sync date first.
     */
    private class SyncedDateComparator implements Comparator<AtlasShoe> {

        @Override
        public int compare(AtlasShoe leftShoe, AtlasShoe rightShoe) {
            return rightShoe.getLastSyncDate().compareTo(leftShoe.getLastSyncDate());
        }
    }

    /**
     * Swapping the arguments sorts the newest paired date first.
     */
    private class PairedDateComparator implements Comparator<AtlasShoe> {

        @Override
        public int compare(AtlasShoe leftShoe, AtlasShoe rightShoe) {
            return rightShoe.getPairedDate().compareTo(leftShoe.getPairedDate());
        }
    }

    @Override
    public void onShoeConnectionChanged(AtlasShoe atlasShoe, int shoeConnectState) {
        // 1 = connecting, 2 = connected
        switch(shoeConnectState) {
            case 2 :
                view.showConnected(atlasShoe);
                break;
            case 1 :
                view.showConnecting(atlasShoe);
                break;
            // Any state other than 1 or 2, including unexpected values, shows the shoe as
            // disconnected.
            default :
                view.showDisconnected(atlasShoe);
                break;
        }
    }
}
