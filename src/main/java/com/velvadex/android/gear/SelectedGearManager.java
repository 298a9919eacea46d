/*
 * Keeps the gear state of the current user. The first connected device (serial, bluetooth address
 * and resolved UserGear) is held in memory. The selected gear is saved through GearSettingsDao.
 * Lookups page through the user's gear list via GearManager until an entry matches a serial or
 * user-gear id. Two ExecutorTask subclasses run the serial lookups and report through callbacks.
 * Setting the first connected serial cancels a pending lookup and starts a new one whose result
 * goes into firstConnectedUserGear. setSelectedGearFromSerialNumber looks up the gear, saves it as
 * selected, then calls back.
 */
package com.velvadex.android.gear;

import android.support.annotation.Nullable;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SelectedGearManager {

    @Inject
    GearManager gearManager;

    @Inject
    UserManager userManager;

    @Inject
    GearSettingsDao gearSettingsDao;

    /**
     * The serial is set at once, but firstConnectedUserGear changes only when the async lookup
     * finishes, and becomes null if nothing matches.
     */
    private String firstConnectedGearSerialNumber = null;
    private UserGear firstConnectedUserGear = null;
    private GetUserGearForSerialNumberAsyncTask getUserGearForSerialNumberAsyncTask;
    private GetGearAsyncCallback getGearAsyncCallback;

    private String bluetoothAddress;

    /**
     * Returns true as soon as a serial is set, even if its gear has not resolved yet.
     */
    public boolean isFirstConnectedGearSet() { return (firstConnectedGearSerialNumber != null); }

    public String getFirstConnectedGearSerial() { return firstConnectedGearSerialNumber; }

    public UserGear getFirstConnectedUserGear() {
        return firstConnectedUserGear;
    }

    protected void setFirstConnectedUserGear(UserGear userGear) { firstConnectedUserGear = userGear; }

    public UserGear getUserGearForSerialNumber(String serialNumber) {
        // Runs the whole paged lookup on the calling thread with the NETWORK_ONLY cache policy.
        return getUserGearForSerialNumber(serialNumber, userManager, gearManager, CachePolicy.NETWORK_ONLY);
    }

    public void setFirstConnectedGearBluetoothAddress(String address) { bluetoothAddress = address; }

    public String getBluetoothAddress() { return bluetoothAddress; }

    public void setFirstConnectedGearSerial(String serial) {
        firstConnectedGearSerialNumber = serial;
        // Cancels a lookup for an earlier serial that is still running before starting one for
        // this serial. The previous firstConnectedUserGear stays in place until the new result
        // arrives.
        if (getUserGearForSerialNumberAsyncTask != null && !getUserGearForSerialNumberAsyncTask.isCancelled()) {
            getUserGearForSerialNumberAsyncTask.cancel();
        }
        getGearAsyncCallback = new GetGearAsyncCallback(this);
        getUserGearForSerialNumberAsyncTask = new GetUserGearForSerialNumberAsyncTask(userManager, gearManager, getGearAsyncCallback);
        getUserGearForSerialNumberAsyncTask.execute(serial);
    }

    public void setSelectedGearFromUserGear(UserGear userGear) {
        // Reads the saved settings, overwrites the four gear fields from userGear and saves the
        // same object. userGear, its ref and its gear must be non-null.
        GearSettings gearSettings = gearSettingsDao.getGearSetting();
        gearSettings.setUserGearId(userGear.getRef().getId());
        gearSettings.setGearId(userGear.getGear().getRef().getId());
        gearSettings.setGearThumbnailUrl(userGear.getGear().getThumbnailUrl());
        gearSettings.setGearDeviceAddress(userGear.getDeviceAddress());
        gearSettingsDao.save(gearSettings);
    }

    /**
     * Fetches the gear in a task and stores it as the selected gear.
     *
     * If the serial number does not match any gear, the callback will be invoked with null gear.
     */
    public void setSelectedGearFromSerialNumber(String serialNumber) {
        // Passes no callback, so the result is only saved.
        setSelectedGearFromSerialNumber(serialNumber, null);
    }

    public interface SetSelectedGearCallback {
        void onSelectedGearSet(UserGear userGear);
    }

    public void setSelectedGearFromSerialNumber(String serialNumber, SetSelectedGearCallback cb) {
        // Each call starts its own task and earlier ones are not cancelled, so when calls overlap
        // the last task to finish decides the saved gear.
        SetSelectedGearTask task = new SetSelectedGearTask(cb);
        task.execute(serialNumber);
    }

    public void clearSelectedGear() {
        GearSettings gearSettings = gearSettingsDao.getGearSetting();
        // Resets exactly the four fields that setSelectedGearFromUserGear writes.
        gearSettings.setGearId(null);
        gearSettings.setUserGearId(null);
        gearSettings.setGearThumbnailUrl(null);
        gearSettings.setGearDeviceAddress(null);
        gearSettingsDao.save(gearSettings);
    }

    /**
     * Fetches one page at a time and stops when a page contains the id or getNextPage returns
     * null. For example, if the id is on page 2, page 1 yields no match, the next-page ref is
     * fetched, and the loop ends after page 2. The inner loop has no break, so the last matching
     * entry on a page wins.
     */
    public UserGear getUserGearForUserGearId(String userGearId) {
        List<UserGear> userGears;
        EntityList<UserGear> gearPage;
        UserGear userGear = null;
        EntityListRef<UserGear> userGearListRef = UserGearListRef.getBuilder()
                .setUser(userManager.getCurrentUserRef())
                .build();

        while (userGear == null && userGearListRef!=null) {
            try {
                gearPage = gearManager.fetchUserGear(userGearListRef);
                userGears = gearPage.getAll();
                for (UserGear pageUserGear: userGears) {
                    if (pageUserGear.getRef() != null) {
                        String userGearRefId = pageUserGear.getRef().getId();
                        // Entries with an empty ref id are skipped, and a null userGearId never
                        // matches.
                        if (!Utils.isEmpty(userGearRefId) && userGearRefId.equals(userGearId)) {
                            userGear = pageUserGear;
                        }
                    }
                }
                if (userGear == null) {
                    userGearListRef = gearPage.getNextPage();
                }
            } catch (UaException e) {
                // An exception can only happen while no match is held, so a fetch error ends the
                // search and returns null.
                MmfLogger.error("Error Fetching User Gear", e);
                break;
            }
        }
        return userGear;
    }

    /**
     * Same paging as getUserGearForUserGearId, but it matches on serial number, stops at the first
     * match on a page, and lets the caller pick the cache policy.
     */
    protected UserGear getUserGearForSerialNumber(String serialNumber, com.ua.zenvenix.user.UserManager userManager, GearManager gearManager, CachePolicy cachePolicy) {
        List<UserGear> userGears;
        EntityList<UserGear> gearPage;

        UserGear userGear = null;
        EntityListRef<UserGear> userGearListRef = UserGearListRef.getBuilder()
                .setUser(userManager.getCurrentUserRef())
                .build();

        while (userGear==null && userGearListRef!=null) {
            try {
                gearPage = gearManager.fetchUserGear(userGearListRef, cachePolicy);
                userGears = gearPage.getAll();
                for (UserGear pageUserGear: userGears) {
                    String userGearSerialNumber = pageUserGear.getSerialNumber();
                    // Entries with no serial are skipped, and a null serialNumber never matches.
                    if (userGearSerialNumber!=null) {
                        if (userGearSerialNumber.equals(serialNumber)) {
                            userGear = pageUserGear;
                            break;
                        }
                    }
                }
                if (userGear == null) {
                    userGearListRef = gearPage.getNextPage();
                }
            } catch (UaException e) {
                MmfLogger.error("Error Fetching User Gear", e);
                break;
            }
        }
        return userGear;
    }

    public interface Callback {
        void onGearFeteched(UserGear userGear);
    }

    public class GetUserGearForSerialNumberAsyncTask extends ExecutorTask<String, Void, UserGear> {
        private GearManager gearManager;
        private com.ua.zenvenix.user.UserManager userManager;
        private Callback callback;

        public GetUserGearForSerialNumberAsyncTask(com.ua.zenvenix.user.UserManager userManager, GearManager gearManager, Callback callback) {
            this.callback = callback;
            this.userManager = userManager;
            this.gearManager = gearManager;
        }

        @Override
        protected UserGear onExecute(String... strings) {
            // Exactly one serial is required; any other argument count yields null without a
            // fetch.
            if (strings==null || strings.length==0 || strings.length>1) {
                return null;
            }

            // Uses NETWORK_ELSE_CACHE, unlike the NETWORK_ONLY policy of the public synchronous
            // lookup.
            UserGear userGear = getUserGearForSerialNumber(strings[0], userManager, gearManager, CachePolicy.NETWORK_ELSE_CACHE);

            return userGear;
        }

        @Override
        protected void onPostExecute(UserGear userGear) {
            super.onPostExecute(userGear);

            if (callback !=null) {
                // Also called with null when no gear matched or the fetch failed.
                callback.onGearFeteched(userGear);
            }
        }
    }


    /**
     * Stores every result in firstConnectedUserGear, including null.
     */
    public class GetGearAsyncCallback implements Callback {
        private SelectedGearManager selectedGearManager;
        public GetGearAsyncCallback(SelectedGearManager selectedGearManager) {
            this.selectedGearManager = selectedGearManager;
        }

        @Override
        public void onGearFeteched(UserGear userGear) {
            if (selectedGearManager!=null) {
                selectedGearManager.setFirstConnectedUserGear(userGear);
            }
        }
    }

    public class SetSelectedGearTask extends ExecutorTask<String, Void, UserGear> {
        private SetSelectedGearCallback callback;

        SetSelectedGearTask(@Nullable SetSelectedGearCallback cb) {
            callback = cb;
        }
        @Override
        protected UserGear onExecute(String... params) {
            if (params == null || params.length < 1) {
                // A missing serial is logged and produces null, and the callback still receives
                // that null.
                MmfLogger.error("Serial Number must be passed");
                return null;
            }
            String serialNumber = params[0];
            UserGear userGear = getUserGearForSerialNumber(serialNumber, userManager, gearManager, CachePolicy.NETWORK_ONLY);
            if (userGear != null) {
                // The selected gear is saved inside onExecute, before onPostExecute runs the
                // callback, and only when a match was found.
                setSelectedGearFromUserGear(userGear);
            }
            return userGear;
        }

        @Override
        protected void onPostExecute(UserGear userGear) {
            super.onPostExecute(userGear);
            // The callback is optional, as the @Nullable constructor parameter allows.
            if (callback != null) {
                callback.onSelectedGearSet(userGear);
            }
        }
    }
}
