/*
 * Keeps the signed-in user's server profile in step with the device. blockingTask fetches the
 * current user straight from the network, then runs the location, preferred-language and time-zone
 * checks in that order on that one fetched copy. Each check that finds a difference builds its own
 * sparse update object with createUserForUpdate and sends it through saveUser, so one run can send
 * up to three separate updates. A fetch failure ends the run before any check, and update failures
 * are only logged, so later checks still run after an earlier save fails.
 */
package com.velvadex.android.checker;

import android.text.format.DateUtils;

import com.velvadex.android.activity.login.CurrentLocationBuilder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.CurrentUserRef;
import com.ua.zenvenix.user.PreferredLanguage;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;

import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public class UserChecker extends Checker {
    public static final String TAG = "UserChecker";

    private static final String PREF_NAME = "userChecker";

    private static final String SAN_BRUNO_LOCALITY = "San Bruno";

    /**
     * Two hours, or 7,200,000 ms, handed to Checker as the recheck interval.
     */
    private static final long RECHECK_DURATION_MS = 2 * DateUtils.HOUR_IN_MILLIS;

    // 2 hours in milliseconds

    @Inject
    PermissionsManager permissionsManager;

    @Inject
    UserPreferredLanguageHelper userPreferredLanguageHelper;

    @Inject
    LocationProvider locationProvider;

    @Inject
    public UserChecker() {

    }

    @Override
    protected boolean isUserAuthenticationRequired(){
        // Authentication is required because blockingTask works on the current user.
        return true;
    }

    @Override
    protected long getRecheckDurationInMillis(){
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName(){
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {

        User fetchedUser;
        try {
            // NETWORK_ONLY makes the comparisons run against the server's current values rather
            // than a cached user.
            fetchedUser = userManager.fetchUser(new CurrentUserRef(), CachePolicy.NETWORK_ONLY);
        } catch (UaNetworkFailedException e) {
            // Network failures only warn, while other UaExceptions are reported as errors; either
            // way no check runs this time.
            MmfLogger.warn("UserChecker failed to fetch user from network. " + e.getMessage());
            return;
        } catch (UaException e){
            MmfLogger.reportError("UserChecker unable to fetch current user from network to update.", e);
            return;
        }

        checkUserLocation(fetchedUser);
        checkUserPreferredLanguage(fetchedUser);
        checkUserTimeZone(fetchedUser);
    }

    /**
     * Compares the fetched user's location with the device's current location and updates the
     * user on the server when the fetched locality is missing, empty or San Bruno.
     * Does nothing without location permissions.
     */
    private void checkUserLocation(User fetchedUser) {

        // Without location permission, neither the device location is read nor an update sent.
        if (!permissionsManager.areLocationPermissionsGranted()) {
            return;
        }

        Location fetchedUserLocation = fetchedUser.getLocation();
        // The device location comes from CurrentLocationBuilder; when it yields null there is
        // nothing to send, so the check stops.
        Location updateUserLocation = getLocation();
        if (updateUserLocation == null) {
            MmfLogger.warn("UserChecker  update location is null.");
            return;
        }

        // A missing locality or the San Bruno default gets replaced.

        if (fetchedUserLocation == null ||
            fetchedUserLocation.getLocality() == null ||
            fetchedUserLocation.getLocality().isEmpty() ||
            SAN_BRUNO_LOCALITY.equalsIgnoreCase(fetchedUserLocation.getLocality())){

            // Example: a fetched locality of "san bruno" matches ignoring case and is replaced,
            // while "Boston" is left alone even if the device is elsewhere.
            updateUserLocation(updateUserLocation);
        }
    }

    /**
     * Update the user location on the server.
     */
    private void updateUserLocation(Location updateLocation) {
        MmfLogger.info("UserChecker updating user location.");

        User updateUser = createUserForUpdate();
        updateUser.setLocation(updateLocation);

        saveUser(updateUser);
    }

    private Location getLocation() {
        // context is not declared in this class and comes from Checker.
        return new CurrentLocationBuilder(context, locationProvider).build();
    }

    private void checkUserPreferredLanguage(User fetchedUser) {
        // Maps the device's default Locale to a PreferredLanguage; a null result leaves nothing to
        // compare or send.
        PreferredLanguage updatePreferredLanguage = userPreferredLanguageHelper
                .findPreferredLanguage(Locale.getDefault());

        if (updatePreferredLanguage == null) {
            MmfLogger.warn("UserChecker update preferred language is null.");
            return;
        }

        if (!updatePreferredLanguage.equals(fetchedUser.getPreferredLanguage())){
            // This overload of updateUserLocation takes a PreferredLanguage and sets only the
            // preferred language on the update.
            updateUserLocation(updatePreferredLanguage);
        }
    }

    private void updateUserLocation(PreferredLanguage updatePreferredLanguage) {
        MmfLogger.info("UserChecker updating user preferred language.");

        User updateUser = createUserForUpdate();
        updateUser.setPreferredLanguage(updatePreferredLanguage);

        saveUser(updateUser);
    }

    private void checkUserTimeZone(User fetchedUser) {
        String updateTimeZoneId = TimeZone.getDefault().getID();
        if (updateTimeZoneId == null) {
            MmfLogger.warn("UserChecker deviceTimeZoneId is null.");
            return;
        }

        String fetchedUserTimeZone = fetchedUser.getTimeZone();

        // Example: fetched "europe/berlin" against device "Europe/Berlin" matches ignoring case
        // and sends nothing; a null or empty fetched zone, or "UTC" on the server, triggers an
        // update.
        if (fetchedUserTimeZone == null || //NPE check
                fetchedUserTimeZone.isEmpty() ||
                !updateTimeZoneId.equalsIgnoreCase(fetchedUser.getTimeZone())){
            updateUserTimeZone(updateTimeZoneId);
        }
    }

    private void updateUserTimeZone(String updateTimeZoneId) {
        MmfLogger.info("UserChecker updating user time zone.");

        User updateUser = createUserForUpdate();
        updateUser.setTimeZone(updateTimeZoneId);

        saveUser(updateUser);
    }


    /**
     * Create an empty User object for update to the server. This new User object will be populated
     * by another method.
     *
     * @return  A new User referring to the current user, ready to be filled and updated.
     */
    private User createUserForUpdate(){
        // Builds a fresh user from the user manager rather than reusing the fetched one. It
        // carries the current user's id and a self link built from the current reference's href
        // and id, plus the single field the caller sets.
        EntityRef<User> userRef = userManager.getCurrentUserRef();
        final UserImpl updateUser = (UserImpl) userManager.newUser();
        updateUser.setGoalStatement(null);
        updateUser.setCommunication(null);
        updateUser.setId(userRef.getId());
        updateUser.addLink("self", new Link(userRef.getHref(), userRef.getId()));

        return updateUser;
    }

    /**
     * Update user to the server.
     */
    private void saveUser(User updateUser){
        try {
            // Network failures only warn and other UaExceptions are reported; neither is rethrown,
            // so the caller's remaining checks go on.
            userManager.updateUser(updateUser);
        } catch (UaNetworkFailedException e) {
            MmfLogger.warn("UserChecker failed to update user." + e.getMessage());
        } catch (UaException e) {
            MmfLogger.reportError("UserChecker unable to update user.", e);
        }
    }
}
