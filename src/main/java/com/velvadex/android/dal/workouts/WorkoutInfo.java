/*
 * Holds one workout record that is both a row of the ORMLite "workouts" table and a Gson-mapped
 * server payload, with summary stats such as time, distance, calories, heart rate, pace, speed,
 * power and cadence. The server sends the date and the start and end times as separate strings in
 * US/Central time. updateTimesFromServer turns them into the startTime and endTime instants, and
 * updateTimesToServer turns those back into strings, so the server strings must be filled before
 * the first call and startTime must be set before the second. Distance is kept in miles, and a
 * meters value is derived lazily from it and cached. updateFrom copies a whole record,
 * appendStatsFrom adds a later segment's counters, and attributions are kept as one comma-joined
 * string.
 */
package com.velvadex.android.dal.workouts;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.api.data.WorkoutPrivacy;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.AbstractEntity;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class that contains the information for a workout and
 * the time series points for that workout (if existing).
 */
@DatabaseTable(tableName = "workouts")
public class WorkoutInfo extends AbstractEntity implements Serializable{
	/**
	 * Java serialization compares this id when reading a serialized instance, and a mismatch makes
	 * the read fail.
	 */
	private static final long serialVersionUID = 4L;

	protected static final String COLUMN_LOCAL_ID = "localId";
	protected static final String COLUMN_USER_ID = "userId";
	protected static final String COLUMN_SERVER_CREATE_DATE = "servercCreateDate";
	protected static final String COLUMN_WORKOUT_ID = "workoutId";
	protected static final String COLUMN_NAME = "name";
	protected static final String COLUMN_ACTIVITY_ID ="activityId";
	protected static final String COLUMN_ROUTE_ID = "routeId";
	protected static final String COLUMN_ROUTE_NAME = "routeName";
	protected static final String COLUMN_START_TIME = "startTime";
	protected static final String COLUMN_END_TIME = "endTime";
	protected static final String COLUMN_TIME_SECONDS = "timeSeconds";
	protected static final String COLUMN_DISTANCE_MILES = "distanceMiles";
	protected static final String COLUMN_CALORIES = "calories";
	protected static final String COLUMN_METS = "mets";
	protected static final String COLUMN_NOTES = "notes";
	protected static final String COLUMN_SHOE_ID = "shoeId";
	protected static final String COLUMN_REPETITIONS = "repetitions";
	protected static final String COLUMN_STEPS = "steps";
	protected static final String COLUMN_SPEED_AVG = "speedAvg";
	protected static final String COLUMN_SPEED_MAX = "speedMax";
	protected static final String COLUMN_SPEED_MIN = "speedMin";
	protected static final String COLUMN_CADENCE_AVG = "cadenceAvg";
	protected static final String COLUMN_CADENCE_MAX = "cadenceMax";
	protected static final String COLUMN_CADENCE_MIN = "cadenceMin";
	protected static final String COLUMN_HEARTRATE_AVG = "heartRateAvg";
	protected static final String COLUMN_HEARTRATE_MAX = "heartRateMax";
	protected static final String COLUMN_HEARTRATE_MIN = "heartRateMin";
	protected static final String COLUMN_PACE_AVG = "paceAvg";
	protected static final String COLUMN_PACE_MAX = "paceMax";
	protected static final String COLUMN_PACE_MIN = "paceMin";
	protected static final String COLUMN_POWER_AVG = "powerAvg";
	protected static final String COLUMN_POWER_MAX = "powerMax";
	protected static final String COLUMN_POWER_MIN = "powerMin";
	protected static final String COLUMN_WEIGHT = "weight";
	protected static final String COLUMN_EFFORT = "effort";
	protected static final String COLUMN_QUALITY = "quality";
	protected static final String COLUMN_WILLPOWER = "willpower";
	protected static final String COLUMN_USER_GEAR_ID = "userGearId";
	protected static final String COLUMN_PRIVACY = "privacy";
	/**
	 * Unlike the other column names this one is private, so only this class can refer to it.
	 */
	private static final String COLUMN_ATTRIBUTIONS = "attributions";

	/**
	 * Patterns used by updateTimesToServer. updateTimesFromServer reads the same layout back by
	 * splitting on '-' and ':'.
	 */
	private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";
	private static final String SERVER_TIME_FORMAT = "kk:mm:ss";

	/**
	 * Client-side key, serialized to JSON as "workout_key". It is separate from workoutId, which
	 * is the server's id.
	 */
	@DatabaseField(columnName = COLUMN_LOCAL_ID)
	@SerializedName("workout_key")
	private String localId;

	@DatabaseField(columnName = COLUMN_USER_ID)
	@SerializedName("user_id")
	private String userId;

	/**
	 * Persisted and mapped from JSON "created_date". setServerCreateDate changes this Date object
	 * in place when one already exists.
	 */
	@DatabaseField(columnName = COLUMN_SERVER_CREATE_DATE)
	@SerializedName("created_date")
	private Date serverCreateDate;

	/**
	 * Filled only from JSON. It has no column, so it is not stored in the table.
	 */
	@SerializedName("create_date_raw")
	private Date serverCreateDateRaw;

	/**
	 * Server id. isServerSaved treats a non-null value as proof the workout exists on the server.
	 */
	@DatabaseField(columnName = COLUMN_WORKOUT_ID)
	@SerializedName("workout_id")
	private String workoutId;

	@DatabaseField(columnName = COLUMN_NAME)
	@SerializedName("workout_description")
	private String name;

	@DatabaseField(columnName = COLUMN_ACTIVITY_ID)
	@SerializedName("activity_type_id")
	private String activityTypeId;

	/**
	 * Mapped from JSON only, with no database column, so this value is not stored locally.
	 */
	@SerializedName("parent_workout_type_id")
	private String parentWorkoutTypeId;

	@DatabaseField(columnName = COLUMN_ROUTE_ID)
	@SerializedName("route_id")
	private Long routeId;

	@DatabaseField(columnName = COLUMN_ROUTE_NAME)
	@SerializedName("route_name")
	private String routeName;

	/**
	 * Server date string in yyyy-MM-dd form, mapped from JSON only. It is the source for
	 * updateTimesFromServer and is rewritten by updateTimesToServer.
	 */
	@SerializedName("workout_date")
	private String serverWorkoutDate;

	/**
	 * Server time strings of the form hours:minutes:seconds, read and written together with
	 * serverWorkoutDate in US/Central time.
	 */
	@SerializedName("workout_start_time")
	private String serverStartTime;

	@SerializedName("workout_end_time")
	private String serverEndTime;

	@DatabaseField(columnName = COLUMN_START_TIME, dataType = DataType.DATE_LONG)
	@Expose(deserialize = false, serialize = false)
	private Date startTime;

	@DatabaseField(columnName = COLUMN_END_TIME, dataType = DataType.DATE_LONG)
	@Expose(deserialize = false, serialize = false)
	private Date endTime;

	@DatabaseField(columnName = COLUMN_TIME_SECONDS)
	@SerializedName("time_taken")
	private Integer timeTaken; // total time taken
	
	@DatabaseField(columnName = COLUMN_DISTANCE_MILES)
	@SerializedName("distance")
	private Double distanceMiles; // granular float miles SummedEntity

	/**
	 * Cache for getDistanceMeters, with no column and no JSON name. Every method here that changes
	 * distanceMiles also clears or resets this field.
	 */
	private Double distanceMeters;

	@DatabaseField(columnName = COLUMN_CALORIES)
	@SerializedName("calories_burned")
	private Integer caloriesBurned;// total calories burned

	@DatabaseField(columnName = COLUMN_METS)
	@SerializedName("mets")
	private Double mets;
	
	@DatabaseField(columnName = COLUMN_NOTES)
	@SerializedName("notes")
	private String notes;
	
	@DatabaseField(columnName = COLUMN_SHOE_ID)
	@SerializedName("shoe_id")
	private Integer shoeId;
	
	@DatabaseField(columnName = COLUMN_REPETITIONS)
	@SerializedName("number_of_repetitions")
	private Integer repetitions; //sum over intervals
	
	@DatabaseField(columnName = COLUMN_STEPS)
	@SerializedName("number_of_steps")
	private Integer steps;
	
	@DatabaseField(columnName = COLUMN_WEIGHT)
	@SerializedName("weight")
	private Double weightLbs; //raw float pounds
	
	@DatabaseField(columnName = COLUMN_EFFORT)
	@SerializedName("effort_level")
	private Integer effortLevel;
	
	@DatabaseField(columnName = COLUMN_QUALITY)
	@SerializedName("quality_level")
	private Integer qualityLevel;

	@DatabaseField(columnName = COLUMN_HEARTRATE_MIN)
	@SerializedName("min_hr")
	private Integer minHr;
	
	@DatabaseField(columnName = COLUMN_HEARTRATE_AVG)
	@SerializedName("avg_hr")
	private Integer avgHr; //granular HR (bpm) AvgValue
	
	@DatabaseField(columnName = COLUMN_HEARTRATE_MAX)
	@SerializedName("max_hr")
	private Integer maxHr;
	
	@DatabaseField(columnName = COLUMN_PACE_MIN)
	@SerializedName("min_pace")
	private Float minPace; //granular pace (seconds/mile) MinValue
	
	@DatabaseField(columnName = COLUMN_PACE_AVG)
	@SerializedName("avg_pace")
	private Float avgPace; //granular AvgValue
	
	@DatabaseField(columnName = COLUMN_PACE_MAX)
	@SerializedName("max_pace")
	private Float maxPace; //granular MaxValue
	
	@DatabaseField(columnName = COLUMN_SPEED_MIN)
	@SerializedName("min_speed")
	private Float minSpeed; //granular speed (mph) MinValue
	
	@DatabaseField(columnName = COLUMN_SPEED_AVG)
	@SerializedName("avg_speed")
	private Float avgSpeed; //granular AvgValue
	
	@DatabaseField(columnName = COLUMN_SPEED_MAX)
	@SerializedName("max_speed")
	private Float maxSpeed; //granular MaxValue
	
	@DatabaseField(columnName = COLUMN_POWER_MIN)
	@SerializedName("min_power")
	private Float minPower; //granular power (watts) MinValue
	
	@DatabaseField(columnName = COLUMN_POWER_AVG)
	@SerializedName("avg_power")
	private Float avgPower; //granular AvgValue
	
	@DatabaseField(columnName = COLUMN_POWER_MAX)
	@SerializedName("max_power")
	private Float maxPower; //granular MaxValue
	
	@DatabaseField(columnName = COLUMN_CADENCE_MIN)
	@SerializedName("min_cadence")
	private Float minCadence; //granular cadence (steps/minute) MinValue
	
	@DatabaseField(columnName = COLUMN_CADENCE_AVG)
	@SerializedName("avg_cadence")
	private Float avgCadence; //granular AvgValue
	
	@DatabaseField(columnName = COLUMN_CADENCE_MAX)
	@SerializedName("max_cadence")
	private Float maxCadence; //granular MaxValue


	@DatabaseField(columnName = COLUMN_WILLPOWER)
	@SerializedName("willpower")
	private Float willpower;

	@DatabaseField(columnName = COLUMN_USER_GEAR_ID)
	@SerializedName("user_gear")
	private String userGearId;

	/**
	 * Stored by enum constant name (ENUM_STRING), so renaming a WorkoutPrivacy constant breaks
	 * reading older rows.
	 */
	@DatabaseField(columnName = COLUMN_PRIVACY, dataType = DataType.ENUM_STRING)
	@SerializedName("workout_privacy_setting")
	private WorkoutPrivacy privacy;

	/**
	 * Comma-joined list handled by getAttributions, setAttributions and addAttribution. A single
	 * entry that contains a comma would come back as two entries.
	 */
	@DatabaseField(columnName = COLUMN_ATTRIBUTIONS)
	@SerializedName("attributions")
	private String attributions;//sources for timeseries and insights

	/**
	 * Not a column of this table, and updateFrom does not copy it. It is filled only through
	 * setTimeSeries or by Gson under the field name.
	 */
	private List<TimeSeries> timeSeries;

	/**
	 * Copies the other workout's fields into this one, and null values overwrite too. Date fields
	 * get new Date objects, so later changes to the source's dates do not reach this instance.
	 * distanceMeters is cleared here, so getDistanceMeters derives it again from the copied miles.
	 */
	public void updateFrom(WorkoutInfo workoutInfo) {
		this.localId = workoutInfo.localId;
		this.userId = workoutInfo.userId;
		this.workoutId = workoutInfo.workoutId;
		this.name = workoutInfo.name;
		this.privacy = workoutInfo.privacy;
		this.serverCreateDate = (workoutInfo.serverCreateDate != null) ? new Date(workoutInfo.serverCreateDate.getTime()) : null;
		this.activityTypeId = (workoutInfo.activityTypeId != null) ? workoutInfo.activityTypeId : null;
		this.parentWorkoutTypeId = (workoutInfo.parentWorkoutTypeId != null) ? workoutInfo.parentWorkoutTypeId : null;
		this.routeId = (workoutInfo.routeId != null) ? workoutInfo.routeId : null;
		this.routeName = workoutInfo.routeName;
		this.startTime = (workoutInfo.startTime != null) ? new Date(workoutInfo.startTime.getTime()) : null;
		this.endTime = (workoutInfo.endTime != null) ? new Date(workoutInfo.endTime.getTime()) : null;
		// The null check is needed because calling intValue on a null Integer would throw. The
		// unbox and rebox yields an equal value, so nulls and numbers both copy over unchanged.
		this.timeTaken = (workoutInfo.timeTaken != null) ? workoutInfo.timeTaken.intValue() : null;
		this.distanceMiles = (workoutInfo.distanceMiles != null) ? workoutInfo.distanceMiles.doubleValue() : null;
		// Cleared instead of copied so the meters cache cannot disagree with the miles value just
		// copied.
		this.distanceMeters = null;
		this.caloriesBurned = (workoutInfo.caloriesBurned != null) ? workoutInfo.caloriesBurned.intValue() : null;
		this.mets = (workoutInfo.mets != null) ? workoutInfo.mets.doubleValue() : null;
		this.notes = workoutInfo.notes;
		this.shoeId = (workoutInfo.shoeId != null) ? workoutInfo.shoeId.intValue() : null;
		this.repetitions = (workoutInfo.repetitions != null) ? workoutInfo.repetitions.intValue() : null;
		this.steps = (workoutInfo.steps != null) ? workoutInfo.steps.intValue() : null;
		this.weightLbs = (workoutInfo.weightLbs != null) ? workoutInfo.weightLbs.doubleValue() : null;
		this.effortLevel = (workoutInfo.effortLevel != null) ? workoutInfo.effortLevel.intValue() : null;
		this.qualityLevel =  (workoutInfo.qualityLevel != null) ? workoutInfo.qualityLevel.intValue() : null;
		this.minHr = (workoutInfo.minHr != null) ? workoutInfo.minHr.intValue() : null;
		this.avgHr = (workoutInfo.avgHr != null) ? workoutInfo.avgHr.intValue() : null;
		this.maxHr = (workoutInfo.maxHr != null) ? workoutInfo.maxHr.intValue() : null;
		this.minPace = (workoutInfo.minPace != null) ? workoutInfo.minPace.floatValue() : null;
		this.avgPace = (workoutInfo.avgPace != null) ? workoutInfo.avgPace.floatValue() : null;
		this.maxPace = (workoutInfo.maxPace != null) ? workoutInfo.maxPace.floatValue() : null;
		this.minSpeed = (workoutInfo.minSpeed != null) ? workoutInfo.minSpeed.floatValue() : null;
		this.avgSpeed = (workoutInfo.avgSpeed != null) ? workoutInfo.avgSpeed.floatValue() : null;
		this.maxSpeed = (workoutInfo.maxSpeed != null) ? workoutInfo.maxSpeed.floatValue() : null;
		this.minPower = (workoutInfo.minPower != null) ? workoutInfo.minPower.floatValue() : null;
		this.avgPower = (workoutInfo.avgPower != null) ? workoutInfo.avgPower.floatValue() : null;
		this.maxPower = (workoutInfo.maxPower != null) ? workoutInfo.maxPower.floatValue() : null;
		this.minCadence = (workoutInfo.minCadence != null) ? workoutInfo.minCadence.floatValue() : null;
		this.avgCadence = (workoutInfo.avgCadence != null) ? workoutInfo.avgCadence.floatValue() : null;
		this.maxCadence = (workoutInfo.maxCadence != null) ? workoutInfo.maxCadence.floatValue() : null;
		this.willpower = (workoutInfo.willpower != null) ? workoutInfo.willpower.floatValue() : null;
		this.userGearId = (workoutInfo.userGearId != null) ? workoutInfo.userGearId : null;
		this.attributions = (workoutInfo.attributions != null) ? workoutInfo.attributions : null;

		//time series is not copied here
	}

	/**
	 * Merges a following segment into this workout. The end time is taken from the other workout,
	 * even when that is null. Summable counters add together, and null counts as zero unless both
	 * sides are null. For example, timeTaken 600 plus null gives 600, and null plus null stays
	 * null. The cached meters are cleared, so getDistanceMeters gives the summed distance.
	 * Averages, minimums and maximums are left as they are.
	 */
	public void appendStatsFrom(WorkoutInfo workoutInfo) {
		// The merged workout now ends where the appended segment ends. Its start time stays the
		// same.
		this.endTime = workoutInfo.endTime;
		this.timeTaken = (this.timeTaken == null && workoutInfo.timeTaken == null) ? null : (((this.timeTaken != null) ? this.timeTaken : 0) + ((workoutInfo.timeTaken != null) ? workoutInfo.timeTaken : 0));
		// A Double plus the int 0 keeps a Double result, so a one-sided null behaves like 0.0
		// miles. For example, 2.5 plus null gives 2.5.
		this.distanceMiles = (this.distanceMiles == null && workoutInfo.distanceMiles == null) ? null : (((this.distanceMiles != null) ? this.distanceMiles : 0) + ((workoutInfo.distanceMiles != null) ? workoutInfo.distanceMiles : 0));
		// Cleared so the next getDistanceMeters call converts the new summed miles.
		this.distanceMeters = null;
		this.caloriesBurned = (this.caloriesBurned == null && workoutInfo.caloriesBurned == null) ? null : (((this.caloriesBurned != null) ? this.caloriesBurned : 0) + ((workoutInfo.caloriesBurned != null) ? workoutInfo.caloriesBurned : 0));
		this.repetitions = (this.repetitions == null && workoutInfo.repetitions == null) ? null : (((this.repetitions != null) ? this.repetitions : 0) + ((workoutInfo.repetitions != null) ? workoutInfo.repetitions : 0));
		this.steps = (this.steps == null && workoutInfo.steps == null) ? null : (((this.steps != null) ? this.steps : 0) + ((workoutInfo.steps != null) ? workoutInfo.steps : 0));
		//only summable stats are appended
	}

	public String getLocalId() {
		return localId;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getServerCreateDate() {
		return serverCreateDate;
	}

	public void setServerCreateDate(Date serverCreateDate) {
		// The argument must be non-null, because getTime is called on it. An existing Date is
		// changed in place, so any code holding that Date object sees the new value.
		if (this.serverCreateDate != null) {
			this.serverCreateDate.setTime(serverCreateDate.getTime());
		} else {
			this.serverCreateDate = new Date(serverCreateDate.getTime());
		}
	}

	public boolean isServerSaved() {
		// Depends only on whether the server id has been set. A local-only workout therefore
		// reports false until workoutId is assigned.
		return getWorkoutId() != null;
	}

	public Date getServerCreateDateRaw() {
		return serverCreateDateRaw;
	}

	public String getWorkoutId() {
		return workoutId;
	}

	public void setWorkoutId(String workoutId) {
		this.workoutId = workoutId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getActivityTypeId() {
		return activityTypeId;
	}

	public void setActivityTypeId(String activityTypeId) {
		this.activityTypeId = activityTypeId;
	}

	public Long getRouteId() {
		return routeId;
	}

	public void setRouteId(Long routeId) {
		this.routeId = routeId;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	//TODO: switch startTime from being a Date to a Calendar!!! then these can go away!
	public String getServerWorkoutDate() {
		return serverWorkoutDate;
	}

	public String getServerStartTime() {
		return serverStartTime;
	}

	public String getServerEndTime() {
		return serverEndTime;
	}

	/**
	 * Builds the startTime and endTime instants from the server's date and time strings, read as
	 * US/Central wall-clock time. serverWorkoutDate must be non-null and have three '-'-separated
	 * numbers, or the split or parse throws.
	 */
	public void updateTimesFromServer() {
		Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone("US/Central"), Locale.US);
		Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone("US/Central"), Locale.US);
		String[] workoutDateSplit = serverWorkoutDate.split("-");
		// Calendar months are zero-based, hence the minus one. A month field of "03" becomes index
		// 2, which is March. Both calendars get the same day, so the end time always falls on the
		// workout date.
		startCal.set(Integer.parseInt(workoutDateSplit[0]), Integer.parseInt(workoutDateSplit[1]) - 1, Integer.parseInt(workoutDateSplit[2]));
		endCal.set(Integer.parseInt(workoutDateSplit[0]), Integer.parseInt(workoutDateSplit[1]) - 1, Integer.parseInt(workoutDateSplit[2]));
		if(serverStartTime != null) {
			// Each time string needs three ':'-separated numbers. For example, "14:05:30" sets
			// hour 14, minute 5 and second 30.
			String[] workoutTimeSplit = serverStartTime.split(":");
			startCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(workoutTimeSplit[0]));
			startCal.set(Calendar.MINUTE, Integer.parseInt(workoutTimeSplit[1]));
			startCal.set(Calendar.SECOND, Integer.parseInt(workoutTimeSplit[2]));
		}
		if(serverEndTime != null) {
			String[] workoutTimeSplit = serverEndTime.split(":");
			endCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(workoutTimeSplit[0]));
			endCal.set(Calendar.MINUTE, Integer.parseInt(workoutTimeSplit[1]));
			endCal.set(Calendar.SECOND, Integer.parseInt(workoutTimeSplit[2]));
		}
		else {
			// With no server end time, the end takes the start's hour, minute and second, so the
			// workout has zero length.
			endCal.set(Calendar.HOUR_OF_DAY, startCal.get(Calendar.HOUR_OF_DAY));
			endCal.set(Calendar.MINUTE, startCal.get(Calendar.MINUTE));
			endCal.set(Calendar.SECOND, startCal.get(Calendar.SECOND));
		}
		startTime = startCal.getTime();
		endTime = endCal.getTime();
	}
	
	/**
	 * Turns startTime and endTime into the server's date and time strings in US/Central. startTime
	 * must be non-null, because Calendar.setTime needs a Date.
	 */
	public void updateTimesToServer() {
		Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone("US/Central"), Locale.US);
		startCal.setTime(startTime);

		// DateFormat.format with a Calendar formats in that calendar's time zone, so these strings
		// are US/Central wall time whatever the device's zone.
		serverWorkoutDate = DateFormat.format(SERVER_DATE_FORMAT, startCal).toString();
		serverStartTime = DateFormat.format(SERVER_TIME_FORMAT, startCal).toString();
		if(endTime != null) {
			Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone("US/Central"), Locale.US);
			endCal.setTime(endTime);
			// Only the time of day is written for the end. The server's date field comes from the
			// start alone.
			serverEndTime = DateFormat.format(SERVER_TIME_FORMAT, endCal).toString();
		}
		else {
			// Cleared so a stale end string from an earlier sync is not sent.
			serverEndTime = null;
		}
	}

	public Date getStartDateTime() {
		return startTime;
	}

	public void setStartDateTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndDateTime() {
		return endTime;
	}

	public void setEndDateTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getTimeTaken() {
		return timeTaken;
	}

	public void setTimeTaken(Integer timeTaken) {
		this.timeTaken = timeTaken;
	}

	public Double getDistance() {
		return distanceMiles;
	}

	/**
	 * Converts miles to meters lazily and caches the result. The cache is cleared by updateFrom
	 * and appendStatsFrom, and reset by setDistanceMeters, whenever the miles change. Returns null
	 * when no distance is set.
	 */
	public Double getDistanceMeters() {
		if(distanceMeters == null && distanceMiles != null) {
			distanceMeters = Utils.milesToMeters(distanceMiles);
		}
		return distanceMeters;
	}
	
	/**
	 * Sets both units at once, keeping the given meters exactly and deriving miles from them.
	 * Passing null clears both.
	 */
	public void setDistanceMeters(Double distanceMeters) {
		this.distanceMeters = distanceMeters;
		if(distanceMeters != null) {
			distanceMiles = Utils.metersToMiles(distanceMeters);
		}
		else {
			distanceMiles = null;
		}
	}

	public Integer getCaloriesBurned() {
		return caloriesBurned;
	}

	public void setCaloriesBurned(Integer caloriesBurned) {
		this.caloriesBurned = caloriesBurned;
	}

	public Double getMets() {
		return mets;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Integer getShoeId() {
		return shoeId;
	}

	public Integer getRepetitions() {
		return repetitions;
	}

	public void setRepetitions(Integer repetitions) {
		this.repetitions = repetitions;
	}

	public Integer getStepsNumber() {
		return steps;
	}

	public void setStepsNumber(Integer stepsNumber) {
		this.steps = stepsNumber;
	}
	
	public Double getWeightLbs() {
		return weightLbs;
	}

	public void setWeightLbs(Double weightLbs) {
		this.weightLbs = weightLbs;
	}

	public Integer getEffortLevel() {
		return effortLevel;
	}

	public Integer getQualityLevel() {
		return qualityLevel;
	}

	public Integer getMinHr() {
		return minHr;
	}

	public void setMinHr(Integer minHr) {
		this.minHr = minHr;
	}

	public Integer getAvgHr() {
		return avgHr;
	}

	public void setAvgHr(Integer avgHr) {
		this.avgHr = avgHr;
	}

	public Integer getMaxHr() {
		return maxHr;
	}

	public void setMaxHr(Integer maxHr) {
		this.maxHr = maxHr;
	}

	public Float getMinPace() {
		return minPace;
	}

	public void setMinPace(Float minPace) {
		this.minPace = minPace;
	}

	public Float getAvgPace() {
		return avgPace;
	}

	/**
	 * The Double form converts to float, so it needs a non-null argument. The Float overload
	 * accepts null.
	 */
	public void setAvgPace(Double avgPace) {
		this.avgPace = avgPace.floatValue();
	}

	public void setAvgPace(Float avgPace) {
		this.avgPace = avgPace;
	}

	public Float getMaxPace() {
		return maxPace;
	}

	public void setMaxPace(Float maxPace) {
		this.maxPace = maxPace;
	}

	public Float getMinSpeed() {
		return minSpeed;
	}

	public void setMinSpeed(Float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public Float getAvgSpeed() {
		return avgSpeed;
	}

	/**
	 * The Double form converts to float, so it needs a non-null argument. The Float overload
	 * accepts null.
	 */
	public void setAvgSpeed(Double avgSpeed) {
		this.avgSpeed = avgSpeed.floatValue();
	}

	public void setAvgSpeed(Float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public Float getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(Float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public Float getMinPower() {
		return minPower;
	}

	public void setMinPower(Float minPower) {
		this.minPower = minPower;
	}

	public Float getAvgPower() {
		return avgPower;
	}

	public void setAvgPower(Float avgPower) {
		this.avgPower = avgPower;
	}

	public Float getMaxPower() {
		return maxPower;
	}

	public void setMaxPower(Float maxPower) {
		this.maxPower = maxPower;
	}

	public Float getAvgCadence() {
		return avgCadence;
	}

	public void setAvgCadence(Float avgCadence) {
		this.avgCadence = avgCadence;
	}

	public Float getMinCadence() {
		return minCadence;
	}

	public void setMinCadence(Float minCadence) {
		this.minCadence = minCadence;
	}

	public Float getMaxCadence() {
		return maxCadence;
	}

	public void setMaxCadence(Float maxCadence) {
		this.maxCadence = maxCadence;
	}

	public Float getWillpower() {
		return willpower;
	}

	public void setWillpower(Float willpower) {
		this.willpower = willpower;
	}

	public String getUserGearId() {
		return userGearId;
	}

	public void setUserGearId(String userGearId) {
		this.userGearId = userGearId;
	}

	public WorkoutPrivacy getPrivacy() {
		return privacy;
	}

	public void setPrivacy(WorkoutPrivacy privacy) {
		this.privacy = privacy;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<TimeSeries> getTimeSeries() {
		return timeSeries;
	}

	public void setTimeSeries(List<TimeSeries> timeSeries) {
		this.timeSeries = timeSeries;
	}

	/**
	 * Returns a new list on every call, so changing the list does not change this workout; use
	 * setAttributions or addAttribution to save changes. A null or empty string gives an empty
	 * list. For example, "a,b" gives [a, b].
	 */
	public List<String> getAttributions() {
		return (attributions == null || attributions.isEmpty()) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(TextUtils.split(attributions, ",")));
	}

	public void setAttributions(List<String> attributions) {
		// Joins the entries with commas. An empty list stores "", which getAttributions reads back
		// as an empty list.
		this.attributions = TextUtils.join(",",attributions);
	}

	/**
	 * Adds an entry only if it is not present yet. For example, with "a,b", adding "c" stores
	 * "a,b,c", while adding "b" leaves "a,b" unchanged.
	 */
	public void addAttribution(String attribution) {
		List<String> attributionsList = getAttributions();
		if(!attributionsList.contains(attribution)) {
			attributionsList.add(attribution);
		}
		setAttributions(attributionsList);
	}

	@Override
	public String toString() {
		// Lists every field, including the raw attributions string and the time series list
		// through its own toString.
		return "WorkoutInfo{" +
				"localId='" + localId + '\'' +
				", userId='" + userId + '\'' +
				", serverCreateDate=" + serverCreateDate +
				", serverCreateDateRaw=" + serverCreateDateRaw +
				", workoutId='" + workoutId + '\'' +
				", name='" + name + '\'' +
				", activityTypeId='" + activityTypeId + '\'' +
				", parentWorkoutTypeId='" + parentWorkoutTypeId + '\'' +
				", routeId=" + routeId +
				", routeName='" + routeName + '\'' +
				", serverWorkoutDate='" + serverWorkoutDate + '\'' +
				", serverStartTime='" + serverStartTime + '\'' +
				", serverEndTime='" + serverEndTime + '\'' +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", timeTaken=" + timeTaken +
				", distanceMiles=" + distanceMiles +
				", distanceMeters=" + distanceMeters +
				", caloriesBurned=" + caloriesBurned +
				", mets=" + mets +
				", notes='" + notes + '\'' +
				", shoeId=" + shoeId +
				", repetitions=" + repetitions +
				", steps=" + steps +
				", weightLbs=" + weightLbs +
				", effortLevel=" + effortLevel +
				", qualityLevel=" + qualityLevel +
				", minHr=" + minHr +
				", avgHr=" + avgHr +
				", maxHr=" + maxHr +
				", minPace=" + minPace +
				", avgPace=" + avgPace +
				", maxPace=" + maxPace +
				", minSpeed=" + minSpeed +
				", avgSpeed=" + avgSpeed +
				", maxSpeed=" + maxSpeed +
				", minPower=" + minPower +
				", avgPower=" + avgPower +
				", maxPower=" + maxPower +
				", minCadence=" + minCadence +
				", avgCadence=" + avgCadence +
				", maxCadence=" + maxCadence +
				", willpower=" + willpower +
				", userGearId='" + userGearId + '\'' +
				", privacy=" + privacy +
				", attributions='" + attributions + '\'' +
				", timeSeries=" + timeSeries +
				'}';
	}
}
