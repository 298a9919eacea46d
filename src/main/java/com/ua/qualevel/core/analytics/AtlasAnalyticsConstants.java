/*
 * Groups the string constants that the Atlas analytics helpers hand to the client events callback
 * by the role each string plays in a report: category, view, action, label, value, property key or
 * event. AtlasAnalyticsUtil itself references only a few of them. These are the ATLAS_VIEWS,
 * ATLAS_SHOE_HOME_VIEW and ATLAS_SHOE_HOME_ACTION categories, the three disconnection labels,
 * Label.EMPTY and the connection-state values. The others can enter reports through the helpers'
 * parameters. The nested classes hold only static strings and no state, so no call order matters.
 * The same text often appears in several groups, for example "Fatigue Report" in Category, View
 * and Action, so a string alone does not reveal its role.
 */
package com.ua.qualevel.core.analytics;

/**
 * Defines Atlas specific analytics properties, including categories, views, events, and actions.
 */
public class AtlasAnalyticsConstants {

    /**
     * Category strings are the first argument to reportEvent. ATLAS_VIEWS is the fixed category of
     * trackViewAnalytics(Object, String), while the four-argument action overload passes the
     * caller's category straight through. Many entries repeat a View value word for word.
     */
    public static class Category {
        public static final String ATLAS_CONNECT = "Atlas Connect";
        public static final String ATLAS_VIEWS = "Atlas Views";
        public static final String ATLAS_FATIGUE_REPORT = "Fatigue Report";
        public static final String ATLAS_LOST_SHOE_CONNECTION = "Lost Shoe Connection";
        public static final String ATLAS_SELF_REPORTED_MEASURES = "Self-Reported Measures";
        public static final String ATLAS_JUMP_LOG = "Jump Log";
        public static final String ATLAS_JUMP_DETAILS = "Jump Details";
        public static final String ATLAS_MOVE_YOUR_SHOES = "Move Your Shoes";
        public static final String ATLAS_NO_JUMPS_DETECTED = "No Jumps Detected";
        public static final String ATLAS_JUMP_TEST_COUNTDOWN = "Jump Test Countdown";
        public static final String ATLAS_JUMP_TEST_IN_PROGRESS = "Jump Test In Progress";
        public static final String ATLAS_JUMP_TEST_CALCULATING = "Jump Test Calculating";
        public static final String ATLAS_JUMP_TEST_PAUSED = "Jump Test Paused";
        public static final String ATLAS_JUMP_TEST_RESULTS = "Jump Test Results";
        public static final String ATLAS_JUMP_TEST_CAROUSEL = "Jump Test Carousel";
        public static final String ATLAS_JUMP_TEST_START = "Jump Test Start";
        public static final String ATLAS_CANCEL_JUMP_TEST = "Cancel Jump Test";
        public static final String ATLAS_REDO_JUMPS = "Redo Jumps";
        public static final String ATLAS_FATIGUE_INSIGHT = "Fatigue Insight";

        /**
         * These two use lower snake case, unlike the title-case categories above; reportEvent
         * receives the exact text, so renaming a value changes the category that is reported.
         */
        public static final String DEVICE_ATLAS = "device_atlas";
        public static final String ATLAS_OOBE = "atlas_oobe";

        /**
         * trackActionAnalytics(event, property, value) always reports under
         * ATLAS_SHOE_HOME_ACTION, and trackViewAnalytics(viewName, props) always reports under
         * ATLAS_SHOE_HOME_VIEW, so these camel-case categories are fixed by those helpers rather
         * than chosen by callers.
         */
        public static final String ATLAS_SHOE_HOME_ACTION = "shoeHomeAction";
        public static final String ATLAS_SHOE_HOME_VIEW = "shoeHomeView";
    }

    /**
     * View names go into AnalyticsViewPayload through setViewName in both trackViewAnalytics
     * overloads; the overload, not the view, fixes the category.
     */
    public static class View {

        public static final String ATLAS_FATIGUE_REPORT = "Fatigue Report";
        public static final String ATLAS_SHOE_SEARCH_TIMEOUT = "Shoe Search Timeout";
        public static final String ATLAS_SELF_REPORTED_MEASURES = "Self-Reported Measures";
        public static final String ATLAS_JUMP_LOG = "Jump Log";
        public static final String ATLAS_JUMP_TEST_COUNTDOWN = "Jump Test Countdown";
        public static final String ATLAS_JUMP_TEST_IN_PROGRESS = "Jump Test In Progress";
        public static final String ATLAS_JUMP_TEST_PAUSED = "Jump Test Paused";
        public static final String ATLAS_JUMP_TEST_CALCULATING = "Jump Test Calculating";
        public static final String ATLAS_JUMP_TEST_RESULTS = "Jump Test Results";
        public static final String ATLAS_LOST_SHOE_CONNECTION = "Lost Shoe Connection";
        public static final String ATLAS_JUMP_DETAILS = "Jump Details";
        /**
         * The constant name is singular while Category.ATLAS_MOVE_YOUR_SHOES is plural, yet both
         * hold the same text, so references must use the exact name declared here.
         */
        public static final String ATLAS_MOVE_YOUR_SHOE = "Move Your Shoes";
        public static final String ATLAS_NO_JUMPS_DETECTED = "No Jumps Detected";
        public static final String ATLAS_CANCEL_JUMP_TEST = "Cancel Jump Test";
        public static final String ATLAS_JUMP_TEST_START = "Jump Test Start";
        public static final String ATLAS_REDO_JUMPS = "Redo Jumps";
        public static final String ATLAS_JUMP_TEST_CAROUSEL = "Jump Test Carousel";
        public static final String ATLAS_FATIGUE_INSIGHT = "Fatigue Insight";


    }

    /**
     * Action names become actionName in trackActionAnalytics(Object, action, category, label),
     * alongside the caller's class name and label. Several, such as CANCEL_JUMP_TEST, REDO_JUMPS,
     * JUMP_LOG and FATIGUE_REPORT, equal a Category or View string.
     */
    public static class Action {

        public static final String CANCEL_JUMP_TEST = "Cancel Jump Test";
        public static final String TRY_AGAIN = "Try Again";
        public static final String DISMISS = "Dismiss";
        public static final String DONE = "Done";
        public static final String REDO_JUMPS = "Redo Jumps";
        public static final String TRACK_A_WORKOUT = "Track a Workout";
        public static final String JUMP_DETAILS = "Jump Details";
        public static final String HOW_TO_JUMP = "How to Jump";
        public static final String SAVE = "Save";
        public static final String START_TEST = "Start Test";
        public static final String JUMP_LOG = "Jump Log";
        public static final String JUMP_SCORE_INFO = "Jump Score Info";
        public static final String BACK = "Back";
        public static final String PAUSE = "Pause";
        public static final String RESUME = "Resume";
        public static final String FATIGUE_REPORT = "Fatigue Report";
        public static final String VIEW_FATIGUE_REPORT = "View Fatigue Report";
        public static final String YES = "Yes";
        public static final String NO = "No";
        public static final String OK = "Ok";
        public static final String AUDIO_PREFERENCE = "Audio Preference";
        public static final String CONTINUE = "Continue";
    }

    /**
     * Labels fill the payload's labelName in the four-argument action overload, and
     * getLabelForStatus also returns three of them directly.
     */
    public static class Label {

        public static final String TIMEOUT = "timeout";
        public static final String NO_SHOES_FOUND = "no_shoes_found";
        public static final String MULTIPLE_SHOES_FOUND = "multiple_shoes_found";
        public static final String SCAN_IN_PROGRESS = "scan_in_progress";
        public static final String BLUETOOTH_OFF = "bluetooth_off";
        /**
         * The value ends with an underscore, so it never equals OUT_OF_RANGE below, which is the
         * label getLabelForStatus returns for GATT_CONN_TIMEOUT.
         */
        public static final String DEVICE_OUT_OF_RANGE = "out_of_range_threshold_";

        /**
         * EMPTY is also the fallback of getConnectionState(int). Any state other than
         * STATE_DISCONNECTED, STATE_CONNECTING or STATE_CONNECTED yields "Empty", so the
         * connection-state result can be this title-case label instead of one of the lowercase
         * Value strings.
         */
        public static final String EMPTY = "Empty";
        public static final String BASELINE = "Baseline";
        public static final String STEADY = "Steady";
        public static final String PUSH = "Push";
        public static final String EASY = "Easy";
        public static final String TREND_STEADY = "Trend - Steady";
        public static final String TREND_EASY = "Trend - Easy";
        public static final String TREND_PUSH = "Trend - Push";
        public static final String TESTS_CAPTURED = "Tests Captured";
        public static final String ADJUSTING = "Adjusting";
        public static final String BASELINING = "Baselining";
        public static final String REBASELINING = "Re-baselining";
        public static final String TOOK_TEST_ALREADY = "Took Test Already";
        public static final String FAILED_LESS_SIX_JUMPS = "Failed - <6 Jumps";
        public static final String FILLED = "Filled";
        public static final String FAILED_GCT = "Failed - GCT";
        public static final String SUCCESSFUL = "Successful";
        public static final String WHAT_3 = "What 3";
        public static final String HOW_1 = "How 1";
        public static final String HOW_2 = "How 2";
        public static final String WHEN_4 = "When 4";

        /**
         * getLabelForStatus maps GATT_CONN_TERMINATE_PEER_USER to DEVICE_INITIATED, GATT_SUCCESS
         * to USER_INITIATED and GATT_CONN_TIMEOUT to OUT_OF_RANGE, and returns null otherwise.
         * Because parseCallbackExceptionStatus turns a null root cause into GATT_SUCCESS, a status
         * parsed from no exception is labelled user_initiated.
         */
        public static final String DEVICE_INITIATED = "device_initiated";
        public static final String USER_INITIATED = "user_initiated";
        public static final String OUT_OF_RANGE = "out_of_range";

    }

    /**
     * In trackActionAnalytics(event, property, value), the value lands in actionName and the
     * property in labelName.
     */
    public static class Value {

        public static final String PRE_RECORD = "pre_record";
        public static final String SHOE_HOME = "shoe_home";
        public static final String SHOE_DETAIL = "shoe_details";
        public static final String REGISTRATION = "registration";

        /**
         * These constants share their prefix with Property.ENTRY_POINT, but the strings drop it;
         * for example, ENTRY_POINT_NAV_MENU is "navigation_menu".
         */
        public static final String ENTRY_POINT_RECORD_SETUP = "record_setup";
        public static final String ENTRY_POINT_RECORD_SETTINGS = "record_settings";
        public static final String ENTRY_POINT_TRAINING_DASHBOARD = "training_dashboard";
        public static final String ENTRY_POINT_SHOE_CONNECTION_DRAWER = "shoe_connection_drawer";
        public static final String ENTRY_POINT_WORKOUT_DETAIL = "workout_detail";
        public static final String ENTRY_POINT_GEAR_TRACKER = "gear_tracker_home";
        public static final String ENTRY_POINT_NAV_MENU = "navigation_menu";
        public static final String ENTRY_POINT_CONNECTED_APPS_DEVICES = "connect_apps_and_devices";

        // Jump test state
        public static final String JUMP_TEST_NO_BASELINE = "no_baseline";
        public static final String JUMP_TEST_EXPIRED = "expired";
        public static final String JUMP_TEST_EXPIRATION_WARNING = "expiration_warning";
        public static final String JUMP_TEST_REBASELINING = "re_baselining";
        public static final String JUMP_TEST_BASELINING = "baselining";
        public static final String JUMP_TEST_FATIGUE_INSIGHT = "fatigue_insight";

        // Shoe Connection Status
        public static final String CONNECTION_STATE_CONNECTING = "connecting";
        public static final String CONNECTION_STATE_CONNECTED = "connected";
        public static final String CONNECTION_STATE_NO_BLUETOOTH = "no_bluetooth";
        public static final String CONNECTION_STATE_NEVER_PAIRED = "never_paired";
        /**
         * getConnectionState returns this both for a null connection and for STATE_DISCONNECTED.
         * Together with the connecting and connected strings above, these three are the only Value
         * results it gives.
         */
        public static final String CONNECTION_STATE_DISCONNECT = "disconnect";

    }

    /**
     * Property keys go into labelName in the event/property/value action overloads, and they can
     * also serve as map keys in the props passed to trackViewAnalytics(viewName, props).
     */
    public static class Property {
        public static final String ENTRY_POINT = "entry_point";
        public static final String BUTTON_STATE = "button_state";
        public static final String JUMP_TEST_STATE = "jump_test_state";
        /**
         * getConnectionState(BleConnection) returns "disconnect" for a null connection and
         * otherwise maps getCurrentConnectionStatus() through the int overload, so a state string
         * can come from either overload.
         */
        public static final String SHOE_CONNECTION_STATE = "shoe_connection_state";
        public static final String ACTIVE_SHOES = "active_shoes";
        public static final String RETIRED_SHOES = "retired_shoes";
        public static final String SCREEN_NAME = "screen_name";
    }

    /**
     * Event names travel in className in both event-taking action overloads, taking the place of
     * the Java class name that the Object-taking overloads store there.
     */
    public static class Event {

        // SHOE HOME
        public static final String SCREEN_VIEWED = "screen_viewed";

        /**
         * The shoe home event strings mostly differ from the constant names; for example,
         * SHOE_HOME_JUMP_TEST_TAPPED is "jump_test_tapped".
         */
        public static final String SHOE_HOME_SYNC_TAPPED = "shoe_sync_tapped";
        public static final String SHOE_HOME_SYNC_UPDATED = "shoe_sync_updated";
        public static final String SHOE_HOME_CONNECT_TAPPED = "shoe_connect_tapped";
        public static final String SHOE_HOME_JUMP_TEST_TAPPED = "jump_test_tapped";
        public static final String SHOE_HOME_SWIPED = "shoe_home_swiped";
        public static final String SHOE_HOME_ADD_SHOE_TAPPED = "add_shoe_tapped";
        public static final String SHOE_HOME_SETTINGS_TAPPED = "shoe_settings_tapped";
        public static final String SHOE_HOME_BUTTON_TAPPED = "shoe_button_tapped";
        public static final String SHOE_HOME_WORKOUT_UPDATED = "last_workout_updated";

        // SHOE DETAILS
        public static final String SHOE_DETAIL_SUPPORT_TAPPED = "contact_support_tapped";
        public static final String SHOE_DETAIL_FAQ_TAPPED = "faq_tapped";
        public static final String SHOE_DETAIL_RETIRE_TAPPED = "retire_shoes_tapped";
        public static final String SHOE_DETAIL_RETIRE_CONFIRMATION_TAPPED = "retire_shoe_confirmation_tapped";

        // SHOE CONNECTION DRAWER
        public static final String DISCONNECT = "disconnect";
        /**
         * CONNECTION_STARTED, CONNECTION_FINISHED and DISCONNECT hold the same text as the Value
         * connection states, so an event and a value can read identically in a report.
         */
        public static final String CONNECTION_STARTED = "connecting";
        public static final String CONNECTION_FINISHED = "connected";

        // OOBE
        public static final String PAIRING_STARTED = "pairing_started";
        public static final String SCANNING_STARTED = "scan_start";
        /**
         * SCAN_ERROR is title case with a space, unlike its snake_case neighbours, and it is sent
         * exactly as written.
         */
        public static final String SCAN_ERROR = "Scan Error";

        public static final String SCAN_COMPLETED = "scan_success";
        public static final String SCAN_FAILED = "scan_failed";
        public static final String GEAR_CREATION_STARTED = "gear_create_start";
        public static final String GEAR_CREATED = "gear_create_success";
        public static final String GEAR_CREATION_FAILED = "gear_create_failed";
        public static final String OOBE_REQUESTED = "oobe_request";
        public static final String OOBE_REQUEST_FAILED = "oobe_request_failed";
        public static final String FIRMWARE_CHECK = "firmware_check";
        public static final String FIRMWARE_FAILED = "firmware_update_failed";
        public static final String FIRMWARE_STARTED = "firmware_update_start";
        public static final String FIRMWARE_CANCELED = "firmware_update_canceled";
        public static final String FIRMWARE_FINISHED = "firmware_update_finished";

        // Jump test auto detect
        public static final String AUTO_DETECT_START = "auto_detect_start";
        /**
         * The five-argument trackActionAnalytics overload is the only helper that sets
         * isAutoDetect, so the flag is true only when a caller passes true to that overload.
         */
        public static final String AUTO_DETECT_SUCCESS = "auto_detect_success";
        public static final String AUTO_DETECT_DISMISS = "auto_detect_dismiss";
        public static final String AUTO_DETECT_CONFIRM = "auto_detect_confirm";
    }
}
