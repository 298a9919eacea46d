/*
 * Persisted record of voice coaching settings, mapped by ORMLite onto the coachingSettings table
 * with one column per annotated field. The type field picks a coaching mode. The other field
 * groups hold goal values, interval timings, announcement frequencies and goal-training-plan
 * options, and nothing here checks that the filled-in fields fit the chosen type. Every value is
 * boxed, so an empty column loads as null and callers must check before unboxing. The class only
 * holds state through plain getters and setters with no validation.
 */
package com.velvadex.android.dal.settings.voice;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.AbstractEntity;

import java.io.Serializable;

/**
 * The table name and each COLUMN_ string make up the stored schema. Changing one points the
 * mapping at a different table or column, and rows saved under the old name then no longer load
 * into that field.
 */
@DatabaseTable(tableName = "coachingSettings")
public class CoachingSettings  extends AbstractEntity implements Serializable{

   /**
    * A fixed UID lets serialized instances still be read after field changes that Java
    * serialization treats as compatible, such as adding a field.
    */
   private static final long serialVersionUID = 1L;
   protected static final String COLUMN_TYPE = "type";
   protected static final String COLUMN_GOAL_DISTANCE_METERS = "goalDistanceMeters";
   protected static final String COLUMN_GOAL_DURATION_SEC = "goalDurationSec";
   protected static final String COLUMN_GOAL_SPEED_METERS_PER_SECOND = "goalSpeedMetersPerSecond";

   /**
    * Columns for the interval fields below; the unit is part of each name, seconds for the timings
    * and a plain count for repetitions.
    */
   protected static final String COLUMN_INTERVAL_WARMUP_SEC = "intervalWarmupSec";
   protected static final String COLUMN_INTERVAL_ON_SEC = "intervalOnSec";
   protected static final String COLUMN_INTERVAL_OFF_SEC = "intervalOffSec";
   protected static final String COLUMN_INTERVAL_REPETITIONS = "intervalRepetitions";
   protected static final String COLUMN_INTERVAL_COOLDOWN_SEC = "intervalCooldownSec";

   /**
    * Audio choice plus two announcement frequencies, one by time and one by distance, kept in
    * separate columns.
    */
   protected static final String COLUMN_AUDIO_TYPE = "audioType";
   protected static final String COLUMN_FREQUENCE_SEC = "frequencySec";
   protected static final String COLUMN_FREQUENCY_METERS = "frequencyMeters";
   
   /**
    * These goal-training-plan column names use snake_case, unlike the camelCase ones above, and
    * must keep exactly this spelling to match the table.
    */
   protected static final String COLUMN_GOAL_TRAINING_PLAN_FREQUENCY_SEC = "goal_training_plan_frequencySec";
   protected static final String COLUMN_GOAL_TRAINING_PLAN_ENABLE_HALFWAY_MARK = "goal_training_plan_enable_halfway_mark";
   protected static final String COLUMN_GOAL_TRAINING_PLAN_ENABLE_REMAINING_DURATION = "goal_training_plan_enable_remaining_duration";
   protected static final String COLUMN_GOAL_TRAINING_PLAN_ENABLE_SPLIT_PACE = "goal_training_plan_enable_split_pace";
   protected static final String COLUMN_GOAL_TRAINING_PLAN_ENABLE_HEART_RATE = "goal_training_plan_enable_heart_rate";
   protected static final String COLUMN_GOAL_TRAINING_PLAN_ENABLE_TOTAL_DISTANCE = "goal_training_plan_enable_total_distance";
   protected static final String COLUMN_GOAL_TRAINING_PLAN_ENABLE_TOTAL_DURATION = "goal_training_plan_enable_total_duration";
   protected static final String COLUMN_GOAL_TRAINING_PLAN_ENABLE_INTERVAL_DISTANCE = "goal_training_plan_enable_interval_distance";

   /**
    * ENUM_STRING stores the constant's name rather than its ordinal. CoachingType constants can
    * therefore be reordered freely, but renaming one leaves saved rows whose text no longer
    * matches any constant.
    */
   @DatabaseField(columnName = COLUMN_TYPE, dataType=DataType.ENUM_STRING)
   private CoachingType type;

   /**
    * Boxed, so a row with no goal distance loads as null instead of 0.0; check before unboxing
    * into a double.
    */
   @DatabaseField(columnName = COLUMN_GOAL_DISTANCE_METERS)
   private Double goalDistanceMeters;

   @DatabaseField(columnName = COLUMN_GOAL_DURATION_SEC)
   private Integer goalDurationSec;

   @DatabaseField(columnName = COLUMN_GOAL_SPEED_METERS_PER_SECOND)
   private Double goalSpeedMetersPerSecond;

   /**
    * All interval fields are independent Integers with no check that warm-up, on, off and
    * cool-down are non-negative or that repetitions is at least one.
    */
   @DatabaseField(columnName = COLUMN_INTERVAL_WARMUP_SEC)
   private Integer intervalWarmupSec;

   @DatabaseField(columnName = COLUMN_INTERVAL_ON_SEC)
   private Integer intervalOnSec;

   @DatabaseField(columnName = COLUMN_INTERVAL_OFF_SEC)
   private Integer intervalOffSec;

   @DatabaseField(columnName = COLUMN_INTERVAL_REPETITIONS)
   private Integer intervalRepetitions;

   @DatabaseField(columnName = COLUMN_INTERVAL_COOLDOWN_SEC)
   private Integer intervalCooldownSec;

   /**
    * Stored by name like type, so the same renaming rule applies to AudioType constants.
    */
   @DatabaseField(columnName = COLUMN_AUDIO_TYPE, dataType=DataType.ENUM_STRING)
   private AudioType audioType;

   /**
    * Time-based and distance-based frequency can both be set, both null, or one of each; this
    * class does not choose between them.
    */
   @DatabaseField(columnName = COLUMN_FREQUENCE_SEC)
   private Integer frequencySec;
 
   @DatabaseField(columnName = COLUMN_FREQUENCY_METERS)
   private Double frequencyMeters;
   

   /**
    * Kept apart from frequencySec, so the goal-training-plan mode can carry its own interval
    * without overwriting the general one.
    */
   @DatabaseField(columnName = COLUMN_GOAL_TRAINING_PLAN_FREQUENCY_SEC)
   private Integer goalTrainingPlanFrequencySec;
   /**
    * Each enable flag is a Boolean that loads as null when its column is empty. Writing if (flag)
    * on a getter result then throws NullPointerException, while Boolean.TRUE.equals(flag) treats
    * null as off.
    */
   @DatabaseField(columnName = COLUMN_GOAL_TRAINING_PLAN_ENABLE_HALFWAY_MARK)
   private Boolean goalTrainingPlanEnableHalfwayMark;
   @DatabaseField(columnName = COLUMN_GOAL_TRAINING_PLAN_ENABLE_REMAINING_DURATION)
   private Boolean goalTrainingPlanEnableRemainingDuration;
   @DatabaseField(columnName = COLUMN_GOAL_TRAINING_PLAN_ENABLE_SPLIT_PACE)
   private Boolean goalTrainingPlanEnableSplitPace;
   @DatabaseField(columnName = COLUMN_GOAL_TRAINING_PLAN_ENABLE_HEART_RATE)
   private Boolean goalTrainingPlanEnableHeartRate;
   @DatabaseField(columnName = COLUMN_GOAL_TRAINING_PLAN_ENABLE_TOTAL_DISTANCE)
   private Boolean goalTrainingPlanEnableTotalDistance;
   @DatabaseField(columnName = COLUMN_GOAL_TRAINING_PLAN_ENABLE_TOTAL_DURATION)
   private Boolean goalTrainingPlanEnableTotalDuration;
   @DatabaseField(columnName = COLUMN_GOAL_TRAINING_PLAN_ENABLE_INTERVAL_DISTANCE)
   private Boolean goalTrainingPlanEnableIntervalDistance;

   public CoachingType getType() {
      return type;
   }

   public void setType(CoachingType type) {
      this.type = type;
   }

   public Double getGoalDistanceMeters() {
      return goalDistanceMeters;
   }

   public void setGoalDistanceMeters(Double goalDistanceMeters) {
      this.goalDistanceMeters = goalDistanceMeters;
   }

   public Integer getGoalDurationSec() {
      return goalDurationSec;
   }

   public void setGoalDurationSec(Integer goalDurationSec) {
      this.goalDurationSec = goalDurationSec;
   }

   public Double getGoalSpeedMetersPerSecond() {
      return goalSpeedMetersPerSecond;
   }

   public void setGoalSpeedMetersPerSecond(Double goalSpeedMetersPerSecond) {
      this.goalSpeedMetersPerSecond = goalSpeedMetersPerSecond;
   }

   public Integer getIntervalWarmupSec() {
      return intervalWarmupSec;
   }

   public void setIntervalWarmupSec(Integer intervalWarmupSec) {
      this.intervalWarmupSec = intervalWarmupSec;
   }

   public Integer getIntervalOnSec() {
      return intervalOnSec;
   }

   public void setIntervalOnSec(Integer intervalOnSec) {
      this.intervalOnSec = intervalOnSec;
   }

   public Integer getIntervalOffSec() {
      return intervalOffSec;
   }

   public void setIntervalOffSec(Integer intervalOffSec) {
      this.intervalOffSec = intervalOffSec;
   }

   public Integer getIntervalRepetitions() {
      return intervalRepetitions;
   }

   public void setIntervalRepetitions(Integer intervalRepetitions) {
      this.intervalRepetitions = intervalRepetitions;
   }

   public Integer getIntervalCooldownSec() {
      return intervalCooldownSec;
   }

   public void setIntervalCooldownSec(Integer intervalCooldownSec) {
      this.intervalCooldownSec = intervalCooldownSec;
   }

   public AudioType getAudioType() {
      return audioType;
   }

   public void setAudioType(AudioType audioType) {
      this.audioType = audioType;
   }

   public Integer getFrequencySec() {
      return frequencySec;
   }

   public void setFrequencySec(Integer frequencySec) {
      this.frequencySec = frequencySec;
   }

   public Double getFrequencyMeters() {
      return frequencyMeters;
   }

   public void setFrequencyMeters(Double frequencyMeters) {
      this.frequencyMeters = frequencyMeters;
   }
   
   /**
    * Lists the core fields but leaves out every goalTrainingPlan field, so those do not show in
    * logged output; null fields print as "null".
    */
   public String toString() {
      return "CoachingSettings [type=" + type + ", goalDistanceMeters=" + goalDistanceMeters
            + ", goalDurationSec=" + goalDurationSec + ", goalSpeedMetersPerSecond="
            + goalSpeedMetersPerSecond + ", intervalWarmupSec=" + intervalWarmupSec
            + ", intervalOnSec=" + intervalOnSec + ", intervalOffSec=" + intervalOffSec
            + ", intervalRepetitions=" + intervalRepetitions + ", intervalCooldownSec="
            + intervalCooldownSec + ", audioType=" + audioType + ", frequencySec=" + frequencySec
            + ", frequencyMeters=" + frequencyMeters + "]";
   }

   public Integer getGoalTrainingPlanFrequencySec() {
      return goalTrainingPlanFrequencySec;
   }

   public void setGoalTrainingPlanFrequencySec(Integer goalTrainingPlanFrequencySec) {
      this.goalTrainingPlanFrequencySec = goalTrainingPlanFrequencySec;
   }

   /**
    * Returns Boolean rather than boolean despite the is prefix, so the result may be null.
    */
   public Boolean isGoalTrainingPlanEnableHalfwayMark() {
      return goalTrainingPlanEnableHalfwayMark;
   }

   public void setGoalTrainingPlanEnableHalfwayMark(Boolean goalTrainingPlanEnableHalfwayMark) {
      this.goalTrainingPlanEnableHalfwayMark = goalTrainingPlanEnableHalfwayMark;
   }

   public Boolean isGoalTrainingPlanEnableRemainingDuration() {
      return goalTrainingPlanEnableRemainingDuration;
   }

   public void setGoalTrainingPlanEnableRemainingDuration(Boolean goalTrainingPlanEnableRemainingDuration) {
      this.goalTrainingPlanEnableRemainingDuration = goalTrainingPlanEnableRemainingDuration;
   }

   public Boolean isGoalTrainingPlanEnableSplitPace() {
      return goalTrainingPlanEnableSplitPace;
   }

   public void setGoalTrainingPlanEnableSplitPace(Boolean goalTrainingPlanEnableSplitPace) {
      this.goalTrainingPlanEnableSplitPace = goalTrainingPlanEnableSplitPace;
   }

   public Boolean isGoalTrainingPlanEnableHeartRate() {
      return goalTrainingPlanEnableHeartRate;
   }

   public void setGoalTrainingPlanEnableHeartRate(Boolean goalTrainingPlanEnableHeartRate) {
      this.goalTrainingPlanEnableHeartRate = goalTrainingPlanEnableHeartRate;
   }

   public Boolean isGoalTrainingPlanEnableTotalDistance() {
      return goalTrainingPlanEnableTotalDistance;
   }

   public void setGoalTrainingPlanEnableTotalDistance(Boolean goalTrainingPlanEnableTotalDistance) {
      this.goalTrainingPlanEnableTotalDistance = goalTrainingPlanEnableTotalDistance;
   }

   public Boolean isGoalTrainingPlanEnableTotalDuration() {
      return goalTrainingPlanEnableTotalDuration;
   }

   public void setGoalTrainingPlanEnableTotalDuration(Boolean goalTrainingPlanEnableTotalDuration) {
      this.goalTrainingPlanEnableTotalDuration = goalTrainingPlanEnableTotalDuration;
   }

   public Boolean isGoalTrainingPlanEnableIntervalDistance() {
      return goalTrainingPlanEnableIntervalDistance;
   }

   public void setGoalTrainingPlanEnableIntervalDistance(Boolean goalTrainingPlanEnableIntervalDistance) {
      this.goalTrainingPlanEnableIntervalDistance = goalTrainingPlanEnableIntervalDistance;
   }
}
