/*
 * Groups the fixed strings sent as Atlas analytics data into five nested holders: Category,
 * Action, Event, Label and View. Nothing here runs or holds state. Callers take a constant from
 * each holder they need and pass its text to the tracker. Every field is a public static final
 * String set to a literal, so Java treats it as a compile-time constant and copies the text into
 * each class that reads it. A changed value therefore only takes effect once those callers are
 * recompiled. Many texts repeat across holders, for example "Jump Log" appears in Category, Action
 * and View.
 */
package com.ua.qualevel.analytics;

/**
 * This class stores different actions/labels/categories that could be sent to analytics service for Atlas events
 * It's only way to keep all different strings during events in one place, also it helps to reduce numbers of typos in different places
 */
public class AtlasAnalyticsConstants {
    /**
     * Screen and feature categories. Every entry from ATLAS_JUMP_LOG down has a View constant with
     * the same text. Because they are equal strings, code that compares by value cannot tell a
     * Category from its View twin.
     */
    public static class Category {

        /**
         * Values mix snake_case (DEVICE_ATLAS) and spaced title case (ATLAS_CONNECT, ATLAS_VIEWS).
         * The literal is sent exactly as written, so changing its case or spacing produces a
         * different category string.
         */
        public static final String DEVICE_ATLAS = "device_atlas";
        public static final String ATLAS_CONNECT = "Atlas Connect";
        public static final String ATLAS_VIEWS = "Atlas Views";

        //OOBE specific
        public final static String ATLAS_OOBE = "atlas_oobe";

        public static final String ATLAS_JUMP_LOG = "Jump Log";
        public static final String ATLAS_JUMP_DETAILS = "Jump Details";
        public static final String ATLAS_FATIGUE_INSIGHT = "Fatigue Insight";
        public static final String ATLAS_FATIGUE_REPORT = "Fatigue Report";
        public static final String ATLAS_CANCEL_JUMP_TEST = "Cancel Jump Test";
        public static final String ATLAS_REDO_JUMPS = "Redo Jumps";
        public static final String ATLAS_JUMP_TEST_CALCULATING = "Jump Test Calculating";
        public static final String ATLAS_JUMP_TEST_COUNTDOWN = "Jump Test Countdown";
        public static final String ATLAS_JUMP_TEST_IN_PROGRESS = "Jump Test In Progress";
        public static final String ATLAS_JUMP_TEST_PAUSED = "Jump Test Paused";
        public static final String ATLAS_JUMP_TEST_CAROUSEL = "Jump Test Carousel";
        public static final String ATLAS_JUMP_TEST_RESULTS = "Jump Test Results";
        public static final String ATLAS_JUMP_TEST_START = "Jump Test Start";
        public static final String ATLAS_LOST_SHOE_CONNECTION = "Lost Shoe Connection";
        /**
         * Named ATLAS_MOVE_YOUR_SHOES here but ATLAS_MOVE_YOUR_SHOE in View, yet both hold "Move
         * Your Shoes".
         */
        public static final String ATLAS_MOVE_YOUR_SHOES = "Move Your Shoes";
        public static final String ATLAS_NO_JUMPS_DETECTED = "No Jumps Detected";
        public static final String ATLAS_SELF_REPORTED_MEASURES = "Self-Reported Measures";
    }

    /**
     * Actions a user can take on Atlas screens. Several share their text with Category and View
     * (Jump Log, Jump Details, Fatigue Report, Redo Jumps, Cancel Jump Test), so an action string
     * alone does not show which holder it came from.
     */
    public static class Action {
        public static final String JUMP_LOG = "Jump Log";
        public static final String JUMP_DETAILS = "Jump Details";
        public static final String JUMP_SCORE_INFO = "Jump Score Info";
        public static final String FATIGUE_REPORT = "Fatigue Report";
        public static final String DISMISS = "Dismiss";
        public static final String BACK = "Back";
        public static final String DONE = "Done";
        public static final String VIEW_FATIGUE_REPORT = "View Fatigue Report";
        public static final String SAVE = "Save";
        public static final String REDO_JUMPS = "Redo Jumps";
        public static final String HOW_TO_JUMP = "How to Jump";
        public static final String AUDIO_PREFERENCE = "Audio Preference";
        public static final String START_TEST = "Start Test";
        public static final String TRACK_A_WORKOUT = "Track a Workout";
        public static final String TRY_AGAIN = "Try Again";
        public static final String PAUSE = "Pause";
        public static final String RESUME = "Resume";
        public static final String CANCEL_JUMP_TEST = "Cancel Jump Test";
        public static final String CONTINUE = "Continue";
        public static final String YES = "Yes";
        public static final String NO = "No";
        /**
         * The sent text is "Ok", not the all-caps spelling of the constant name.
         */
        public static final String OK = "Ok";
    }

    /**
     * Event names for the connection, scan, gear creation, firmware and OOBE flow. The constant
     * names do not always mirror the text: SCANNING_STARTED sends "scan_start" and
     * CONNECTION_FINISHED sends "connected".
     */
    public static class Event {
        public static final String FIRMWARE_CHECK = "firmware_check";
        public static final String FIRMWARE_STARTED = "firmware_update_start";
        public static final String FIRMWARE_FAILED = "firmware_update_failed";
        public static final String FIRMWARE_CANCELED = "firmware_update_canceled";
        public static final String FIRMWARE_FINISHED = "firmware_update_finished";
        public static final String DISCONNECT = "disconnect";
        public static final String SCANNING_STARTED = "scan_start";
        public static final String SCAN_COMPLETED = "scan_success";
        /**
         * Unlike its neighbours, this text is title case with a space. It therefore never equals
         * "scan_failed" or any other snake_case event name.
         */
        public static final String SCAN_ERROR = "Scan Error";
        public static final String SCAN_FAILED = "scan_failed";
        public static final String GEAR_CREATION_STARTED = "gear_create_start";
        public static final String GEAR_CREATED = "gear_create_success";
        public static final String GEAR_CREATION_FAILED = "gear_create_failed";
        public static final String CONNECTION_STARTED = "connecting";
        public static final String CONNECTION_FINISHED = "connected";
        public static final String PAIRING_STARTED = "pairing_started";
        public static final String OOBE_REQUESTED = "oobe_request";
        public static final String OOBE_REQUEST_FAILED = "oobe_request_failed";
    }

    /**
     * Labels that refine an event or action: test outcomes, effort levels, baselining states, fill
     * states, trend variants, and scan-error and disconnect reasons.
     */
    public static class Label {

        public static final String OUT_OF_RANGE = "out_of_range";
        public static final String FAILED_GCT = "Failed - GCT";
        public static final String FAILED_LESS_SIX_JUMPS = "Failed - <6 Jumps";
        public static final String SUCCESSFUL = "Successful";
        public static final String PUSH = "Push";
        public static final String EASY = "Easy";
        public static final String STEADY = "Steady";

        public static final String HOW_1 = "How 1";
        public static final String HOW_2 = "How 2";
        public static final String WHEN_4 = "When 4";
        public static final String WHAT_3 = "What 3";

        public static final String ADJUSTING = "Adjusting";
        public static final String BASELINING = "Baselining";
        public static final String BASELINE = "Baseline";
        public static final String TOOK_TEST_ALREADY = "Took Test Already";
        public static final String TESTS_CAPTURED = "Tests Captured";
        public static final String REBASELINING = "Re-baselining";


        public static final String EMPTY = "Empty";
        public static final String FILLED = "Filled";

        /**
         * Trend variants reuse the effort words with a "Trend - " prefix, so "Trend - Easy" and
         * EASY's "Easy" are distinct labels.
         */
        public static final String TREND_EASY = "Trend - Easy";
        public static final String TREND_PUSH = "Trend - Push";
        public static final String TREND_STEADY = "Trend - Steady";

        /**
         * Scan-error and disconnect reasons use snake_case like the Event names, unlike the
         * title-case labels above. TIMEOUT further down belongs to the scan-error group too.
         */
        public static final String MULTIPLE_SHOES_FOUND = "multiple_shoes_found"; // Scan error
        public static final String NO_SHOES_FOUND = "no_shoes_found"; // Scan error
        public static final String SCAN_IN_PROGRESS = "scan_in_progress"; // Scan error
        public static final String BLUETOOTH_OFF = "bluetooth_off"; // Scan error
        public static final String DEVICE_INITIATED = "device_initiated"; // Disconnect method
        public static final String USER_INITIATED = "user_initiated"; // Disconnect method
        /**
         * Its text adds a threshold segment and ends with an underscore, so it differs from
         * OUT_OF_RANGE's "out_of_range" and the two cannot stand in for each other.
         */
        public static final String DEVICE_OUT_OF_RANGE = "out_of_range_threshold_";
        public static final String TIMEOUT = "timeout"; // Scan error
    }

    /**
     * Screen names. Each matches a Category constant's text except ATLAS_SHOE_SEARCH_TIMEOUT,
     * which has no Category twin.
     */
    public static class View {

        public static final String ATLAS_JUMP_LOG = "Jump Log";
        public static final String ATLAS_JUMP_DETAILS = "Jump Details";
        public static final String ATLAS_FATIGUE_INSIGHT = "Fatigue Insight";
        public static final String ATLAS_FATIGUE_REPORT = "Fatigue Report";
        public static final String ATLAS_CANCEL_JUMP_TEST = "Cancel Jump Test";
        public static final String ATLAS_REDO_JUMPS = "Redo Jumps";
        public static final String ATLAS_JUMP_TEST_CALCULATING = "Jump Test Calculating";
        public static final String ATLAS_JUMP_TEST_COUNTDOWN = "Jump Test Countdown";
        public static final String ATLAS_JUMP_TEST_IN_PROGRESS = "Jump Test In Progress";
        public static final String ATLAS_JUMP_TEST_PAUSED = "Jump Test Paused";
        public static final String ATLAS_JUMP_TEST_CAROUSEL = "Jump Test Carousel";
        public static final String ATLAS_JUMP_TEST_RESULTS = "Jump Test Results";
        public static final String ATLAS_JUMP_TEST_START = "Jump Test Start";
        public static final String ATLAS_LOST_SHOE_CONNECTION = "Lost Shoe Connection";
        public static final String ATLAS_MOVE_YOUR_SHOE = "Move Your Shoes";
        public static final String ATLAS_NO_JUMPS_DETECTED = "No Jumps Detected";
        public static final String ATLAS_SHOE_SEARCH_TIMEOUT = "Shoe Search Timeout";
        public static final String ATLAS_SELF_REPORTED_MEASURES = "Self-Reported Measures";
    }
}
