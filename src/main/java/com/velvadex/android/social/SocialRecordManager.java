package com.velvadex.android.social;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.ActionToVerbFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;

import java.util.Calendar;
import java.util.UnknownFormatConversionException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton that turns recording progress into Weibo status posts and builds the share texts for a
 * finished workout. It only receives duration events between install() and uninstall().
 */
@Singleton
public class SocialRecordManager
{
    @Inject
    EventBus eventBus;
    @Inject
    AppConfig appConfig;
    @Inject
    AnalyticsManager analytics;
    @Inject
    SocialManager socialManager;
    @Inject
    UserManager userManager;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    ActionToVerbFormat actionToVerbFormat;
    @Inject
    RecordStatsStorage recordStatsStorage;
    @Inject
    RecordTimerStorage recordTimerStorage;

    private static final String WEIBO_LAST_DURATION_MS = "weibo_PostAtTimeMs";
    private static final String WEIBO_LAST_DISTANCE_METER = "weibo_PostAtDistanceMeter";


    /**
     * Registers with the event bus so onDurationEvent fires. reconnect() and onStartWorkout() both
     * call this, so the bus must tolerate a repeated register of the same object.
     */
    public void install()
    {
        eventBus.register(this);
    }

    private void uninstall()
    {
        eventBus.unregister(this);
    }

    /**
     * Reconnects a realtime social manager by ensuring it is installed with eventbus
     */
    public void reconnect()
    {
        install();
    }

    @SuppressWarnings("SameParameterValue")
    public void onStartWorkout()
    {
        // Make sure real time posting is installed
        install();

        // Resets the last-post markers so the first interval is counted from zero time and zero
        // distance. Without this, values stored by an earlier workout would delay or suppress the
        // first post.
        UserInfo.setUserInfoDataLong(WEIBO_LAST_DURATION_MS, 0);
        UserInfo.setUserInfoDataInt(WEIBO_LAST_DISTANCE_METER, 0);


        // Build the start message for this workout
        onRecordStarted();
    }

    @SuppressWarnings("SameParameterValue")
    public void onStopWorkout()
    {
        // Make sure real time posting is uninstalled
        uninstall();
    }




    /**
     * Builds the start message only when posting on start is enabled and the Weibo token is valid.
     * The returned text is discarded here.
     */
    private void onRecordStarted()
    {
        if (UserInfo.getSocialPostOnStart(SocialNetwork.Weibo)
                && socialManager.socialAccessTokenValid(SocialNetwork.Weibo))
        {
            // Build message
            getWorkoutStatusMessage(Utils.WorkoutStatus.STARTED, SocialNetwork.Weibo, "", 0.0f, 0);
        }
    }

    // Checks whether it is time for sending a weibo post.
    private void onRecording()
    {
		// Runs on every duration event, so the reads below happen on each tick even when posting
		// is off.
		boolean shouldPostWeibo = UserInfo.getSocialPostOnInterval(SocialNetwork.Weibo) 
								  && socialManager.socialAccessTokenValid(SocialNetwork.Weibo);
		int distanceMeters = (int) recordStatsStorage.getTotalDistanceMeters();
        long currentTimeMillis = NtpSystemTime.getInstance().currentTimeMillis();
        long startTimeMillis = recordTimerStorage.getMovingStartTime();
        // Moving time is wall clock (NTP) minus the moving start time, in milliseconds. Example:
        // start 1,000,000 and now 1,600,000 gives 600,000 ms, which is 600 seconds.
        long movingTimeMillis = currentTimeMillis - startTimeMillis;
        int elapsedTimeSeconds = (int) (movingTimeMillis / 1000);


        // A start time of zero or less means the moving timer has not started, so no interval is
        // checked.
        if (shouldPostWeibo && startTimeMillis > 0) 
        {
            long lastPostTime = UserInfo.getUserInfoDataLong(WEIBO_LAST_DURATION_MS);
            int lastPostDistance = UserInfo.getUserInfoDataInt(WEIBO_LAST_DISTANCE_METER);

            String weiboPostOnIntervalType = UserInfo.getSocialPostOnIntervalUnit(SocialNetwork.Weibo);
            int weiboPostOnIntervalFrequency = UserInfo.getSocialPostOnIntervalFrequency(SocialNetwork.Weibo);
            if (shouldInterval(weiboPostOnIntervalType, weiboPostOnIntervalFrequency, movingTimeMillis, distanceMeters, lastPostTime, lastPostDistance)) 
            { 
                // Stores the moving time and distance of this post so that the next interval is
                // measured from here and not from the workout start.
                UserInfo.setUserInfoDataLong(WEIBO_LAST_DURATION_MS, movingTimeMillis);
                UserInfo.setUserInfoDataInt(WEIBO_LAST_DISTANCE_METER, distanceMeters);
             

				// Build message
				getWorkoutStatusMessage(Utils.WorkoutStatus.IN_PROGRESS, SocialNetwork.Weibo, "", distanceMeters, elapsedTimeSeconds);
			}
		}
    }
    
    /**
     * Returns true if the max interval was passed
     * @param type time or distance
     * @param frequency required interval 
     * @param moveMillis The Duration since record started minus any pauses, in milliseconds
     * @param totalMeters Total distance in meters
     * @return True if max interval was exceeded, false otherwise
     */
    private boolean shouldInterval(String type, int frequency, long moveMillis, int totalMeters, final long lastDurationMillis, final int lastDistanceMeters)
    {
    	// Compares whole user units by truncating. Metric example: last post at 1,500 m with
    	// frequency 2 gives 1 + 2 = 3 km, so a post fires once the total reaches 3,000 m. The last
    	// distance is truncated too, so an interval can come early.
    	boolean doInterval = false;
    	
    	User user = userManager.getCurrentUser();
    	// Throws NullPointerException if type is null. Values other than "distance" and "time" are
    	// logged and return false.
    	if (type.equals("distance"))
    	{
            int totalDistanceInUserUnits;
            int distanceFrequencyInUserUnits;
            if (user.getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL)
            {
            	totalDistanceInUserUnits = (int) Utils.metersToMiles(totalMeters);
                distanceFrequencyInUserUnits = (int) Utils.metersToMiles(lastDistanceMeters) + frequency;
            }
            else
            {
            	totalDistanceInUserUnits = totalMeters / 1000;
                distanceFrequencyInUserUnits = lastDistanceMeters / 1000 + frequency;
            }

            doInterval = totalDistanceInUserUnits >= distanceFrequencyInUserUnits;
    	}
    	else if (type.equals("time"))
    	{
            // Frequency is in minutes. Example: last post at 300,000 ms with frequency 5 gives
            // 600,000 ms as the next threshold. The int product overflows once frequency goes past
            // about 35,791.
            long timeFrequencyInMillis = lastDurationMillis + frequency*60*1000;
            doInterval = moveMillis >= timeFrequencyInMillis;
    	}
    	else
    	{
    		MmfLogger.error("SocialRecordManager shouldInterval unknown frequencyUnit");
    	}

    	return doInterval;
    }

    /**
     * Returns a localized workout status message given the workout status and arguments
     * 
     * @param workoutStatus The workout status
     * @param socialNetwork The type of social network the post will be posted to
     * @param workoutName Optional workout name or empty string, ie London Marathon
     * @param distanceMeters The distance of the workout in meters
     * @param durationSec The duration of the workout in seconds
     * @return The message
     */
    public String getWorkoutStatusMessage(Utils.WorkoutStatus workoutStatus, SocialNetwork socialNetwork,
            String workoutName, float distanceMeters, int durationSec)
    {
        // Verbs come from the currently selected record activity type, not from any stored
        // workout. The float distance widens to double in the overload.
        ActivityType activityType = activityTypeManagerHelper.getSelectedRecordActivityType();

    	return getWorkoutStatusMessage(workoutStatus, socialNetwork, workoutName, distanceMeters,
                durationSec,
                actionToVerbFormat.getPresentTenseVerb(activityType),
                actionToVerbFormat.getPastTenseVerb(activityType),
                null);
    }

    /**
     * Returns a localized workout status message given the workout status and arguments
     *
     * @param workoutStatus The workout status
     * @param socialNetwork The type of social network the post will be posted to
     * @param workoutName Optional workout name or empty string, ie London Marathon
     * @param distanceMeters The distance of the workout in meters
     * @param durationSec The duration of the workout in seconds
     * @param presentActionVerb Present action verb, ie Running
     * @param pastActionVerb Past action verb, ie Ran
     * @param hashtag The hashtag to add to message, empty if null
     * @return The message
     */
    public String getWorkoutStatusMessage(Utils.WorkoutStatus workoutStatus, SocialNetwork socialNetwork,
                                          String workoutName, double distanceMeters, int durationSec, String presentActionVerb,
                                          String pastActionVerb, String hashtag)
	{
        // Get units
        boolean useImperialUnits;
        // Throws NullPointerException if there is no current user, as do the other methods that
        // read getCurrentUser().
        User user = userManager.getCurrentUser();
        MeasurementSystem measurementSystem = user.getDisplayMeasurementSystem();
        if (measurementSystem == MeasurementSystem.IMPERIAL)
        {
            useImperialUnits = true;
        }
        else
        {
            useImperialUnits = false;
        }

        // Build post
        String handleOrName;
        if (socialNetwork == SocialNetwork.Weibo)
        {
            // Weibo uses the configured Twitter handle as the name. Every other network uses the
            // product name.
            handleOrName = appConfig.getTwitterHandle();
        }
        else
        {
            handleOrName = appConfig.getProductName();
        }

    	// Get distance with units
    	String distanceText = Utils.getDistanceText(distanceMeters, useImperialUnits);
        String paceText = Utils.getPaceText(distanceMeters, durationSec, useImperialUnits);
        String speedText = Utils.getSpeedText(distanceMeters, durationSec, useImperialUnits);


        String postMessage = Utils.getPostMessage(socialNetwork, workoutStatus);
        String liveTracking = Utils.getLiveTracking(user.getId(), workoutStatus);

        // A null hashtag becomes empty so that format does not print "null" for it.
        if (hashtag == null)
        {
            hashtag = "";
        }

        String statusMessage = "";
        try
        {
            // The template is the post message plus the live-tracking text, and both receive the
            // same argument list. Positions: 1 name, 2 workout name, 3 distance, 4 hh:mm:ss, 5
            // pace, 6 speed, 7 Calendar for date specifiers, 8 present verb, 9 past verb, 10
            // hashtag. Reordering these arguments breaks every template.
            statusMessage = String.format(postMessage + liveTracking, handleOrName, workoutName, distanceText,
                    Utils.secs2hhmmss(durationSec), paceText, speedText, Calendar.getInstance(),
                    presentActionVerb == null ? "" : presentActionVerb,
                    pastActionVerb == null ? "" : pastActionVerb,
                    hashtag);
        }
        catch (UnknownFormatConversionException e) {
            // Only an unknown conversion is caught, and it returns an empty string. Other
            // IllegalFormatException subclasses, such as a mismatched argument type, still
            // propagate.
            MmfLogger.error("Failed to generate status message", e);
        }
        
        return statusMessage;
	}

    /**
     * @return the formatted distance
     */
    public String getDistanceString(double distanceMeters)
    {
        return Utils.getDistanceText(distanceMeters, getImperialUnits());
    }

    /**
     * @return the formatted duration
     */
    public String getDurationString(int durationSec)
    {
        return Utils.secs2hhmmss(durationSec);
    }

    /**
     * @return the formatted pace
     */
    public String getPaceString(double distanceMeters, int durationSec)
    {
        return Utils.getPaceText(distanceMeters, durationSec, getImperialUnits());
    }

    /**
     * @return the formatted speed
     */
    public String getSpeedString(double distanceMeters, int durationSec)
    {
        return Utils.getSpeedText(distanceMeters, durationSec, getImperialUnits());
    }

    /**
     * Returns the share string with stats of completed workout
     * @return the distance, duration, pace and speed formatted into a single string
     */
    public String getDetailShareString(double distanceMeters, int durationSec)
    {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(BaseApplication.res.getString(R.string.share_distance, getDistanceString(distanceMeters)));
        stringBuilder.append(BaseApplication.res.getString(R.string.share_duration, getDurationString(durationSec)));

        //add pace and speed if distance > 0 and duration > 0
        if(distanceMeters > 0.0 && durationSec > 0)
        {
            stringBuilder.append(BaseApplication.res.getString(R.string.share_pace, getPaceString(distanceMeters, durationSec)));
            stringBuilder.append(BaseApplication.res.getString(R.string.share_speed, getSpeedString(distanceMeters, durationSec)));
        }
        return stringBuilder.toString();
    }

    /**
     *
     * @return  the true if the imperial measurement system is set
     */
    private boolean getImperialUnits()
    {
        User user = userManager.getCurrentUser();
        MeasurementSystem measurementSystem = user.getDisplayMeasurementSystem();
        return (measurementSystem == MeasurementSystem.IMPERIAL);
    }


    
    /**
     * Otto delivers every DurationEvent here while the manager is registered. This drives the
     * interval posting.
     */
    @Subscribe
    public void onDurationEvent(DurationEvent event)
    {
        onRecording();
    }

    /**
     * @return the share sheet title string for completed workout
     */
    public String getShareTitle(ActivityType activityType)
    {
        return BaseApplication.res.getString(R.string.share_title, appConfig.getAppName(), activityTypeManagerHelper.getNameLocale(activityType));
    }

    /**
     *
     * @param workout   the just completed workout
     * @return  the share string for the just completed workout
     */
    public String getShareContent(Workout workout, ActivityType activityType)
    {
        StringBuilder stringBuilder = new StringBuilder();


        if (workout != null)
        {
            double distanceMeters = 0;
            // A null distance total counts as zero and selects the text without distance. Throws
            // if getAggregates() returns null.
            if (workout.getAggregates().getDistanceTotal() != null)
            {
                distanceMeters = (double)workout.getAggregates().getDistanceTotal();
            }

            // if workout distance is greater than 0
            if (distanceMeters > 0.0)
            {
                stringBuilder.append(BaseApplication.res.getString(R.string.share_workout_with_distance,
                        getDistanceString(distanceMeters),
                        activityType != null ? activityTypeManagerHelper.getNameLocale(activityType) : BaseApplication.res.getString(R.string.workout)));
            }// if no workout distance
            else
            {
                stringBuilder.append(BaseApplication.res.getString(R.string.share_workout_without_distance,
                        activityType != null ? activityTypeManagerHelper.getNameLocale(activityType) : BaseApplication.res.getString(R.string.workout)));
            }
        }

        // The brand short URL is always appended, even when workout is null.
        stringBuilder.append(appConfig.getBrandShortUrl());

        return stringBuilder.toString();
    }
}
