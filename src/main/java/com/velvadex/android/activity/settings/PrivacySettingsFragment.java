/*
 * Shows and edits the current user's sharing levels for profile, routes, workouts, sleep and body
 * mass, and whether the user can be found by email. The User is read once in onCreateSafe and kept
 * in currentUser. Every listener changes that same object, then sends it through
 * userManager.updateUser, and MySaveUserCallback redraws the screen by calling initSwitches. A
 * non-private choice from PrivacyDialog is applied at once. A private choice first shows
 * PrivacyAlertDialogFragment and is applied only in onAccept. initSwitches runs on each resume and
 * after each save, and while the profile is private it locks the other four items to private.
 */
package com.velvadex.android.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.SettingItem.SettingItem;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.activity.dialog.PrivacyAlertDialogFragment;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * A {@link BaseFragment} which provides UI to changed the user's privacy settings.
 */
public class PrivacySettingsFragment extends BaseFragment {

    private SettingItem profile;
    /**
     * The one User object that every listener reads and changes; it is set in onCreateSafe, and
     * initSwitches and the listeners use it with no null check.
     */
    private User currentUser;
    private SettingItem routes;
    private SettingItem workouts;
    private SettingItem sleep;
    private SettingItem bodymass;
    private SettingSwitchItem emailSearch;

    @Inject UserManager userManager;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Fetched only here and later changed in place, so after a failed save the screen still
        // shows the local, unsaved values.
        currentUser = userManager.getCurrentUser();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_settings, container, false);
        getHostActivity().setContentTitle(R.string.privacy);

        profile = (SettingItem) view.findViewById(R.id.profile);
        emailSearch = (SettingSwitchItem) view.findViewById(R.id.emailSearch);
        routes = (SettingItem) view.findViewById(R.id.routes);
        workouts = (SettingItem) view.findViewById(R.id.workout);
        sleep = (SettingItem) view.findViewById(R.id.sleep);
        bodymass = (SettingItem) view.findViewById(R.id.bodymass);

        // The switch is not clickable on its own; MyEmailSearchSwitchListener, registered below,
        // has an onClick that toggles the item.
        emailSearch.setClickable(false);

        // One listener instance serves all five items and tells them apart by the clicked view's
        // id, so each item's id must match one of the cases in its switch.
        MyOnPrivacyClickListener privacyClickListener = new MyOnPrivacyClickListener();
        profile.setOnClickListener(privacyClickListener);
        emailSearch.setOnSettingsChangedListener(new MyEmailSearchSwitchListener());
        routes.setOnClickListener(privacyClickListener);
        workouts.setOnClickListener(privacyClickListener);
        sleep.setOnClickListener(privacyClickListener);
        bodymass.setOnClickListener(privacyClickListener);

        return view;
    }

    @Override
    public void onResumeSafe() {
        initSwitches();
    }

    /**
     * Redraws every item from currentUser. Texts and the switch are first set from the stored
     * levels. If the profile is private, the four other items are disabled and shown as private,
     * and currentUser's four levels are set to PRIVATE in memory only, with no updateUser call
     * here. Otherwise the items are re-enabled, which undoes the lock from an earlier call.
     */
    private void initSwitches() {
        setPrivacyText(profile, currentUser.getProfilePrivacy().getLevel());
        // Checked only for PUBLIC, so a FRIENDS or PRIVATE email-search level both show as
        // unchecked.
        emailSearch.setChecked(currentUser.getEmailSearchPrivacy().getLevel() == Privacy.Level.PUBLIC);
        setPrivacyText(routes, currentUser.getRoutePrivacy().getLevel());
        setPrivacyText(workouts, currentUser.getWorkoutPrivacy().getLevel());
        setPrivacyText(sleep, currentUser.getSleepPrivacy().getLevel());
        setPrivacyText(bodymass, currentUser.getBodyMassPrivacy().getLevel());

        if (currentUser.getProfilePrivacy().getLevel() == Privacy.Level.PRIVATE) {
            emailSearch.setChecked(false);
            emailSearch.setVisibility(View.GONE);
            routes.setEnabled(false);
            routes.setTitleTextColor(R.color.settingsChoiceColor);
            routes.setSettingText(R.string.privacyPrivate);
            currentUser.setRoutePrivacy(Privacy.Level.PRIVATE);
            workouts.setEnabled(false);
            workouts.setTitleTextColor(R.color.settingsChoiceColor);
            workouts.setSettingText(R.string.privacyPrivate);
            currentUser.setWorkoutPrivacy(Privacy.Level.PRIVATE);
            sleep.setEnabled(false);
            sleep.setTitleTextColor(R.color.settingsChoiceColor);
            sleep.setSettingText(R.string.privacyPrivate);
            currentUser.setSleepPrivacy(Privacy.Level.PRIVATE);
            bodymass.setEnabled(false);
            bodymass.setTitleTextColor(R.color.settingsChoiceColor);
            bodymass.setSettingText(R.string.privacyPrivate);
            currentUser.setBodyMassPrivacy(Privacy.Level.PRIVATE);
        } else {
            // Only the enabled state and title colour are restored here; the setting texts were
            // already set from the stored levels above.
            emailSearch.setVisibility(View.VISIBLE);
            routes.setEnabled(true);
            routes.setTitleTextColor(R.color.settingsItemColor);
            workouts.setEnabled(true);
            workouts.setTitleTextColor(R.color.settingsItemColor);
            sleep.setEnabled(true);
            sleep.setTitleTextColor(R.color.settingsItemColor);
            bodymass.setEnabled(true);
            bodymass.setTitleTextColor(R.color.settingsItemColor);
        }
    }

    /**
     * Maps a level to its label. A level other than these three leaves the text as it was, and a
     * null level throws NullPointerException at the switch.
     */
    private void setPrivacyText(SettingItem settingItem, Privacy.Level privacyLevel) {
        switch (privacyLevel) {
            case PRIVATE:
                settingItem.setSettingText(R.string.privacyPrivate);
                break;
            case FRIENDS:
                settingItem.setSettingText(R.string.privacyFriends);
                break;
            case PUBLIC:
                settingItem.setSettingText(R.string.privacyPublic);
                break;
        }
    }

    /**
     * Sends a SETTINGS_PRIVACY event, passing the parameters on in swapped order: action second
     * and label third.
     */
    public void analyticsForPrivacy(String label, String action) {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.SETTINGS_PRIVACY, action,
                label);
    }


    /**
     * Opens PrivacyDialog for the tapped item and applies the chosen level to the field that
     * matches the item's id.
     */
    private class MyOnPrivacyClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            PrivacyDialog dialog = PrivacyDialog.newInstance();
            dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
                @Override
                public void onResult(Privacy.Level privacyLevel) {
                    // A private choice is confirmed first: the alert gets the clicked item's id
                    // and title, and PrivacyAlertDialogListener.onAccept applies PRIVATE for that
                    // id later.
                    if (privacyLevel == Privacy.Level.PRIVATE) {
                        PrivacyAlertDialogFragment privacyAlertDialogFragment = new PrivacyAlertDialogFragment();
                        privacyAlertDialogFragment.setListener(new PrivacyAlertDialogListener());
                        privacyAlertDialogFragment.setPrivacySetting(v.getId(), ((SettingItem) v).getTitleText());
                        privacyAlertDialogFragment.show(getFragmentManager(), PrivacyAlertDialogFragment.class.getName());
                    } else {

                        // For example, tapping routes and picking FRIENDS sets the route level to
                        // FRIENDS, logs it with the label Default Route Sharing, shows the friends
                        // text and then saves the user.
                        switch (v.getId()) {
                            case R.id.profile:
                                currentUser.setProfilePrivacy(privacyLevel);
                                analyticsForPrivacy("Default Profile Sharing", privacyLevel.toString());
                                break;
                            case R.id.routes:
                                currentUser.setRoutePrivacy(privacyLevel);
                                analyticsForPrivacy("Default Route Sharing", privacyLevel.toString());
                                break;
                            case R.id.workout:
                                currentUser.setWorkoutPrivacy(privacyLevel);
                                analyticsForPrivacy("Default Workout Sharing", privacyLevel.toString());
                                break;
                            case R.id.sleep:
                                currentUser.setSleepPrivacy(privacyLevel);
                                analyticsForPrivacy("Default Sleep Sharing", privacyLevel.toString());
                                break;
                            case R.id.bodymass:
                                currentUser.setBodyMassPrivacy(privacyLevel);
                                analyticsForPrivacy("Default Body Mass Sharing", privacyLevel.toString());
                                break;
                        }
                        // The clicked item's text changes before the save finishes. Making the
                        // profile non-private unlocks the other items only when the callback runs
                        // initSwitches.
                        setPrivacyText((SettingItem) v, privacyLevel);
                        //save the new privacy settings for the user
                        userManager.updateUser(currentUser, new MySaveUserCallback());
                    }
                }
            });
            dialog.show(getFragmentManager(), "PrivacyDialog");
        }
    }

    /**
     * Runs after every updateUser call from this screen. On failure it shows a toast and logs the
     * error. In both cases it redraws from currentUser, which still holds the changed values.
     */
    private class MySaveUserCallback implements SaveCallback<User> {
        @Override
        public void onSaved(User entity, UaException exception) {
            if (exception != null) {
                Toast.makeText(getContext(), R.string.update_privacy_error, Toast.LENGTH_SHORT).show();
                MmfLogger.error("Error updating privacy settings.", exception);
            }

            initSwitches();
        }
    }

    private class MyEmailSearchSwitchListener implements SettingSwitchItem.OnSettingsChangedListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked maps to PUBLIC and unchecked to PRIVATE, and each change is saved at once.
            currentUser.setEmailSearchPrivacy(isChecked ? Privacy.Level.PUBLIC : Privacy.Level.PRIVATE);
            // The action logged here is the level's description, not the toString used for the
            // other items.
            analyticsForPrivacy("Find me by email address",
                    currentUser.getEmailSearchPrivacy().getPrivacyDescription());

            //save the new privacy settings for the user
            userManager.updateUser(currentUser, new MySaveUserCallback());
        }

        @Override
        public void onClick(View v) {
            // The clicked view is cast to SettingSwitchItem, so this listener must only receive
            // clicks from such items.
            SettingSwitchItem settingSwitchItem = (SettingSwitchItem) v;
            settingSwitchItem.toggle();
        }
    }

    /**
     * Applies a confirmed PRIVATE choice for the item whose id was handed to the alert in
     * MyOnPrivacyClickListener. It does not set the item's text itself; the redraw comes from the
     * save callback's initSwitches, and a private profile then also locks the other items.
     */
    private class PrivacyAlertDialogListener implements PrivacyAlertDialogFragment.PrivacyAlertDialogFragmentListener {
        @Override
        public void onAccept(int privacyId) {
            switch (privacyId) {
                case R.id.profile:
                    currentUser.setProfilePrivacy(Privacy.Level.PRIVATE);
                    analyticsForPrivacy("Default Profile Sharing",
                            Privacy.Level.PRIVATE.toString());
                    break;
                case R.id.routes:
                    currentUser.setRoutePrivacy(Privacy.Level.PRIVATE);
                    analyticsForPrivacy("Default Route Sharing",
                            Privacy.Level.PRIVATE.toString());
                    break;
                case R.id.workout:
                    currentUser.setWorkoutPrivacy(Privacy.Level.PRIVATE);
                    analyticsForPrivacy("Default Workout Sharing",
                            Privacy.Level.PRIVATE.toString());
                    break;
                case R.id.sleep:
                    currentUser.setSleepPrivacy(Privacy.Level.PRIVATE);
                    analyticsForPrivacy("Default Sleep Sharing",
                            Privacy.Level.PRIVATE.toString());
                    break;
                case R.id.bodymass:
                    currentUser.setBodyMassPrivacy(Privacy.Level.PRIVATE);
                    analyticsForPrivacy("Default Body Mass Sharing",
                            Privacy.Level.PRIVATE.toString());
                    break;
            }
            // Runs even when privacyId matches no case, and then the unchanged user is sent.
            userManager.updateUser(currentUser, new MySaveUserCallback());
        }

        /**
         * Cancelling leaves currentUser and the screen as they were, so the item keeps its earlier
         * level.
         */
        @Override
        public void onCancel() {
            //not needed
        }
    }
}
