/*
 * Converts workouts in both directions between local WorkoutInfo, PendingWorkout and TimeSeries
 * records and SDK Workout objects, which are built through WorkoutManager builders. Going out,
 * toUaSdkWorkout runs buildWorkoutMeta, appendTimeSeries and updateAggregates on a create or
 * update builder, then builds the result. Coming in, fromUaSdkWorkout copies fields and aggregates
 * back, converting speed, pace and energy units along the way. convertTimeSeriesFromTrimmed and
 * fromAtlasWorkout produce local time-series lists, either from SDK time-series data or from an
 * AtlasWorkout's per-split times. The injected workoutManager is the only instance state, and it
 * must be set before any builder-based method runs.
 */
package com.velvadex.android.dal.workouts.pending;

import com.velvadex.android.api.data.WorkoutPrivacy;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.ua.qualevel.workout.AtlasWorkout;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.gear.user.UserGearRef;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.util.Convert;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutBuilder;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

public class WorkoutConverter {

    /**
     * Attribution ids attached to outgoing workouts. buildWorkoutMeta adds some of them according
     * to the PendingWorkout source, and fromUaSdkWorkout reads attribution ref ids back into
     * WorkoutInfo, so they round-trip as plain strings.
     */
    public static final String RECORD_EQUIPPED_ATTRIBUTION = "record_equipped";
    public static final String UA_FOOTPOD_ATTRIBUTION = "ua_footpod";
    public static final String UA_JBL_ATTRIBUTION      = "ua_jbl_hr";
    public static final String UA_FOOTPOD_UNTETHERED = "ua_footpod_untethered";
    public static final String UA_FOOTPOD_V2_UNTETHERED = "ua_footpod_2_untethered";
    public static final String UA_FOOTPOD_V2_ATTRIBUTION = "ua_footpod_2";



	/**
	 * Set by the generated inject adapter right after construction. toUaSdkWorkout and
	 * copyAndRemoveTimeSeries call it directly, so an instance created with new must have this
	 * field set before use.
	 */
	@Inject
	WorkoutManager workoutManager;

	// Empty constructor for instantiation by Dagger
	public WorkoutConverter() {
		super();
	}

    /**
     * Converts an MMF pending workout and time series into a UA SDK Workout object to be sent to server.
     * @param pendingItem the workout info
     * @param photosList the pending workout holding photo info and source
     * @param timeSeriesList the time series data, may be null
     * @return the UA SDK workout built from the requested parameters
     */
	public Workout toUaSdkWorkout(WorkoutInfo pendingItem,
			PendingWorkout photosList, List<TimeSeries> timeSeriesList) {
		// Create path: the builder starts empty, so every field comes from the three helpers
		// below.
		WorkoutBuilder workout = workoutManager.getWorkoutBuilderCreate();
		buildWorkoutMeta(workout, pendingItem, photosList);
        // Aggregates from WorkoutInfo are copied only when no time-series entries are supplied.
        // With entries present, the speed, heart-rate, cadence, power and step aggregates are not
        // set here, while distance and energy from buildWorkoutMeta still are.
        if(timeSeriesList == null || timeSeriesList.isEmpty()) {
            updateAggregates(workout, pendingItem);
        }
		// Called even for a null or empty list, because it also writes the has-time-series flag,
		// which ends up false in that case.
		appendTimeSeries(workout, timeSeriesList);
		
		return workout.build();
	}

    /**
     * Update an SDK workout with MMF pending workout data.
     * @param workout must be populated with the workout source data
     * @param pendingItem the workout info
     * @param photosList the pending workout holding photo info and source
     * @param timeSeriesList the time series data, may be null
     * @return the UA SDK workout built from the requested parameters
     */
    public Workout toUaSdkWorkout(Workout workout, WorkoutInfo pendingItem, PendingWorkout photosList, List<TimeSeries> timeSeriesList) {
        // The boolean passed here is the same non-empty test that appendTimeSeries later uses for
        // setHasTimeSeries, so the builder and the flag agree.
        WorkoutBuilder workoutBuilder = workoutManager.getWorkoutBuilderUpdate(workout, timeSeriesList != null && !timeSeriesList.isEmpty());
        buildWorkoutMeta(workoutBuilder, pendingItem, photosList);
        appendTimeSeries(workoutBuilder, timeSeriesList);
        // aggregates are always set here, with or without time series
        updateAggregates(workoutBuilder, pendingItem);
        return workoutBuilder.build();
    }

	/**
	 * Sets up the data in the pending workout on the UA SDK workout builder, this is the metadata stuff like
	 * name, private, activity type stats, etc..
	 * @param workout the workout builder
	 * @param pendingWorkout the local pending workout
     * @param photosList the pending workout holding photo info and source
	 */
	private void buildWorkoutMeta(WorkoutBuilder workout, WorkoutInfo pendingWorkout, PendingWorkout photosList) {

        // A null WorkoutInfo skips all metadata, but photo attachments and source attributions
        // from photosList below are still applied.
        if (pendingWorkout != null) {
            if(pendingWorkout.getName() != null) {
                workout.setName(pendingWorkout.getName());
            }
            else {
                // A missing name is sent as an empty string, not left unset.
                workout.setName("");
            }

            if(pendingWorkout.getPrivacy() != null) {
                workout.setPrivacy(toUaSdkPrivacy(pendingWorkout.getPrivacy()));
            }
            else {
                // A workout with no stored privacy defaults to the most restrictive level.
                workout.setPrivacy(Privacy.Level.PRIVATE);
            }

            if(pendingWorkout.getActivityTypeId() != null) {
                workout.setActivityType(toUaSdkActivityTypeRef(pendingWorkout.getActivityTypeId()));
            }
            else {
                // A fixed activity-type id "1" is used when the local record has none.
                workout.setActivityType(toUaSdkActivityTypeRef("1"));
            }

            // Start time is chosen in this order: the local start date, then the server create
            // date, then the current time. Create time always mirrors whichever start value was
            // chosen.
            if(pendingWorkout.getStartDateTime() != null) {
                workout.setStartTime(pendingWorkout.getStartDateTime());
                workout.setCreateTime(pendingWorkout.getStartDateTime());
            }
            else if(pendingWorkout.getServerCreateDate() != null) {
                workout.setStartTime(pendingWorkout.getServerCreateDate());
                workout.setCreateTime(pendingWorkout.getServerCreateDate());
            }
            else {
                workout.setStartTime(new Date());
                workout.setCreateTime(new Date());
            }

            // Both times begin as timeTaken in seconds. An end date then replaces total time with
            // the elapsed wall-clock seconds. For example, start 10:00:00.000 and end 10:30:00.900
            // give 1800900 ms; long division by 1000 makes 1800. With timeTaken 1700 the result is
            // active 1700 and total 1800.
            double totalTime = 0;
            double activeTime = 0;
            if(pendingWorkout.getTimeTaken() != null) {
                totalTime = pendingWorkout.getTimeTaken();
                activeTime = pendingWorkout.getTimeTaken();
            }


            if(pendingWorkout.getEndDateTime() != null) {
                totalTime = (pendingWorkout.getEndDateTime().getTime() - pendingWorkout.getStartDateTime().getTime()) / 1000;
            }

            // Total time must not be less than active time.
            if (activeTime > totalTime) {
                totalTime = activeTime;
            }

            // Active time goes first and total time second.
            workout.setTotalTime(activeTime, totalTime);
            // The device's current default zone is used, because WorkoutInfo carries no zone of
            // its own.
            workout.setTimeZone(TimeZone.getDefault());
            // The local id becomes the reference key. fromUaSdkWorkout reads it back, so a workout
            // fetched later maps to the same local record.
            workout.setReferenceKey(pendingWorkout.getLocalId());

            if(pendingWorkout.getDistanceMeters() != null) {
                workout.setTotalDistance(pendingWorkout.getDistanceMeters());
            }

            if(pendingWorkout.getCaloriesBurned() != null) {
                // Local calories are converted to joules and rounded to a whole number of joules
                // before being stored as a double.
                workout.setMetabolicEnergyTotal((double) Math.round(Convert.caloriesToJoules(pendingWorkout.getCaloriesBurned()
                        .doubleValue()).doubleValue()));
            }

            if(pendingWorkout.getNotes() != null) {
                workout.setNotes(pendingWorkout.getNotes());
            }

            if(pendingWorkout.getWillpower() != null) {
                workout.setWillPower(pendingWorkout.getWillpower().doubleValue());
            }

            if(pendingWorkout.getUserGearId() != null) {
                workout.setUserGear(toUaSdkUserGearRef(pendingWorkout.getUserGearId()));
            }

            if(pendingWorkout.getRouteId() != null) {
                workout.setRouteRef(toUaSdkRouteRef(pendingWorkout.getRouteId()));
            }

            // attributes
            if(pendingWorkout.getAttributions() != null) {
                for(String attribution : pendingWorkout.getAttributions()) {
                    // Each stored attribution string becomes its own WorkoutAttributionRef, in
                    // list order.
                    workout.addWorkoutAttributionRef(WorkoutAttributionRef.getBuilder().setWorkoutAttribution(attribution).build());
                }
            }
        }
		
		
		
		// manage photo info
		if(photosList != null) {
			// photoInfo is a comma-separated list. The only thing taken from it is how many PHOTO
			// attachments to add, not the entries themselves. For example, "a,b,c" adds 3, "a,,b"
			// adds 3 because an empty middle entry is kept, and "a,b," adds 2 because String.split
			// drops trailing empty strings.
			if (photosList.getPhotoInfo() != null && !photosList.getPhotoInfo().isEmpty()) {
				String[] photos = photosList.getPhotoInfo().split(",");

				// one photo attachment per entry
				for (String photo : photos) {
                    workout.addAttachment(Attachment.Type.PHOTO);
				}
			}

            // manage device attributes
            if(photosList.getSource() == PendingWorkoutSource.ATLAS_WORKOUT_FILE) {
                workout.addWorkoutAttributionRef(WorkoutAttributionRef.getBuilder().setWorkoutAttribution(RECORD_EQUIPPED_ATTRIBUTION).build());
                workout.addWorkoutAttributionRef(WorkoutAttributionRef.getBuilder().setWorkoutAttribution(UA_FOOTPOD_UNTETHERED).build());
            }
            else if (photosList.getSource() == PendingWorkoutSource.ATLAS_V2_WORKOUT_FILE) {
                workout.addWorkoutAttributionRef(WorkoutAttributionRef.getBuilder().setWorkoutAttribution(RECORD_EQUIPPED_ATTRIBUTION).build());
                workout.addWorkoutAttributionRef(WorkoutAttributionRef.getBuilder().setWorkoutAttribution(UA_FOOTPOD_V2_ATTRIBUTION).build());
                workout.addWorkoutAttributionRef(WorkoutAttributionRef.getBuilder().setWorkoutAttribution(UA_FOOTPOD_V2_UNTETHERED).build());
            }
		}
		
	}

    /**
     * Appends the data in the local time series to the workout builder. Null or non-finite values are skipped.
     * @param workoutBuilder the workout to append the time series to
     * @param timeSeriesList the time series data
     */
    private void appendTimeSeries(WorkoutBuilder workoutBuilder, List<TimeSeries> timeSeriesList) {
        if (timeSeriesList != null) {
            // adds the events for each source entry
            for (TimeSeries timeSeries : timeSeriesList) {

                // Offsets are stored in milliseconds and sent in seconds as a double. For example,
                // 1500 becomes 1.5.
                double offset = ((double) timeSeries.getTimeOffset()) / 1000;

                Double value = timeSeries.getDistance();
                // Distance, speed, power and stride length are screened for NaN and infinity.
                // Heart rate, steps and both cadences are only null-checked.
                if(value != null && !value.isInfinite() && !value.isNaN()) {
                    workoutBuilder.addDistanceEvent(offset, value);
                }

                value = timeSeries.getSpeed();
                if(value != null && !value.isInfinite() && !value.isNaN()) {
                    workoutBuilder.addSpeedEvent(offset, timeSeries.getSpeed());
                }

                // A position needs both latitude and longitude. Altitude is passed as stored,
                // including null.
                if(timeSeries.getLatitude() != null && timeSeries.getLongitude() != null) {
                    workoutBuilder
                            .addPositionEvent(offset, timeSeries.getAltitude(), timeSeries.getLatitude(),
                                    timeSeries.getLongitude());
                }

                if(timeSeries.getHeartRate() != null) {
                    workoutBuilder.addHeartRateEvent(offset, timeSeries.getHeartRate());
                }

                if (timeSeries.getSteps() != null) {
                    workoutBuilder.addStepsEvent(offset, timeSeries.getSteps());
                }

                value = timeSeries.getPower();
                if(value != null && !value.isInfinite() && !value.isNaN()) {
                    workoutBuilder.addPowerEvent(offset, value);
                }

                if(timeSeries.getCyclingCadence() != null) {
                    workoutBuilder.addCyclingCadenceEvent(offset, timeSeries.getCyclingCadence());
                }

                if(timeSeries.getStrideCadence() != null) {
                    workoutBuilder.addStrideCadenceEvent(offset, timeSeries.getStrideCadence());
                }

                value = timeSeries.getStrideLength();
                if(value != null && !value.isInfinite() && !value.isNaN()) {
                    workoutBuilder.addStrideLengthEvent(offset, timeSeries.getStrideLength());
                }
            }
        }

        // Time series is flagged only when entries were passed in
        boolean hasSdkTimeSeries = timeSeriesList != null && !timeSeriesList.isEmpty();
        // The flag is written on every call, so a null list explicitly marks the workout as having
        // no time series.
        workoutBuilder.setHasTimeSeries(hasSdkTimeSeries);
    }

    /**
     * Sets the aggregate values from the workout info on the workout builder.
     */
    private void updateAggregates(WorkoutBuilder workoutBuilder, WorkoutInfo pendingItem) {
        // With a null WorkoutInfo no aggregates are touched at all.
        if (pendingItem != null) {
            // Distance is passed as stored, including null.
            workoutBuilder.setTotalDistance(pendingItem.getDistanceMeters());

            Double avgSpeedMPS = null;
            if(pendingItem.getAvgSpeed() != null && !pendingItem.getAvgSpeed().isNaN() && !pendingItem.getAvgSpeed().isInfinite()) {
                // Local speeds are in miles per hour and are converted to meters per second. Only
                // the average is screened for NaN and infinity; max and min are only null-checked.
                avgSpeedMPS = Convert.milePerHourToMeterPerSecond(pendingItem.getAvgSpeed().doubleValue());
            }
            Double maxSpeedMPS = null;
            if(pendingItem.getMaxSpeed() != null) {
                maxSpeedMPS = Convert.milePerHourToMeterPerSecond(pendingItem.getMaxSpeed().doubleValue());
            }
            Double minSpeedMPS = null;
            if(pendingItem.getMinSpeed() != null) {
                minSpeedMPS = Convert.milePerHourToMeterPerSecond(pendingItem.getMinSpeed().doubleValue());
            }
            // The argument order is max, min, average, the same order the heart-rate, cadence and
            // power setters below use.
            workoutBuilder.setSpeedAggregates(maxSpeedMPS, minSpeedMPS, avgSpeedMPS);

            workoutBuilder.setHeartRateAggregates(pendingItem.getMaxHr(), pendingItem.getMinHr(), pendingItem.getAvgHr());

            Integer minCadencedInt = null;
            if(pendingItem.getMinCadence() != null && !pendingItem.getMinCadence().isNaN() && !pendingItem.getMinCadence().isInfinite()) {
                // intValue truncates toward zero. For example, a cadence of 87.9 is sent as 87.
                minCadencedInt = pendingItem.getMinCadence().intValue();
            }
            Integer maxCadencedInt = null;
            if(pendingItem.getMaxCadence() != null && !pendingItem.getMaxCadence().isNaN() && !pendingItem.getMaxCadence().isInfinite()) {
                maxCadencedInt = pendingItem.getMaxCadence().intValue();
            }
            Integer avgCadencedInt = null;
            if(pendingItem.getAvgCadence() != null && !pendingItem.getAvgCadence().isNaN() && !pendingItem.getAvgCadence().isInfinite()) {
                avgCadencedInt = pendingItem.getAvgCadence().intValue();
            }

            workoutBuilder.setCadenceAggregates(maxCadencedInt, minCadencedInt, avgCadencedInt);

            Double avgPowerD = null;
            if(pendingItem.getAvgPower() != null && !pendingItem.getAvgPower().isNaN() && !pendingItem.getAvgPower().isInfinite()) {
                // Power stays a double; again only the average is screened for NaN and infinity.
                avgPowerD = pendingItem.getAvgPower().doubleValue();
            }
            Double maxPower  = null;
            if(pendingItem.getMaxPower() != null) {
                maxPower = pendingItem.getMaxPower().doubleValue();
            }
            Double minPower = null;
            if(pendingItem.getMinPower() != null) {
                minPower = pendingItem.getMinPower().doubleValue();
            }

            workoutBuilder.setPowerAggregates(maxPower, minPower, avgPowerD);

            Integer stepsNumber = null;
            if(pendingItem.getStepsNumber() != null) {
                stepsNumber = pendingItem.getStepsNumber();
            }

            // Null is passed when the local step count is absent.
            workoutBuilder.setStepsTotal(stepsNumber);
        }
    }

    /**
     * Converts a UA SDK Workout to an MMF Pending Workout
     * @param sdkWorkout the UA SDK workout to convert
     * @return the pending workout
     */
    public WorkoutInfo fromUaSdkWorkout(Workout sdkWorkout) {
        // Same conversion without route details, so route name stays unset and route id comes only
        // from the workout's route ref.
        return fromUaSdkWorkout(sdkWorkout, null);
    }

    /**
     * Converts a UA SDK Workout to an MMF Pending Workout
     * @param sdkWorkout the UA SDK activity to convert
     * @param sdkRoute may be null
     * @return the pending workout
     */
    public WorkoutInfo fromUaSdkWorkout(Workout sdkWorkout, Route sdkRoute) {

        WorkoutInfo matchingPendingWorkout = new WorkoutInfo();

        // A reference key set by buildWorkoutMeta holds the local id, so reusing it ties the
        // result to the existing local record. Without one, a fresh manual local id is generated.
        if (sdkWorkout.getReferenceKey() != null) {
            // Reuse the local id stored as the reference key
            matchingPendingWorkout.setLocalId(sdkWorkout.getReferenceKey());
        }
        else {
            // Create a new local id for the pending workout
            matchingPendingWorkout.setLocalId(PendingWorkoutManager.createManualLocalId());
        }

        if(sdkWorkout.getUserRef() != null) {
        	matchingPendingWorkout.setUserId(sdkWorkout.getUserRef().getId());
        }
    	if(sdkWorkout.getRef() != null && sdkWorkout.getRef().getId() != null) {
            matchingPendingWorkout.setWorkoutId(sdkWorkout.getRef().getId());
    	}
        if(sdkWorkout.getName() != null) {
            matchingPendingWorkout.setName(sdkWorkout.getName());
        }
        if(sdkWorkout.getPrivacy() != null) {
            matchingPendingWorkout.setPrivacy(fromUaSdkPrivacy(sdkWorkout.getPrivacy().getLevel()));
        }
        if(sdkWorkout.getCreatedTime() != null) {
            matchingPendingWorkout.setServerCreateDate(sdkWorkout.getCreatedTime());
        }
        if(sdkWorkout.getActivityTypeRef() != null) {
            matchingPendingWorkout.setActivityTypeId(sdkWorkout.getActivityTypeRef().getId());
        }
        if(sdkWorkout.getStartTime() != null) {
            matchingPendingWorkout.setStartDateTime(sdkWorkout.getStartTime());
        }

        // The end date is the start time plus the elapsed total. longValue drops the fraction, so
        // 1800.7 seconds puts the end exactly 1800000 ms after the start.
        if(sdkWorkout.getAggregates().getElapsedTimeTotal() != null && sdkWorkout.getStartTime() != null) {
            long startTimeLong = sdkWorkout.getStartTime().getTime();
            long endTimeLong = startTimeLong + sdkWorkout.getAggregates().getElapsedTimeTotal().longValue() * 1000;
            matchingPendingWorkout.setEndDateTime(new Date(endTimeLong));
        }

        if (sdkWorkout.getRouteRef() != null && sdkWorkout.getRouteRef().getId() != null) {
            // The SDK id is a string and the local route id is a long. Long.parseLong throws
            // NumberFormatException for a non-numeric id.
            matchingPendingWorkout.setRouteId(Long.parseLong(sdkWorkout.getRouteRef().getId()));
        }

        if(sdkWorkout.getAggregates().getActiveTimeTotal() != null) {
            // Active time in seconds is truncated to an int when stored as timeTaken.
            matchingPendingWorkout.setTimeTaken(sdkWorkout.getAggregates().getActiveTimeTotal().intValue());
        }

        // Copied as is, so a missing SDK distance becomes a null distance locally.
        matchingPendingWorkout.setDistanceMeters(sdkWorkout.getAggregates().getDistanceTotal());

        if(sdkWorkout.getAggregates().getMetabolicEnergyTotal() != null) {
            Double joules = sdkWorkout.getAggregates().getMetabolicEnergyTotal();
            // Energy goes from joules back to calories and is rounded to the nearest whole
            // calorie, reversing the rounding done in buildWorkoutMeta.
            int rounded = (int)Math.round(Convert.joulesToCalories(joules));
            matchingPendingWorkout.setCaloriesBurned(rounded);
        }

        if(sdkWorkout.getNotes() != null) {
            matchingPendingWorkout.setNotes(sdkWorkout.getNotes());
        }

        if(sdkWorkout.getAggregates().getHeartRateAvg() != null) {
            matchingPendingWorkout.setAvgHr(sdkWorkout.getAggregates().getHeartRateAvg());
        }
        if(sdkWorkout.getAggregates().getHeartRateMin() != null) {
            matchingPendingWorkout.setMinHr(sdkWorkout.getAggregates().getHeartRateMin());
        }
        if(sdkWorkout.getAggregates().getHeartRateMax() != null) {
            matchingPendingWorkout.setMaxHr(sdkWorkout.getAggregates().getHeartRateMax());
        }

        if(sdkWorkout.getAggregates().getSpeedAvg() != null) {
            // SDK speeds are meters per second and are turned into minutes per mile. The average
            // is kept as a Double, while max and min are narrowed to float.
            matchingPendingWorkout.setAvgPace(derivePaceFromSpeed(sdkWorkout.getAggregates().getSpeedAvg()));
        }
        if(sdkWorkout.getAggregates().getSpeedMax() != null) {
            matchingPendingWorkout.setMaxPace(derivePaceFromSpeed(sdkWorkout.getAggregates().getSpeedMax()).floatValue());
        }
        if(sdkWorkout.getAggregates().getSpeedMin() != null) {
            matchingPendingWorkout.setMinPace(derivePaceFromSpeed(sdkWorkout.getAggregates().getSpeedMin()).floatValue());
        }

        if(sdkWorkout.getAggregates().getSpeedAvg() != null) {
        	// Speeds are also stored in miles per hour, the unit updateAggregates converts from
        	// when sending.
        	matchingPendingWorkout.setAvgSpeed(Convert.meterPerSecToMilePerHour(sdkWorkout.getAggregates().getSpeedAvg()));
        }
        if(sdkWorkout.getAggregates().getSpeedMin() != null) {
            matchingPendingWorkout.setMinSpeed(Convert.meterPerSecToMilePerHour(sdkWorkout.getAggregates().getSpeedMin()).floatValue());
        }
        if(sdkWorkout.getAggregates().getSpeedMax() != null) {
            matchingPendingWorkout.setMaxSpeed(Convert.meterPerSecToMilePerHour(sdkWorkout.getAggregates().getSpeedMax()).floatValue());
        }

        if(sdkWorkout.getAggregates().getPowerAvg() != null) {
            matchingPendingWorkout.setAvgPower(sdkWorkout.getAggregates().getPowerAvg().floatValue());
        }
        if(sdkWorkout.getAggregates().getPowerMax() != null) {
            matchingPendingWorkout.setMaxPower(sdkWorkout.getAggregates().getPowerMax().floatValue());
        }
        if(sdkWorkout.getAggregates().getPowerMin() != null) {
            matchingPendingWorkout.setMinPower(sdkWorkout.getAggregates().getPowerMin().floatValue());
        }

        if(sdkWorkout.getAggregates().getCadenceMin() != null) {
            matchingPendingWorkout.setMinCadence(sdkWorkout.getAggregates().getCadenceMin().floatValue());
        }
        if(sdkWorkout.getAggregates().getCadenceMax() != null) {
            matchingPendingWorkout.setMaxCadence(sdkWorkout.getAggregates().getCadenceMax().floatValue());
        }
        if(sdkWorkout.getAggregates().getCadenceAvg() != null) {
            matchingPendingWorkout.setAvgCadence(sdkWorkout.getAggregates().getCadenceAvg().floatValue());
        }

        if(sdkWorkout.getAggregates().getWillPower() != null) {
            matchingPendingWorkout.setWillpower(sdkWorkout.getAggregates().getWillPower().floatValue());
        }

        if(sdkWorkout.getAggregates().getStepsTotal() != null) {
            matchingPendingWorkout.setStepsNumber(sdkWorkout.getAggregates().getStepsTotal());
        }

        if(sdkWorkout.getUserGearRef() != null) {
            matchingPendingWorkout.setUserGearId(sdkWorkout.getUserGearRef().getId());
        }

        // attributes (footpods & records)
        if(sdkWorkout.getWorkoutAttributionRefList() != null && !sdkWorkout.getWorkoutAttributionRefList().isEmpty()) {
            for (WorkoutAttributionRef workoutAttributionRef:sdkWorkout.getWorkoutAttributionRefList()) {
                // Each ref id is stored as a plain attribution string, which buildWorkoutMeta
                // later turns back into refs.
                matchingPendingWorkout.addAttribution(workoutAttributionRef.getId());
            }
        }

        // When a Route is supplied, its ref id replaces any route id taken from the workout's
        // route ref above, and its name is stored as well.
        if (sdkRoute != null) {
            if (sdkRoute.getName() != null) {
                matchingPendingWorkout.setRouteName(sdkRoute.getName());
            }
            if (sdkRoute.getRef() != null) {
                matchingPendingWorkout.setRouteId(Long.parseLong(sdkRoute.getRef().getId()));
            }
        }

        return matchingPendingWorkout;
    }

    /**
     * Builds a copy of the workout through an update builder.
     * @param sourceWorkout the workout to copy
     * @return a copy of the original sdk workout
     */
    public Workout copyAndRemoveTimeSeries(Workout sourceWorkout) {
        // Uses the same update builder as the update overload of toUaSdkWorkout, with the
        // time-series flag set to true, and builds it with no further changes.
        WorkoutBuilder workout = workoutManager.getWorkoutBuilderUpdate(sourceWorkout, true);
        Workout copiedWorkout = workout.build();
        return copiedWorkout;
    }

	/**
	 * Helper method to derive the pace in min/mile from speed
	 * @param speed in m/s
	 * @return the pace, or 0 if the speed is not positive
	 */
	private Double derivePaceFromSpeed(Double speed){
		
		Double pace = 0.0;
		// Speeds of zero or below give a pace of 0 instead of dividing by zero. Otherwise 1/speed
		// is seconds per meter; for example, 4 m/s gives 0.25 s/m before conversion to min/mile.
		if ((speed.doubleValue()) > 0){
			pace = Convert.secondsPerMeterToMinPerMile(1.0 / speed.doubleValue());
		}
		return pace;
	}

    public List<TimeSeries> convertTimeSeriesFromTrimmed(Workout originalWorkout, String workoutLocalId, long trimDelta) {

        // getTimeSeriesData is dereferenced without a check, so the workout must carry time-series
        // data. Each non-null series type goes to one helper built from the local id and
        // trimDelta, and the helper's combined list is returned.
        TimeSeriesData timeSeriesData   = originalWorkout.getTimeSeriesData();
        ConvertTimeSeriesFromTrimmedHelper helper = new ConvertTimeSeriesFromTrimmedHelper(workoutLocalId, trimDelta);
        if(timeSeriesData.getDistanceTimeSeries() != null) {
            helper.convertDistance(originalWorkout.getTimeSeriesData().getDistanceTimeSeries());
        }
        if(timeSeriesData.getSpeedTimeSeries() != null) {
            helper.convertSpeed(originalWorkout.getTimeSeriesData().getSpeedTimeSeries());
        }
        if(timeSeriesData.getPositionTimeSeries() != null) {
            helper.convertPosition(originalWorkout.getTimeSeriesData().getPositionTimeSeries());
        }
        if(timeSeriesData.getHeartRateTimeSeries() != null) {
            helper.convertHeartRate(originalWorkout.getTimeSeriesData().getHeartRateTimeSeries());
        }
        if(timeSeriesData.getCyclingCadenceTimeSeries() != null) {
            helper.convertCyclingCadence(originalWorkout.getTimeSeriesData().getCyclingCadenceTimeSeries());
        }
        if(timeSeriesData.getStrideCadenceTimeSeries() != null) {
            helper.convertStrideCadence(originalWorkout.getTimeSeriesData().getStrideCadenceTimeSeries());
        }
        if(timeSeriesData.getStrideLengthTimeSeries() != null) {
            helper.convertStrideLength(originalWorkout.getTimeSeriesData().getStrideLengthTimeSeries());
        }
        if(timeSeriesData.getPowerTimeSeries() != null) {
            helper.convertPower(originalWorkout.getTimeSeriesData().getPowerTimeSeries());
        }
        if(timeSeriesData.getStepsTimeSeries() != null) {
            helper.convertSteps(originalWorkout.getTimeSeriesData().getStepsTimeSeries());
        }

        return helper.getTimeSeries();
    }

    /**
     * Creates a WorkoutInfo and split time series from an AtlasWorkout:
     * start time, stop time, duration, distance, and splits (time and distance)
     */
    public AtlasWorkoutDataMmfWrapper fromAtlasWorkout(AtlasWorkout atlasWorkout) {
        // A new manual local id is shared by the WorkoutInfo and every TimeSeries entry built
        // here.
        WorkoutInfo workoutInfo = new WorkoutInfo();
        String workoutLocalId = PendingWorkoutManager.createManualLocalId();

        // workout level info
        workoutInfo.setLocalId(workoutLocalId);
        workoutInfo.setDistanceMeters((double)atlasWorkout.getDistance());
        // The Atlas timestamp and duration are in seconds and are scaled to milliseconds for Date
        // values and offsets.
        long workoutStartTimeMS = atlasWorkout.getTimestamp() * 1000L;
        workoutInfo.setStartDateTime(new Date(workoutStartTimeMS));
        workoutInfo.setEndDateTime(new Date(workoutStartTimeMS + (atlasWorkout.getDuration() * 1000L)));
        workoutInfo.setTimeTaken(atlasWorkout.getDuration()); // in seconds
        workoutInfo.setActivityTypeId("16");

        // timeseries data
        List<TimeSeries> splitTimeSeries = new ArrayList<>();
        // Seed entry at offset 0 with distance 0, so the list always starts at the workout start
        // even when there are no splits.
        splitTimeSeries.add(new TimeSeries(workoutLocalId, workoutStartTimeMS, 0L, 0.0, null, null, null, null,
                null, null, null));

        // Each split value is the time in seconds taken for one kilometer or one mile.
        boolean isMetric = !atlasWorkout.isMileMode();
        int[] splits = atlasWorkout.getSplits();
        // Each whole split covers 1000 m in metric mode or one mile in meters otherwise.
        double splitDistance = isMetric ? 1000 : Convert.mileToMeter(1.0);
        double totalDistance = 0;
        long     totalTime = 0;

        // Split entries are only added when there are splits.
        if (splits.length > 0) {
            for (int i = 0; i < splits.length; i++) {
                // Entries carry cumulative time and distance. For example, metric splits {300,
                // 320} give entries at offsets 300000 and 620000 ms, with distances 1000 and 2000.
                // The first split's speed is 1000/300 ≈ 3.33 m/s before meterPerSecToMeterPerHour
                // converts it.
                long splitTime = splits[i] * 1000;
                // meters per second
                double speed = (splitDistance / splits[i]);
                speed = Convert.meterPerSecToMeterPerHour(speed);

                totalDistance += splitDistance;
                totalTime += splitTime;

                splitTimeSeries.add(new TimeSeries(workoutLocalId, workoutStartTimeMS + totalTime, totalTime,
                        totalDistance, speed, null, null, null, null,
                        null, null));
            }

            // The remainder after the whole splits becomes one final entry. For example, a
            // distance of 2500 m and a duration of 800 s after the splits above leave 500 m over
            // 180000 ms, about 2.78 m/s before conversion. The final entry then lands at the full
            // duration and distance.
            int lastValidSplit = splitTimeSeries.size() - 1;
            // extrapolate the last partial split.
            double partialSplitDistance = atlasWorkout.getDistance() - totalDistance;
            long partialSplitTime = (atlasWorkout.getDuration() * 1000) - (splitTimeSeries.get(lastValidSplit).getTimeOffset());
            double avgSpeedMPH = (partialSplitDistance / (partialSplitTime / 1000.0));
            avgSpeedMPH = Convert.meterPerSecToMeterPerHour(avgSpeedMPH);

            splitTimeSeries.add(new TimeSeries(workoutLocalId, workoutStartTimeMS + (atlasWorkout.getDuration() * 1000),
                    atlasWorkout.getDuration() * 1000, Double.valueOf(atlasWorkout.getDistance()), avgSpeedMPH, null, null, null, null,
                    null, null));
        }

        return new AtlasWorkoutDataMmfWrapper(workoutInfo, splitTimeSeries);
    }

    /**
     * Wrapper class containing the WorkoutInfo and the TimeSeries derived from an AtlasWorkout.
     */
    public static class AtlasWorkoutDataMmfWrapper {

        // both workoutInfo and the time series use the local id for atlas workouts instead of an actual workout id
        private final WorkoutInfo workoutInfo;
        private final List<TimeSeries> timeSeries;

        public AtlasWorkoutDataMmfWrapper(WorkoutInfo workoutInfo, List<TimeSeries> splits) {
            this.workoutInfo = workoutInfo;
            this.timeSeries = splits;
        }

        public WorkoutInfo getWorkoutInfo() {
            return workoutInfo;
        }

        public List<TimeSeries> getTimeSeries() {
            return timeSeries;
        }
    }

    /**
     * Maps the three shared privacy levels one to one; any other constant yields null. Switching
     * on a null enum throws, so buildWorkoutMeta checks for null before calling.
     */
    protected Privacy.Level toUaSdkPrivacy(WorkoutPrivacy privacy) {
		Privacy.Level sdkPrivacy = null;
		switch (privacy) {
			case PUBLIC:
				sdkPrivacy = Privacy.Level.PUBLIC;
				break;
			case PRIVATE:
				sdkPrivacy = Privacy.Level.PRIVATE;
				break;
			case FRIENDS:
				sdkPrivacy = Privacy.Level.FRIENDS;
				break;
		}
		return sdkPrivacy;
	}

	protected ActivityTypeRef toUaSdkActivityTypeRef(String activityTypeId) {
		// Wraps the raw id string as given, with no check on it.
		ActivityTypeRef ref = ActivityTypeRef.getBuilder().setActivityTypeId(activityTypeId).build();
		 return ref;
	}

	protected UserGearRef toUaSdkUserGearRef(String userGearId) {
		UserGearRef ref = UserGearRef.getBuilder().setGearId(userGearId).build();
		return ref;
	}
	
	protected RouteRef toUaSdkRouteRef(Long routeId) {
		// The local long id is sent as its decimal string, the inverse of the Long.parseLong calls
		// in fromUaSdkWorkout.
		String id = routeId.toString();
		RouteRef ref = RouteRef.getBuilder().setId(id).build();
		return ref;
	}
	
	protected WorkoutRef toUaSdkWorkoutRef(String workoutId) {
		WorkoutRef ref = WorkoutRef.getBuilder().setId(workoutId).build();
		return ref;
	}
	
	/**
	 * The reverse of toUaSdkPrivacy, with the same three levels and null for anything else.
	 * fromUaSdkWorkout calls it only when the workout has a Privacy object.
	 */
	protected WorkoutPrivacy fromUaSdkPrivacy(Privacy.Level privacy) {
		WorkoutPrivacy sdkPrivacy = null;
		switch (privacy) {
			case PUBLIC:
				sdkPrivacy = WorkoutPrivacy.PUBLIC;
				break;
			case PRIVATE:
				sdkPrivacy = WorkoutPrivacy.PRIVATE;
				break;
			case FRIENDS:
				sdkPrivacy = WorkoutPrivacy.FRIENDS;
				break;
		}
		return sdkPrivacy;
	}
}
