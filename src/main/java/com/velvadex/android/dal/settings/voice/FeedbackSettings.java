/*
 * Persisted record of voice feedback settings, mapped by ORMLite onto the feedbackSettings table.
 * It holds a FeedbackType with a distance or duration goal, plus one Boolean flag per item that
 * can be announced. Fields are read and written only through unchecked getters and setters, and
 * every flag is boxed, so an empty column loads as null. Four pace and speed flags keep their
 * columns but have deprecated accessors; they sit beside the avgPaceSpeed and currPaceSpeed flags.
 */
package com.velvadex.android.dal.settings.voice;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.AbstractEntity;

import java.io.Serializable;

/**
 * The table name and COLUMN_ strings form the stored schema. Changing a string redirects the field
 * to another column, and values already saved under the old name stop loading.
 */
@DatabaseTable(tableName = "feedbackSettings")
public class FeedbackSettings extends AbstractEntity implements Serializable {

   private static final long serialVersionUID = 1L;

   protected static final String COLUMN_TYPE = "type";
   protected static final String COLUMN_GOAL_DISTANCE_METERS = "goalDistanceMeters";
   protected static final String COLUMN_GOAL_DURATION_SEC = "goalDurationSec";

   protected static final String COLUMN_DISTANCE_ENABLED = "distanceEnabled";
   protected static final String COLUMN_DURATION_ENABLED = "durationEnabled";
   protected static final String COLUMN_CALORIES_ENABLED = "caloriesEnabled";

   protected static final String COLUMN_AVERAGE_PACE_ENABLED = "averagePaceEnabled";
   protected static final String COLUMN_CURRENT_PACE_ENABLED = "currentPaceEnabled";
   protected static final String COLUMN_AVERAGE_SPEED_ENABLED = "averageSpeedEnabled";
   protected static final String COLUMN_CURRENT_SPEED_ENABLED = "currentSpeedEnabled";

   protected static final String COLUMN_AVERAGE_PACE_SPEED_ENABLED = "avgPaceSpeedEnabled";
   protected static final String COLUMN_CURRENT_PACE_SPEED_ENABLED = "currPaceSpeedEnabled";
   protected static final String COLUMN_CURRENT_CADENCE_ENABLED = "currCadenceEnabled";
   protected static final String COLUMN_CURRENT_STRIDE_LENGTH_ENABLED = "currStrideLengthEnabled";

   /**
    * This column backs the currentHeartRateEnabled field. The string is what existing tables hold,
    * so keep it unchanged when renaming the field or the constant.
    */
   protected static final String COLUMN_CURRENT_HEART_RATE_ENABLED = "averageHeatRateEnabled";
   protected static final String COLUMN_TIME_OF_DAY_ENABLED = "timeOfDayEnabled";

   protected static final String COLUMN_RECORD_EVENTS_ENABLED = "recordEventsEnabled";
   protected static final String COLUMN_SPLITS_ENABLED = "splitsEnabled";

   /**
    * No dataType is given here, so the stored form follows ORMLite's default for enum fields; it
    * is not marked ENUM_STRING as the CoachingSettings enums are.
    */
   @DatabaseField(columnName = COLUMN_TYPE)
   private FeedbackType type;

   /**
    * Both goals are boxed and independent. A setting may hold either one, both or neither, with
    * null meaning no value was stored.
    */
   @DatabaseField(columnName = COLUMN_GOAL_DISTANCE_METERS)
   private Double goalDistanceMeters;

   @DatabaseField(columnName = COLUMN_GOAL_DURATION_SEC)
   private Integer goalDurationSec;

   @DatabaseField(columnName = COLUMN_DISTANCE_ENABLED)
   private Boolean distanceEnabled;

   @DatabaseField(columnName = COLUMN_DURATION_ENABLED)
   private Boolean durationEnabled;

   @DatabaseField(columnName = COLUMN_CALORIES_ENABLED)
   private Boolean caloriesEnabled;

   /**
    * Still mapped to a column, so the deprecated accessors below do not drop the data. Loading and
    * saving keep this value along with the others.
    */
   @DatabaseField(columnName = COLUMN_AVERAGE_PACE_ENABLED)
   private Boolean averagePaceEnabled;

   @DatabaseField(columnName = COLUMN_CURRENT_PACE_ENABLED)
   private Boolean currentPaceEnabled;

   @DatabaseField(columnName = COLUMN_AVERAGE_SPEED_ENABLED)
   private Boolean averageSpeedEnabled;

   @DatabaseField(columnName = COLUMN_CURRENT_SPEED_ENABLED)
   private Boolean currentSpeedEnabled;

   @DatabaseField(columnName = COLUMN_AVERAGE_PACE_SPEED_ENABLED)
   private Boolean avgPaceSpeedEnabled;

   @DatabaseField(columnName = COLUMN_CURRENT_PACE_SPEED_ENABLED)
   private Boolean currPaceSpeedEnabled;

   @DatabaseField(columnName = COLUMN_CURRENT_CADENCE_ENABLED)
   private Boolean currCadenceEnabled;

   @DatabaseField(columnName = COLUMN_CURRENT_STRIDE_LENGTH_ENABLED)
   private Boolean currStrideLengthEnabled;

   @DatabaseField(columnName = COLUMN_CURRENT_HEART_RATE_ENABLED)
   private Boolean currentHeartRateEnabled;

   @DatabaseField(columnName = COLUMN_TIME_OF_DAY_ENABLED)
   private Boolean timeOfDayEnabled;

   @DatabaseField(columnName = COLUMN_SPLITS_ENABLED)
   private Boolean splitsEnabled;

   @DatabaseField(columnName = COLUMN_RECORD_EVENTS_ENABLED)
   private Boolean recordEventsEnabled;

   public Boolean getDistanceEnabled() {
      return distanceEnabled;
   }

   public void setDistanceEnabled(Boolean distanceEnabled) {
      this.distanceEnabled = distanceEnabled;
   }

   public Boolean getDurationEnabled() {
      return durationEnabled;
   }

   public void setDurationEnabled(Boolean durationEnabled) {
      this.durationEnabled = durationEnabled;
   }

   public Boolean getCaloriesEnabled() {
      return caloriesEnabled;
   }

   public void setCaloriesEnabled(Boolean caloriesEnabled) {
      this.caloriesEnabled = caloriesEnabled;
   }

   /**
    * Deprecated, yet it still reads and writes the persisted field, so a value set through these
    * accessors is saved like any other.
    */
   @Deprecated
   public Boolean getAveragePaceEnabled() {
      return averagePaceEnabled;
   }

   @Deprecated
   public void setAveragePaceEnabled(Boolean averagePaceEnabled) {
      this.averagePaceEnabled = averagePaceEnabled;
   }

   @Deprecated
   public Boolean getCurrentPaceEnabled() {
      return currentPaceEnabled;
   }

   @Deprecated
   public void setCurrentPaceEnabled(Boolean currentPaceEnabled) {
      this.currentPaceEnabled = currentPaceEnabled;
   }

   @Deprecated
   public Boolean getAverageSpeedEnabled() {
      return averageSpeedEnabled;
   }

   @Deprecated
   public void setAverageSpeedEnabled(Boolean averageSpeedEnabled) {
      this.averageSpeedEnabled = averageSpeedEnabled;
   }

   @Deprecated
   public Boolean getCurrentSpeedEnabled() {
      return currentSpeedEnabled;
   }

   @Deprecated
   public void setCurrentSpeedEnabled(Boolean currentSpeedEnabled) {
      this.currentSpeedEnabled = currentSpeedEnabled;
   }

   public FeedbackType getType() {
      return type;
   }

   public void setType(FeedbackType type) {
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

   /**
    * Reads the flag stored in the averageHeatRateEnabled column; it may be null when that column
    * is empty.
    */
   public Boolean getCurrentHeartRateEnabled() {
      return currentHeartRateEnabled;
   }

   public void setCurrentHeartRateEnabled(Boolean currentHeartRateEnabled) {
      this.currentHeartRateEnabled = currentHeartRateEnabled;
   }

   public Boolean getTimeOfDayEnabled() {
      return timeOfDayEnabled;
   }

   public void setTimeOfDayEnabled(Boolean timeOfDayEnabled) {
      this.timeOfDayEnabled = timeOfDayEnabled;
   }

   public Boolean getSplitsEnabled() {
      return splitsEnabled;
   }

   public void setSplitsEnabled(Boolean splitsEnabled) {
      this.splitsEnabled = splitsEnabled;
   }

   public Boolean getRecordEventsEnabled() {
      return recordEventsEnabled;
   }

   public void setRecordEventsEnabled(Boolean recordEventsEnabled) {
      this.recordEventsEnabled = recordEventsEnabled;
   }

   /**
    * Returns null for an empty column; use Boolean.TRUE.equals on the result to avoid unboxing a
    * null.
    */
   public Boolean getAvgPaceSpeedEnabled() {
      return avgPaceSpeedEnabled;
   }

   public void setAvgPaceSpeedEnabled(Boolean avgPaceSpeedEnabled) {
      this.avgPaceSpeedEnabled = avgPaceSpeedEnabled;
   }

   public Boolean getCurrPaceSpeedEnabled() {
      return currPaceSpeedEnabled;
   }

   public void setCurrPaceSpeedEnabled(Boolean currPaceSpeedEnabled) {
      this.currPaceSpeedEnabled = currPaceSpeedEnabled;
   }

   public Boolean getCurrCadenceEnabled() {
      return currCadenceEnabled;
   }

   public void setCurrCadenceEnabled(Boolean currCadenceEnabled) {
      this.currCadenceEnabled = currCadenceEnabled;
   }

   public Boolean getCurrStrideLengthEnabled() {
      return currStrideLengthEnabled;
   }

   public void setCurrStrideLengthEnabled(Boolean currStrideLengthEnabled) {
      this.currStrideLengthEnabled = currStrideLengthEnabled;
   }

}
