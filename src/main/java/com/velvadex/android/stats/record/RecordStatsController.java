/*
 * Drives the stats panel shown while a workout is recorded. It decides which stats appear and in
 * what order, builds one item per stat through injected providers, and hands the list to a
 * RecordStatsView. The order comes from the user's saved list, or from defaults chosen by location
 * awareness and Atlas gear; sensor stats are then appended or inserted at fixed indices. Sensor
 * state read from HwSensorController and DeviceManagerWrapper drives both these choices and the
 * sensor icon strip. A Handler auto-flips the compact pager and delays the end-of-expand event,
 * and edits made through dialogs are saved back to user info.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.StatTypeDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceFeaturesDiscoveredEvent;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.event.type.GearUpdateEvent;
import com.velvadex.android.event.type.MapPaddingEvent;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;
import com.ua.dalnelia.Device;
import com.ua.zenvenix.activitytype.ActivityType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public class RecordStatsController extends BaseController {

    /**
     * Message codes for MyMsgHandler. One advances the compact pager; the other posts the end
     * event of an expand.
     */
    private static final int MSG_FLIP_PAGER = 1;
    private static final int MSG_BLUR_MAP = 2;
    /**
     * Delay in milliseconds between expanding to the full view and posting
     * StatsViewChangeEndedEvent.
     */
    private static final int MAP_BLUR_TIME_DELAY = 600;
    /**
     * Preference key for the expanded/compact flag, stored in the preference file named by
     * SHARED_PREF_KEY.
     */
    private static final String STATS_EXPANDED = "statsExpanded";
    private static final String SHARED_PREF_KEY = "recordStats";

    /**
     * User-info key holding the shown stat ids, comma-separated, in display order.
     */
    private final String USER_STATS = "RecordWorkout_userStats";

    /**
     * Pager auto-advance interval in milliseconds, i.e. 15 seconds.
     */
    private final int WORKOUT_STATS_FLIP_TIME = 15000;

    @Inject
    @ForActivity
    Context context;

    /**
     * Providers are injected rather than items, so getRecordStatItem can request a new item for
     * every slot. For example, VELOCITY_CUR and VELOCITY_AVG both come from
     * velocityStatItemProvider and are told apart by init.
     */
    @Inject
    Provider<DistanceStatItem> distanceStatItemProvider;
    @Inject
    Provider<DurationStatItem> durationStatItemProvider;
    @Inject
    Provider<VelocityStatItem> velocityStatItemProvider;
    @Inject
    Provider<CaloriesStatItem> caloriesStatItemProvider;
    @Inject
    Provider<HeartRateStatItem> heartRateStatItemProvider;
    @Inject
    Provider<PowerStatItem> powerStatItemProvider;
    @Inject
    Provider<IntensityStatItem> intensityStatItemProvider;
    @Inject
    Provider<WillpowerStatItem> willpowerStatItemProvider;
    @Inject
    Provider<CadenceStatItem> cadenceStatItemProvider;
    @Inject
    Provider<StepsStatItem> stepsStatItemProvider;
    @Inject
    Provider<StrideLengthStatItem> strideLengthStatItemProvider;

    /**
     * Items currently shown, in display order. It is null until init or refreshStats builds it,
     * which is why register, unregister and updateHeartRateStat check for null.
     */
    private List<RecordStatItem> statItems;

    /**
     * Non-null from the first fetchStatStatePref onward; only unregister clears it.
     */
    private MyStatStatePrefTask statStatePrefTask;
    /**
     * Null until MyStatStatePrefTask delivers the preferences; updateStatViews skips saving the
     * expanded flag until then.
     */
    private SharedPreferences prefs;
    private MyMsgHandler handler;
    private RecordStatsView recordStatsView;
    private View fullStatBackground, collapseButton, topStatBackground;
    private LinearLayout sensorsView;
    /**
     * updateSensors recomputes the sensor flags. pageFlipEnabled instead tracks whether the pager
     * may auto-advance: a drag turns it off, and resetPager turns it back on.
     */
    private boolean pageFlipEnabled = true, cadenceSensorActive, heartRateSensorActive, powerSensorActive, armour39SensorActive,
            bikeSpeedSensorActive;
    /**
     * 0 when no Atlas gear is seen, otherwise 1 or 2. updateSensors only ever assigns 1 or 2, and
     * its version-2 check runs second, so 2 wins when both checks match.
     */
    private int atlasSensorActive = 0;
    private ActivityType activityType;
    private StatTypeDialog statTypeDialog;
    private StatsActionCallback statsActionCallback;

    /**
     * Non-null while a gear-save task is running, which stops checkForAtlasGear from starting a
     * second one.
     */
    private MyUpdateUserGearTask myUpdateUserGearTask;

    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    HwSensorController hwSensorController;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    RecordTimer recordTimer;
    @Inject
    EventBus eventBus;
    @Inject
    SystemFeatures systemFeatures;
    @Inject
    RecordStatsHelper recordStatsHelper;

    /**
     * The Handler comes from Handler's no-argument constructor, so it binds to the Looper of the
     * thread creating the controller; that thread must have one.
     */
    @Inject
    public RecordStatsController() {
        handler = new MyMsgHandler(this);
    }

    @Override
    public RecordStatsController register() {
        eventBus.register(this);

        if (statItems != null) {
            for (RecordStatItem item : statItems) {
                item.start();
            }
        }

        updateSensors();

        return this;
    }

    /**
     * Reverses register. It stops the items, cancels the preference and gear tasks, and removes
     * queued pager flips. Clearing statStatePrefTask lets a later fetchStatStatePref load the
     * preferences again.
     */
    @Override
    public RecordStatsController unregister() {
        eventBus.unregister(this);

        if (statItems != null) {
            for (RecordStatItem item : statItems) {
                item.stop();
            }
        }

        if (statStatePrefTask != null) {
            statStatePrefTask.cancel();
            statStatePrefTask = null;
        }

        if (handler.hasMessages(MSG_FLIP_PAGER)) {
            handler.removeMessages(MSG_FLIP_PAGER);
        }

        if (myUpdateUserGearTask != null) {
            myUpdateUserGearTask.cancel();
            myUpdateUserGearTask = null;
        }

        return this;
    }

    public boolean isShowingFullStats() {
        return recordStatsView.isExpanded();
    }

    public RecordStatsController init() {
        // Does nothing until both the view and an activity type are set. setActivityType calls
        // init but setStatsView does not, so the view must be set first, or init called again
        // afterwards.
        if (recordStatsView != null && activityType != null) {
            List<StatType> statTypes = updateStatTypes();
            statItems = buildItemsList(statTypes);
            initStatView();

            checkForAtlasGear();

            if (activityType.isLocationAware()) {
                // only restores the saved expanded state if the activity type is location aware
                fetchStatStatePref();
            }
        }

        return this;
    }

    /**
     * Wires the listeners, hands the items to the view and restarts the flip timer. It assumes
     * statItems is already built.
     */
    public RecordStatsController initStatView() {
        recordStatsView.setStatListener(new MyStatListener());
        recordStatsView.setOnPagerTouchListener(new PagerTouchListener());
        recordStatsView.setStatItems(statItems);
        resetPager();

        return this;
    }

    public RecordStatsController setStatsActionCallback(StatsActionCallback statsActionCallback) {
        this.statsActionCallback = statsActionCallback;
        return this;
    }

    public void setStatsView(RecordStatsView statsView) {
        this.recordStatsView = statsView;
        // Forwards the callback set at this moment, so setStatsActionCallback must be called first
        // for the view to get a non-null one.
        recordStatsView.setStatsActionCallback(statsActionCallback);
    }

    public RecordStatsController setSensorsView(LinearLayout sensorsView) {
        this.sensorsView = sensorsView;
        return this;
    }

    public RecordStatsController setFullStatBackground(View fullStatBackground, View topStatBackground) {
        this.fullStatBackground = fullStatBackground;
        this.topStatBackground = topStatBackground;

        return this;
    }

    public RecordStatsController setCollapseButton(View collapseButton) {
        this.collapseButton = collapseButton;
        collapseButton.setOnClickListener(new MyCollapseClickListener());

        return this;
    }

    /**
     * Rebuilds only when there is no type yet or the ref id differs, so setting the same type
     * again keeps the current items.
     */
    public RecordStatsController setActivityType(ActivityType activityType) {
        if (this.activityType == null ||
                !this.activityType.getRef().getId().equals(activityType.getRef().getId())) {
            this.activityType = activityType;
            init();
        }

        return this;
    }

    // for determining whether to show the stats as full view or compact view
    public RecordStatsController fetchStatStatePref() {
        // Starts at most one load. The field is not cleared when the load completes, so later
        // calls do nothing until unregister resets it.
        if (statStatePrefTask == null) {
            statStatePrefTask = new MyStatStatePrefTask();
            statStatePrefTask.execute();
        }

        return this;
    }

    /**
     * Requires statsActionCallback and collapseButton to be set. When the view is already
     * expanded, listeners first get a start event for the full view. Locking then hides the
     * collapse button so the full view cannot be left.
     */
    public RecordStatsController setLocked(boolean isLocked) {
        if (recordStatsView.isExpanded()) {
            eventBus.post(new StatsViewChangeStartedEvent(true));
        }

        recordStatsView.lockExpanded(isLocked);
        if (isLocked) {
            updateStatViews(recordStatsView.isExpanded());
        }

        statsActionCallback.onStatsLocked(isLocked);

        if (isLocked) {
            collapseButton.setVisibility(View.GONE);
        }

        return this;
    }

    /************************************************************************************
     * Private Methods
     ************************************************************************************/

    private void resetPager() {
        // Re-enables auto-flip and replaces any queued flip with one due in 15 seconds, so
        // repeated calls never build up several flip chains.
        pageFlipEnabled = true;
        if (handler.hasMessages(MSG_FLIP_PAGER)) {
            handler.removeMessages(MSG_FLIP_PAGER);
        }

        handler.sendMessageDelayed(handler.obtainMessage(MSG_FLIP_PAGER), WORKOUT_STATS_FLIP_TIME);
    }

    private void updateSensorView(boolean sensorsActive) {
        sensorsView.setVisibility(sensorsActive ? View.VISIBLE : View.GONE);
        sensorsView.findViewById(R.id.separator).setVisibility(sensorsActive ? View.VISIBLE : View.GONE);
    }

    private void updateHeartRateStat() {
        // Make sure the stats items list is added before adding the HR stat
        if (statItems != null) {
            for (RecordStatItem item : statItems) {
                // Returns if HEARTRATE_CUR is already shown; otherwise appends it at the end and
                // passes the whole list to the view again.
                if (item.getStatType().equals(StatType.HEARTRATE_CUR)) {
                    return;
                }
            }
            statItems.add(getRecordStatItem(StatType.HEARTRATE_CUR));
            recordStatsView.setStatItems(statItems);
        }
    }

    /**
     * Recomputes every sensor flag from the active sensor ids and the device manager, then shows
     * or hides the strip and each icon. A black icon marks a sensor that is connected or active; a
     * grey one marks a sensor that is known but not active.
     */
    public void updateSensors() {
        Set<Integer> subTypes = hwSensorController.getActiveSensorsIds();

        if (deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS) ||
                deviceManagerWrapper.getSelectedAtlasGearVersion() == 1) {
            atlasSensorActive = 1;
        }

        if (deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS_V2) ||
                deviceManagerWrapper.getSelectedAtlasGearVersion() == 2) {
            atlasSensorActive = 2;
        }

        // Each flag tests fixed sensor ids. Id 333 feeds both heartRateSensorActive and
        // armour39SensorActive, so armour39SensorActive is never true without
        // heartRateSensorActive.
        cadenceSensorActive = (subTypes.contains(250) ||
                subTypes.contains(260) ||
                subTypes.contains(150));

        // Remembered HEART_RATE or UA_JBL devices count even when not connected, which is why the
        // heart icon can still show in grey.
        heartRateSensorActive = (!deviceManagerWrapper.getRememberedDevices(HwSensorEnum.HEART_RATE).isEmpty() ||
                !deviceManagerWrapper.getRememberedDevices(HwSensorEnum.UA_JBL).isEmpty() ||
                subTypes.contains(333) ||
                subTypes.contains(349) ||
                subTypes.contains(1));

        powerSensorActive = subTypes.contains(270);

        bikeSpeedSensorActive = subTypes.contains(240);

        armour39SensorActive = subTypes.contains(333);

        // armour39SensorActive can be left out here because id 333 already sets
        // heartRateSensorActive.
        boolean showSensorView = (atlasSensorActive != 0 || heartRateSensorActive ||
                cadenceSensorActive || powerSensorActive || bikeSpeedSensorActive);

        updateSensorView(showSensorView);

        AppCompatImageView hr = (AppCompatImageView) sensorsView.findViewById(R.id.ic_heartRate);
        // The heart icon has three states: black when connected or active, grey and blinking while
        // connecting, and grey and still when only remembered.
        if (heartRateSensorActive || armour39SensorActive) {
            hr.setVisibility(View.VISIBLE);
            if (deviceManagerWrapper.isConnected(HwSensorEnum.HEART_RATE) ||
                    deviceManagerWrapper.isConnected(HwSensorEnum.UA_JBL) ||
                    hwSensorController.isSensorActive(333) ||
                    hwSensorController.isSensorActive(349) ||
                    hwSensorController.isSensorActive(1)) {
                hr.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_hr_blk));
                hr.clearAnimation();
            } else if (deviceManagerWrapper.isConnecting(HwSensorEnum.HEART_RATE) ||
                    deviceManagerWrapper.isConnecting(HwSensorEnum.UA_JBL)) {
                hr.setVisibility(View.VISIBLE);
                hr.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_hr_gry));
                setBlinkAnimation(hr);
            } else {
                // sensor not connected but saved
                hr.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_hr_gry));
                hr.clearAnimation();
            }

            //Update HR stat if one does not already exist
            updateHeartRateStat();
        } else {
            hr.setVisibility(View.GONE);
        }

        AppCompatImageView cy = (AppCompatImageView) sensorsView.findViewById(R.id.ic_bike_cadence);
        // The cadence icon is black only when id 250 or 260 is active, so a flag raised by id 150
        // alone leaves it grey.
        if (cadenceSensorActive) {
            cy.setVisibility(View.VISIBLE);
            if (hwSensorController.isSensorActive(250) ||
                    hwSensorController.isSensorActive(260)) {
                cy.setImageResource(R.drawable.ic_cycling_cadence_blk);
            } else {
                cy.setImageResource(R.drawable.ic_cycling_cadence_gry);
            }
        } else {
            cy.setVisibility(View.GONE);
        }

        AppCompatImageView pow = (AppCompatImageView) sensorsView.findViewById(R.id.ic_bike_power);
        if (powerSensorActive) {
            pow.setVisibility(View.VISIBLE);
            if (hwSensorController.isSensorActive(270)) {
                pow.setImageResource(R.drawable.ic_power_blk);
            } else {
                pow.setImageResource(R.drawable.ic_power_gry);
            }
        } else {
            pow.setVisibility(View.GONE);
        }

        AppCompatImageView spd = (AppCompatImageView) sensorsView.findViewById(R.id.ic_bike_speed);
        if (bikeSpeedSensorActive) {
            spd.setVisibility(View.VISIBLE);
            if (hwSensorController.isSensorActive(240)) {
                spd.setImageResource(R.drawable.ic_speed_blk);
            } else {
                spd.setImageResource(R.drawable.ic_pace_speed_gry);
            }
        } else {
            spd.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole list, re-reading sensors and the saved order, whereas updateHeartRateStat
     * only appends. It does nothing while activityType is null.
     */
    private void refreshStats() {
        if (activityType != null) {
            List<StatType> statTypes = updateStatTypes();
            statItems = buildItemsList(statTypes);
            recordStatsView.setStatItems(statItems);
        }
    }

    private void setBlinkAnimation(ImageView iv) {
        Animation startAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
        iv.startAnimation(startAnimation);
    }

    /**
     * Updates the definitive list of StatTypes for the global class reference statItems.
     * Note: The list returned is crucial and has special logic. Additions must be careful.
     *
     * @return update list of StatTypes to be constructed/reconstructed
     */
    public List<StatType> updateStatTypes() {
        // updateSensors runs first so every flag read below is current.
        updateSensors();

        // check to see whether stats set already
        List<StatType> userStats = getUserStats();
        // null means no saved order, which selects the defaults. A location-aware type, or Atlas
        // gear, gets DISTANCE, DURATION, VELOCITY_CUR, VELOCITY_AVG and CALORIES; otherwise only
        // DURATION and CALORIES.
        if (userStats == null) {
            userStats = new ArrayList<>();
            if (activityType.isLocationAware() || atlasSensorActive != 0) {
                userStats.add(StatType.DISTANCE);
            }

            userStats.add(StatType.DURATION);
            if (activityType.isLocationAware() || atlasSensorActive != 0) {
                userStats.add(StatType.VELOCITY_CUR);
            }

            if (activityType.isLocationAware() || atlasSensorActive != 0) {
                userStats.add(StatType.VELOCITY_AVG);
            }

            userStats.add(StatType.CALORIES);
        }

        // Sensor stats missing from the list are collected here and then appended, so a saved
        // order stays intact and new stats land at the end.
        List<StatType> sensorStats = new ArrayList<>();
        if (powerSensorActive && !userStats.contains(StatType.POWER_CUR)) {
            sensorStats.add(StatType.POWER_CUR);
        }
        if (heartRateSensorActive && !userStats.contains(StatType.HEARTRATE_CUR)) {
            sensorStats.add(StatType.HEARTRATE_CUR);
        }
        if (armour39SensorActive && !userStats.contains(StatType.WILLPOWER)) {
            sensorStats.add(StatType.WILLPOWER);
        }
        if (armour39SensorActive && !userStats.contains(StatType.INTENSITY)) {
            sensorStats.add(StatType.INTENSITY);
        }

        // Add sensor stats to the end of the userStats list, sensors are priority and always
        // are put at the end of the list.
        for (StatType statType : sensorStats) {
            userStats.add(statType);
        }

        // True only for Atlas version 2.
        boolean isBelreFen = (atlasSensorActive == 2);
        boolean isRunOrWalk = activityTypeManagerHelper.isRun(activityType) || activityTypeManagerHelper.isWalk(activityType);
        // For a run or walk with version-2 gear, STRIDE_LENGTH_CUR goes in at index 3 when the
        // list has more than 3 entries, else at the end. Example: the five defaults become
        // DISTANCE, DURATION, VELOCITY_CUR, STRIDE_LENGTH_CUR, VELOCITY_AVG, CALORIES.
        if (isRunOrWalk && isBelreFen && !userStats.contains(StatType.STRIDE_LENGTH_CUR)) {
            if (userStats.contains(StatType.STRIDE_LENGTH_CUR)) {
                userStats.remove(StatType.STRIDE_LENGTH_CUR);
            }
            if (userStats.size() > DEFAULT_STRIDE_LENGTH_STAT_POSITION) {
                userStats.add(DEFAULT_STRIDE_LENGTH_STAT_POSITION, StatType.STRIDE_LENGTH_CUR);
            } else { // just in case there aren't 4 elements in userStats
                userStats.add(StatType.STRIDE_LENGTH_CUR);
            }
        }

        // && binds tighter than ||. So this fires when cadence data is available and CADENCE_CUR
        // is missing, or when it is available with version-2 gear; in the second case an existing
        // CADENCE_CUR is moved to index 4. Continuing the example, CADENCE_CUR goes in at index 4,
        // ahead of VELOCITY_AVG, giving seven entries.
        if ((atlasSensorActive !=0 || cadenceSensorActive) && !userStats.contains(StatType.CADENCE_CUR)
                || (atlasSensorActive !=0 || cadenceSensorActive) && isBelreFen
        ) {
            if (userStats.contains(StatType.CADENCE_CUR)) {
                userStats.remove(StatType.CADENCE_CUR);
            }
            if (userStats.size() > DEFAULT_CADENCE_STAT_POSITION) {
                userStats.add(DEFAULT_CADENCE_STAT_POSITION, StatType.CADENCE_CUR);
            } else { // just in case there aren't 5 elements in userStats
                userStats.add(StatType.CADENCE_CUR);
            }
        }

        return userStats;
    }

    /**
     * Target indices for inserted stats. Cadence is inserted after stride length, so when both are
     * added it sits right behind it.
     */
    public static final int DEFAULT_STRIDE_LENGTH_STAT_POSITION = 3;
    public static final int DEFAULT_CADENCE_STAT_POSITION = 4;

    /**
     * Skips types for which getRecordStatItem returns null, and matches each new item to the
     * view's current expanded state, so recordStatsView must be set.
     */
    private List<RecordStatItem> buildItemsList(List<StatType> statTypes) {
        List<RecordStatItem> items = new ArrayList<>();
        for (StatType statType : statTypes) {
            RecordStatItem statItem = getRecordStatItem(statType);
            if (statItem != null) {
                statItem.setExpanded(recordStatsView.isExpanded());
                items.add(statItem);
            }
        }
        return items;
    }

    /**
     * Gets a new item from the type's provider and initialises it with the flag that applies. A
     * distance item gets true for Atlas gear on a non-location-aware type; velocity items also get
     * true when the bike speed sensor is active. Types the switch does not list yield null.
     */
    private RecordStatItem getRecordStatItem(StatType statType) {
        RecordStatItem statItem = null;

        switch (statType) {
            case DISTANCE:
                DistanceStatItem distanceStatItem = distanceStatItemProvider.get();
                distanceStatItem.init(statType, atlasSensorActive != 0 && !activityType.isLocationAware());
                statItem = distanceStatItem;
                break;
            case DURATION:
                DurationStatItem durationItem = durationStatItemProvider.get();
                statItem = durationItem;
                break;
            case VELOCITY_CUR:
                VelocityStatItem curVelocityStatItem = velocityStatItemProvider.get();
                boolean isAtlasGear = atlasSensorActive != 0 && !activityType.isLocationAware();
                boolean isBikeSpeedSensorActive = bikeSpeedSensorActive;
                curVelocityStatItem.init(StatType.VELOCITY_CUR, isAtlasGear || isBikeSpeedSensorActive, activityType);
                statItem = curVelocityStatItem;
                break;
            case CALORIES:
                CaloriesStatItem caloriesStatItem = caloriesStatItemProvider.get();
                statItem = caloriesStatItem;
                break;
            case VELOCITY_AVG:
                VelocityStatItem avgVelocityStatItem = velocityStatItemProvider.get();
                isAtlasGear = atlasSensorActive != 0 && !activityType.isLocationAware();
                isBikeSpeedSensorActive = bikeSpeedSensorActive;
                avgVelocityStatItem.init(StatType.VELOCITY_AVG, isAtlasGear || isBikeSpeedSensorActive, activityType);
                statItem = avgVelocityStatItem;
                break;
            case VELOCITY_MAX:
                VelocityStatItem maxVelocityStatItem = velocityStatItemProvider.get();
                isAtlasGear = atlasSensorActive != 0 && !activityType.isLocationAware();
                isBikeSpeedSensorActive = bikeSpeedSensorActive;
                maxVelocityStatItem.init(StatType.VELOCITY_MAX, isAtlasGear || isBikeSpeedSensorActive, activityType);
                statItem = maxVelocityStatItem;
                break;
            case HEARTRATE_CUR:
                HeartRateStatItem curHeartRateStatItem = heartRateStatItemProvider.get();
                curHeartRateStatItem.init(StatType.HEARTRATE_CUR, heartRateSensorActive);
                statItem = curHeartRateStatItem;
                break;
            case WILLPOWER:
                WillpowerStatItem willpowerStatItem = willpowerStatItemProvider.get();
                statItem = willpowerStatItem;
                break;
            case INTENSITY:
                IntensityStatItem intensityStatItem = intensityStatItemProvider.get();
                statItem = intensityStatItem;
                break;
            case HEARTRATE_AVG:
                HeartRateStatItem avgHeartRateStatItem = heartRateStatItemProvider.get();
                avgHeartRateStatItem.init(StatType.HEARTRATE_AVG, heartRateSensorActive);
                statItem = avgHeartRateStatItem;
                break;
            case HEARTRATE_MAX:
                HeartRateStatItem maxHeartRateStatItem = heartRateStatItemProvider.get();
                maxHeartRateStatItem.init(StatType.HEARTRATE_MAX, heartRateSensorActive);
                statItem = maxHeartRateStatItem;
                break;
            case CADENCE_CUR:
                CadenceStatItem curCadenceStatItem = cadenceStatItemProvider.get();
                curCadenceStatItem.init(StatType.CADENCE_CUR, atlasSensorActive != 0 || cadenceSensorActive, activityType);
                statItem = curCadenceStatItem;
                break;
            case CADENCE_AVG:
                CadenceStatItem avgCadenceStatItem = cadenceStatItemProvider.get();
                avgCadenceStatItem.init(StatType.CADENCE_AVG, atlasSensorActive != 0 || cadenceSensorActive, activityType);
                statItem = avgCadenceStatItem;
                break;
            case POWER_CUR:
                PowerStatItem curPowerStatItem = powerStatItemProvider.get();
                curPowerStatItem.init(statType, powerSensorActive);
                statItem = curPowerStatItem;
                break;
            case POWER_AVG:
                PowerStatItem avgPowerStatItem = powerStatItemProvider.get();
                avgPowerStatItem.init(statType, powerSensorActive);
                statItem = avgPowerStatItem;
                break;
            case TOTAL_STEPS:
                StepsStatItem stepsStatItem = stepsStatItemProvider.get();
                statItem = stepsStatItem;
                break;
            case STRIDE_LENGTH_CUR:
                StrideLengthStatItem curStrideLengthItem = strideLengthStatItemProvider.get();
                // Stride items are always initialised with false, whatever the sensor state.
                curStrideLengthItem.init(StatType.STRIDE_LENGTH_CUR, false);
                statItem = curStrideLengthItem;
                break;
            case STRIDE_LENGTH_AVG:
                StrideLengthStatItem avgStrideLengthItem = strideLengthStatItemProvider.get();
                avgStrideLengthItem.init(StatType.STRIDE_LENGTH_AVG, false);
                statItem = avgStrideLengthItem;
                break;
        }

        return statItem;
    }

    /**
     * Add is offered only while fewer items are shown than there are stat types. Remove is offered
     * only when more than one item is shown, so this dialog can never empty the panel.
     */
    private void showCustomizeStatDialog(RecordStatView statView) {
        CustomizeStatDialog dialog = new CustomizeStatDialog();
        dialog.setStatView(statView);

        // set add option if not all stats have been used on home view
        dialog.showAddOption(statItems.size() < StatType.values().length);
        // set remove option is more than one stat
        dialog.showDeleteOption(statItems.size() > 1);

        dialog.setListener(new MyStatDialogListener());

        // The cast requires the injected context to be a HostActivity.
        dialog.show(((HostActivity) context).getSupportFragmentManager(), "CustomizeStatDialog");
    }

    private void showStatSwitchDialog(RecordStatView statView) {
        this.statTypeDialog = new StatTypeDialog();
        this.statTypeDialog.setInitialStat(statView);
        this.statTypeDialog.setListener(new MyStatSwitchListener());

        statTypeDialog.show(((HostActivity) context).getSupportFragmentManager(), "StatsTypeDialog");
    }

    private void showAddStatDialog(RecordStatView statView) {
        this.statTypeDialog = new StatTypeDialog();
        List<StatType> replacements = buildAvailableStatsList();
        statTypeDialog.setItems(replacements);
        statTypeDialog.setInitialStat(statView);
        statTypeDialog.setListener(new MyStatAddListener());
        statTypeDialog.setTitle(R.string.addStat);

        statTypeDialog.show(((HostActivity) context).getSupportFragmentManager(), "StatsTypeDialog");
    }

    /**
     * Every stat type not already shown, in the enum's declaration order.
     */
    private List<StatType> buildAvailableStatsList() {
        List<StatType> availableStats = new ArrayList<>();
        List<StatType> currentStats = new ArrayList<>();
        for (RecordStatItem statItem : statItems) {
            currentStats.add(statItem.getStatType());
        }

        // define list of available stats for on long hold events
        for (StatType statType : StatType.values()) {
            if (!currentStats.contains(statType)) {
                availableStats.add(statType);
            }
        }

        return availableStats;
    }

    /**
     * Swaps instead of duplicating when newStat is already shown, comparing by id. Example: with
     * [A, B, C, D], position 1 and newStat D, removing B gives [A, C, D]. D is found at 2 and
     * removed, leaving [A, C]; B goes in at 2 and D at 1, giving [A, D, C, B]. Only an item that
     * leaves the list is stopped.
     */
    private void updateStats(int position, StatType newStat) {
        RecordStatItem oldItem = statItems.remove(position);

        // Check if new stat type is already in the stats set, if so swap instead of overwriting
        int alreadyThere = -1;
        // When ids repeat, the last match is kept.
        for (int i = 0; i < statItems.size(); i++) {
            if (statItems.get(i).getStatType().getId() == newStat.getId()) {
                alreadyThere = i;
            }
        }
        if (alreadyThere >= 0) {
            RecordStatItem item = statItems.remove(alreadyThere);
            statItems.add(alreadyThere, oldItem);
            statItems.add(position, item);
        } else {
            oldItem.stop();
            RecordStatItem recordStatItem = getRecordStatItem(newStat);
            statItems.add(position, recordStatItem);
        }

        updateUserStat();
        recordStatsView.setStatItems(statItems);
    }

    /**
     * Inserts at the slot's position, shifting later items right, then saves the order and
     * redraws.
     */
    private void addStat(int position, StatType newStat) {
        RecordStatItem recordStatItem = getRecordStatItem(newStat);
        statItems.add(position, recordStatItem);
        updateUserStat();
        recordStatsView.setStatItems(statItems);
    }

    private void removeStat(int position) {
        RecordStatItem statItemToStop = statItems.remove(position);
        statItemToStop.stop();
        updateUserStat();
        recordStatsView.setStatItems(statItems);
    }

    /**
     * Stores ids in display order; items with ids 3 and 7 give "3,7". getUserStats reads this back
     * on the next rebuild.
     */
    private void updateUserStat() {
        // update stat type user prefs string
        List<String> ids = new ArrayList<>();
        for (RecordStatItem statItem : statItems) {
            ids.add(String.valueOf(statItem.getStatType().getId()));
        }
        String userStat = TextUtils.join(",", ids);
        UserInfo.setUserInfoDataString(USER_STATS, userStat);
    }

    /**
     * An empty stored string splits into no parts and yields null, which updateStatTypes treats as
     * no saved order. A non-numeric part makes Integer.valueOf throw NumberFormatException.
     */
    private List<StatType> getUserStats() {
        // get user stat type prefs string
        String userStats = UserInfo.getUserInfoDataString(USER_STATS);
        String[] stats = TextUtils.split(userStats, ",");

        List<StatType> statTypes = null;
        if (stats.length > 0) {
            statTypes = new ArrayList<>();
            for (String stat : stats) {
                int statId = Integer.valueOf(stat);
                StatType statType = StatType.getStatTypeById(statId);
                statTypes.add(statType);
            }
        }

        return statTypes;
    }

    /**
     * Acts only when the requested state differs from the view's, and a locked view forces the
     * full view. It posts a start event and disables the expand button. postStatsViewChangedEvent
     * re-enables the button: at once when collapsing, or after the 600 ms MSG_BLUR_MAP delay when
     * expanding.
     */
    public void updateStatViews(boolean showFullView) {
        if (showFullView != recordStatsView.isExpanded()) {
            showFullView = showFullView || recordStatsView.isLocked();
            eventBus.post(new StatsViewChangeStartedEvent(showFullView));

            if (recordStatsView.getExpandButton() != null) {
                recordStatsView.getExpandButton().setEnabled(false);
            }

            fullStatBackground.setVisibility(showFullView ? View.VISIBLE : View.GONE);

            topStatBackground.setVisibility(showFullView ? View.VISIBLE : View.GONE);

            collapseButton.setVisibility(!recordStatsView.isLocked() && showFullView ? View.VISIBLE : View.GONE);
            recordStatsView.setExpanded(showFullView);

            if (statItems != null) {
                for (RecordStatItem item : statItems) {
                    item.setExpanded(showFullView);
                }
            }

            final CompactRecordStatsView compactRecordStatsView = recordStatsView.getCompactRecordStatsView();
            if (compactRecordStatsView != null) {
                // Posted to the view, so it runs later on the view's message queue rather than
                // immediately. The map's bottom padding is the normal padding plus the compact
                // view's height.
                compactRecordStatsView.post(new Runnable() {
                    @Override
                    public void run() {
                        int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.map_padding_left);
                        int paddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.map_padding_normal);
                        eventBus.post(new MapPaddingEvent(paddingLeft, 0, 0, paddingBottom + compactRecordStatsView.getHeight()));
                    }
                });
            }

            // Saved only when the view is not locked and the preferences have loaded, so a full
            // view forced by locking is not remembered.
            if (!recordStatsView.isLocked() && prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(STATS_EXPANDED, showFullView);
                editor.apply();
            }

            if (!showFullView) {
                postStatsViewChangedEvent(false);
            } else {
                sendStatsViewChangedMessage(true);
            }
        }
    }

    /**
     * true makes the panel transparent; false makes it semi-transparent.
     */
    public void updateStatsBackground(boolean isOn) {
        if (isOn) {
            recordStatsView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        } else {
            recordStatsView.setBackgroundColor(ContextCompat.getColor(context, R.color.semiTransparentBackground));
        }
    }

    /**
     * Any queued end message is replaced, so rapid toggling posts one end event, for the last
     * state.
     */
    private void sendStatsViewChangedMessage(boolean isFullView) {
        if (handler.hasMessages(MSG_BLUR_MAP)) {
            handler.removeMessages(MSG_BLUR_MAP);
        }
        // The boolean is boxed into obj; MyMsgHandler casts it back to Boolean.
        Message msg = new Message();
        msg.what = MSG_BLUR_MAP;
        msg.obj = isFullView;
        handler.sendMessageDelayed(msg, MAP_BLUR_TIME_DELAY);
    }

    private void postStatsViewChangedEvent(boolean isFullStats) {
        eventBus.post(new StatsViewChangeEndedEvent(isFullStats));
        if (recordStatsView.getExpandButton() != null) {
            recordStatsView.getExpandButton().setEnabled(true);
        }
    }

    @Subscribe
    public void onSensorConnectEvent(SensorConnectEvent event) {
        updateSensors();
    }

    @Subscribe
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
        // status 2: device connected
        if (event.getStatus() == 2) {
            // A new connection may reveal Atlas gear or change its version, so the gear is checked
            // and the whole list rebuilt, not just the icons.
            checkForAtlasGear();
            updateSensors();
            refreshStats();
        }
    }

    @Subscribe
    public void onDeviceFeaturesDiscoveredEvent(DeviceFeaturesDiscoveredEvent event) {
        updateSensors();
    }

    /**
     * Saves the connected Atlas gear only for a run or walk, only when no Atlas gear is selected
     * yet, and only when no save is running. activityType must be set.
     */
    private void checkForAtlasGear() {
        boolean isRunOrWalk = activityTypeManagerHelper.isRun(activityType) || activityTypeManagerHelper.isWalk(activityType);
        if (isRunOrWalk && !deviceManagerWrapper.isAtlasGearSelected() &&
                (deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS) || deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS_V2)) &&
                myUpdateUserGearTask == null) {
            myUpdateUserGearTask = new MyUpdateUserGearTask(deviceManagerWrapper.getConnectedAtlas());
            myUpdateUserGearTask.execute();
        }
    }

    /**
     * Only when no workout is being recorded does it restart the flip timer, and it rebuilds the
     * stats if Atlas gear is connected.
     */
    public RecordStatsController onResume() {
        if (!recordTimer.isRecordingWorkout()) {
            // if the record workout timer isn't running, restart the view flipper
            resetPager();
            if (deviceManagerWrapper.isAtlasConnected()) {
                refreshStats();
            }
        }

        return this;
    }

    /**
     * Advances one page and wraps: with 3 pages and page 2 shown, the next index 3 equals the
     * count, so it goes back to 0. The next flip is queued only while pageFlipEnabled holds, so a
     * drag ends the chain until resetPager.
     */
    private void flipPager() {
        if (pageFlipEnabled) {
            int nextPage = recordStatsView.getCompactRecordStatsView().getCurrentItem() + 1;
            if (nextPage == recordStatsView.getCompactRecordStatsView().adapter.getCount()) {
                nextPage = 0;
            }
            recordStatsView.getCompactRecordStatsView().setCurrentItem(nextPage, true);

            Message msg = handler.obtainMessage(MSG_FLIP_PAGER);
            handler.sendMessageDelayed(msg, WORKOUT_STATS_FLIP_TIME);
        }
    }

    /************************************************************************************
     * Inner Classes
     ************************************************************************************/

    private class PagerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the pager still handles the touch; only a move, not a tap, stops
            // auto-flip.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    pageFlipEnabled = false;
            }
            return false;
        }
    }

    private class MyStatListener implements RecordStatView.RecordStatListener {

        @Override
        public void onClick() {

        }

        /**
         * A slot holding an item opens the customize dialog; an empty slot goes straight to adding
         * a stat.
         */
        @Override
        public void onLongClick(RecordStatView statView) {
            if (statView.getItem() != null) {
                showCustomizeStatDialog(statView);
            } else {
                showAddStatDialog(statView);
            }
        }
    }

    private class MyStatDialogListener implements CustomizeStatDialog.CustomizeStatDialogListener {

        @Override
        public void onChangeClicked(RecordStatView statView) {
            showStatSwitchDialog(statView);
        }

        @Override
        public void onAddClicked(RecordStatView statView) {
            showAddStatDialog(statView);
        }

        @Override
        public void onRemoveClicked(int pos) {
            removeStat(pos);
        }

    }

    private class MyStatSwitchListener implements StatTypeDialog.StatTypeDialogListener {

        @Override
        public void onResult(RecordStatView statView, StatType statType) {
            updateStats(statView.getPosition(), statType);
        }
    }

    private class MyStatAddListener implements StatTypeDialog.StatTypeDialogListener {

        @Override
        public void onResult(RecordStatView statView, StatType statType) {
            addStat(statView.getPosition(), statType);
        }
    }

    /**
     * onExecute opens the preference file and onPostExecute applies it. The saved state is
     * restored, compact when nothing is stored, and the callback and background are updated to
     * match.
     */
    private class MyStatStatePrefTask extends ExecutorTask<Void, Void, SharedPreferences> {

        @Override
        protected SharedPreferences onExecute(Void... params) {
            return context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        }

        @Override
        protected void onPostExecute(SharedPreferences sharedPreferences) {
            prefs = sharedPreferences;
            boolean statsExpanded = prefs.getBoolean(STATS_EXPANDED, false);
            updateStatViews(statsExpanded);
            statsActionCallback.onSwitchViewClicked(statsExpanded);
            updateStatsBackground(statsExpanded);

        }
    }

    private class MyCollapseClickListener implements View.OnClickListener {

        /**
         * The callback may be unset here, unlike in setLocked and the preference task, which use
         * it without a check.
         */
        @Override
        public void onClick(View v) {
            if (statsActionCallback != null) {
                statsActionCallback.onSwitchViewClicked(false);
            }
            updateStatsBackground(false);
            updateStatViews(false);
        }
    }

    private static class MyMsgHandler extends Handler {

        /**
         * Holds the controller weakly so a queued message does not keep it reachable.
         */
        private WeakReference<RecordStatsController> parent;

        public MyMsgHandler(RecordStatsController parent) {
            this.parent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the controller has been collected, queued messages are dropped.
            RecordStatsController ctrl = parent.get();
            if (ctrl != null) {
                if (msg.what == MSG_FLIP_PAGER) {
                    ctrl.flipPager();
                } else if (msg.what == MSG_BLUR_MAP) {
                    ctrl.postStatsViewChangedEvent((Boolean) msg.obj);
                }
            }
        }
    }

    private class MyUpdateUserGearTask extends ExecutorTask<Void, Void, Boolean> {

        private Device detectedAtlasDevice;

        public MyUpdateUserGearTask(Device detectedAtlasDevice) {
            this.detectedAtlasDevice = detectedAtlasDevice;
        }


        @Override
        protected Boolean onExecute(Void... arg) {
            return deviceManagerWrapper.saveGearSettings(detectedAtlasDevice);
        }

        /**
         * Posts GearUpdateEvent with the device address whatever saveGearSettings returned.
         */
        @Override
        protected void onPostExecute(Boolean refreshUserGear) {
            eventBus.post(new GearUpdateEvent(detectedAtlasDevice.getAddress()));
        }

        /**
         * Clearing the field when the task ends lets checkForAtlasGear start another save later.
         */
        @Override
        protected void onFinally() {
            myUpdateUserGearTask = null;
        }
    }
}
