/*
 * Keeps a connection to the first remembered device that passes JblFilter while this settings
 * screen is active, and pushes connection status, battery level, heart rate and audio prompt state
 * to the registered fragment listener. Control runs through deviceCallback. A connected status
 * records the device identity and starts feature discovery. Discovery reads revisions, then the
 * firmware read sets the battery threshold and reads the battery, then prompt state is read and
 * notifications are enabled. A disconnected status drops the features, shows the disconnected UI,
 * closes the connection and reconnects. Lifecycle methods attach or detach the callback and
 * notifications, and two flags survive activity recreation through the saved bundle.
 */
package com.ua.ralteto.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.feature.battery.BleBatteryMonitor;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.ble.feature.heartrate.BleHeartRate;
import com.ua.dalnelia.core.features.battery.BatteryDeviceReadingCallback;
import com.ua.dalnelia.core.features.battery.BatteryMeasurement;
import com.ua.dalnelia.core.features.battery.BatteryNotificationCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoFirmwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoHardwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoSoftwareRevisionCallback;
import com.ua.dalnelia.core.features.heartrate.HeartRateMeasurement;
import com.ua.dalnelia.core.features.heartrate.HeartRateNotificationCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.dalnelia.ui.ResourceUtil;
import com.ua.ralteto.JblFilter;
import com.ua.ralteto.ble.feature.JblAudioPromptCallback;
import com.ua.ralteto.ble.feature.JblCustomFeature;
import com.ua.ralteto.ble.feature.JblHrPromptIntervalSetCallback;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.setting.JblHrmSettingsSearchActivity;
import com.ua.ralteto.ui.setting.JblSettingsFragmentDeviceNotificationListener;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;

import java.util.List;

public abstract class JblSettingsActivity extends JblHrmSettingsSearchActivity {
    /**
     * Also used by the nested JblDeviceInfo, which can read this private static field because it
     * is nested in this class.
     */
    private static final String TAG = JblSettingsActivity.class.getSimpleName();

    /**
     * Sent as the heart rate only by notifyFragmentHeaderForDisconnectedState, because
     * notifyFragmentOfDataUpdatedForHeartRate drops negative values.
     */
    private static final int JBL_SETTINGS_INVALID_UPDATE_VALUE = -1;
    /**
     * Bundle keys for the two flags below, written in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private static final String JBL_SETTINGS_CONNECTION_PROCESS = "jblSettingsConnectionProcess";
    private static final String JBL_SETTINGS_DISCONNECTED_ITEM_ADDED_LIST = "jbLSettingsDisconnectedItemAddedToList";

    /**
     * Set when startConnectionProcess finds a device and cleared on a connected status. While it
     * is set, a drop reconnects to the same device, and onPause closes the pending connection.
     */
    private boolean connectionProcessStarted;
    /**
     * Mirrors whether the disconnected item is in the fragment list, so the add and remove calls
     * are made only on a real change.
     */
    private boolean disconnectedItemIsAddedToList;

    /**
     * Last device returned by retrieveRememberedDevice, reused by the reconnect branch of the
     * disconnect handler.
     */
    protected Device device;
    /**
     * Non-null from connectDevice until closeConnection sets it back to null.
     */
    protected DeviceConnection connection;
    /**
     * Features obtained during discovery. Each is null before discovery and after a disconnect, so
     * every use checks for null.
     */
    private BleHeartRate heartRateFeature;
    private BleBatteryMonitor bleBatteryMonitor;
    private JblCustomFeature customFeature;

    /**
     * Created once per activity and kept across reconnects, so values such as firmware persist
     * until a new read overwrites them.
     */
    protected JblDeviceInfo deviceInfo = new JblDeviceInfo();

    /**
     * Passed to connect and added or removed in onResume and onPause. closeConnection also removes
     * it.
     */
    protected DeviceCallback deviceCallback = new DeviceCallback() {
        @Override
        public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException e) {
            switch (status) {
                // disconnected
                case 0: {
                    // Notifications are stopped while the feature references still exist, because
                    // disableNotifications needs them before they are nulled.
                    disableNotifications();
                    heartRateFeature = null;
                    bleBatteryMonitor = null;
                    customFeature = null;

                    // When disconnected, this also resets the header battery text to unknown and
                    // the heart rate to -1.
                    updateSettingsListForConnectionStatus(false);

                    // The dropped connection is closed and nulled before a new one is made, so
                    // connection always refers to the newest attempt.
                    closeConnection();
                    // If the drop comes before any connected status, the flag is still true and
                    // the same device is retried. After a completed connection the flag is false,
                    // so startConnectionProcess looks up the remembered device again.
                    if (connectionProcessStarted) {
                        connectDevice(device);
                    } else {
                        startConnectionProcess();
                    }
                    break;
                }
                // connected
                case 2: {
                    deviceInfo.name = device.getName();
                    deviceInfo.bda = device.getAddress();

                    // Once cleared, a later drop goes through startConnectionProcess, and onPause
                    // leaves the established connection open.
                    connectionProcessStarted = false;

                    updateSettingsListForConnectionStatus(true);

                    // The result arrives in onFeaturesDiscovered below.
                    connection.discoverFeatures();
                    break;
                }
            }
        }

        @Override
        public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException e) {
            // Null when the device lacks the feature, in which case enableNotifications skips
            // heart rate.
            heartRateFeature = connection.getFeature(BleHeartRate.class);
            BleDeviceInfo bleDeviceInfo = connection.getFeature(BleDeviceInfo.class);
            if (bleDeviceInfo != null) {
                // The three revision reads are issued back to back. Only the firmware callback
                // continues the chain, to the battery reading.
                bleDeviceInfo.getHardwareRevision(new DeviceInfoHardwareRevisionCallback() {
                    @Override
                    public void onHardwareRevisionRead(String hardwareRevision) {
                        deviceInfo.hardware = hardwareRevision;
                    }
                });

                bleDeviceInfo.getFirmwareRevision(new DeviceInfoFirmwareRevisionCallback() {
                    @Override
                    public void onFirmwareRevisionRead(String firmwareRevision) {
                        deviceInfo.firmware = firmwareRevision;

                        // The threshold has to be updated before the battery reading is mapped,
                        // because getBatteryLevelVisualRepresentation compares against it.
                        deviceInfo.updateMinimumBatteryThreshold();

                        // The monitor is looked up only inside this callback, so it stays null
                        // when the device info feature is absent.
                        bleBatteryMonitor = connection.getFeature(BleBatteryMonitor.class);
                        if (bleBatteryMonitor != null) {
                            bleBatteryMonitor.getDeviceReading(new BatteryDeviceReadingCallback() {
                                @Override
                                public void onBatteryLevelRead(BatteryMeasurement batteryMeasurement) {
                                    deviceInfo.batteryLevel = batteryMeasurement.getBatteryLevel();

                                    // Connected, so true is passed. For example, a level of 30
                                    // maps to LOW (red text) under threshold 34, but to NORMAL
                                    // under threshold 20.
                                    String batteryLevelText = batteryLevelStringRepresentation(deviceInfo.getBatteryLevelVisualRepresentation(true));
                                    int color = batteryLevelColor(deviceInfo.getBatteryLevelVisualRepresentation(true));
                                    notifyFragmentOfDataUpdatedForBatteryLevel(batteryLevelText, color);
                                }
                            });
                        }
                    }
                });

                bleDeviceInfo.getSoftwareRevision(new DeviceInfoSoftwareRevisionCallback() {
                    @Override
                    public void onSoftwareRevisionRead(String softwareRevision) {
                        deviceInfo.software = softwareRevision;
                    }
                });
            }

            customFeature = connection.getFeature(JblCustomFeature.class);
            if (customFeature != null) {
                // For a read, only onReadAudioPromptState is used. The enable and disable hooks
                // are left empty.
                customFeature.readAudioPromptState(new JblAudioPromptCallback() {
                    @Override
                    public void onAudioPromptEnabled() {

                    }

                    @Override
                    public void onAudioPromptDisabled() {

                    }

                    @Override
                    public void onReadAudioPromptState(boolean audioPromptsEnabled) {
                        deviceInfo.promptsEnabled = audioPromptsEnabled;
                        // Keeps the switch of the inherited audioCuesItem in step with the state
                        // reported by the device.
                        audioCuesItem.setSwitchState(audioPromptsEnabled);
                        notifyFragmentOfAudioCuesItemUpdated(audioPromptsEnabled);
                    }
                });

                customFeature.readHrPromptInterval(new JblHrPromptIntervalSetCallback() {
                    @Override
                    public void onHrPromptIntervalSet() {

                    }

                    @Override
                    public void onHrPromptIntervalRead(byte seconds) {
                        // Only stored here; nothing in this class displays it.
                        deviceInfo.intervalSeconds = seconds;
                    }
                });
            }

            // Runs at the end of discovery whatever was found. Features that are still null are
            // skipped inside enableNotifications.
            enableNotifications();
        }
    };

    /**
     * Does nothing without a custom feature, for example while disconnected. Otherwise the switch
     * is changed only when the device confirms the change through the callback.
     */
    @Override
    protected void setAudioCues(boolean enabled) {
        if (customFeature != null) {
            JblAudioPromptCallback jblAudioPromptCallback = new JblAudioPromptCallback() {
                @Override
                public void onAudioPromptEnabled() {
                    Log.d(TAG, "Audio Prompts enabled");
                    audioCuesItem.setSwitchState(true);
                    notifyFragmentOfAudioCuesItemUpdated(true);
                }

                @Override
                public void onAudioPromptDisabled() {
                    Log.d(TAG, "Audio Prompts disabled");
                    audioCuesItem.setSwitchState(false);
                    notifyFragmentOfAudioCuesItemUpdated(false);
                }

                @Override
                public void onReadAudioPromptState(boolean audioPromptsEnabled) {

                }
            };
            if (enabled) {
                customFeature.enableAudioPrompts(jblAudioPromptCallback);
            } else {
                customFeature.disableAudioPrompts(jblAudioPromptCallback);
            }
        }
    }

    /**
     * Forwards the value under the key "audioCueItem". Without a listener the update is dropped.
     */
    private void notifyFragmentOfAudioCuesItemUpdated(boolean updatedVaue) {
        if (deviceNotificationListener != null) {
            deviceNotificationListener.updateFragmentSettingItemForAudioCueStatus("audioCueItem", updatedVaue);
        }
    }

    private void notifyFragmentOfDataUpdatedForBatteryLevel(final String updatedValue, final int color) {
        if (deviceNotificationListener != null) {
            deviceNotificationListener.updateFragmentHeaderForBatteryLevel(updatedValue, color);
        }
    }

    /**
     * Negative readings are not forwarded, so the header keeps its last shown value.
     */
    private void notifyFragmentOfDataUpdatedForHeartRate(final int updatedValue) {
        if (deviceNotificationListener != null && updatedValue > -1) {
            deviceNotificationListener.updateFragmentHeaderForHeartRateValue(updatedValue);
        }
    }

    /**
     * Passing false forces UNKNOWN, so the header shows the unknown text in the normal color
     * whatever level was last stored.
     */
    private void notifyFragmentHeaderForDisconnectedState() {
        if (deviceNotificationListener != null) {
            final String updatedValue = batteryLevelStringRepresentation(deviceInfo.getBatteryLevelVisualRepresentation(false));
            final int color = batteryLevelColor(deviceInfo.getBatteryLevelVisualRepresentation(false));
            deviceNotificationListener.updateFragmentHeaderForBatteryLevel(updatedValue, color);
            deviceNotificationListener.updateFragmentHeaderForHeartRateValue(JBL_SETTINGS_INVALID_UPDATE_VALUE);
        }
    }

    /**
     * Maps the level to a string resource. UNKNOWN, and anything other than LOW or NORMAL, falls
     * through to the unknown text.
     */
    private String batteryLevelStringRepresentation(final JblDeviceInfo.JblBatteryLevel batteryLevel) {
        if (batteryLevel == JblDeviceInfo.JblBatteryLevel.LOW) {
            return getResources().getString(R.string.settings_battery_level_low);
        } else if (batteryLevel == JblDeviceInfo.JblBatteryLevel.NORMAL) {
            return getResources().getString(R.string.settings_battery_level_normal);
        } else {
            return getResources().getString(R.string.settings_battery_level_unknown);
        }
    }

    /**
     * Only LOW is shown in red. NORMAL and UNKNOWN both use the connection message color.
     */
    private int batteryLevelColor(final JblDeviceInfo.JblBatteryLevel batteryLevel) {
        if (batteryLevel == JblDeviceInfo.JblBatteryLevel.LOW) {
            return ResourceUtil.getColor(this, R.color.common_ua_text_color_red);
        } else {
            return ResourceUtil.getColor(this, R.color.connection_msg_color);
        }
    }

    /**
     * The flag checks make repeated calls with the same status leave the list unchanged. For
     * example, two disconnects in a row add the item only once.
     */
    private void updateSettingsListForConnectionStatus(boolean isConnected) {
        if (deviceNotificationListener != null) {
            deviceNotificationListener.updateFragmentSettingItemForConnectionStatus("settingsCategory", isConnected);
        }

        if (isConnected && disconnectedItemIsAddedToList) {
            removeSettingsDisconnectedItemFromListFragment();
            disconnectedItemIsAddedToList = false;
        } else if (!isConnected && !disconnectedItemIsAddedToList) {
            addSettingsDisconnectedItemToListFragment();
            disconnectedItemIsAddedToList = true;
        }

        updateVoiceCuesListItemForUpdatedConnectionStatus(isConnected);

        // On connect the header is not touched here; it changes when battery and heart rate
        // readings arrive.
        if (!isConnected) {
            notifyFragmentHeaderForDisconnectedState();
        }
    }

    /**
     * Called after discovery and from onResume while connected. Each callback is registered before
     * its measurement is enabled, so the first value has a receiver.
     */
    private void enableNotifications() {
        if (heartRateFeature != null) {
            heartRateFeature.registerCallback(new HeartRateNotificationCallback() {
                @Override
                public void onHeartRateMeasurementChanged(HeartRateMeasurement heartRateMeasurement) {
                    notifyFragmentOfDataUpdatedForHeartRate(heartRateMeasurement.getHeartRate());
                }
            });
            heartRateFeature.enableHeartRateMeasurement();
        }

        if (bleBatteryMonitor != null) {
            bleBatteryMonitor.registerCallback(new BatteryNotificationCallback() {
                @Override
                public void onBatteryLevelChange(BatteryMeasurement batteryMeasurement) {
                    deviceInfo.batteryLevel = batteryMeasurement.getBatteryLevel();

                    String batteryLevelText = batteryLevelStringRepresentation(deviceInfo.getBatteryLevelVisualRepresentation(true));
                    int color = batteryLevelColor(deviceInfo.getBatteryLevelVisualRepresentation(true));
                    notifyFragmentOfDataUpdatedForBatteryLevel(batteryLevelText, color);
                }
            });
            bleBatteryMonitor.setFeatureEnabled(true);
        }
    }

    /**
     * Measurements are switched off before the callbacks are unregistered, the reverse of
     * enableNotifications.
     */
    private void disableNotifications() {
        if (heartRateFeature != null) {
            heartRateFeature.disableHeartRateMeasurement();
            heartRateFeature.unregisterCallback();
        }

        if (bleBatteryMonitor != null) {
            bleBatteryMonitor.setFeatureEnabled(false);
            bleBatteryMonitor.unregisterCallback();
        }
    }

    /**
     * Supplied by subclasses. onCreate requires both this and getDataSourceManager to be non-null.
     */
    protected abstract DeviceManager getDeviceManager();

    protected abstract DataSourceManager getDataSourceManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked once at creation, so later calls through getDeviceManager assume a non-null
        // manager.
        if (getDeviceManager() == null || getDataSourceManager() == null) {
            throw new IllegalStateException("deviceManager and/or dataSourceManager must be set");
        }

        // Starting true means the first disconnected update adds nothing and the first connected
        // update calls remove.
        disconnectedItemIsAddedToList = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a connection process that onPause interrupted by closing the connection, or a
        // restored flag with no connection yet. The device is looked up again before reconnecting.
        if (connectionProcessStarted && connection == null) {
            device = retrieveRememberedDevice();
            if (device != null) {
                connectDevice(device);
            } else {
                DeviceLog.error("Couldn't start the connection process since device is null");
            }
        }
        // Re-adds the callback that onPause removed, and restarts notifications that onPause
        // disabled.
        if (connection != null) {
            connection.addCallback(deviceCallback);
            if (connection.isConnected()) {
                enableNotifications();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (connection != null) {
            connection.removeCallback(deviceCallback);
            if (connection.isConnected()) {
                disableNotifications();
            }
            // Only a connection still in its connecting process is closed on pause. An established
            // one stays open, with its callback detached and notifications off.
            if (connectionProcessStarted) {
                closeConnection();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(JBL_SETTINGS_CONNECTION_PROCESS, connectionProcessStarted);
        outState.putBoolean(JBL_SETTINGS_DISCONNECTED_ITEM_ADDED_LIST, disconnectedItemIsAddedToList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getBoolean yields false when a key is absent.
        connectionProcessStarted = savedInstanceState.getBoolean(JBL_SETTINGS_CONNECTION_PROCESS);
        disconnectedItemIsAddedToList = savedInstanceState.getBoolean(JBL_SETTINGS_DISCONNECTED_ITEM_ADDED_LIST);
    }

    @Override
    public void finish() {
        // closeConnection nulls the field, so a later call from onDestroy after finish does
        // nothing.
        closeConnection();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        closeConnection();
        super.onDestroy();
    }

    /**
     * The callback is removed first, so a status change caused by this disconnect does not reach
     * the reconnect branch of deviceCallback.
     */
    protected void closeConnection() {
        if (connection != null) {
            connection.removeCallback(deviceCallback);
            if (connection.isConnected()) {
                connection.disconnect();
            }
            if (!connection.isClosed()) {
                connection.close();
            }
            connection = null;
        }
    }

    /**
     * Listeners that are registered with the activity via this method become notified when JblDevice
     * status updates happen.
     *
     * @param jblSettingsFragmentDeviceNotificationListener is the listener receiving the updates.
     */
    @Override
    public void registerJblDeviceNotificationListener(@NonNull JblSettingsFragmentDeviceNotificationListener jblSettingsFragmentDeviceNotificationListener) {
        super.registerJblDeviceNotificationListener(jblSettingsFragmentDeviceNotificationListener);
        // Immediately gives the new listener the current state: connected only when a connection
        // exists and reports connected.
        if (jblSettingsFragmentDeviceNotificationListener != null) {
            updateSettingsListForConnectionStatus(connection != null && connection.isConnected());
        }
    }

    @Override
    protected void startConnectionProcess() {
        device = retrieveRememberedDevice();
        if (device != null) {
            connectionProcessStarted = true;
            connectDevice(device);
        }
    }

    @Override
    protected void completeProcess() {

    }

    /**
     * Takes the first remembered device matching JblFilter and replaces it with the result of
     * refreshDevice for its address. Returns null when the list is empty.
     */
    private Device retrieveRememberedDevice() {
        Device device = null;
        List<Device> rememberedDevices = getDeviceManager().getRememberedDevices(new JblFilter());
        if (!rememberedDevices.isEmpty()) {
            device = rememberedDevices.get(0);
            device = getDeviceManager().refreshDevice(device.getAddress());
        }
        return device;
    }

    /**
     * The connection object is returned at once, and its status arrives later through
     * deviceCallback.
     */
    private void connectDevice(@NonNull Device device) {
        connection = getDeviceManager().connect(device, false, deviceCallback);
    }

    /**
     * Object used to group various Device characteristics like Battery Level, Firmware, etc
     */
    protected static class JblDeviceInfo {
        public static final int LOW_BATTERY_THRESHOLD_FIRMWARE_6_5 = 34;
        public static final int LOW_BATTERY_THRESHOLD_FIRMWARE_6_6_ABOVE = 20;
        /**
         * Parsed firmware revisions at or above this value use threshold 20; lower values use 34.
         */
        public static final float LOW_BATTERY_THRESHOLD_NEW_FIRMWARE = 6.6f;
        public String name;
        public String bda;
        public String hardware;
        public String software;
        public String firmware;
        public String getFirmware(){
            return firmware;
        }
        public int batteryLevel;
        /**
         * Applies until the firmware revision has been read.
         */
        public int lowBatteryThreshold = LOW_BATTERY_THRESHOLD_FIRMWARE_6_5;
        public boolean promptsEnabled;
        public byte intervalSeconds;

        public enum JblBatteryLevel {
            UNKNOWN, LOW, NORMAL
        }

        /**
         * For example, revision 6.6 gives 20, 6.5 gives 34, and an unparsable revision (-1) gives
         * 34.
         */
        private void updateMinimumBatteryThreshold() {
            final float strippedFirmwareRevision = getStrippedFirmwareRevision();
            if (strippedFirmwareRevision >= LOW_BATTERY_THRESHOLD_NEW_FIRMWARE) {
                lowBatteryThreshold = LOW_BATTERY_THRESHOLD_FIRMWARE_6_6_ABOVE;
            } else {
                lowBatteryThreshold = LOW_BATTERY_THRESHOLD_FIRMWARE_6_5;
            }
        }

        /**
         * split takes a regex, so the dot in "V0." matches any character. For example, "V0.6.6"
         * splits into "" and "6.6", which parses to 6.6. A string without the separator, or one
         * whose second piece is not a float (such as "6.6.1"), yields -1.
         */
        protected float getStrippedFirmwareRevision() {
            float revision = -1;
            String firmwareRevision = getFirmware();
            String[] separatedNumbers = firmwareRevision.split("V0.");
            if (separatedNumbers.length >= 2) {
                try {
                    revision = Float.parseFloat(separatedNumbers[1]);
                } catch (Exception ex) {
                    logExceptionWhileStrippingFirmwareRevision(ex);
                }
            } else {
                Log.e(TAG, "Error parsing firmware: " + getFirmware() + " incorrect format");
            }
            return revision;
        }

        /**
         * With a null exception, an empty message is appended to the log text.
         */
        protected void logExceptionWhileStrippingFirmwareRevision(Exception ex) {
            String ex_msg = "";
            if (ex != null) {
                ex_msg = ex.getLocalizedMessage();
            }
            Log.e(TAG, "Error parsing firmware revision string" + ex_msg);
        }

        /**
         * When connected, a negative level gives UNKNOWN, and the threshold is inclusive: with
         * threshold 20, a level of 20 is LOW and 21 is NORMAL. When disconnected the result is
         * always UNKNOWN.
         */
        protected JblBatteryLevel getBatteryLevelVisualRepresentation(boolean isConnected) {
            if (isConnected) {
                if (batteryLevel < 0) {
                    return JblBatteryLevel.UNKNOWN;
                } else if (batteryLevel <= lowBatteryThreshold) {
                    return JblBatteryLevel.LOW;
                } else {
                    return JblBatteryLevel.NORMAL;
                }
            } else {
                return JblBatteryLevel.UNKNOWN;
            }
        }
    }
}
