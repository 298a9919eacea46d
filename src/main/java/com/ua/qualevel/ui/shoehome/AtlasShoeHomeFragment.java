/*
 * Renders the home screen for one shoe: its name, paired date, step and distance totals, last sync
 * time, latest workout, and sync/connect and settings buttons. The shoe and a metric flag arrive
 * in the arguments bundle. The hosting activity must implement ShoeHomeListener, which the
 * fragment calls for connection status, sync, connect, reactivation and workout fetches. Results
 * come back through the public methods updateShoe, updateAtlasShoeStats, updateWorkouts,
 * shoeConnected and shoeDisconnected, which refresh the views. The shared fields atlasShoe,
 * isConnected and atlasShoeWorkoutList are read by the render methods and the click listeners, and
 * most render methods do nothing unless isVisible() is true.
 */
package com.ua.qualevel.ui.shoehome;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasShoeImageUtil;
import com.ua.qualevel.ui.R;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ui.connection.BluetoothConnectivityUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AtlasShoeHomeFragment extends Fragment {

    /**
     * Prefix for log messages written through DeviceLog.
     */
    private static final String TAG = AtlasShoeHomeFragment.class.getSimpleName();

    /**
     * Bundle keys: ATLAS_SHOE and METRIC_USER are used for the fragment arguments, and WORKOUT_KEY
     * for the saved workout list.
     */
    private static final String ATLAS_SHOE = "atlasShoe";
    private static final String WORKOUT_KEY = "atlasWorkouts";
    private static final String METRIC_USER = "metricUser";
    private static final String CONNECTION_STATE = "connectionState";
    private static final long CONNECT_TIMEOUT = 30 * 1000;
    /**
     * Request code for the system Bluetooth-enable activity; onActivityResult matches on it.
     */
    private static final int BT_REQUEST = 3001;
    // Sync related
    private static final int ICON_MARGIN_LEFT = 2;
    /**
     * Alpha applied to the shoe image while not connected, so the shoe is drawn at 35% opacity;
     * connected shoes use full opacity.
     */
    private static final float IMAGE_DISCONNECTED_STATE = 0.35f;
    private static final float IMAGE_CONNECTED_STATE = 1f;

    /**
     * Unit flag from the arguments or updateShoe; it selects the distance conversion and the unit
     * label.
     */
    private boolean isMetric;
    /**
     * Connection flag, read from the listener in onResume and set by
     * shoeConnected/shoeDisconnected; it drives the sync button, the image alpha and the value
     * passed to the settings screen.
     */
    private boolean isConnected;
    private ShoeHomeListener shoeHomeListener;
    private AtlasShoe atlasShoe;
    private ImageView shoeImage;
    private ImageView syncIcon;
    private ImageView settingsIcon;
    private ImageView latestWorkoutImage;
    private ImageView fotaUpdateIcon;
    private TextView totalStepsLabel;
    private TextView totalSteps;
    private TextView totalDistanceLabel;
    private TextView totalDistance;
    private TextView shoeName;
    private TextView firstConnected;
    private TextView lastSynced;
    private TextView syncText;
    private TextView retiredText;
    private TextView viewAllWorkouts;
    private TextView latestWorkoutLabel;
    private TextView latestWorkoutInfo;
    private TextView latestWorkoutTime;
    private TextView latestWorkoutDate;
    private TextView latestWorkoutPaceString;
    private TextView latestWorkoutCadenceString;
    private LinearLayout syncButton;
    private LinearLayout settingsButton;
    private RelativeLayout lastWorkoutButton;


    /**
     * Workouts for this shoe, where element 0 is shown as the latest workout; the whole list is
     * replaced by updateWorkouts or by restoring saved state.
     */
    private List<AtlasShoeWorkout> atlasShoeWorkoutList;

    /**
     * Used by ConnectClickListener to check that Bluetooth is on before asking the listener to
     * connect.
     */
    private BluetoothConnectivityUtil connectivityUtil;
    /**
     * Dialogs are built lazily on first use and reused afterwards.
     */
    private AlertDialog bluetoothEnableDialog;
    private AlertDialog syncFailedDialog;
    private AlertDialog reactivateDialog;


    /**
     * Meters to miles, e.g. 1609 m × 0.000621371 ≈ 1.0 mile.
     */
    private static final double MILES_CONVERSION = 0.000621371;

    /**
     * Meters to kilometers, e.g. 2500 m × 0.001 = 2.5 km.
     */
    private static final double KM_CONVERSION = .001;

    /**
     * Factory that packs the shoe and unit flag into the arguments; onCreate reads them back
     * unconditionally, so the fragment needs these arguments set.
     */
    public static AtlasShoeHomeFragment newInstance(AtlasShoe atlasShoe, boolean metricUser) {
        AtlasShoeHomeFragment atlasShoeHomeFragment = new AtlasShoeHomeFragment();
        Bundle args = new Bundle();
        args.putParcelable(ATLAS_SHOE, atlasShoe);
        args.putBoolean(METRIC_USER, metricUser);
        atlasShoeHomeFragment.setArguments(args);

        return atlasShoeHomeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list starts empty, so populateLatestWorkout, the workout click listener and
        // onSaveInstanceState can call isEmpty() before any workouts arrive.
        atlasShoeWorkoutList = new ArrayList<>();
        atlasShoe = getArguments().getParcelable(ATLAS_SHOE);
        isMetric = getArguments().getBoolean(METRIC_USER);

        // A missing shoe is only logged; later methods such as populateShoeFields and
        // setSyncButton dereference atlasShoe without a null check.
        if (atlasShoe == null) {
            DeviceLog.error(TAG + ": AtlasShoe not passed into fragment");
        }

        // Built from the activity, which is available here because onAttach has already run.
        connectivityUtil = new BluetoothConnectivityUtil.Builder(getActivity()).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_atlas_shoe_home, container, false);

        // Shoe Info elements
        shoeImage = (ImageView) view.findViewById(R.id.atlas_shoe_home_shoe_image);
        totalStepsLabel = (TextView) view.findViewById(R.id.atlas_shoe_home_steps_label);
        totalSteps = (TextView) view.findViewById(R.id.atlas_shoe_home_steps_value);
        totalDistanceLabel = (TextView) view.findViewById(R.id.atlas_shoe_home_total_distance_label);
        totalDistance = (TextView) view.findViewById(R.id.atlas_shoe_home_total_distance_value);
        shoeName = (TextView) view.findViewById(R.id.atlas_shoe_home_shoe_name);
        firstConnected = (TextView) view.findViewById(R.id.atlas_shoe_home_connected_date_value);

        // Sync elements
        lastSynced = (TextView) view.findViewById(R.id.atlas_shoe_home_last_sync_value);
        syncButton = (LinearLayout) view.findViewById(R.id.atlas_shoe_home_sync_view);
        settingsButton = (LinearLayout) view.findViewById(R.id.atlas_shoe_home_settings_view);
        fotaUpdateIcon = (ImageView) view.findViewById(R.id.ic_fota_update);

        syncText = (TextView) view.findViewById(R.id.atlas_shoe_home_sync_text);
        retiredText = (TextView) view.findViewById(R.id.atlas_shoe_home_retire_text);
        syncIcon = (ImageView) view.findViewById(R.id.atlas_shoe_home_sync_icon);
        settingsIcon = (ImageView) view.findViewById(R.id.atlas_shoe_home_settings_icon);

        // Latest Workout elements
        viewAllWorkouts = (TextView) view.findViewById(R.id.atlas_shoe_home_workout_view_all_text);
        latestWorkoutLabel = (TextView) view.findViewById(R.id.atlas_shoe_home_workout_label);
        latestWorkoutDate = (TextView) view.findViewById(R.id.atlas_shoe_home_workout_date_text);
        latestWorkoutImage = (ImageView) view.findViewById(R.id.atlas_shoe_home_workout_image);
        latestWorkoutInfo = (TextView) view.findViewById(R.id.atlas_shoe_home_workout_text);
        latestWorkoutTime = (TextView) view.findViewById(R.id.shoe_home_workout_overall_time_text);
        latestWorkoutPaceString = (TextView) view.findViewById(R.id.shoe_home_workout_min_per_mile_text);
        latestWorkoutCadenceString = (TextView) view.findViewById(R.id.shoe_home_workout_steps_text);
        lastWorkoutButton = (RelativeLayout) view.findViewById(R.id.atlas_shoe_home_workout);

        setHeavyFont(totalSteps, totalDistance, latestWorkoutLabel, latestWorkoutInfo, shoeName);
        setMediumFont(totalStepsLabel, totalDistanceLabel, latestWorkoutTime, latestWorkoutPaceString, latestWorkoutCadenceString, syncText, retiredText);
        setRegularFont(viewAllWorkouts, latestWorkoutDate);
        // Must run after onCreate has set atlasShoe, because the label choice depends on the
        // shoe's device type.
        setMeasurementSystem(isMetric);

        settingsButton.setOnClickListener(new SettingsClickListener());
        lastWorkoutButton.setOnClickListener(new MyWorkoutOnClickListener());
        // Forwards the current atlasShoe, so a shoe later swapped in by an update method is the
        // one passed on.
        viewAllWorkouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shoeHomeListener.onViewAllWorkoutsPressed(atlasShoe);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        // Fills the static text fields each time the fragment starts; each populate method checks
        // isVisible() first, except for the empty-workout text.
        super.onStart();
        populateShoeFields();
        populateStatFields();
        populateLatestWorkout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Defers setShoeImage and setShoeImageAlpha until just before the next draw, after layout,
        // so shoeImage has been laid out when it is passed to the URL formatter; the listener
        // removes itself, so it fires once per resume.
        ViewTreeObserver observer = shoeImage.getViewTreeObserver();
        observer.addOnPreDrawListener(shoeImageLoadPreDrawListener);
        // Connection state is read first because setSyncButton and setShoeImageAlpha branch on
        // isConnected.
        setConnectionState();
        setSyncButton();
        setSettingsButton();
        setShoeImageAlpha();
        setShoeImage();
        setFirmwareUpdateState();
        // Requests fresh workouts on every resume; the host delivers them through updateWorkouts.
        shoeHomeListener.fetchWorkoutsForShoe(atlasShoe);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList needs an ArrayList, so a list of another List type, or an empty
        // one, is not saved, and checkSavedWorkouts refetches instead.
        if (!atlasShoeWorkoutList.isEmpty() && atlasShoeWorkoutList instanceof ArrayList) {
            outState.putParcelableArrayList(WORKOUT_KEY, (ArrayList<? extends Parcelable>) atlasShoeWorkoutList);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach if the host cannot receive the callbacks that every button relies
        // on.
        if (context instanceof ShoeHomeListener) {
            shoeHomeListener = (ShoeHomeListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ShoeHomeListener");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores saved workouts, or asks the listener for them when none were saved.
        checkSavedWorkouts(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment does not keep a detached activity.
        shoeHomeListener = null;
    }

    /**
     * A user-set name wins over the model name when it is non-null and non-empty; e.g. name ""
     * with model "Runner" shows "RUNNER" after setShoeName upper-cases it.
     */
    private void populateShoeFields(){
        if(isVisible()) {
            if (atlasShoe.getName() != null && !atlasShoe.getName().isEmpty()) {
                setShoeName(atlasShoe.getName());
            } else {
                setShoeName(atlasShoe.getHumanReadableModelName());
            }
            setFirstConnected(atlasShoe.getPairedDate());
        }
    }

    private void populateStatFields() {
        if(isVisible()){
            // Last sync and steps fall back to "-" for a null date and for zero steps.
            setLastSynced(atlasShoe.getLastSyncDate());
            setTotalSteps(atlasShoe.getSteps());

            // Atlas devices show workout distance instead of total distance
            if(atlasShoe.getDevice() instanceof AtlasDevice){
                setDistance(atlasShoe.getWorkoutDistance());
            } else {
                setDistance(atlasShoe.getTotalDistance());
            }
        }
    }

    /**
     * Takes the saved list only when it exists and is non-empty; otherwise it asks the listener to
     * fetch, with results arriving through updateWorkouts.
     */
    private void checkSavedWorkouts(Bundle savedState) {
        if (savedState == null || savedState.<AtlasShoeWorkout>getParcelableArrayList(WORKOUT_KEY) == null || savedState.getParcelableArrayList(WORKOUT_KEY).isEmpty()) {
            shoeHomeListener.fetchWorkoutsForShoe(atlasShoe);
        } else {
            atlasShoeWorkoutList = savedState.getParcelableArrayList(WORKOUT_KEY);
        }
    }

    private void populateLatestWorkout() {
        // The empty-state text is set even when not visible, while a non-empty list is only
        // rendered when visible; element 0 is taken as latest, so ordering depends on whoever
        // supplies the list.
        if (atlasShoeWorkoutList.isEmpty()) {
            latestWorkoutInfo.setText(R.string.atlas_shoe_home_workout_empty_state_text);
            DeviceLog.info(TAG + ": No stored workouts");
        } else if (isVisible()) {
            AtlasShoeWorkout workout = atlasShoeWorkoutList.get(0);
            AtlasShoeWorkoutViewModel atlasShoeWorkoutViewModel = new AtlasShoeWorkoutViewModel(workout, isMetric);
            // Glide.with(this) ties the icon load to this fragment's lifecycle.
            Glide.with(this)
                    .load(workout.getActivityIconResource())
                    .into(latestWorkoutImage);

            latestWorkoutInfo.setText(workout.getName());
            latestWorkoutDate.setText(getLastWorkoutDateFormatted(workout.getDate()));
            latestWorkoutTime.setText(atlasShoeWorkoutViewModel.getDurationString());
            latestWorkoutPaceString.setText(atlasShoeWorkoutViewModel.getPaceString(getContext()));
            latestWorkoutCadenceString.setText(atlasShoeWorkoutViewModel.getCadenceString(getContext()));
        }
    }

    private void setShoeImage() {
        if (isVisible()) {
            // Only the first image URL is used, formatted against shoeImage; the placeholder
            // covers both the in-flight load and a failed load, and an empty or null list shows
            // the placeholder directly.
            String imageUrl = null;
            List<String> imageUrls = atlasShoe.getImageUrls();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                imageUrl = AtlasShoeImageUtil.getFormattedImageUrl(imageUrls.get(0), shoeImage);
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.drawable.shoe_home_image_placeholder)
                        .placeholder(R.drawable.shoe_home_image_placeholder);
                    Glide.with(this)
                            .load(imageUrl).apply(requestOptions)
                            .into(shoeImage);
            } else {
                shoeImage.setImageResource(R.drawable.shoe_home_image_placeholder);
            }
        }
    }

    private void setConnectionState() {
        // Synchronous query to the host; the result is cached in isConnected until a
        // connect/disconnect callback changes it.
        isConnected = shoeHomeListener.isConnected(atlasShoe);
    }

    /**
     * Three states: connected shows the sync icon with a sync listener; a retired, disconnected
     * shoe hides the whole button; otherwise "connect" text with a connect listener. Because
     * connected is checked first, a retired shoe that is connected still shows sync.
     */
    private void setSyncButton() {
        if (isVisible()) {
            if (isConnected) {
                syncText.setVisibility(View.GONE);
                syncButton.setVisibility(View.VISIBLE);
                syncIcon.setVisibility(View.VISIBLE);
                syncButton.setOnClickListener(new SyncClickListener());
            } else if (atlasShoe.isRetired()) {
                syncButton.setVisibility(View.GONE);
                syncIcon.setVisibility(View.GONE);
                syncText.setVisibility(View.GONE);

            } else{
                // Stops any connecting spin left on the icon before it is hidden.
                syncIcon.clearAnimation();
                syncIcon.setVisibility(View.GONE);
                syncButton.setVisibility(View.VISIBLE);
                syncText.setVisibility(View.VISIBLE);
                syncText.setText(R.string.ua_devices_shoe_home_sync_button_connect);
                syncButton.setOnClickListener(new ConnectClickListener());
            }
        }
    }

    /**
     * Retired shoes swap the settings icon for the retired text on a dark background, and a tap
     * opens the reactivation dialog instead of settings.
     */
    private void setSettingsButton() {
        if (isVisible()) {
            if (atlasShoe.isRetired()) {
                settingsIcon.setVisibility(View.GONE);
                retiredText.setVisibility(View.VISIBLE);
                settingsButton.setBackgroundResource(R.drawable.shoe_home_button_background_dark);
                settingsButton.setOnClickListener(new ReactivateClickListener());
            } else {
                settingsIcon.setVisibility(View.VISIBLE);
                retiredText.setVisibility(View.GONE);
                settingsButton.setBackgroundResource(R.drawable.shoe_home_button_background_light);
                settingsButton.setOnClickListener(new SettingsClickListener());
            }
        }
    }

    /**
     * The update badge and yellow tint appear only for a non-retired shoe with a firmware update.
     * Otherwise the badge is hidden (still taking space), the icon gets the retired-button tint,
     * and setSettingsButton re-applies the retired or normal settings state.
     */
    private void setFirmwareUpdateState() {
        if(isVisible()){
            if(atlasShoe.hasFirmwareUpdate() && !atlasShoe.isRetired()){
                fotaUpdateIcon.setVisibility(View.VISIBLE);
                tintSettingsIcon(R.color.atlas_shoe_home_update_available_yellow);
            } else {
                fotaUpdateIcon.setVisibility(View.INVISIBLE);
                tintSettingsIcon(R.color.atlas_shoe_home_retired_shoe_button);
                setSettingsButton();
            }
        }
    }

    /**
     * Refreshes the name, paired date and firmware state only; stats and the distance label are
     * not recomputed here.
     */
    public void updateShoe(AtlasShoe atlasShoe, boolean isMetric){
        this.atlasShoe = atlasShoe;
        this.isMetric = isMetric;
        populateShoeFields();
        setFirmwareUpdateState();
    }

    /**
     * Stamps the passed shoe's last sync with the current time, so the stats show "just now". It
     * then stops the syncing spin and calls setSyncButton, which reinstalls the listener that
     * SyncClickListener removed.
     */
    public void updateAtlasShoeStats(AtlasShoe atlasShoe) {
        AtlasAnalyticsUtil.trackActionAnalytics("shoe_sync_updated", "screen_name", "shoe_home");
        atlasShoe.setLastSyncDate(new Date());
        this.atlasShoe = atlasShoe;
        populateStatFields();
        setSyncingState(false);
        setSyncButton();
    }

    /**
     * Keeps the caller's list reference, stops the spin, shows element 0 and restores the sync
     * button listener.
     */
    public void updateWorkouts(List<AtlasShoeWorkout> atlasShoeWorkoutList) {
        AtlasAnalyticsUtil.trackActionAnalytics("last_workout_updated", "screen_name", "shoe_home");
        this.atlasShoeWorkoutList = atlasShoeWorkoutList;
        setSyncingState(false);
        populateLatestWorkout();
        setSyncButton();
    }

    private void tintSettingsIcon(int color){
        // mutate() gives this view its own drawable state, so the tint does not carry over to
        // other users of the same resource; SRC_IN recolours the icon while keeping its alpha
        // shape.
        Drawable drawable = settingsIcon.getDrawable().mutate();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), color));
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        settingsIcon.setImageDrawable(drawable);
    }

    private void setMeasurementSystem(boolean metric) {
        // The label resource is a format string, and the unit symbol string is passed as its
        // argument, e.g. a workout-distance label for AtlasDevice with "km" in metric.
        int label = getTotalDistanceLabel(atlasShoe);
        int measurementUnit = metric ? R.string.ua_devices_atlas_kilometers_symbol : R.string.ua_devices_atlas_miles_symbol;
        totalDistanceLabel.setText(getString(label, getString(measurementUnit)));
    }

    private int getTotalDistanceLabel(AtlasShoe atlasShoe) {
        if(atlasShoe.getDevice() instanceof AtlasDevice){
            return R.string.ua_devices_shoe_home_workout_distance;
        } else {
            return R.string.ua_devices_shoe_home_total_distance;
        }
    }

    private void setTotalSteps(int steps) {
        if (steps == 0) {
            totalSteps.setText("-");
        } else {
            totalSteps.setText(String.valueOf(steps));
        }
    }

    /**
     * The value is truncated to a whole number: 5000 m gives 3.106855 → "3" in miles or 5.0 → "5"
     * in km. Small non-zero distances such as 800 m metric show "0", and only exactly zero shows
     * "-".
     */
    private void setDistance(double meters) {
        // The address is used only in the log line and falls back to "" when there is no shoe.
        final String address = atlasShoe != null ? atlasShoe.getDeviceAddress() : "";
        DeviceLog.info("Distance for "+address+" " +meters+" meters");
        if (meters == 0) {
            totalDistance.setText("-");
        } else {
            double value;
            if (!isMetric) {
                value = meters * MILES_CONVERSION;
            } else {
                value = meters * KM_CONVERSION;
            }
            totalDistance.setText(String.valueOf((int) value));
        }
    }

    /**
     * A null name shows "-"; any other name is upper-cased with the default locale.
     */
    private void setShoeName(String shoeString) {
        if (shoeString == null) {
            shoeName.setText("-");
        } else {
            shoeName.setText(shoeString.toUpperCase());
        }
    }

    private void setFirstConnected(Date pairedDate) {
        if (pairedDate == null) {
            firstConnected.setText("-");
        } else {
            // Formats in the device locale with an abbreviated month, the day and the year.
            String firstConnect = DateUtils.formatDateTime(getContext(), pairedDate.getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
            firstConnected.setText(firstConnect);
        }
    }

    private void setLastSynced(Date lastSync) {
        if (lastSync == null) {
            lastSynced.setText("-");
        } else {
            lastSynced.setText(getLastSyncFormatted(lastSync));
        }
    }

    /**
     * Workout dates use the numeric locale form with the year.
     */
    private String getLastWorkoutDateFormatted(long date) {
        return DateUtils.formatDateTime(getContext(), date,
                DateUtils.FORMAT_NUMERIC_DATE |
                        DateUtils.FORMAT_SHOW_DATE |
                        DateUtils.FORMAT_SHOW_YEAR
        );
    }

    /**
     * Within the last 60 000 ms (including future times) the result is "just now"; earlier today
     * gives the "today" label, a comma and the time; anything older gives an abbreviated date.
     * E.g. 30 s ago → "just now", and 09:15 today → today label + ", 9:15 AM" in an English
     * locale.
     */
    private String getLastSyncFormatted(Date lastSync) {
        long date = lastSync.getTime();
        if (date > System.currentTimeMillis() - 60000l) {
            return getString(R.string.ua_devices_shoe_home_last_sync_just_now);
        } else {
            if (DateUtils.isToday(date)) {
                return getString(R.string.ua_devices_atlas_jumpLog_table_header_today) + ", " + DateUtils.formatDateTime(getContext(), date, DateUtils.FORMAT_SHOW_TIME);
            } else {
                return DateUtils.formatDateTime(getContext(), date,
                        DateUtils.FORMAT_ABBREV_MONTH |
                                DateUtils.FORMAT_SHOW_DATE |
                                DateUtils.FORMAT_SHOW_YEAR
                );
            }
        }
    }

    /**
     * Syncing replaces the last-sync text with the syncing label and spins the icon. Ending only
     * swaps the icon and stops the spin, so the last-sync text relies on populateStatFields to be
     * refreshed.
     */
    private void setSyncingState(boolean isSyncing) {
        if (isVisible()) {
            if (isSyncing) {
                lastSynced.setText(R.string.ua_devices_shoe_home_sync_button_syncing);
                syncIcon.setImageResource(R.drawable.ic_syncing);
                startRotateAnimation(syncIcon);
            } else {
                syncIcon.setImageResource(R.drawable.ic_sync);
                stopRotateAnimation(syncIcon);
            }
        }
    }

    /**
     * While connecting, the sync button listener is removed to block repeated taps, and the
     * spinner gets a 2 dp left margin plus the connecting text. When done, a connected shoe shows
     * the sync icon without adding a listener (shoeConnected installs it first via setSyncButton),
     * while a disconnected one goes back to the connect text and listener.
     */
    private void setConnectingState(boolean isConnecting) {
        if (isVisible()) {
            if (isConnecting) {
                syncButton.setOnClickListener(null);
                syncIcon.setVisibility(View.VISIBLE);
                syncIcon.setImageResource(R.drawable.ic_connecting);
                setIconMargin(syncIcon, ICON_MARGIN_LEFT);
                startRotateAnimation(syncIcon);
                syncText.setVisibility(View.VISIBLE);
                syncText.setText(R.string.ua_devices_shoe_home_sync_button_connecting);

            } else {
                setIconMargin(syncIcon, 0);
                stopRotateAnimation(syncIcon);

                if (isConnected) {
                    syncIcon.setVisibility(View.VISIBLE);
                    syncIcon.setImageResource(R.drawable.ic_sync);
                    syncText.setVisibility(View.GONE);
                } else {
                    syncIcon.setVisibility(View.GONE);
                    syncText.setVisibility(View.VISIBLE);
                    syncText.setText(R.string.ua_devices_shoe_home_sync_button_connect);
                    syncButton.setOnClickListener(new ConnectClickListener());
                }
                setShoeImageAlpha();
            }
        }
    }

    /**
     * Not guarded by isVisible(), so it is also called from onResume and the pre-draw listener.
     */
    private void setShoeImageAlpha() {
        if (isConnected) {
            shoeImage.setAlpha(IMAGE_CONNECTED_STATE);
        } else {
            shoeImage.setAlpha(IMAGE_DISCONNECTED_STATE);
        }
    }

    /**
     * Replaces the icon's layout params with WRAP_CONTENT and vertical centering. The dp value is
     * converted to pixels and truncated, e.g. 2 dp at density 3.0 → 6 px.
     */
    private void setIconMargin(ImageView view, int margin) {
        LinearLayout.LayoutParams layoutParams = new
                LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginInDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());
        layoutParams.setMargins(marginInDP, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(layoutParams);
    }

    /**
     * The positive button launches the system Bluetooth-enable request under BT_REQUEST; the
     * answer comes back in onActivityResult.
     */
    private void showBluetoothDialog() {
        if (bluetoothEnableDialog == null) {
            bluetoothEnableDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.ua_devices_shoe_home_sync_bluetooth_error_dialog_title)
                    .setMessage(R.string.ua_devices_shoe_home_sync_bluetooth_error_dialog_message)
                    .setNegativeButton(R.string.ua_devices_shoe_home_sync_bluetooth_error_cancel_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.ua_devices_shoe_home_sync_bluetooth_error_positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent
                                    enableBtIntent =
                                    new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, BT_REQUEST);
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        // The isShowing check keeps repeated connect taps from stacking the same dialog.
        if (!bluetoothEnableDialog.isShowing()) {
            bluetoothEnableDialog.show();
        }
    }

    /**
     * Public so the host can report a failed sync; both buttons only dismiss the dialog.
     */
    public void showSyncFailedDialog() {
        if (syncFailedDialog == null) {
            syncFailedDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.ua_devices_shoe_home_sync_failed_error_dialog_title)
                    .setMessage(getString(R.string.ua_devices_shoe_home_sync_failed_dialog_message))
                    .setNegativeButton(getString(R.string.ua_devices_shoe_home_sync_failed_error_settings_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(getString(R.string.ua_devices_shoe_home_sync_error_dialog_action), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        if (!syncFailedDialog.isShowing()) {
            syncFailedDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BT_REQUEST:
                // Result code 0 is Activity.RESULT_CANCELED, i.e. the user declined to enable
                // Bluetooth, so the connect button state is restored. On success no connect is
                // started, and the user taps connect again.
                if (resultCode == 0) {
                    setConnectingState(false);
                }
                break;
        }
    }

    private void startRotateAnimation(ImageView view) {
        // Only starts when no animation is attached, so repeated calls keep the current spin
        // rather than restarting it.
        if (view.getAnimation() == null) {
            Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
            view.startAnimation(rotate);
        }
    }

    /**
     * Clears the animation only when one is attached.
     */
    private void stopRotateAnimation(ImageView view) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
    }

    /**
     * Medium, heavy and regular text each take a typeface from the shared AtlasFontHelper
     * instance, resolved with the current context.
     */
    private void setMediumFont(TextView... args) {
        Context context = getContext();
        AtlasFontHelper instance = AtlasFontHelper.getInstance();
        for (TextView textView : args) {
            textView.setTypeface(instance.getTitleTypeface(context));
        }
    }

    private void setHeavyFont(TextView... args) {
        Context context = getContext();
        AtlasFontHelper instance = AtlasFontHelper.getInstance();
        for (TextView textView : args) {
            textView.setTypeface(instance.getArmourBlackTypeface(context));
        }
    }

    private void setRegularFont(TextView... args) {
        Context context = getContext();
        AtlasFontHelper instance = AtlasFontHelper.getInstance();
        for (TextView textView : args) {
            textView.setTypeface(instance.getRegularTypeface(context));
        }
    }

    /**
     * Opens the latest workout (element 0); taps are ignored while the list is empty.
     */
    public class MyWorkoutOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!atlasShoeWorkoutList.isEmpty()) {
                shoeHomeListener.lastWorkoutClicked(getActivity(), atlasShoeWorkoutList.get(0));
            }
        }
    }

    private class SettingsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Passes the cached connection flag so the settings screen matches what this screen
            // shows.
            AtlasAnalyticsUtil.trackActionAnalytics("shoe_settings_tapped", "screen_name", "shoe_home");
            shoeHomeListener.onDetailsButtonPressed(atlasShoe, isConnected);
        }
    }

    /**
     * Returning true lets the current draw proceed after the image load has been started.
     */
    private ViewTreeObserver.OnPreDrawListener shoeImageLoadPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            shoeImage.getViewTreeObserver().removeOnPreDrawListener(this);
            setShoeImage();
            setShoeImageAlpha();
            return true;
        }
    };

    private class SyncClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AtlasAnalyticsUtil.trackActionAnalytics("shoe_sync_tapped", "screen_name", "shoe_home");
            // The listener is removed so a second tap cannot start another sync; setSyncButton
            // reinstalls it when stats or workouts come back.
            syncButton.setOnClickListener(null);
            shoeHomeListener.onSyncButtonPressed(atlasShoe);
            setSyncingState(true);
        }
    }

    private class ConnectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AtlasAnalyticsUtil.trackActionAnalytics("shoe_connect_tapped", "screen_name", "shoe_home");
            // With Bluetooth off, the enable dialog is shown instead. Otherwise the connecting
            // state is shown before the listener is asked to connect, and the outcome arrives via
            // shoeConnected or shoeDisconnected.
            if (!connectivityUtil.isConnected(getContext())) {
                showBluetoothDialog();
            } else {
                setConnectingState(true);
                shoeHomeListener.connect(atlasShoe);
            }
        }
    }

    private class ReactivateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The dialog is built once. Confirming removes the settings listener so reactivation
            // cannot be requested twice; setSettingsButton installs a listener again the next time
            // it runs, e.g. on resume.
            if (reactivateDialog == null) {
                reactivateDialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.atlas_reactivate_label)
                        .setPositiveButton(R.string.atlas_retire_error_alert_action, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                settingsButton.setOnClickListener(null);
                                shoeHomeListener.onReactivate(atlasShoe);
                            }
                        })
                        .setNegativeButton(R.string.atlas_reactivate_cancel_label, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            }
            // Unlike the other dialogs this one is shown without an isShowing check.
            reactivateDialog.show();
        }
    }

    /**
     * Order matters: setSyncButton installs the sync listener before setConnectingState(false)
     * clears the spinner, because the connected branch there adds no listener.
     */
    public void shoeConnected(AtlasShoe atlasShoe) {
        this.atlasShoe = atlasShoe;
        isConnected = true;

        setSyncButton();
        setConnectingState(false);
    }

    /**
     * setSyncButton shows the connect state, or hides the button for a retired shoe, before the
     * connecting spinner is cleared.
     */
    public void shoeDisconnected(AtlasShoe atlasShoe) {
        this.atlasShoe = atlasShoe;
        isConnected = false;

        setSyncButton();
        setConnectingState(false);
    }

    /**
     * Callbacks the host activity provides. isConnected is the only query answered directly; the
     * other results return later through this fragment's public update methods.
     */
    interface ShoeHomeListener {
        void onSyncButtonPressed(AtlasShoe atlasShoe);

        void onDetailsButtonPressed(AtlasShoe atlasShoe, boolean isConnected);

        void connect(AtlasShoe atlasShoe);

        boolean isConnected(AtlasShoe atlasShoe);

        void onReactivate(AtlasShoe atlasShoe);

        void lastWorkoutClicked(Context context, AtlasShoeWorkout atlasShoeWorkout);

        void onViewAllWorkoutsPressed(AtlasShoe atlasShoe);

        void fetchWorkoutsForShoe(AtlasShoe atlasShoe);
    }
}
