/*
 * Holds the fixed strings for analytics events: map keys such as the event, action, label and
 * category names, screen and category titles, property names, and the short values placed under
 * those keys, grouped by app area under line comments. The class has only public static final
 * String fields set from literals and no methods, so there is no call order and no mutable state.
 * Each field is a compile-time constant that javac copies into every class that reads it, so a
 * changed value reaches a caller only after that caller is recompiled. Several fields share one
 * literal, and a few values are %s patterns.
 */
package com.velvadex.android.analytics;

/**
 * Keys and values that are used in the analytics event objects
 */
public class AnalyticsKeys
{
	// General
    public static final String EVENT = "event";
    /**
     * Lowercase single-word key, like EVENT above and LABEL and CATEGORY below; String.equals is
     * case-sensitive, so "Action" or "ACTION" would be a separate key from this one.
     */
    public static final String ACTION = "action";
    public static final String LABEL = "label";
    public static final String CATEGORY = "category";
    /**
     * A Title Case phrase with a space, unlike the lowercase keys above; an exact match treats
     * "Workout Deleted" and "workout_deleted" as unrelated strings.
     */
    public static final String WORKOUT_DELETE = "Workout Deleted";

    // General
    public static final String PREMIUM_USER_STATUS = "premium_user_status";
    public static final String AD_FREE_USER_STATUS = "ad_free_user_status";
    /**
     * The three utm_ keys keep the lowercase utm_content, utm_medium and utm_source spellings of
     * the standard campaign URL parameters; any change of case or separator makes them different
     * strings from those parameter names.
     */
    public static final String UTM_CONTENT = "utm_content";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_SOURCE = "utm_source";

    // Login
    public static final String LOGIN_TAPPED = "login_tapped";
    /**
     * LOGIN_TAPPED and LOGIN_STATUS are snake_case, while CATEGORY_USER and LOGIN below are
     * capitalised single words, like many of the CATEGORY_ values in this class.
     */
    public static final String LOGIN_STATUS = "login_status";
    public static final String CATEGORY_USER = "User";
    public static final String LOGIN = "Login";
    
    // Splash
    public static final String SPLASH = "Splash";
    public static final String VIEW_WORKOUTS = "View Workouts";
    public static final String NO = "No";
    /**
     * Same literal as LABEL_YES; string literals with equal content are interned, so YES ==
     * LABEL_YES is true and a receiver cannot tell which constant supplied "Yes".
     */
    public static final String YES = "Yes";

    // Navigation
    public static final String NAVIGATION_MENU = "navigation_menu";

    //Highlighted Menu Option
    public static final String FEED_TAPPED = "feed_tapped";
    /**
     * Snake_case past tense, like FEED_TAPPED and HERO_IMAGE_TAPPED around it; HERO_IMAGE_CHANGED
     * in the feed block is a separate string that shares only the hero_image_ prefix.
     */
    public static final String IMAGE_DOWNLOADED = "image_downloaded";
    public static final String HERO_IMAGE_TAPPED = "hero_image_tapped";

    // Record
    public static final String RECORD_WORKOUT = "record_workout";
    /**
     * RECORD_WORKOUT above sends "record_workout", the same literal as
     * UPSELL_ENTRY_POINT_RECORD_WORKOUT, so that string alone does not say which of the two
     * constants produced it.
     */
    public static final String WORKOUT_NOTES_ADDED = "workout_notes_added";
    public static final String WORKOUT_SHARE_NETWORKS = "workout_share_networks";

    // Record: PreRecord
    public static final String CAMERA_ICON_TAP_CURRENT_DURATION = "current_duration";
    /**
     * The values drop the CAMERA_ICON_TAP_ prefix of the field names, so a search of sent data
     * must look for current_duration, current_distance and workout_state, while a search of the
     * code uses the field names.
     */
    public static final String CAMERA_ICON_TAP_CURRENT_DISTANCE = "current_distance";
    public static final String CAMERA_ICON_TAP_WORKOUT_STATE = "workout_state";
    /**
     * From here to the end of this block the values run in alphabetical order: coaching_frequency,
     * target, tones, type, voice, then settings, then the voice_feedback keys, so a new key can be
     * placed by its value.
     */
    public static final String COACHING_FREQUENCY = "coaching_frequency";
    public static final String COACHING_TARGET = "coaching_target";
    public static final String COACHING_TONES = "coaching_tones";
    public static final String COACHING_TYPE = "coaching_type";
    public static final String COACHING_VOICE = "coaching_voice";
    /**
     * Bare lowercase "settings", distinct from RECORD_SETTINGS ("record_settings") and from the
     * capitalised SETTINGS_ screen names further down.
     */
    public static final String SETTINGS = "settings";
    public static final String VOICE_FEEDBACK = "voice_feedback";
    /**
     * Contains a slash, so "voice_feedback_average_pace/speed".split("/") returns two parts; the
     * current and split pace keys below have the same slash, and any step that treats "/" as a
     * separator cuts all three.
     */
    public static final String VOICE_FEEDBACK_AVERAGE_PACE = "voice_feedback_average_pace/speed";
    public static final String VOICE_FEEDBACK_CURRENT_PACE = "voice_feedback_current_pace/speed";
    /**
     * No slash here, unlike the three pace/speed keys; VOICE_FEEDBACK above is the bare prefix,
     * and each longer key extends it with an underscore and a suffix.
     */
    public static final String VOICE_FEEDBACK_HEART_RATE = "voice_feedback_heart_rate";
    public static final String VOICE_FEEDBACK_INTERVAL = "voice_feedback_interval";
    public static final String VOICE_FEEDBACK_SPLIT_PACE = "voice_feedback_split_pace/speed";
    public static final String VOICE_FEEDBACK_TIME_OF_DAY = "voice_feedback_time_of_day";
    public static final String VOICE_FEEDBACK_TOTAL_DISTANCE = "voice_feedback_total_distance";
    public static final String VOICE_FEEDBACK_TOTAL_TIME = "voice_feedback_total_time";

    // GPS
	public static final String GPS_ACCURACY = "gps_accuracy";
	/**
	 * Shares the gps_ prefix with GPS_ACCURACY just above; ACTION_GPS in the record block is the
	 * separate upper-case literal "GPS".
	 */
	public static final String GPS_PASS_FILTER = "gps_pass_filter";

    // Record: Summary
    public static final String CATEGORY_RATE_MY_WORKOUT = "RateMyWorkout";
    /**
     * Holds one %s slot, so it is a pattern, not a finished name:
     * String.format(RATE_MY_WORKOUT_IMPRESSION, "gold") gives "ratemyworkout_impression_gold".
     */
    public static final String RATE_MY_WORKOUT_IMPRESSION = "ratemyworkout_impression_%s";
    /**
     * Same one-slot form with a badge_ prefix: String.format(RATE_MY_WORKOUT_TAP, "gold") gives
     * "badge_tap_gold", and a null argument gives "badge_tap_null", because %s prints null as that
     * text.
     */
    public static final String RATE_MY_WORKOUT_TAP = "badge_tap_%s";
    /**
     * String.format(RATE_MY_WORKOUT_SHARE) with no argument throws MissingFormatArgumentException,
     * so each of these patterns needs one argument; extra arguments are ignored by the formatter.
     */
    public static final String RATE_MY_WORKOUT_SHARE = "badge_share_%s";
    /**
     * Sending the pattern without formatting it sends the literal text "badge_save_%s", which
     * equals none of the formatted values such as "badge_save_gold".
     */
    public static final String RATE_MY_WORKOUT_SAVE = "badge_save_%s";

    /**
     * Capitalised, so it differs from WORKOUT_COACHING and UPSELL_ENTRY_POINT_COACHING, both
     * lowercase "coaching": "Coaching".equals("coaching") is false, while equalsIgnoreCase would
     * merge the three.
     */
    public static final String COACHING = "Coaching";

    public static final String CONNECTED = "Connected";


    /**
     * ENABLED and DISABLED are one pair of capitalised state words and ON and OFF below another;
     * "Enabled" and "On" do not compare equal, so the two pairs stay separate values.
     */
    public static final String ENABLED = "Enabled";
    public static final String DISABLED = "Disabled";

    // MMF Record App
    public static final String ON = "On";
    public static final String OFF = "Off";

    public static final String POI = "POI";

    // Coaching
    public static final String WORKOUT_COACHING = "coaching";

    // DelayStart
    public static final String DELAY_START = "delay_start";
    /**
     * Lowercase "auto_pause" differs from RECORD_WORKOUT_AUTOPAUSE ("Auto Pause") and from
     * ACTION_AUTO_PAUSE_BEGIN and ACTION_AUTO_PAUSE_END; none of these four strings equals
     * another.
     */
    public static final String AUTO_PAUSE = "auto_pause";
    /**
     * WORKOUT_PACE and WORKOUT_SPEED are separate keys here, whereas the voice feedback keys above
     * join pace and speed in one key with a slash.
     */
    public static final String WORKOUT_PACE = "workout_pace";
    public static final String WORKOUT_SPEED = "workout_speed";
    public static final String WORKOUT_POWER = "workout_power";
    public static final String WORKOUT_TORQUE = "workout_torque";
    public static final String WORKOUT_CADENCE = "workout_cadence";
    public static final String WORKOUT_HEART_RATE = "workout_heart_rate";
    /**
     * Only pace and power have max_ variants in this block; a max key for speed, cadence or heart
     * rate would need a new constant.
     */
    public static final String WORKOUT_MAX_PACE = "workout_max_pace";
    public static final String WORKOUT_MAX_POWER = "workout_max_power";
    
    /**
     * Title Case with spaces; WORKOUT_POST_DELETE below differs from WORKOUT_DELETE ("Workout
     * Deleted") and from STATUS_POST_DELETE ("Status Post Delete").
     */
    public static final String WORKOUT_POST_OPTIONS = "Workout Post Options";
    public static final String WORKOUT_POST_DELETE = "Workout Post Delete";

    //DevicePicker
    public static final String MULTIPLE_DEVICES_FOUND_LABEL = "multiple devices found, please bring a device closer to your phone.";
    /**
     * The three _LABEL values are lowercase sentences with commas and full stops; exact matching
     * includes the punctuation, so any edit to the wording yields a new value.
     */
    public static final String NO_DEVICES_FOUND_LABEL = "no devices found. try again";
    public static final String UNKNOWN_SCAN_ISSUE_LABEL = "unknown problem while trying to scan for devices.";
    public static final String TAP_APP_DEVICE = "Tap App Device";
    public static final String SCAN_ERROR = "Scan Error";
    public static final String CONNECT_ERROR = "Connect Error";
    public static final String SYNC_ERROR = "Sync Error";
    public static final String SCAN_COMPLETE = "Scan Complete";
    public static final String BEGIN_FIRMWARE_UPDATE = "Begin Firmware Update";
    public static final String START_SCAN = "Start Scan";
    public static final String START_FIRST_CONNECT = "Start First Connect"; 
    public static final String FIRST_CONNECT_SUCCESS = "First Connect Success";
    public static final String EXISTING_ATLAS_CONNECTED = "Existing Atlas Connected";
    /**
     * DISCONNECTED, ENTERED, FAILED and SUCCESS are generic status words; FIRMWARE_UPDATE_FAIL and
     * FIRMWARE_UPDATE_SUCCESS elsewhere are longer, separate strings.
     */
    public static final String DISCONNECTED = "Disconnected";
    public static final String ENTERED = "Entered";
    public static final String FAILED = "Failed";
    public static final String SUCCESS = "Success";
    public static final String CONNECT_TIMEOUT = "Connect Timeout";
    public static final String REATTEMPT_UPDATE = "Reattempt Update";
    public static final String CANCEL_FIRMWARE_UDPATE = "Cancel Firmware Update";

    //Dashboard
    public static final String ATLAS_UPGRADE = "Upgrade";
    /**
     * Lowercase "custom" is a prefix of ACTION_TRAINING_PLAN_CUSTOM_PLAN_TAG ("custom_plan") but
     * not equal to it, so startsWith and equals give different answers for the two.
     */
    public static final String CUSTOM = "custom";

    //WeeklySummary
    public static final String WEEKLY_SUMMARY = "Weekly Summary";
    public static final String ADD = "Add";
    public static final String COMMENT = "Comment";
    /**
     * Same literal as INTENSITY_NEXT_WEEK, and WEEKLY_SUMMARY_PREVIOUS_WEEK equals
     * INTENSITY_PREVIOUS_WEEK, so the week-navigation value alone does not say which constant sent
     * it unless another field of the event does.
     */
    public static final String WEEKLY_SUMMARY_NEXT_WEEK = "Next Week";
    public static final String WEEKLY_SUMMARY_PREVIOUS_WEEK = "Previous Week";
    public static final String SHARE_WORKOUT = "Share Workout";
    public static final String VIEW_FATIGUE_REPORT = "View Fatigue Report";
    public static final String REMOVE = "Remove";
    public static final String EDIT_SHOE_SETTINGS = "Edit Shoe Settings";
    /**
     * Adds "No " before SHOE_SELECTED's "Shoe Selected"; contains("Shoe Selected") matches both
     * values, while equals separates them.
     */
    public static final String NO_SHOE_SELECTED = "No Shoe Selected";

    //Settings
    public static final String CATEGORY_WEAR = "Android Wear";
    /**
     * Capitals joined by underscores, "Settings_Record_Countdown", the same form as later screen
     * names such as SETTINGS_PUSH_NOTIFICATIONS, though it sits in this block.
     */
    public static final String SETTINGS_RECORD_COUNTDOWN = "Settings_Record_Countdown";
    public static final String WEIBO = "Weibo";
    public static final String CATEGORY_ACTIVITY_TRACKER = "Activity Tracker";
    public static final String CATEGORY_RECORD_WORKOUT = "Record Workout";
    public static final String CATEGORY_CREATE_POST = "Create_Post";
    public static final String CATEGORY_SOCIAL = "Social";
    /**
     * Contains a colon and a space, "Settings: Privacy"; text split on ":" yields two parts.
     */
    public static final String CATEGORY_SETTINGS_PRIVACY = "Settings: Privacy";
    public static final String SETTINGS_CATEGORY_SELECTED = "Select Category";
    /**
     * Same literal as YES; LABEL_CANCEL below has no twin constant.
     */
    public static final String LABEL_YES = "Yes";
    public static final String LABEL_CANCEL = "Cancel";
    public static final String CONNECT_S_HEALTH = "Connect_S_Health";
    public static final String CATEGORY_ACTIVITY_FEED = "Activity Feed";
    public static final String CATEGORY_ROUTE = "Route";
    public static final String CATEGORY_MEDIA = "Media";
    /**
     * Lowercase snake_case key among capitalised CATEGORY_ values; its form matches the property
     * keys rather than the category titles around it.
     */
    public static final String MMF_USER_SEGMENT = "mmf_user_segment";
    public static final String CATEGORY_CHALLENGES = "Challenges";
    public static final String CATEGORY_FRIEND_CHALLENGES = "Friend Challenges";
    public static final String CATEGORY_HELP = "Help";
    public static final String CATEGORY_ATLAS_SETTINGS = "Atlas Settings";
    public static final String CATEGORY_ATLAS_CONNECT = "Atlas Connect";
    /**
     * From here to CATEGORY_ATLAS_FIRMWARE_FAILED the values contain no Atlas word, unlike the two
     * just above, so the sent text alone does not tie them to Atlas.
     */
    public static final String CATEGORY_ATLAS_REDO_JUMPS = "Redo Jumps";
    public static final String CATEGORY_ATLAS_NO_JUMPS_DETECTED = "No Jumps Detected";
    public static final String CATEGORY_ATLAS_JUMP_TEST_START = "Jump Test Start";
    public static final String CATEGORY_ATLAS_JUMP_TEST_COUNTDOWN = "Jump Test Countdown";
    public static final String CATEGORY_ATLAS_JUMP_TEST_IN_PROGRESS = "Jump Test In Progress";
    public static final String CATEGORY_ATLAS_JUMP_TEST_PAUSED = "Jump Test Paused";
    public static final String CATEGORY_ATLAS_JUMP_TEST_RESULTS = "Jump Test Results";
    public static final String CATEGORY_ATLAS_CANCEL_JUMP_TEST = "Cancel Jump Test";
    public static final String CATEGORY_ATLAS_JUMP_TEST_CALCULATING = "Jump Test Calculating";
    public static final String CATEGORY_ATLAS_JUMP_TEST_CAROUSEL = "Jump Test Carousel";
    public static final String CATEGORY_ATLAS_JUMP_DETAILS = "Jump Details";
    public static final String CATEGORY_ATLAS_SELF_REPORTED_MEASURES = "Self-Reported Measures";
    /**
     * Same literal as ATLAS_INTENSITY_NO_MVP; the hyphen has spaces on both sides, so "Intensity -
     * No MVP" and "Intensity-No MVP" do not compare equal.
     */
    public static final String CATEGORY_ATLAS_INTENSITY_NO_MVP = "Intensity - No MVP";
    /**
     * "Firmware Update Failed" differs from FIRMWARE_UPDATE_FAIL ("Firmware Update Fail") by the
     * final "ed", though the shorter one is a prefix of this value.
     */
    public static final String CATEGORY_ATLAS_FIRMWARE_FAILED = "Firmware Update Failed";
    public static final String CATEGORY_RECORD_CAROUSEL = "Record Workout Carousel";
    public static final String CATEGORY_ACCOUNT = "Account";
    public static final String CATEGORY_WORKOUT = "Workout";
    public static final String CATEGORY_SENSOR = "Sensor";
    public static final String CATEGORY_TRAINING_PLANS = "Training Plans";
    /**
     * "My Training My Plan" differs from TRAINING_MY_PLAN ("my_plans") and CATEGORY_TRAINING_PLANS
     * ("Training Plans").
     */
    public static final String CATEGORY_TRAINING_MY_PLAN = "My Training My Plan";
    public static final String CATEGORY_RECOVERY_UPSELL = "Recovery Upsell";
    public static final String CATEGORY_RECOVERY_UPSELL_LEARN_MORE = "Recovery Upsell Learn More";
    public static final String CATEGORY_CONNECTED_GEAR_MODULE = "Connected Gear Module";
    public static final String CATEGORY_LOG_WORKOUT = "Log Workout";
    public static final String CATEGORY_MARKETING = "Marketing";
    public static final String CATEGORY_NUTRITION = "Nutrition";
    /**
     * DEEPLINK_SOURCE_NOTIFICATION_INBOX sends "notification_inbox", which differs from this value
     * only in case, so equalsIgnoreCase treats the two as one while equals does not.
     */
    public static final String CATEGORY_NOTIFICATION_INBOX = "Notification_Inbox";
    /**
     * "Intensity" is a prefix of CATEGORY_ATLAS_INTENSITY_NO_MVP's value, so a startsWith test on
     * it matches both categories.
     */
    public static final String CATEGORY_INTENSITY = "Intensity";
   
    /**
     * Values from here to the end of this block mix capitalised action words and snake_case screen
     * names.
     */
    public static final String BACK = "Back";
    public static final String ACTION_UA_SYNC = "UA Sync";
    public static final String SYNC_AUTO_START_RUNS = "Sync Auto Start Runs";
    public static final String CONNECT_ATLAS_DEVICE = "Connect Atlas Device";
    public static final String EDIT_ATLAS_DEVICE = "Edit Atlas Device";
    /**
     * Sent as "edit_challenge", so searches of event data must use that literal rather than the
     * field name; REVIEW_CHALLENGE_DETAILS likewise sends "create_challenge_details".
     */
    public static final String CREATE_CHALLENGE = "edit_challenge";
    public static final String FRIEND_CHALLENGE_LEADERBOARD = "friend_challenge_leaderboard";
    public static final String FRIEND_CHALLENGE_RULES = "friend_challenge_rules";
    public static final String TRAINING_PLAN_PLAN_SUMMARY = "training_plan_plan_summary";
    public static final String MY_CHALLENGES = "my_challenges";
    public static final String NEW_CHALLENGES = "new_challenges";

    // Connected Apps and Devices
    public static final String CONNECTED_APPS_AND_DEVICES = "apps_and_devices";
    /**
     * Snake_case, like CONNECTED_APPS_AND_DEVICES just above, whose value "apps_and_devices" omits
     * the connected_ prefix of its field name.
     */
    public static final String DEVICES_PAIRED = "devices_paired";
    public static final String INSTALLED_APPS = "installed_apps";

    /**
     * Snake_case status key in the same form as LOGIN_STATUS, PREMIUM_USER_STATUS and
     * LOCATION_PERMISSION_STATUS.
     */
    public static final String PUSH_NOTIFICATION_STATUS = "push_notification_status";
    /**
     * "Unlike".contains("like") is true but "Like".contains("like") is false, so a lowercase
     * substring test for like matches UNLIKE but not LIKE; FEED_STORY_LIKED and FEED_STORY_UNLIKED
     * are separate snake_case values.
     */
    public static final String LIKE = "Like";
    public static final String UNLIKE = "Unlike";
    public static final String UPSELL_TAPPED = "upsell_tapped";
    public static final String UPSELL_DISMISSED = "upsell_dismissed";
    public static final String REGISTRATION_DATE = "registration_date";
    /**
     * Hyphenated "user-id", while the keys just above use underscores; "user-id".equals("user_id")
     * is false, so the separator is part of the key.
     */
    public static final String USER_ID = "user-id";

    /**
     * Title Case phrases; ATLAS_FIRMWARE_UPDATE_COMPLETE ("atlas_firmware_update_complete") in the
     * Atlas block is a separate snake_case value.
     */
    public static final String FIRMWARE_UPDATE_SUCCESS = "Firmware Update Success";
    public static final String FIRMWARE_UPDATE_FAIL = "Firmware Update Fail";
    /**
     * The five DEFAULT_*_SHARING values share the "Default " prefix and " Sharing" suffix;
     * BODYMASS in the field name becomes two words, "Body Mass", in the value.
     */
    public static final String DEFAULT_WORKOUT_SHARING = "Default Workout Sharing";
    public static final String DEFAULT_BODYMASS_SHARING = "Default Body Mass Sharing";
    public static final String DEFAULT_ROUTE_SHARING = "Default Route Sharing";
    public static final String DEFAULT_SLEEP_SHARING = "Default Sleep Sharing";
    public static final String DEFAULT_PROFILE_SHARING = "Default Profile Sharing";
    public static final String FACEBOOK_PERMISSION_REQUESTED = "facebook_permission_requested";
    public static final String FACEBOOK_SHARING_PERMISSION = "facebook_sharing_permission";
    public static final String TWITTER_SHARING_PERMISSION = "twitter_sharing_permission";
    /**
     * Capitals joined by underscores, the screen-name form also used by FRIENDS_LIST and
     * WORKOUT_ANALYSIS.
     */
    public static final String HIGHLIGHTED_MENU_OPTION_VIEW = "Highlighted_Menu_Option_View";
    public static final String FAVORITE = "Favorite";
    /**
     * AGE sends "age" and AGE_GROUP in the login block sends "age_group", so startsWith("age")
     * matches both keys.
     */
    public static final String AGE = "age";
    public static final String USER_WEIGHT = "user_weight";
    public static final String USER_HEIGHT = "user_height";
    public static final String USER_BMI = "user_bmi";
    /**
     * Shares the user_ prefix with USER_CITY and USER_COUNTRY in the user block, though declared
     * apart from them.
     */
    public static final String USER_REGION = "user_region";
    public static final String TRAINING = "Training";
    public static final String APP_NAME = "app_name";
    public static final String API = "API";

    //Workout Detail
    public static final String DELETE_FROM_LIST = "From List";
    /**
     * DELETE_FROM_LIST and DELETE_FROM_EDIT begin with "From"; the sent text holds no delete word
     * of its own.
     */
    public static final String DELETE_FROM_EDIT = "From Edit";
    public static final String SAVE_EXISTING_WORKOUT = "Save Existing Workout";
    /**
     * "Share Dialog" is not a prefix of SHARE_PROGRESS_DIALOG's "Share Progress Dialog", so the
     * two never match by startsWith either.
     */
    public static final String SHARE_DIALOG = "Share Dialog";
    /**
     * Same literal as CATEGORY_ATLAS_INTENSITY_NO_MVP; the interned strings are identical, so
     * swapping one constant for the other changes nothing that is sent.
     */
    public static final String ATLAS_INTENSITY_NO_MVP = "Intensity - No MVP";

    /**
     * The blank values put blank first for email and password but last in gender_blank and
     * birthdate_blank, so startsWith("blank_") finds only blank_pw and blank_email in this class.
     */
    public static final String INVALID_EMAIL = "invalid_email";
    public static final String BLANK_PW = "blank_pw";
    public static final String PW_TOO_SHORT = "pw_too_short";
    public static final String BLANK_EMAIL = "blank_email";
    /**
     * FIRST_NAME_ERROR and LAST_NAME_ERROR end in _error, unlike FIRST_NAME and LAST_NAME in the
     * login block, which send "First Name" and "Last Name", and the MISSING_ values, which are
     * Title Case phrases.
     */
    public static final String FIRST_NAME_ERROR = "first_name_error";
    public static final String LAST_NAME_ERROR = "last_name_error";
    public static final String GENDER_BLANK = "gender_blank";

    //Facebook
    public static final String FACEBOOK_LOGIN_PERMISSION = "facebook_login_permission";
    public static final String FACEBOOK_FRIENDS_LIST_PERMISSION = "facebook_friends_list_permission";
    public static final String FACEBOOK_CONNECTED = "facebook_connected";

    //Training Plan
    public static final String TRAINING_PLAN_PLAN_LIST = "training_plan_plan_list";
    public static final String TRAINING_PLAN_PLAN_SCHEDULE = "training_plan_plan_schedule";
    /**
     * Sent as "training_plan_plan_workout_detail", with the doubled plan_ and singular detail, so
     * searches must use that exact text rather than the field name.
     */
    public static final String TRAINING_PLAN_WORKOUT_DETAILS ="training_plan_plan_workout_detail";
    public static final String TRAINING_PLAN_SESSION_ADD_NOTE ="training_plan_session_add_note";
    /**
     * Camel case "TrainingPlanTest" with no separators, unlike the training_plan_ snake_case
     * values just above.
     */
    public static final String TRAINING_PLAN_TEST = "TrainingPlanTest";

    // Route Drop Pin
    public static final String ACTION_DROP_PIN = "Drop Pin";

    // Route Planner
    public static final String ACTION_ROUTE_SELECT = "Route Select";
    /**
     * ACTION_ROUTE_SELECT and ACTION_ROUTE_CANCEL share the "Route " prefix; ACTION_DROP_PIN above
     * has no such prefix.
     */
    public static final String ACTION_ROUTE_CANCEL = "Route Cancel";

    // Misc Training
    public static final String TAKE_A_TEST = "Take a Test";

    //Training Plan
    public static final String MY_PLAN_DAY_VIEW = "Day View";
    /**
     * MY_PLAN_WORKOUT_DETAILS sends "Workout Details", while WORKOUT_DETAILS sends
     * "workout_details"; the space and underscore differ, so equalsIgnoreCase is false as well as
     * equals.
     */
    public static final String MY_PLAN_WORKOUT_DETAILS = "Workout Details";
    public static final String TOGGLE_AUTO_START = "Toggle Auto Start";
    public static final String ACTION_TRAINING_PLAN_EDIT_SCHEDULED_WORKOUT = "Edit Scheduled Workout";
    public static final String ACTION_TRAINING_PLAN_EDIT_COMPLETED_WORKOUT = "Edit Completed Workout";
    public static final String ACTION_TRAINING_PLAN_EDIT_ADD_NOTE = "Add Note";
    /**
     * Same literal as ACTION_TRAINING_PLAN_CUSTOM_EDIT_RUN_DAYS, so a received "Edit Run Days"
     * could have come from either constant.
     */
    public static final String ACTION_TRAINING_PLAN_EDIT_RUN_DAYS = "Edit Run Days";
    public static final String ACTION_CREATE_CUSTOM_TRAINING_PLAN = "Create Custom Training Plan";
    public static final String ACTION_VIEW_FRIEND_CHALLENGE = "View Friend Challenge";
    public static final String ACTION_SELECT_FRIEND_CHALLENGE = "Select Friend Challenge";
    public static final String ACTION_SUGGESTED_CHALLENGE_SELECT = "Suggested Challenge Select";
    public static final String ACTION_CHALLENGE_MENU_SELECTION = "Challenge Menu Selection";
    /**
     * "Delay Start" is not equal to DELAY_START's "delay_start"; the two differ in case and
     * separator.
     */
    public static final String ACTION_DELAY_START = "Delay Start";
    /**
     * RECORD_WORKOUT_AUTOPAUSE's "Auto Pause" is a prefix of both "Auto Pause Begin" and "Auto
     * Pause End", so startsWith groups all three while equals keeps them apart.
     */
    public static final String ACTION_AUTO_PAUSE_BEGIN = "Auto Pause Begin";
    public static final String ACTION_AUTO_PAUSE_END = "Auto Pause End";
    public static final String ACTION_SUGGESTED_CHALLENGE_DISMISS = "Suggested Challenge Dismiss";
    /**
     * "Create New Challenge" shares no wording pattern with CREATE_CHALLENGE's "edit_challenge",
     * so the two constants send unrelated strings.
     */
    public static final String ACTION_CREATE_CHALLENGE = "Create New Challenge";
    public static final String ACTION_LEAVE_FRIEND_CHALLENGE = "Leave Friend Challenge";


    //Training
    public static final String ACTION_TRAINING_PLAN_EDIT_START_DATE = "Edit Start Date";
    /**
     * ACTION_TRAINING_PLAN_EDIT_START_DATE just above has the same literal as
     * ACTION_TRAINING_PLAN_CUSTOM_EDIT_START_DATE; this end-date value has no custom twin.
     */
    public static final String ACTION_TRAINING_PLAN_EDIT_END_DATE = "Edit End Date";
    public static final String ACTION_TRAINING_PLAN_CHOOSE_LONG_DAY = "Choose Long Day";
    public static final String ACTION_TRAINING_PLAN_SET_RUNNING_PACE_METHOD = "Set Running Pace Method";
    public static final String ACTION_TRAINING_PLAN_SELECT_PAST_WORKOUT = "Select Past Workout";
    /**
     * Select and Submit come in pairs for pace estimate, past workout and race time, each pair
     * differing only in its first word.
     */
    public static final String ACTION_TRAINING_PLAN_SELECT_PACE_ESTIMATE = "Select Pace Estimate";
    public static final String ACTION_TRAINING_PLAN_SUBMIT_PACE_ESTIMATE = "Submit Pace Estimate";
    public static final String ACTION_TRAINING_PLAN_SUBMIT_PAST_WORKOUT = "Submit Past Workout";
    public static final String ACTION_TRAINING_PLAN_SUBMIT_RACE_TIME = "Submit Race Time";
    /**
     * Sent as "View 5k Plan"; the field name carries no distance, so searches of sent data use
     * this literal.
     */
    public static final String ACTION_TRAINING_PLAN_VIEW_PLAN = "View 5k Plan";
    public static final String ACTION_TRAINING_PLAN_VIEW_COMPLETED_WORKOUT = "View Completed Workout";
    public static final String ACTION_TRAINING_PLAN_TOGGLE_REMINDERS = "Toggle Reminders";
    public static final String ACTION_TRAINING_PLAN_START_SCHEDULED_WORKOUT = "Start Scheduled Workout";
    public static final String ACTION_TRAINING_PLAN_SELECT_PLAN = "Select Plan";
    public static final String ACTION_TRAINING_PLAN_SELECT_RACE_DISTANCE = "Select Race Distance";
    public static final String ACTION_TRAINING_PLAN_SELECT_RACE_TIME = "Select Race Time";
    public static final String ACTION_TRAINING_PLAN_SET_WEEKLY_DISTANCE = "Set Weekly Distance";
    /**
     * TRAINING_PLAN_PLAN_DISTANCE and TRAINING_PLAN_PLAN_NAME send the short labels "Plan
     * Distance" and "Plan Name", while TRAINING_PLAN_PLAN_LIST and TRAINING_PLAN_PLAN_SCHEDULE
     * send snake_case screen names.
     */
    public static final String TRAINING_PLAN_PLAN_DISTANCE = "Plan Distance";
    public static final String TRAINING_PLAN_PLAN_NAME = "Plan Name";
    /**
     * Snake_case among Title Case actions: the value keeps the screen-name form even though the
     * field carries the ACTION_ prefix.
     */
    public static final String ACTION_TRAINING_PLAN_CONFIRM_PLAN_DELETE = "training_plan_confirm_plan_delete";
    /**
     * Same literal as ACTION_TRAINING_PLAN_CUSTOM_SAVE_SCHEDULE;
     * ACTION_TRAINING_PLAN_SAVE_EDITED_SCHEDULE below sends "Save Edited Plan", so created and
     * edited saves stay distinct while standard and custom created saves do not.
     */
    public static final String ACTION_TRAINING_PLAN_SAVE_SCHEDULE = "Save Created Plan";
    public static final String ACTION_TRAINING_PLAN_SAVE_EDITED_SCHEDULE = "Save Edited Plan";
    public static final String REVIEW_CHALLENGE_DETAILS = "create_challenge_details";
    public static final String ACTION_TRAINING_PLAN_SAVE_EDITED_SESSION = "Save Edited Session";
    /**
     * The hyphenated values from here to REGISTRATION_PLATFORM follow the dash style of
     * EVENT_CHALLENGE_SIGNUP and the route keys, not the underscore style of the keys around them.
     */
    public static final String WORKOUTS_SAVED = "workouts-saved";
    public static final String PLATFORM_SEARCHED = "platform-searched";
    public static final String EVENT_REGISTRATION_SUCCESS = "registration-success";
    public static final String EVENT_SOCIAL_ADD_FRIENDS = "social-add-friends";
    public static final String EVENT_NUTRITION_LOGGED = "nutrition-logged";
    public static final String REGISTRATION_SITE = "registration-site";
    public static final String REGISTRATION_PLATFORM = "registration-platform";
    /**
     * The key and both values below start with location_, so a prefix test cannot tell the key
     * from its values; only the key contains permission.
     */
    public static final String LOCATION_PERMISSION_STATUS = "location_permission_status";
    public static final String LOCATION_PERMISSION_ALLOWED = "location_allowed";
    public static final String LOCATION_PERMISSION_DENIED = "location_denied";
    public static final String POST_IMAGE_LABEL = "with photo";
    public static final String POST_TEXT_LABEL = "text only";

    //Custom Training Plan
    public static final String TRAINING_PLAN_CUSTOM_RUN_DAYS = "training_plan_custom_run_days";
    /**
     * The custom plan screen names keep the training_plan_ prefix, and
     * ACTION_TRAINING_PLAN_EDIT_SESSION sends "training_plan_edit_session" in that form although
     * its field is named as an action.
     */
    public static final String TRAINING_PLAN_CUSTOM_SCHEDULE = "training_plan_custom_schedule";
    public static final String ACTION_TRAINING_PLAN_EDIT_SESSION = "training_plan_edit_session";
    public static final String TRAINING_PLAN_EDIT_PLAN = "training_plan_edit_plan";
    public static final String TRAINING_PLAN_GOAL = "training_plan_goal";
    public static final String TRAINING_PLAN_RUNNING_PACE = "training_plan_running_pace";
    public static final String TRAINING_PLAN_RUNNING_PACE_ESTIMATE = "training_plan_running_pace_estimate";
    public static final String TRAINING_PLAN_RUNNING_PACE_RACE_RESULT = "training_plan_running_pace_race_result";
    public static final String TRAINING_PLAN_RUNNING_PACE_RECENT_WORKOUTS = "training_plan_running_pace_recent_workouts";
    public static final String TRAINING_PLAN_WEEKLY_DISTANCE = "training_plan_weekly_distance";
    /**
     * Sends "custom_plan" without the training_plan_ prefix; CUSTOM in the dashboard block sends
     * "custom", which this value starts with.
     */
    public static final String ACTION_TRAINING_PLAN_CUSTOM_PLAN_TAG = "custom_plan";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_SELECT_RUN_DAYS = "Select Run Days";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_REMOVE_RUN_DAYS = "Remove Run Days";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_SAVE_SCHEDULE = "Save Created Plan";
    /**
     * These four share the "Edit " prefix with EDIT_RUN_DAYS and EDIT_START_DATE below; only those
     * last two repeat values of the standard plan actions.
     */
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_TITLE = "Edit Title";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_ACTIVITY = "Edit Activity";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_DISTANCE = "Edit Distance";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_DURATION = "Edit Duration";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_RUN_DAYS = "Edit Run Days";
    /**
     * Lowercase "set repeat interval" among capitalised actions; equals is case-sensitive, so "Set
     * Repeat Interval" would not match it.
     */
    public static final String ACTION_TRAINING_PLAN_CUSTOM_SET_REPEAT_INTERVAL = "set repeat interval";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_START_DATE = "Edit Start Date";

    //FitnessCam
    public static final String ACTION_CAMERA_TAPPED = "camera_icon_tapped";
    /**
     * RECORD_FINISH_CAMERA_TAP sends "camera_tapped", which differs from ACTION_CAMERA_TAPPED's
     * "camera_icon_tapped" by the icon_ segment.
     */
    public static final String RECORD_FINISH = "record_finish";
    public static final String RECORD_FINISH_CAMERA_TAP = "camera_tapped";

    //Training Dashboard
    public static final String CATEGORY_TRAINING_DASHBOARD = "Training_Dashboard";
    /**
     * Differs from CATEGORY_TRAINING_DASHBOARD only by case:
     * "Training_Dashboard".equalsIgnoreCase("training_dashboard") is true, equals is false.
     */
    public static final String TRAINING_DASHBOARD = "training_dashboard";
    public static final String TRAINING_NEXT_MONTH = "Next Month";
    public static final String TRAINING_PREVIOUS_MONTH = "Previous Month";
    /**
     * Plural "my_plans" matches CATEGORY_TRAINING_MY_PLAN ("My Training My Plan") neither exactly
     * nor ignoring case.
     */
    public static final String TRAINING_MY_PLAN = "my_plans";
    public static final String TRAINING_PLANS_HOME = "training_plans_home";

    // Intensity Dashboard
    public static final String INTENSITY_NEXT_WEEK = "Next Week";
    /**
     * Equal to WEEKLY_SUMMARY_PREVIOUS_WEEK, just as INTENSITY_NEXT_WEEK equals
     * WEEKLY_SUMMARY_NEXT_WEEK.
     */
    public static final String INTENSITY_PREVIOUS_WEEK = "Previous Week";
    public static final String INTENSITY_HAS_DATA = "Has Data";
    public static final String INTENSITY_EMPTY = "Empty";
    public static final String INTENSITY_CALIBRATE_HEART_RATE_ZONES = "Calibrate Heart Rate Zones";
    /**
     * Underscore form "Fatigue_Insight"; JUMP_TEST_FATIGUE_INSIGHT sends "Fatigue Insight" with a
     * space, so the two never compare equal, even ignoring case.
     */
    public static final String FATIGUE_INSIGHT = "Fatigue_Insight";

    //Scientific Fuel
    public static final String FOOD_LOGGED = "Food Logged";

    public static final String INVITE_FRIEND = "Invite Friend";
    /**
     * The MISSING_ values are Title Case phrases, separate strings from gender_blank,
     * first_name_error and last_name_error in the validation block.
     */
    public static final String MISSING_GENDER = "Missing Gender";
    public static final String MISSING_BIRTHDATE = "Missing Birthdate";
    public static final String MISSING_FIRST_NAME = "Missing First Name";
    public static final String MISSING_LAST_NAME = "Missing Last Name";
    /**
     * MALE and FEMALE are capitalised, while OTHER in the login block sends lowercase "other", so
     * a case-sensitive match must use each constant's own casing.
     */
    public static final String MALE = "Male";
    public static final String FEMALE = "Female";
    public static final String FIND_BY_EMAIL = "Find me by email address";

    //HR_ZONES
    public static final String HR_ZONES_SETTING = "Heart_Rate_Zones_Setting";
    /**
     * HR_ZONE_EDIT keeps Zone singular while HR_ZONES_SETTING uses Zones, and
     * UPSELL_ENTRY_POINT_HR_ZONE_SETTINGS sends the separate lowercase "hr_zone_settings".
     */
    public static final String HR_ZONE_EDIT = "Heart_Rate_Zone_Edit";

    //Product Carousel
    public static final String CATEGORY_PRODUCT_CAROUSEL = "Product_Carousel";
    /**
     * "Product_Carousel" is a prefix of this value and of PRODUCT_CAROUSEL_DETAIL and
     * PRODUCT_CAROUSEL_LIST in the misc block, so startsWith on it matches all four carousel
     * values.
     */
    public static final String CATEGORY_PRODUCT_CAROUSEL_DETAILS = "Product_Carousel_Details";
    public static final String PRODUCT_SELECTED = "Product Selected";
    
    // Main Apps
    public static final String REPORT_A_PROBLEM = "Report a Problem";

    // Route Details
    public static final String COURSE_DETAILS = "Course_Details";
    /**
     * COURSE_DETAILS, ROUTE_DETAILS and LIVE_TRACKING_MAP use capitals with underscores, while
     * ROUTES_LIST below sends lowercase "routes_list".
     */
    public static final String ROUTE_DETAILS = "Route_Details";
    public static final String LIVE_TRACKING_MAP = "Live_Tracking_Map";

    // Routes List
    public static final String ROUTES_LIST = "routes_list";

    // Workout List
    public static final String WORKOUT_ANALYSIS = "Workout_Analysis";

    // Settings
    public static final String SETTINGS_COACHING = "settings_coaching";
    /**
     * The settings screen names mix forms: SETTINGS_COACHING and SETTINGS_VOICE_FEEDBACK are
     * lowercase, SETTINGS_TTS and SETTINGS_SEND_REPORT use spaces, and the rest use capitals with
     * underscores.
     */
    public static final String SETTINGS_COACHING_INTERVAL = "Settings_Coaching_Interval";
    public static final String SETTINGS_TTS = "Setting TTS";
    public static final String SETTINGS_PUSH_NOTIFICATIONS = "Settings_Push_Notifications";
    /**
     * Same literal as CATEGORY_REPORT_PROBLEM in the misc block, so the screen name and that
     * category value are one string.
     */
    public static final String SETTINGS_REPORT_PROBLEM = "Settings_Report_Problem";
    public static final String SETTINGS_SEND_REPORT = "Send Report";
    public static final String SETTINGS_UNSYNCED_WORKOUTS = "Settings_Unsynced_Workouts";
    public static final String SETTINGS_VOICE_FEEDBACK = "settings_voice_feedback";
    public static final String SETTINGS_GOOGLE_FIT_CONNECT = "Settings_Google_Fit_Connect";
    
    /**
     * startsWith("Sensor_Connect_Bike_") picks out the four bike values, and
     * "Sensor_Connect_Bike_Speed" is itself a prefix of "Sensor_Connect_Bike_Speed_And_Cadence",
     * so the bike speed value needs equals.
     */
    public static final String SENSOR_CONNECT_HEARTRATE = "Sensor_Connect_Heartrate";
    public static final String SENSOR_CONNECT_ARMOUR_39 = "Sensor_Connect_Armour_39";
    public static final String SENSOR_CONNECT_STRIDE_SENSOR = "Sensor_Connect_Stride_Sensor";
    public static final String SENSOR_CONNECT_BIKE_SPEED_AND_CADENCE = "Sensor_Connect_Bike_Speed_And_Cadence";
    public static final String SENSOR_CONNECT_BIKE_SPEED = "Sensor_Connect_Bike_Speed";
    public static final String SENSOR_CONNECT_BIKE_CADENCE = "Sensor_Connect_Bike_Cadence";
    public static final String SENSOR_CONNECT_BIKE_POWER = "Sensor_Connect_Bike_Power";

    // Analytics Properties
    public static final String PARENT_ACTIVITY_TYPE = "parent_activity_type";
    /**
     * Both keys extend ACTIVITY_TYPE's "activity_type" with a prefix, so endsWith("activity_type")
     * matches ACTIVITY_TYPE as well as these two.
     */
    public static final String ROOT_ACTIVITY_TYPE = "root_activity_type";

    /**
     * Sent as the Title Case phrase "Workout Details Weather Info";
     * UPSELL_ENTRY_POINT_WEATHER_DETAILS sends the separate "weather_details".
     */
    public static final String WEATHER_INFO_KEY = "Workout Details Weather Info";
    
    /**
     * ATLAS_CONNECT's "atlas_connect" is a prefix of the success and in-progress values, so
     * startsWith on it matches all three.
     */
    public static final String ATLAS_CONNECT_SUCCESS = "atlas_connect_success";
    public static final String ATLAS_CONNECT_IN_PROGRESS = "atlas_connect_in_progress";
    public static final String ATLAS_CONNECT = "atlas_connect";
    public static final String ATLAS_SETTINGS = "atlas_settings";
    /**
     * The WEEKLY_SUMMARY_GOAL_ values below put their kind in parentheses, as in "Goal
     * (Distance)"; the parentheses are part of the string.
     */
    public static final String JUMP_TEST_REMINDER = "Jump Test Reminder";
    public static final String JUMP_TEST_FATIGUE_INSIGHT = "Fatigue Insight";
    public static final String WEEKLY_SUMMARY_SET_GOAL = "Set Goal";
    public static final String WEEKLY_SUMMARY_MANAGE_GOALS = "Manage Goals";
    public static final String WEEKLY_SUMMARY_NO_WKO_DATA = "No WKO Data";
    public static final String WEEKLY_SUMMARY_HAS_WKO_DATA = "Has WKO Data";
    public static final String WEEKLY_SUMMARY_NO_GOAL = "No Goal";
    public static final String WEEKLY_SUMMARY_GOAL_DISTANCE = "Goal (Distance)";
    public static final String WEEKLY_SUMMARY_GOAL_DURATION = "Goal (Duration)";
    /**
     * The # sign and parentheses in "Goal (#ofWKOs)" are part of the value and must be matched
     * exactly.
     */
    public static final String WEEKLY_SUMMARY_GOAL_NUM_WORKOUTS = "Goal (#ofWKOs)";
    public static final String JUMP_TEST_EXPIRATION_WARNING = "Jump Test Expiration Warning";
    public static final String JUMP_TEST_EXPIRED = "Jump Test Expired";
    
    /**
     * The ATLAS_V2_SYNC_ values send plain sync_success, sync_started and sync_failure with no
     * atlas prefix, while ATLAS_RESET and ATLAS_CLOCK_DRIFT send atlas2_ values.
     */
    public static final String ATLAS_V2_SYNC_SUCCESS = "sync_success";
    public static final String ATLAS_V2_SYNC_STARTED = "sync_started";
    public static final String ATLAS_V2_SYNC_FAILURE = "sync_failure";
    public static final String ATLAS_RESET = "atlas2_reset";
    /**
     * "atlas_firmware_update" is a prefix of the in-progress and complete values, as ATLAS_CONNECT
     * is for its two variants above.
     */
    public static final String ATLAS_FIRMWARE_UPDATE = "atlas_firmware_update";
    public static final String ATLAS_FIRMWARE_UPDATE_IN_PROGRESS = "atlas_firmware_update_in_progress";
    public static final String ATLAS_FIRMWARE_UPDATE_COMPLETE = "atlas_firmware_update_complete";
    public static final String ATLAS_STATS = "atlas_stats";
    public static final String ATLAS_CLOCK_DRIFT = "atlas2_clock_drifted";

    // Atlas
    public static final String ATLAS_CLOCK_DRIFT_DELTA = "delta";
    /**
     * Short generic keys such as "delta", "reset", "name" and "firmware" carry no atlas prefix;
     * "reset" here differs from ATLAS_RESET's "atlas2_reset".
     */
    public static final String ATLAS_CLOCK_DRIFT_RESET = "reset";
    public static final String ATLAS_DEVICE_NAME = "name";
    public static final String ATLAS_FAILED_WRITE_TRANSACTIONS = "failed_write_transactions";
    public static final String ATLAS_FIRMWARE = "firmware";
    public static final String ATLAS_FIRMWARE_CACHED = "firmware_cached";
    public static final String ATLAS_FIRMWARE_VERSION = "atlas_firmware_version";
    /**
     * endsWith("_resets") picks out exactly "hard_resets" and "soft_resets" in this class.
     */
    public static final String ATLAS_HARD_RESET_COUNT = "hard_resets";
    public static final String ATLAS_LABEL = "UA Atlas";
    public static final String ATLAS_SERIAL_NUMBER = "atlas_serial_number";
    public static final String ATLAS_SOFT_RESET_COUNT = "soft_resets";
    public static final String ATLAS_SYNC = "Atlas Sync";
    /**
     * ATLAS_WORKOUTS_SAVED and ATLAS_WORKOUT_SAVED differ by a single s, so a typo in either picks
     * the other value.
     */
    public static final String ATLAS_WORKOUTS_SAVED = "Atlas Workouts Saved";
    public static final String ATLAS_WORKOUT_SAVED = "Atlas Workout Saved";
    /**
     * The five keys bar0 through bar4 differ only in the trailing digit: "bar" + i for i from 0 to
     * 4 yields exactly these strings, while i = 5 gives "bar5", which no constant here holds.
     */
    public static final String BAR0 = "bar0";
    public static final String BAR1 = "bar1";
    public static final String BAR2 = "bar2";
    public static final String BAR3 = "bar3";
    public static final String BAR4 = "bar4";
    /**
     * "Baselining" is a suffix of RE_BASELINING's "Re-Baselining", so endsWith("Baselining")
     * matches both, while NO_BASELINE ends in "Baseline" and matches neither.
     */
    public static final String BASELINING = "Baselining";
    public static final String RE_BASELINING = "Re-Baselining";
    public static final String NO_BASELINE = "No Baseline";
    /**
     * NO_JUMP_HISTORY and WITH_JUMP_HISTORY share the " Jump History" suffix and differ only in
     * their first word.
     */
    public static final String NO_JUMP_HISTORY = "No Jump History";
    public static final String WITH_JUMP_HISTORY = "With Jump History";
    public static final String COMPLETE_SYNC = "Complete Sync";
    public static final String PREVIOUSLY_SYNCED = "Previously Synced";
    /**
     * "Firmware Version" differs from ATLAS_FIRMWARE_VERSION's "atlas_firmware_version" in case,
     * separator and prefix.
     */
    public static final String FIRMWARE_VERSION = "Firmware Version";
    public static final String UPDATE_FIRMWARE = "Update Firmware";
    /**
     * These values contain "Learn More", as do UPSELL_LEARN_MORE and
     * CATEGORY_RECOVERY_UPSELL_LEARN_MORE, so contains("Learn More") cannot single out one screen.
     */
    public static final String POST_CONNECT_LEARN_MORE = "Post Connect Learn More";
    public static final String LEARN_MORE_COMPLETE = "Learn More Complete";
    public static final String LEARN_MORE_SKIP = "Learn More Skip";
    public static final String LEARN_MORE_SWIPE_BACKWARD = "Learn More Swipe Backward";
    public static final String LEARN_MORE_SWIPE_FORWARD = "Learn More Swipe Forward";
    /**
     * "Initial" (INITIAL_CONNECTION) is a prefix of "Initialization" (INITIALIZATION), so those
     * two need equals to tell apart.
     */
    public static final String DEVICE_INITIATED = "Device Initiated";
    public static final String USER_INITIATED = "User Initiated";
    public static final String INITIALIZATION = "Initialization";
    public static final String INITIAL_CONNECTION = "Initial";
    public static final String RECONNECT = "Reconnect";
    public static final String DISMISS_BLUETOOTH_OFF = "Dismiss Bluetooth Off";
    public static final String DISPLAY_BLUETOOTH_OFF = "Display Bluetooth Off";

    // Challenges
    public static final String ACCEPTED = "Accepted";
    /**
     * ACCEPTED, DECLINED and JOINED are capitalised past-tense words, separate from the longer
     * ACTION_ invite phrases below.
     */
    public static final String DECLINED = "Declined";
    public static final String JOINED = "Joined";
    public static final String ACTION_ACCEPT_CHALLENGE_INVITE = "Accept Challenge Invite";
    public static final String ACTION_ADMIN_END_CHALLENGE = "Admin End Challenge";
    public static final String ACTION_CHALLENGE_INVITE_JOIN = "Challenge Invite Join";
    /**
     * The ACTION_SELECT_CHALLENGE_ values begin "Select Challenge " and the ACTION_SUBMIT_ ones
     * "Submit Challenge "; Dates appears in both, so the first word tells them apart.
     */
    public static final String ACTION_SELECT_BRAND_CHALLENGE = "Select Brand Challenge";
    public static final String ACTION_SELECT_CHALLENGE_ACTIVITY = "Select Challenge Activity";
    public static final String ACTION_SELECT_CHALLENGE_DATES = "Select Challenge Dates";
    public static final String ACTION_SELECT_CHALLENGE_DURATION = "Select Challenge Duration";
    public static final String ACTION_SELECT_CHALLENGE_FRIEND = "Select Challenge Friend";
    public static final String ACTION_SELECT_CHALLENGE_RECURRENCE = "Select Challenge Recurrence";
    public static final String ACTION_SUBMIT_CHALLENGE_CREATE = "Submit Challenge Create;";
    public static final String ACTION_SUBMIT_CHALLENGE_DATES = "Submit Challenge Dates";
    public static final String ACTION_SUBMIT_CHALLENGE_FRIENDS = "Submit Challenge Friends";
    public static final String ACTION_SUBMIT_CHALLENGE_SETTING = "Submit Challenge Settings";
    public static final String ACTION_VIEW_BRAND_CHALLENGE = "View Brand Challenge";
    /**
     * "Choose Challenge Activity Type" differs from LABEL_CHALLENGE_ACTIVITY_TYPE's "Challenge
     * Activity Type" only by the leading word, so endsWith matches both.
     */
    public static final String CHOOSE_CHALLENGE_ACTIVITY_TYPE = "Choose Challenge Activity Type";
    public static final String CHOOSE_CHALLENGE_DATES = "Choose Challenge Dates";
    public static final String CHOOSE_CHALLENGE_FRIENDS = "Choose Challenge Friends";
    public static final String CHOOSE_CHALLENGE_TYPE = "Choose Challenge Type";
    /**
     * Hyphenated "challenge-signup", the dash style of the EVENT_ values except EVENT_LOG_WORKOUT,
     * which sends "log_workout".
     */
    public static final String EVENT_CHALLENGE_SIGNUP = "challenge-signup";
    public static final String FRIEND_CHALLENGE_INVITE = "Friend Challenge Invite";
    /**
     * Each LABEL_CHALLENGE_ value begins "Challenge "; "Challenge Type" is also the tail of
     * CHOOSE_CHALLENGE_TYPE's "Choose Challenge Type".
     */
    public static final String LABEL_CHALLENGE_ACTIVITY_TYPE = "Challenge Activity Type";
    public static final String LABEL_CHALLENGE_DURATION = "Challenge Duration";
    public static final String LABEL_CHALLENGE_NAME = "Challenge Name";
    public static final String LABEL_CHALLENGE_RECURRENCE = "Challenge Recurrence";
    public static final String LABEL_CHALLENGE_TYPE = "Challenge Type";

    // Goals
    public static final String CATEGORY_GOAL = "Goals";
    /**
     * Capitalised plural "Goals", while the goal values below are lowercase, so
     * "Goals".startsWith("goal") is false.
     */
    public static final String GOAL_CREATE = "goal_create";
    public static final String GOAL_DETAIL = "goal_detail";
    public static final String GOAL_OVERVIEW = "goal_overview";
    /**
     * Sends "goal_create_edit_activity" without the _type of its field name; the other
     * goal_create_edit_ values match their field names.
     */
    public static final String ACTION_GOAL_CREATE_EDIT_ACTIVITY_TYPE = "goal_create_edit_activity";
    public static final String ACTION_GOAL_CREATE_EDIT_START = "goal_create_edit_start";
    public static final String ACTION_GOAL_CREATE_EDIT_TARGET = "goal_create_edit_target";
    public static final String ACTION_GOAL_CREATE_EDIT_TYPE = "goal_create_edit_type";
    /**
     * startsWith("goal_create") matches GOAL_CREATE, the four edit values, this one and
     * GOAL_CREATE_SUBMIT, seven values in all.
     */
    public static final String ACTION_GOAL_CREATE_START = "goal_create_start";
    public static final String ACTION_GOAL_CREATE_SUBMIT = "goal_create_submit";
    public static final String ACTION_GOAL_SELECT_ACTIVE = "goal_select_active";
    public static final String ACTION_GOAL_SELECT_SUGGESTED = "goal_select_suggested";
    /**
     * "goal_stop" is a prefix of the cancel and confirm values, so equals is needed to count the
     * three apart.
     */
    public static final String ACTION_GOAL_STOP = "goal_stop";
    public static final String ACTION_GOAL_STOP_CANCEL = "goal_stop_cancel";
    public static final String ACTION_GOAL_STOP_CONFIRM = "goal_stop_confirm";

    // Record Workout
    public static final String ACTION_COMPASS = "Compass";
    /**
     * The ACTION_ values in this block are capitalised phrases, except ACTION_STATS_MAXIMIZE and
     * ACTION_STATS_MINIMIZE, which send snake_case "stats_maximized" and "stats_minimized".
     */
    public static final String ACTION_EDIT_ACTIVITY_TYPE = "Edit Activity Type";
    public static final String ACTION_GPS = "GPS";
    public static final String ACTION_POI_SETTINGS = "POI Settings";
    public static final String ACTION_STATS_MAXIMIZE = "stats_maximized";
    public static final String ACTION_STATS_MINIMIZE = "stats_minimized";
    /**
     * "record_live_tracking" and RECORD_WORKOUT_LIVE_TRACKING's "Record Live Tracking" differ by
     * separators as well as case, so equalsIgnoreCase is false.
     */
    public static final String RECORD_LIVE_TRACKING = "record_live_tracking";
    public static final String RECORD_SETTINGS = "record_settings";
    public static final String RECORD_WORKOUT_AUTOPAUSE = "Auto Pause";
    /**
     * RECORD_WORKOUT_DISCARD, _PAUSE, _RESUME and _STOP share their literals with the ACTION_WEAR_
     * discard, pause, resume and stop values, so these strings do not reveal which of the two
     * constants was used.
     */
    public static final String RECORD_WORKOUT_DISCARD = "Discard Workout";
    public static final String RECORD_WORKOUT_LIVE_TRACKING = "Record Live Tracking";
    public static final String RECORD_WORKOUT_PAUSE = "Pause Workout";
    public static final String RECORD_WORKOUT_RESUME = "Resume Workout";
    public static final String RECORD_WORKOUT_STOP = "Stop Workout";
    public static final String RECORD_WORKOUT_VOICE_FEEDBACK = "Voice Feedback";
    /**
     * SELECTED_STATS ("selected_stats") and STAT_SELECTED ("stat_selected") are different strings;
     * word order and the plural s both count.
     */
    public static final String SELECTED_STATS = "selected_stats";
    public static final String STAT_SELECTED = "stat_selected";
    public static final String STAT_SWAPPED = "stat_swapped";
    public static final String TAP_CONFIGURE_STATS = "tap_configure_stats";
    public static final String WORKOUT_COMPASS = "Workout Compass";
    /**
     * Lowercase "active" and "paused"; WORKOUT_PAUSED ("workout_paused") and RECORD_WORKOUT_PAUSE
     * ("Pause Workout") are two more distinct strings for pause.
     */
    public static final String WORKOUT_STATE_ACTIVE = "active";
    public static final String WORKOUT_STATE_PAUSED = "paused";
    /**
     * The elevation, steps and time keys use hyphens; MAX_WORKOUT_ELEVATION and
     * MIN_WORKOUT_ELEVATION differ only in their first three letters.
     */
    public static final String ELEVATION_DELTA = "elevation-delta";
    public static final String MAX_WORKOUT_ELEVATION = "max-workout-elevation";
    public static final String MIN_WORKOUT_ELEVATION = "min-workout-elevation";
    public static final String STEPS_TAKEN_DURING_WORKOUT = "steps-taken-during-workout";
    public static final String TIME_DIFFERENCE = "time-difference";

    // Workout
    public static final String ACTIVITY_TYPE = "activity_type";
    /**
     * The only EVENT_ field sent with an underscore; it also differs from CATEGORY_LOG_WORKOUT
     * ("Log Workout") in case and separator.
     */
    public static final String EVENT_LOG_WORKOUT = "log_workout";
    public static final String SHARE_PROGRESS_DIALOG = "Share Progress Dialog";
    public static final String TOTAL_WORKOUT_COUNT = "total_workout_count";
    public static final String TOTAL_WORKOUT_DISTANCE = "total_workout_distance";
    public static final String TOTAL_WORKOUT_DURATION = "total_workout_duration";
    /**
     * TRAINING_WORKOUTS and WORKOUTS_LIST both send "workouts_list", so the value cannot show
     * which name the sender used.
     */
    public static final String TRAINING_WORKOUTS = "workouts_list";
    public static final String WORKOUTS_LIST = "workouts_list";
    /**
     * Sent as "workout-activity-main-type" with a dash before type; WORKOUT_ACTIVITY_TYPES two
     * lines down uses underscores instead.
     */
    public static final String WORKOUT_ACTIVITY_MAINTYPE = "workout-activity-main-type";
    public static final String WORKOUT_ACTIVITY_SUB_TYPE = "workout-activity-sub-type";
    public static final String WORKOUT_ACTIVITY_TYPES = "workout_activity_types";
    /**
     * "workout-completed" uses a hyphen, while WORKOUT_FINISHED, WORKOUT_STARTED and WORKOUT_SAVED
     * use underscores; "workout_completed" matches no constant here.
     */
    public static final String WORKOUT_COMPLETED = "workout-completed";
    public static final String WORKOUT_CREATE_OR_EDIT = "workout_create_or_edit";
    public static final String WORKOUT_CUSTOM_NAME = "workout_custom_name";
    public static final String WORKOUT_DETAILS = "workout_details";
    public static final String WORKOUT_DISCARDED = "workout_discarded";
    /**
     * WORKOUT_DISTANCE and WORKOUT_DURATION use underscores, while WORKOUT_ENERGY_BURNED after
     * them uses hyphens.
     */
    public static final String WORKOUT_DISTANCE = "workout_distance";
    public static final String WORKOUT_DURATION = "workout_duration";
    public static final String WORKOUT_ENERGY_BURNED = "workout-energy-burned";
    public static final String WORKOUT_FINISHED = "workout_finished";
    public static final String WORKOUT_GUIDE_SCREEN = "workout_guide";
    public static final String WORKOUT_OPTIONS = "workout-options";
    public static final String WORKOUT_PAUSED = "workout_paused";
    public static final String WORKOUT_PHOTOS_ADDED = "workout_photos_added";
    public static final String WORKOUT_PRIVACY = "workout_privacy";
    /**
     * Same literal as ACTION_WEAR_SAVE_WORKOUT, whereas WORKOUT_SAVED sends "workout_saved".
     */
    public static final String WORKOUT_SAVE = "Save Workout";
    public static final String WORKOUT_SAVED = "workout_saved";
    public static final String WORKOUT_STARTED = "workout_started";
    /**
     * WORKOUT_TRIM and WORKOUT_WITH_ROUTE break from this block's snake_case: one uses capitals
     * with an underscore, the other capitalised words with spaces.
     */
    public static final String WORKOUT_TRIM = "Workout_Trim";
    public static final String WORKOUT_WITH_ROUTE = "Workout With Route";

    // Training Plan
    public static final String ACTION_SELECT_TRAINING_PLAN = "Select Training Plan";
    /**
     * "Select Training Plan" and ACTION_TRAINING_PLAN_SELECT_PLAN's "Select Plan" are both defined
     * and are not equal.
     */
    public static final String ACTION_SELECT_TRAINING_PLAN_GOAL = "Select Training Plan Goal";
    public static final String ACTION_TRAINING_PLAN_CHOOSE_EDIT = "training_plan_choose_edit";
    /**
     * These values drop the training_plan_ prefix of their field names, and "workout_skip" is a
     * prefix of "workout_skip_reason", so match them with equals.
     */
    public static final String ACTION_TRAINING_PLAN_MANUAL_ADD = "workout_manual_add";
    public static final String ACTION_TRAINING_PLAN_SET_WORKOUT_SKIP_REASON = "workout_skip_reason";
    public static final String ACTION_TRAINING_PLAN_WORKOUT_SKIP = "workout_skip";
    /**
     * "training_plan_plan_run_days" differs from TRAINING_PLAN_CUSTOM_RUN_DAYS's
     * "training_plan_custom_run_days" in one word.
     */
    public static final String TRAINING_PLAN_PLAN_RUN_DAYS = "training_plan_plan_run_days";

    // Android Wear
    public static final String ACTION_WEAR_DISCARD_WORKOUT = "Discard Workout";
    public static final String ACTION_WEAR_PAUSE_WORKOUT = "Pause Workout";
    public static final String ACTION_WEAR_RESUME_WORKOUT = "Resume Workout";
    public static final String ACTION_WEAR_SAVE_WORKOUT = "Save Workout";
    /**
     * ACTION_WEAR_START and ACTION_WEAR_VIEW carry the "Android Wear" prefix also found in
     * CATEGORY_WEAR; the workout actions in this block do not.
     */
    public static final String ACTION_WEAR_START = "Android Wear Start";
    public static final String ACTION_WEAR_START_WORKOUT = "Start Workout";
    public static final String ACTION_WEAR_STOP_WORKOUT = "Stop Workout";
    public static final String ACTION_WEAR_VIEW = "Android Wear View";

    // Feed
    @Deprecated
    public static final String ACTIVITY_FEED = "Activity_Feed";
    @Deprecated
    public static final String ACTIVITY_FEED_NEW = "Activity_Feed_New";
    /**
     * Same literal as FEED_STORY_FLAGGED below; the field names differ but the sent strings are
     * identical.
     */
    public static final String ACTIVITY_FEED_REPORT_STORY = "feed_story_flagged";
    public static final String ACTIVITY_STORY = "Activity_Story";
    /**
     * COMMUNITY_FEED, FRIEND_FEED and ME_FEED share the _feed suffix; the community_metric_ values
     * below are singular although their field names say METRICS.
     */
    public static final String COMMUNITY_FEED = "community_feed";
    public static final String COMMUNITY_METRICS_DISPLAYED = "community_metric_displayed";
    public static final String COMMUNITY_METRICS_TAPPED = "community_metric_tapped";
    public static final String COMMUNITY_METRICS_VIEW = "community_metric_view";
    public static final String CREATE_STATUS_POST = "create_status_post";
    public static final String FEED_REFRESHED = "feed_refreshed";
    public static final String FEED_STORY_COMMENTED = "feed_story_commented";
    public static final String FEED_STORY_DETAIL_TAPPED = "feed_story_detail_tapped";
    public static final String FEED_STORY_FLAGGED = "feed_story_flagged";
    public static final String FEED_STORY_LIKED = "feed_story_liked";
    public static final String FEED_STORY_SHARED = "feed_story_shared";
    public static final String FEED_STORY_UNLIKED = "feed_story_unliked";
    public static final String FEED_STORY_VIEWED = "feed_story_viewed";
    public static final String FRIEND_FEED = "friend_feed";
    public static final String ME_FEED = "me_feed";
    public static final String HERO_IMAGE_CHANGED = "hero_image_changed";
    /**
     * The STATUS_POST_ values begin "Status Post ", except STATUS_POST_OPTIONS, which sends
     * "Select Post Options".
     */
    public static final String STATUS_POST = "Status Post Create";
    public static final String STATUS_POST_CANCEL = "Status Post Cancel";
    public static final String STATUS_POST_DELETE = "Status Post Delete";
    public static final String STATUS_POST_EDIT_PRIVACY = "Status Post Edit Privacy";
    public static final String STATUS_POST_OPTIONS = "Select Post Options";
    public static final String STATUS_POST_SELECT_PRIVACY = "Status Post Select Privacy";
    public static final String STATUS_POST_SUBMIT = "Status Post Submit";
    public static final String STATUS_POST_TOGGLE_WEIBO = "Status Post Toggle Weibo";
    /**
     * The unit is part of the key text, "story_age_in_days".
     */
    public static final String STORY_AGE = "story_age_in_days";
    /**
     * STORY_COMMENTS and STORY_LIKES send the bare words "comments" and "likes" with no story_
     * prefix, unlike STORY_AGE and STORY_SHARED.
     */
    public static final String STORY_COMMENTS = "comments";
    public static final String STORY_LIKES = "likes";
    public static final String STORY_SHARED = "story_shared";
    public static final String VIEW_STORY = "View Story";

    // Photos
    public static final String EDIT_PHOTO = "edit_photo";
    /**
     * EDIT_PHOTO is a prefix of EDIT_PHOTO_SAVED and PHOTOS of PHOTOS_ATTACHED and PHOTOS_TAKEN;
     * the photo_ values below are singular, so startsWith("photos") misses them.
     */
    public static final String EDIT_PHOTO_SAVED = "edit_photo_saved";
    public static final String PHOTOS = "photos";
    public static final String PHOTOS_ATTACHED = "photos_attached";
    public static final String PHOTOS_TAKEN = "photos_taken";
    public static final String PHOTO_COMMENTED = "photo_commented";
    public static final String PHOTO_DELETED = "photo_deleted";
    public static final String PHOTO_LIKED = "photo_liked";
    public static final String PHOTO_LIMIT_REACHED = "photo_limit_reached";
    public static final String PHOTO_SWIPED = "photo_swiped";
    public static final String PHOTO_VIEWER = "photo_viewer";
    public static final String PHOTO_VIEWER_DISMISSED = "photo_viewer_dismissed";

    // Shoes and Gear
    public static final String ADD_SHOE_BRAND = "add_shoe_brand";
    /**
     * Shoe and gear values mix three styles: snake_case such as add_shoe_brand, dashes in
     * gear-manufacturer, gear-model and gear-type, and Title Case phrases such as "Forget Shoe".
     */
    public static final String ADD_SHOE_MODEL = "add_shoe_model";
    public static final String CONNECT_SHOES_REG = "connect_shoes_reg";
    public static final String SKIP_SHOES_REG = "skip_shoes_reg";
    /**
     * "Forget Shoe" is a prefix of the cancel and confirm values, as GOAL_STOP is for its own
     * pair, so equals is needed to count the three apart.
     */
    public static final String FORGET_SHOE = "Forget Shoe";
    public static final String FORGET_SHOE_CANCEL = "Forget Shoe Cancel";
    public static final String FORGET_SHOE_CONFIRM = "Forget Shoe Confirm";
    public static final String GEAR_CREATE_FAILED = "gear_create_failed";
    /**
     * "Device" is also the first word of DEVICE_CONNECT's "Device_Connect"; the underscore keeps
     * the two distinct.
     */
    public static final String GEAR_DEVICE = "Device";
    public static final String GEAR_MANAGE_ALL_MY_GEAR = "Manage All My Gear";
    public static final String GEAR_MANUFACTURER = "gear-manufacturer";
    public static final String GEAR_MODEL = "gear-model";
    public static final String GEAR_TRACKER_HOME = "gear_tracker_home";
    public static final String GEAR_TYPE = "gear-type";
    public static final String SELECT_SHOE_MODEL = "Select Shoe Model";
    public static final String SHOE_HOME = "shoe_home";
    public static final String SHOE_NAME = "Shoe Name";
    public static final String SHOE_SELECTED = "Shoe Selected";
    public static final String SHOE_WORKOUT_TAPPED = "shoe_workout_tapped";
    /**
     * The three values share the _info_tapped suffix; STRIDE_INFO_TAPPED's value spells out
     * "stride_length", which its field name omits.
     */
    public static final String CADENCE_INFO_TAPPED = "cadence_info_tapped";
    public static final String GAIT_METRICS_INFO_TAPPED = "gait_metrics_info_tapped";
    public static final String STRIDE_INFO_TAPPED = "stride_length_info_tapped";
    public static final String EUROPA_SELECTED = "Europa Selected";
    public static final String GEMINI_SELECTED = "Gemini Selected";
    public static final String VELOCITI_SELECTED = "Velociti Selected";
    public static final String SEE_MORE_SELECTED = "See More Button Selected";
    /**
     * RECOVERY_SHOE_PAIRED and RECOVERY_UPDATE_FIRMWARE send spaced Title Case, while their
     * CATEGORY_ twins below join the same words with underscores, so category and action strings
     * never compare equal.
     */
    public static final String RECOVERY_SHOE_PAIRED = "Recovery Shoe Paired";
    public static final String RECOVERY_UPDATE_FIRMWARE = "Recovery Update Firmware";
    /**
     * "recovery_upsell" differs from CATEGORY_RECOVERY_UPSELL's "Recovery Upsell" in case and
     * separator.
     */
    public static final String RECOVERY_UPSELL = "recovery_upsell";
    public static final String CATEGORY_RECOVERY_SHOE_PAIRED = "Recovery_Shoe_Paired";
    public static final String CATEGORY_RECOVERY_UPDATE_FIRMWARE = "Recovery_Update_Firmware";
    public static final String SHOP_APP = "Shop App";

    // Sensors and Devices
    public static final String CONNECTED_SENSOR_MANUFACTURE = "connected_sensor_manufacture";
    /**
     * CONNECTED_SENSOR_MANUFACTURE keeps the word manufacture, while SENSOR_MANUFACTURER and
     * GEAR_MANUFACTURER use manufacturer with dashes; all three keys differ.
     */
    public static final String CONNECTED_SENSOR_MODEL = "connected_sensor_model";
    /**
     * "Device_Connect", DEVICE_CONNECTED's "device_connected" and EVENT_SENSOR_CONNECTED's
     * "sensor-connected" use three styles; "Device_Connect".equalsIgnoreCase("device_connected")
     * is false because of the trailing ed.
     */
    public static final String DEVICE_CONNECT = "Device_Connect";
    public static final String DEVICE_CONNECTED = "device_connected";
    public static final String EVENT_SENSOR_CONNECTED = "sensor-connected";
    public static final String JBL_HEADPHONE_CONNECTED = "JBL headphone connected";
    /**
     * SENSOR_CONNECTION_STATUS uses underscores and SENSOR_CONNECTION_TYPE dashes, so the two keys
     * share only the leading word sensor.
     */
    public static final String SENSOR_CONNECTION_STATUS = "sensor_connection_status";
    public static final String SENSOR_CONNECTION_TYPE = "sensor-connection-type";
    public static final String SENSOR_MANUFACTURER = "sensor-manufacturer";
    public static final String SENSOR_MODEL = "sensor-model";
    public static final String MANAGE_DATA_SOURCES = "manage_data_sources";

    // Login and Registration
    public static final String AGE_GROUP = "age_group";
    /**
     * endsWith("_attempted") finds login_attempted, reset_pw_attempted and signup_attempted below
     * and no other value in this class.
     */
    public static final String ATTEMPT_RESULT = "attempt_result";
    public static final String BENEFIT_CAROUSEL_SWIPED = "benefit_carousel_swiped";
    /**
     * "birthdate" is a prefix of BIRTHDATE_BLANK and BIRTHDATE_INVALID; MISSING_BIRTHDATE sends
     * the separate "Missing Birthdate".
     */
    public static final String BIRTHDATE = "birthdate";
    public static final String BIRTHDATE_BLANK = "birthdate_blank";
    public static final String BIRTHDATE_INVALID = "birthdate_invalid";
    /**
     * CONTINUE, CREATE and EMAIL are capitalised words; "Email" is a prefix of
     * EMAIL_ALREADY_EXIST's "Email Already Exists".
     */
    public static final String CONTINUE = "Continue";
    public static final String CREATE = "Create";
    public static final String EMAIL = "Email";
    public static final String EMAIL_ALREADY_EXIST = "Email Already Exists";
    /**
     * EXISTING and NEW are lowercase, unlike the capitalised YES and NO in the splash block.
     */
    public static final String EXISTING = "existing";
    public static final String NEW = "new";
    public static final String FIRST_NAME = "First Name";
    public static final String LAST_NAME = "Last Name";
    /**
     * "forgot_pw_tapped", NATIVE_FORGOT_PASSWORD's "Forgot_Password" and RESET_PASSWORD's "Reset
     * Password" share no separator style.
     */
    public static final String FORGOT_PW_TAPPED = "forgot_pw_tapped";
    public static final String GENDER = "gender";
    public static final String ILLEGAL_NAME = "Illegal Name";
    public static final String INCORRECT_EMAIL_OR_PW = "incorrect_email_or_pw";
    public static final String LOGIN_ATTEMPTED = "login_attempted";
    public static final String MORE_INFO_REQUIRED = "more_info_required";
    /**
     * NATIVE_FORGOT_PASSWORD drops the Native_ prefix that "Native_Login" and
     * "Native_Registration" keep; REGISTRATION below is the bare "Registration".
     */
    public static final String NATIVE_FORGOT_PASSWORD = "Forgot_Password";
    public static final String NATIVE_LOGIN = "Native_Login";
    public static final String NATIVE_REGISTRATION = "Native_Registration";
    public static final String NETWORK_ERROR = "network_error";
    public static final String OTHER = "other";
    public static final String POSTAL_CODE = "postal_code";
    public static final String REGISTRATION = "Registration";
    public static final String RESET_PASSWORD = "Reset Password";
    public static final String RESET_PW_ATTEMPTED = "reset_pw_attempted";
    public static final String SIGNUP_ATTEMPTED = "signup_attempted";
    /**
     * Sent as "Under Age User", word order reversed from the field name; ILLEGAL_NAME and
     * EMAIL_ALREADY_EXIST are the other Title Case error values here.
     */
    public static final String USER_UNDER_AGE = "Under Age User";
    public static final String WECHAT_LOGIN = "Wechat Login";
    public static final String WECHAT_REGISTRATION = "Wechat Registration";
    public static final String TOS_LEARN_MORE = "tos_learn_more";
    /**
     * Sent as "tos_modal_impression", which does not contain the word update, so search sent data
     * by the value.
     */
    public static final String TOS_UPDATE = "tos_modal_impression";

    // Friends and Social
    public static final String EVENT_FRIEND_REQUEST = "friend-request";
    /**
     * "Friend Request" and EVENT_FRIEND_REQUEST's "friend-request" differ by space and dash, so
     * equalsIgnoreCase is still false.
     */
    public static final String FRIEND_REQUEST = "Friend Request";
    /**
     * The Friends_ screen names use capitals with underscores; LIVE_TRACKING_FRIENDS below is
     * lowercase with friends at the end.
     */
    public static final String FRIENDS_ADD_CONTACTS = "Friends_Add_Contacts";
    public static final String FRIENDS_ADD_FACEBOOK = "Friends_Add_Facebook";
    public static final String FRIENDS_FIND_USERS = "Friends_Find_Users";
    public static final String FRIENDS_FRIENDING = "Friends_Friending";
    public static final String FRIENDS_INVITE_TWITTER = "Friends_Invite_Twitter";
    public static final String FRIENDS_LIST = "Friends_List";
    public static final String LIVE_TRACKING_FRIENDS = "live_tracking_friends";
    public static final String MMF_USER_ADDED_AS_FRIEND = "MMF User Added As Friend";
    public static final String NUMBER_OF_FRIENDS_ADDED = "number-of-friends-added";
    /**
     * startsWith("Social_Autopost_") matches exactly these three values; SOCIAL_TWITTER_OAUTH
     * shares only "Social_".
     */
    public static final String SOCIAL_AUTOPOST_FACEBOOK = "Social_Autopost_Facebook";
    public static final String SOCIAL_AUTOPOST_TWITTER = "Social_Autopost_Twitter";
    public static final String SOCIAL_AUTOPOST_WEIBO = "Social_Autopost_Weibo";
    public static final String SOCIAL_TWITTER_OAUTH = "Social_Twitter_Oauth";
    public static final String WEIXIN = "Weixin";

    // Routes
    public static final String EVENT_ROUTE_CREATED = "route-created";
    /**
     * startsWith("route-") matches every key in this block and also EVENT_ROUTE_CREATED's
     * "route-created", so the prefix cannot separate the event name from its property keys.
     */
    public static final String ROUTE_ACTIVITY = "route-activity";
    public static final String ROUTE_CITY = "route-city";
    public static final String ROUTE_COUNTRY = "route-country";
    /**
     * "route-distance" is a prefix of "route-distance-int", as "route-elevation-delta" is of its
     * -int twin, so these keys must be matched with equals.
     */
    public static final String ROUTE_DISTANCE = "route-distance";
    public static final String ROUTE_DISTANCE_INT = "route-distance-int";
    public static final String ROUTE_ELEVATIONDELTA = "route-elevation-delta";
    public static final String ROUTE_ELEVATIONDELTA_INT = "route-elevation-delta-int";
    public static final String ROUTE_ID = "route-id";
    public static final String ROUTE_STATE = "route-state";

    // Notifications
    public static final String CATEGORY_ACTIONABLE_NOTIFICATION = "Actionable_Notification";
    /**
     * DEEPLINK_SOURCE and DEEPLINK_VALUE start with "deeplink_", while the two source values
     * between them do not.
     */
    public static final String DEEPLINK_SOURCE = "deeplink_source";
    public static final String DEEPLINK_SOURCE_NOTIFICATION_INBOX = "notification_inbox";
    public static final String DEEPLINK_SOURCE_PUSH_NOTIFICATION = "push_notification";
    public static final String DEEPLINK_VALUE = "deeplink_value";
    /**
     * These event names and the NOTIFICATION_INBOX_ keys below all start with "notification-", so
     * that prefix cannot tell events from keys.
     */
    public static final String EVENT_NOTIFICATION_ACTION = "notification-action-event";
    public static final String EVENT_NOTIFICATION_SCREEN = "notification-screen";
    public static final String NOTIFICATION_INBOX_CATEGORY = "notification-category";
    /**
     * NOTIFICATION_INBOX_CLICKED sends "Tapped"; it and "Deleted" are capitalised values, not dash
     * keys like their neighbours.
     */
    public static final String NOTIFICATION_INBOX_CLICKED = "Tapped";
    public static final String NOTIFICATION_INBOX_DELETED = "Deleted";
    /**
     * "notification-unread-count" contains "read-count", so contains("read-count") matches both
     * the read and unread keys.
     */
    public static final String NOTIFICATION_INBOX_PENDING_COUNT = "notification-pending-count";
    public static final String NOTIFICATION_INBOX_POSITION = "notification-position";
    public static final String NOTIFICATION_INBOX_READ_COUNT = "notification-read-count";
    public static final String NOTIFICATION_INBOX_UNREAD_COUNT = "notification-unread-count";
    /**
     * Spaced Title Case, unlike PUSH_NOTIFICATION_STATUS ("push_notification_status") and
     * DEEPLINK_SOURCE_PUSH_NOTIFICATION ("push_notification").
     */
    public static final String PUSH_NOTIFICATION_VIEWED = "Push Notification Viewed";

    // Premium and Ads
    public static final String AD_BANNER_CLICKED = "Ad Banner Clicked";
    public static final String ANNUAL = "annual";
    public static final String MONTHLY = "monthly";
    public static final String INTERSTITIAL_AD_OPENED = "Interstitial Ad Opened";
    /**
     * startsWith("MVP Purchase") matches MVP_PURCHASED's "MVP Purchased" as well as the click and
     * impression values, so equals is needed to separate them.
     */
    public static final String MVP_PROMO_CLICK = "MVP Promo Click";
    public static final String MVP_PURCHASED = "MVP Purchased";
    public static final String MVP_PURCHASE_CLICK = "MVP Purchase Click";
    public static final String MVP_PURCHASE_IMPRESSION = "MVP Purchase Impression";
    /**
     * PREMIUM_UPGRADE_MODAL_VIEWED sends "premium_modal_viewed", which the premium_upgrade_ prefix
     * shared by this value and PREMIUM_UPGRADE_VIEWED does not match.
     */
    public static final String PREMIUM_UPGRADE_DISMISSED = "premium_upgrade_dismissed";
    public static final String PREMIUM_UPGRADE_MODAL_VIEWED = "premium_modal_viewed";
    public static final String PREMIUM_UPGRADE_VIEWED = "premium_upgrade_viewed";
    public static final String PURCHASE_COMPLETED = "purchase_completed";
    public static final String SUBSCRIPTION_TAPPED = "subscription_tapped";
    /**
     * Plain "Learn More" is a suffix of "Post Connect Learn More" and "Recovery Upsell Learn
     * More", so endsWith on it matches those too.
     */
    public static final String UPSELL_LEARN_MORE = "Learn More";

    // Upsell entry points
    public static final String UPSELL_ENTRY_POINT_COACHING = "coaching";
    /**
     * Entry points are lowercase snake_case; UPSELL_ENTRY_POINT_COACHING above sends "coaching",
     * the same literal as WORKOUT_COACHING.
     */
    public static final String UPSELL_ENTRY_POINT_COURSE_LEADERBOARD_FILTER = "course_leaderboard_filter";
    public static final String UPSELL_ENTRY_POINT_HR_ZONE_CHART = "hr_zone_chart";
    public static final String UPSELL_ENTRY_POINT_HR_ZONE_SETTINGS = "hr_zone_settings";
    public static final String UPSELL_ENTRY_POINT_INTENSITY_MODULE = "intensity_module";
    public static final String UPSELL_ENTRY_POINT_INTERSTITIAL_AT_LAUNCH = "interstitial_at_launch";
    public static final String UPSELL_ENTRY_POINT_LIVE_TRACKING = "live_tracking";
    public static final String UPSELL_ENTRY_POINT_MVP_ROUTER = "mvp_router";
    /**
     * Same literal as NAVIGATION_MENU; UPSELL_ENTRY_POINT_RECORD_WORKOUT below likewise equals
     * RECORD_WORKOUT.
     */
    public static final String UPSELL_ENTRY_POINT_NAV_MENU = "navigation_menu";
    public static final String UPSELL_ENTRY_POINT_PURCHASE_ROUTER = "purchase_router";
    public static final String UPSELL_ENTRY_POINT_RECORD_WORKOUT = "record_workout";
    public static final String UPSELL_ENTRY_POINT_RIDE_CADENCE = "ride_cadence";
    public static final String UPSELL_ENTRY_POINT_RIDE_POWER = "ride_power";
    public static final String UPSELL_ENTRY_POINT_ROUTE_GENIUS = "route_genius";
    /**
     * Sent as "workout_details_split_settings", which starts with WORKOUT_DETAILS's
     * "workout_details".
     */
    public static final String UPSELL_ENTRY_POINT_SPILTS_SETTING = "workout_details_split_settings";
    /**
     * The 10k, 5k, half and marathon entry points start with training_plan_, as do screen names
     * such as "training_plan_goal", so that prefix alone does not mark a value as an entry point.
     */
    public static final String UPSELL_ENTRY_POINT_TRAINING_PLAN_10K = "training_plan_10k";
    public static final String UPSELL_ENTRY_POINT_TRAINING_PLAN_5K = "training_plan_5k";
    public static final String UPSELL_ENTRY_POINT_TRAINING_PLAN_CUSTOM = "trianing_plan_custom";
    public static final String UPSELL_ENTRY_POINT_TRAINING_PLAN_HALF = "training_plan_half";
    public static final String UPSELL_ENTRY_POINT_TRAINING_PLAN_MARATHON = "training_plan_marathon";
    public static final String UPSELL_ENTRY_POINT_WEATHER_DETAILS = "weather_details";
    /**
     * Singular "workout_list" differs by one letter from "workouts_list", sent by WORKOUTS_LIST
     * and TRAINING_WORKOUTS.
     */
    public static final String UPSELL_ENTRY_POINT_WORKOUT_LIST = "workout_list";

    // User
    public static final String USER_CITY = "user_city";
    /**
     * USER_PROFILE_STATS_EDIT sends "User_Profile_Stats_Edit", whose lowercase form starts with
     * USER_PROFILE's "user_profile".
     */
    public static final String USER_COUNTRY = "user_country";
    public static final String USER_PROFILE = "user_profile";
    public static final String USER_PROFILE_STATS_EDIT = "User_Profile_Stats_Edit";
    public static final String TIMEZONE_NAME = "timezone_name";
    public static final String TIMEZONE_OFFSET = "timezone_offset";

    // Experiments
    public static final String EXPERIMENT_NAME = "experiment_name";
    /**
     * EXPERIMENT_VARIANT and EXPERIMENT_VARIANT_INDEX send "variant_name" and "variant_index", so
     * startsWith("experiment_") finds only EXPERIMENT_NAME and EXPERIMENT_START.
     */
    public static final String EXPERIMENT_START = "experiment_start";
    public static final String EXPERIMENT_VARIANT = "variant_name";
    public static final String EXPERIMENT_VARIANT_INDEX = "variant_index";

    // Misc
    public static final String CATEGORY_REPORT_PROBLEM = "Settings_Report_Problem";
    public static final String CONTACT_SUPPORT_TAPPED = "contact_support_tapped";
    /**
     * Past tense "dismissed"; endsWith("dismissed") also matches PHOTO_VIEWER_DISMISSED,
     * PREMIUM_UPGRADE_DISMISSED and UPSELL_DISMISSED.
     */
    public static final String DISMISS = "dismissed";
    /**
     * Hyphenated event names; EVENT_INIT_CD and EVENT_INIT_CM differ in a single letter,
     * "init-cd-event" against "init-cm-event".
     */
    public static final String EVENT_ACTIVITY_TRACKER_DATA_LOADED_CD = "activity-tracker-data-loaded-cd";
    public static final String EVENT_INIT_CD = "init-cd-event";
    public static final String EVENT_INIT_CM = "init-cm-event";
    /**
     * Lowercase "help" against CATEGORY_HELP's "Help": equals treats them as different,
     * equalsIgnoreCase as the same.
     */
    public static final String HELP = "help";
    public static final String LEFT = "Left";
    public static final String PRIVACY_POLICY = "Privacy_Policy";
    public static final String PRODUCT_CAROUSEL_DETAIL = "Product_Carousel_Product_Details";
    public static final String PRODUCT_CAROUSEL_LIST = "Product_Carousel_Products_List";
    /**
     * RATE_APP, SAVED, SUBMITTED, VIEWED and WEBSITE are capitalised, while SCREEN_NAME and
     * SCREEN_VIEWED among them are lowercase snake_case keys.
     */
    public static final String RATE_APP = "Rate App";
    public static final String SAVED = "Saved";
    public static final String SCREEN_NAME = "screen_name";
    /**
     * "screen_viewed".endsWith("Viewed") is false, because suffix tests are case-sensitive and
     * VIEWED is capitalised.
     */
    public static final String SCREEN_VIEWED = "screen_viewed";
    public static final String SUBMITTED = "Submitted";
    public static final String VIEWED = "Viewed";
    public static final String WEBSITE = "Website";
    /**
     * Lowercase "webview_buy_gear", while the three WEBVIEW_ values below start with "Webview_",
     * so startsWith("Webview_") misses this one.
     */
    public static final String WEBVIEW_BUY_GEAR = "webview_buy_gear";
    public static final String WEBVIEW_FAQ = "Webview_Faq";
    public static final String WEBVIEW_GO_MVP = "Webview_Go_Mvp";
    public static final String WEBVIEW_TERMS_OF_USE = "Webview_Terms_Of_Use";

}
