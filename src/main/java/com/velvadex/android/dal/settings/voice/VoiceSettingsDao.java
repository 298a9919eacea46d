/*
 * Stores and loads the app's voice, coaching and feedback settings rows through three ORMLite
 * DAOs, and builds or migrates their tables. Each getter returns the first row of its table. Each
 * save stamps the dates, writes the row and then posts an update event, and each refresh reloads
 * an object from its row. onUpgrade runs inside one SQLite transaction. It first applies every
 * schema change newer than oldVersion, then creates or patches the default rows, so the data steps
 * always see the full set of columns.
 */
package com.velvadex.android.dal.settings.voice;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.AbstractDao;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.CoachingSettingsUpdatedEvent;
import com.velvadex.android.event.type.FeedbackSettingsUpdatedEvent;
import com.velvadex.android.event.type.VoiceSettingsUpdatedEvent;
import com.ua.zenvenix.util.Convert;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton public class VoiceSettingsDao extends AbstractDao {

    /**
     * These are supplied once through the injected constructor and are not reassigned in this
     * class.
     */
    private RuntimeExceptionDao<VoiceSettings, Long> voiceSettingsOrm;
    private RuntimeExceptionDao<CoachingSettings, Long> coachingSettingsOrm;
    private RuntimeExceptionDao<FeedbackSettings, Long> feedbackSettingsOrm;
    private EventBus eventBus;

    @Inject
    public VoiceSettingsDao(RuntimeExceptionDao<VoiceSettings, Long> voiceSettingsOrm,
                     RuntimeExceptionDao<CoachingSettings, Long> coachingSettingsOrm,
                     RuntimeExceptionDao<FeedbackSettings, Long> feedbackSettingsOrm,
                     EventBus eventBus) {
        this.voiceSettingsOrm = voiceSettingsOrm;
        this.coachingSettingsOrm = coachingSettingsOrm;
        this.feedbackSettingsOrm = feedbackSettingsOrm;
        this.eventBus = eventBus;
    }

    public VoiceSettings getVoiceSettings() {
        try {
            // The query has no conditions, so queryForFirst returns whichever row the table yields
            // first, or null when the table is empty; prepare throws the checked SQLException,
            // which is rethrown unchecked like the RuntimeExceptionDao calls elsewhere.
            PreparedQuery<VoiceSettings> preparedQuery = voiceSettingsOrm.queryBuilder().prepare();
            return voiceSettingsOrm.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public CoachingSettings getCoachingSettings() {
        try {
            PreparedQuery<CoachingSettings> preparedQuery = coachingSettingsOrm.queryBuilder().prepare();
            return coachingSettingsOrm.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The version-8, 15 and 22 upgrade steps use this to find the feedback row to patch.
     */
    public FeedbackSettings getFeedbackSettings() {
        try {
            PreparedQuery<FeedbackSettings> preparedQuery = feedbackSettingsOrm.queryBuilder().prepare();
            return feedbackSettingsOrm.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void refresh(VoiceSettings voiceSettings) {
        // ORMLite refresh reloads every mapped field from the row with the object's id, discarding
        // unsaved changes on that object.
        voiceSettingsOrm.refresh(voiceSettings);
    }

    public void save(VoiceSettings voiceSettings) {
        // Dates are stamped before the write so the stored row carries them; createOrUpdate
        // inserts when the object has no matching row yet and updates it otherwise.
        updateCreateAndUpdateDate(voiceSettings);
        voiceSettingsOrm.createOrUpdate(voiceSettings);
        VoiceSettingsUpdatedEvent event = new VoiceSettingsUpdatedEvent(voiceSettings);
        // The event is posted only after the write returns, so if createOrUpdate throws, no event
        // is sent.
        eventBus.postAsync(event);
    }

    /**
     * Uses the same order of date stamping, upsert and event as the voice settings save, applied
     * to the feedbackSettings row.
     */
    public void save(FeedbackSettings feedbackSettings) {
        updateCreateAndUpdateDate(feedbackSettings);
        feedbackSettingsOrm.createOrUpdate(feedbackSettings);
        FeedbackSettingsUpdatedEvent event = new FeedbackSettingsUpdatedEvent(feedbackSettings);
        eventBus.postAsync(event);
    }

    public void refresh(FeedbackSettings feedbackSettings) {
        feedbackSettingsOrm.refresh(feedbackSettings);
    }

    public void save(CoachingSettings coachingSettings) {
        updateCreateAndUpdateDate(coachingSettings);
        coachingSettingsOrm.createOrUpdate(coachingSettings);
        CoachingSettingsUpdatedEvent event = new CoachingSettingsUpdatedEvent(coachingSettings);
        eventBus.postAsync(event);
    }

    public void refresh(CoachingSettings coachingSettings) {
        coachingSettingsOrm.refresh(coachingSettings);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Logs the old and new version pair before any step runs, so a failed migration can be
        // matched to its starting version.
        MmfLogger.info("VoiceSettingsDao onUpgrade  " + oldVersion + "->" + newVersion);

        try {
            // On Android, endTransaction commits only if setTransactionSuccessful ran, so any
            // exception in the steps below rolls back every schema and data change together.
            sqLiteDatabase.beginTransaction();
            try {
                // Each block runs when the stored schema predates that version, so a database at
                // oldVersion 3 skips this block but runs the 5, 8, 17, 20 and 22 schema blocks in
                // order.
                if (oldVersion < 1) {
                    sqLiteDatabase.execSQL("CREATE TABLE `feedbackSettings` (`type` VARCHAR , `goalDistanceMeters` DOUBLE PRECISION , `goalDurationSec` INTEGER , `distanceEnabled` SMALLINT , `durationEnabled` SMALLINT , `caloriesEnabled` SMALLINT , `averagePaceEnabled` SMALLINT , `currentPaceEnabled` SMALLINT , `averageSpeedEnabled` SMALLINT , `currentSpeedEnabled` SMALLINT , `timeOfDayEnabled` SMALLINT , `averageHeatRateEnabled` SMALLINT , `splitsEnabled` SMALLINT , `recordEventsEnabled` SMALLINT , `_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT ) ");
                    // feedbackSettingsId is NOT NULL, which is why the default feedback row is
                    // inserted before the voice row further down.
                    sqLiteDatabase.execSQL("CREATE TABLE `voiceSettings` (`feedbackEnabled` SMALLINT , `feedbackSettingsId` BIGINT NOT NULL , `volume` INTEGER , `_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT ) ");
                }
                if (oldVersion < 5) {
                    sqLiteDatabase.execSQL("CREATE TABLE `coachingSettings` (`type` VARCHAR , `goalDistanceMeters` DOUBLE PRECISION , `goalDurationSec` INTEGER , `goalSpeedMetersPerSecond` DOUBLE PRECISION , `intervalWarmupSec` INTEGER , `intervalOnSec` INTEGER , `intervalOffSec` INTEGER , `intervalRepetitions` INTEGER , `intervalCooldownSec` INTEGER , `audioType` VARCHAR , `frequencySec` INTEGER , `frequencyMeters` DOUBLE PRECISION , `_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT )");
                    // ALTER TABLE adds these columns as NULL on the existing voice row; the
                    // version-5 data step below sets them.
                    sqLiteDatabase.execSQL("ALTER TABLE `voiceSettings` ADD COLUMN `coachingEnabled` SMALLINT ");
                    sqLiteDatabase.execSQL("ALTER TABLE `voiceSettings` ADD COLUMN `coachingSettingsId` BIGINT ");
                }
                if (oldVersion < 8) {
                    // Added as NULL; the version-8 data step fills them from the existing pace and
                    // speed flags.
                    sqLiteDatabase.execSQL("ALTER TABLE `feedbackSettings` ADD COLUMN `avgPaceSpeedEnabled` SMALLINT ");
                    sqLiteDatabase.execSQL("ALTER TABLE `feedbackSettings` ADD COLUMN `currPaceSpeedEnabled` SMALLINT ");
                }
                if (oldVersion < 17) {
                    // Added as NULL; the version-17 data step gives these columns their starting
                    // values.
                    sqLiteDatabase.execSQL("ALTER TABLE `coachingSettings` ADD COLUMN `goal_training_plan_frequencySec` INTEGER ");
                    sqLiteDatabase.execSQL("ALTER TABLE `coachingSettings` ADD COLUMN 'goal_training_plan_enable_halfway_mark' SMALLINT ");
                    sqLiteDatabase.execSQL("ALTER TABLE `coachingSettings` ADD COLUMN 'goal_training_plan_enable_remaining_duration' SMALLINT ");
                    sqLiteDatabase.execSQL("ALTER TABLE `coachingSettings` ADD COLUMN 'goal_training_plan_enable_split_pace' SMALLINT ");
                    sqLiteDatabase.execSQL("ALTER TABLE `coachingSettings` ADD COLUMN 'goal_training_plan_enable_heart_rate' SMALLINT ");
                    sqLiteDatabase.execSQL("ALTER TABLE `coachingSettings` ADD COLUMN 'goal_training_plan_enable_total_duration' SMALLINT ");
                    sqLiteDatabase.execSQL("ALTER TABLE `coachingSettings` ADD COLUMN 'goal_training_plan_enable_total_distance' SMALLINT ");
                    sqLiteDatabase.execSQL("ALTER TABLE `coachingSettings` ADD COLUMN 'goal_training_plan_enable_interval_distance' SMALLINT ");
                }

                if (oldVersion < 20) {
                    // The column speedLevel backs the readSpeedLevel field of VoiceSettings.
                    sqLiteDatabase.execSQL("ALTER TABLE `voiceSettings` ADD COLUMN `speedLevel` SMALLINT ");
                    sqLiteDatabase.execSQL("ALTER TABLE `voiceSettings` ADD COLUMN `toneLevel` SMALLINT");
                    sqLiteDatabase.execSQL("ALTER TABLE `voiceSettings` ADD COLUMN `qualityLevel` SMALLINT");
                    sqLiteDatabase.execSQL("ALTER TABLE `voiceSettings` ADD COLUMN `voiceType` SMALLINT");

                }

                if (oldVersion < 22) {
                    // Added as NULL, then set to false by the version-22 data step.
                    sqLiteDatabase.execSQL("ALTER TABLE `feedbackSettings` ADD COLUMN `currCadenceEnabled` SMALLINT ");
                    sqLiteDatabase.execSQL("ALTER TABLE `feedbackSettings` ADD COLUMN `currStrideLengthEnabled` SMALLINT ");
                }

                // Creating default settings.
                if (oldVersion < 1) {
                    // default feedback settings
                    FeedbackSettings feedbackSettings = new FeedbackSettings();
                    // Runs for oldVersion 0, when every schema block above has already run, so
                    // these rows go into tables that already have all later columns.
                    feedbackSettings.setType(FeedbackType.DISTANCE);
                    // This is the default goal distance that the version-15 step later checks for
                    // by exact equality.
                    feedbackSettings.setGoalDistanceMeters(Convert.mileToMeter(1.0));
                    feedbackSettings.setGoalDurationSec(60);
                    feedbackSettings.setDistanceEnabled(true);
                    feedbackSettings.setDurationEnabled(true);
                    feedbackSettings.setCaloriesEnabled(false);
                    feedbackSettings.setCurrentPaceEnabled(false);
                    feedbackSettings.setAveragePaceEnabled(false);
                    feedbackSettings.setCurrentSpeedEnabled(false);
                    feedbackSettings.setAverageSpeedEnabled(false);
                    feedbackSettings.setTimeOfDayEnabled(false);
                    feedbackSettings.setCurrentHeartRateEnabled(false);
                    feedbackSettings.setSplitsEnabled(true);
                    feedbackSettings.setRecordEventsEnabled(true);
                    updateCreateAndUpdateDate(feedbackSettings);
                    // create fills the generated _id into feedbackSettings, and the voice row
                    // below stores that id as its foreign key.
                    feedbackSettingsOrm.create(feedbackSettings);

                    // default voice setting
                    VoiceSettings voiceSettings = new VoiceSettings();
                    // Only volume is set here; coaching and the version-20 levels are left unset
                    // because later data steps in the same upgrade set them.
                    voiceSettings.setFeedbackEnabled(true);
                    voiceSettings.setFeedbackSettings(feedbackSettings);
                    voiceSettings.setVolumeLevel(5);
                    updateCreateAndUpdateDate(voiceSettings);
                    voiceSettingsOrm.create(voiceSettings);
                }
                if (oldVersion < 5) {
                    // default audio coaching settings
                    CoachingSettings coachingSettings = new CoachingSettings();
                    // Durations are in seconds: 300 gives five minutes of warmup and cooldown, 180
                    // gives three minutes on and off, and 1800 gives a 30-minute goal.
                    coachingSettings.setType(CoachingType.INTERVAL_DURATION);
                    coachingSettings.setIntervalWarmupSec(300);
                    coachingSettings.setIntervalOnSec(180);
                    coachingSettings.setIntervalOffSec(180);
                    coachingSettings.setIntervalRepetitions(3);
                    coachingSettings.setIntervalCooldownSec(300);
                    coachingSettings.setAudioType(AudioType.TTS);
                    coachingSettings.setFrequencySec(60);
                    coachingSettings.setFrequencyMeters(Utils.milesToMeters(0.25));
                    coachingSettings.setGoalDistanceMeters(Utils.milesToMeters(3.0));
                    coachingSettings.setGoalDurationSec(1800);
                    // The goal speed starts from 10.0 minutes per mile, converted to seconds per
                    // meter and then to meters per second.
                    coachingSettings.setGoalSpeedMetersPerSecond(Utils.secondsPerMeterToMetersPerSecond(Utils.minPerMileToSecondsPerMeter(10.0)));
                    updateCreateAndUpdateDate(coachingSettings);
                    coachingSettingsOrm.create(coachingSettings);
                    // Relies on the voice row inserted by the version-1 step or by an earlier
                    // install; it links the new coaching row with update, which skips the date
                    // stamping and event that save performs.
                    VoiceSettings voiceSettings = getVoiceSettings();
                    voiceSettings.setCoachingEnabled(false);
                    voiceSettings.setCoachingSettings(coachingSettings);
                    voiceSettingsOrm.update(voiceSettings);
                }

                if (oldVersion < 8) {
                    FeedbackSettings feedbackSettings = getFeedbackSettings();
                    // Folds the separate pace and speed flags into the combined columns added at
                    // version 8; for example, average pace false and average speed true give
                    // avgPaceSpeedEnabled true.
                    Boolean avgPaceOrSpeedEnabled = feedbackSettings.getAveragePaceEnabled() || feedbackSettings.getAverageSpeedEnabled();
                    Boolean currentPaceOrSpeedEnabled = feedbackSettings.getCurrentPaceEnabled() || feedbackSettings.getCurrentSpeedEnabled();
                    feedbackSettings.setAvgPaceSpeedEnabled(avgPaceOrSpeedEnabled);
                    feedbackSettings.setCurrPaceSpeedEnabled(currentPaceOrSpeedEnabled);
                    feedbackSettingsOrm.update(feedbackSettings);
                }

                if (oldVersion < 15) {
                    // reset the default feedback goal distance (1mi)
                    FeedbackSettings feedbackSettings = getFeedbackSettings();
                    Double goalDistanceInMeters = feedbackSettings.getGoalDistanceMeters();
                    // Uses exact Double equality with the same conversion as the version-1
                    // default, so only a goal still at that untouched default is cleared to null;
                    // any other distance is kept.
                    if (goalDistanceInMeters != null && goalDistanceInMeters.equals(Convert.mileToMeter(1.0))) {
                        feedbackSettings.setGoalDistanceMeters(null);
                        feedbackSettingsOrm.update(feedbackSettings);
                    }
                }
                if (oldVersion < 17) {
                    CoachingSettings coachingSettings = getCoachingSettings();
                    // Fills the goal training plan columns that the version-17 schema block added
                    // as NULL; only the coaching row returned first is updated.
                    coachingSettings.setGoalTrainingPlanFrequencySec(300);
                    coachingSettings.setGoalTrainingPlanEnableHalfwayMark(false);
                    coachingSettings.setGoalTrainingPlanEnableRemainingDuration(true);
                    coachingSettings.setGoalTrainingPlanEnableSplitPace(true);
                    coachingSettings.setGoalTrainingPlanEnableHeartRate(false);
                    coachingSettings.setGoalTrainingPlanEnableTotalDuration(false);
                    coachingSettings.setGoalTrainingPlanEnableTotalDistance(false);
                    coachingSettings.setGoalTrainingPlanEnableIntervalDistance(false);

                    coachingSettingsOrm.update(coachingSettings);
                }
                if (oldVersion < 20) {
                    VoiceSettings voiceSettings = getVoiceSettings();
                    // Gives the four columns added at version 20 their starting values on the
                    // existing voice row.
                    voiceSettings.setVoiceType(1);
                    voiceSettings.setQualityLevel(1);
                    voiceSettings.setReadSpeedLevel(5);
                    voiceSettings.setToneLevel(6);
                    voiceSettingsOrm.update(voiceSettings);
                }

                if (oldVersion < 22) {
                    FeedbackSettings feedbackSettings = getFeedbackSettings();
                    // Both new feedback columns start disabled.
                    feedbackSettings.setCurrCadenceEnabled(false);
                    feedbackSettings.setCurrStrideLengthEnabled(false);
                    feedbackSettingsOrm.update(feedbackSettings);
                }


                // Reached only if every step above succeeded; without it, endTransaction rolls
                // back.
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
            }
        } catch (Exception ex) {
            // Any failure, including an unchecked one from the ORM calls, is wrapped with a
            // message naming this DAO and rethrown after the transaction has ended.
            throw new RuntimeException("VoiceSettingsDao onUpgrade failed", ex);
        }
    }

}
