/*
 * Uploads one locally stored pending workout to the server and runs the follow-up work tied to it.
 * processPendingSave drives the flow: convertToWorkout merges the local WorkoutInfo, pending
 * options and stored time series into an SDK Workout, overlapsExistingAtlas can reject atlas-file
 * duplicates, and saveWorkout creates or updates the server copy. After that, photo queueing,
 * share analytics, rating, attachment composition, S Health and training plan steps run in a fixed
 * order; all but the training plan step catch and log their own errors. On success the local
 * records are deleted. On failure they are written back, and the result picks fatal, retry or
 * backoff from the HTTP status.
 */
package com.velvadex.android.dal.workouts.pending;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.WorkoutUpdatedEvent;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeRef;
import com.ua.zenvenix.internal.workoutrating.WorkoutRating;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingImpl;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.workout.WorkoutImpl;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Built with the no-argument constructor and filled through field injection, so every collaborator
 * below stays null until the injector's injectMembers has run.
 */
public class PendingWorkoutProcessor {



        public static final String TAG = "PendingWorkoutProcessor";

        /**
         * The qualifier selects the application-scoped Context binding. That context is used to
         * start the photo service, to build the Geocoder and to save attachment compositions.
         */
        @ForApplication
        @Inject Context appContext;
        @Inject SocialManager socialManager;
        @Inject AnalyticsManager analytics;
        @Inject EventBus eventBus;
        @Inject WorkoutManager workoutManager;
        @Inject WorkoutConverter workoutConverter;
        @Inject WorkoutRatingManger workoutRatingManager;
        @Inject UserManager userManager;
        @Inject ActivityTypeManager activityTypeManager;
        @Inject WorkoutDatabase workoutDatabase;
        @Inject TrainingPlanManager trainingPlanManager;
        @Inject SHealthSyncManager sHealthSyncManager;
        @Inject PendingWorkoutManager pendingWorkoutManager;
        @Inject AttachmentCompositionManager attachmentCompositionManager;



    /**
     * For a workout already on the server, the current server copy is fetched and the converter
     * applies local data on top of it. Otherwise the workout is built from local data alone. A
     * failing fetch throws UaException to the caller.
     */
    protected Workout convertToWorkout(PendingWorkout pendingWorkout, WorkoutInfo workoutInfo) throws UaException {

        List<TimeSeries> timeSeries = workoutDatabase.getTimeSeries(workoutInfo.getLocalId());
        Workout workout;
        if (workoutInfo.isServerSaved()) { //try update workout
            String workoutId = workoutInfo.getWorkoutId();
            Workout serverWorkout = workoutManager.fetchWorkout(WorkoutRef.getBuilder().setId(workoutId).build(), true);
            workout = workoutConverter.toUaSdkWorkout(serverWorkout, workoutInfo, pendingWorkout, timeSeries);
        } else {
            // A null list skips this branch and goes to the converter unchanged. Only a list
            // holding zero or one entries is deleted and read back.
            if (timeSeries != null && timeSeries.size() < 2) {
                // fewer than 2 time series entries: discard them and reload before converting
                workoutDatabase.deleteTimeSeries(workoutInfo.getLocalId());
                timeSeries = workoutDatabase.getTimeSeries(workoutInfo.getLocalId());
            }
            workout = workoutConverter.toUaSdkWorkout(workoutInfo, pendingWorkout, timeSeries);
        }
        return workout;
    }

    /**
     * help us ensure that we don't create duplicate atlas workouts.
     * if at all there is an atlas workout that overlaps in timestamp to this one, then we consider this to be a duplicate.
     */
    protected boolean overlapsExistingAtlas(Workout workout) throws UaException {
        // Without a start time or an elapsed total no window can be formed, so the workout is
        // treated as not a duplicate.
        if (workout.getStartTime() == null || workout.getAggregates().getElapsedTimeTotal() == null) {
            return false;
        }

        Date workoutStart = workout.getStartTime();
        // Elapsed seconds become milliseconds and the fraction is dropped by the cast. For
        // example, a start at 10:00:00 with 1800.5 s elapsed adds 1800500 ms, giving an end of
        // 10:30:00.5.
        Date workoutEnd = new Date(workoutStart.getTime() + (long)(workout.getAggregates().getElapsedTimeTotal().doubleValue() * 1000.0));

        //fetch list of workouts within this window
        WorkoutListRef workoutListRef = WorkoutListRef.getBuilder()
                .setUser(userManager.getCurrentUserRef())
                .setRangeIntersectionStart(workoutStart)
                .setRangeIntersectionEnd(workoutEnd)
                .build();
        // The query covers only the current user's workouts whose time range intersects the window
        // built above.
        EntityList<Workout> workoutEntityList = workoutManager.fetchWorkoutList(workoutListRef);

        boolean isAtlas;
        boolean isBand;
        //test for overlapping atlas workout
        for (Workout checkWorkout : workoutEntityList.getAll()) {
            // Both flags are reset for each candidate, so one workout's attributions never carry
            // over to the next.
            isAtlas = false;
            isBand = false;
            List<WorkoutAttributionRef> attributionRefs = checkWorkout.getWorkoutAttributionRefList();
            if (attributionRefs != null) {
                for (WorkoutAttributionRef attributionRef : attributionRefs) {
                    if (attributionRef.getId().equals("record_equipped")) {
                        isAtlas = true;
                    }
                    if (attributionRef.getId().equals("ua_band")) {
                        isBand = true;
                    }
                }
                // A candidate counts as an overlapping atlas workout only if it has a
                // record_equipped attribution and no ua_band one. Candidates with a null
                // attribution list never match.
                if (isAtlas && !isBand) { //band workouts are ignored
                    return true;
                }
            }
        }
        return false;
    }

    protected Workout saveWorkout(Workout workout, WorkoutInfo workoutInfo) throws UaException {
        // isServerSaved picks update versus create. The same flag then decides which WorkoutInfo
        // fields are stamped below.
        Workout savedWorkout = workoutInfo.isServerSaved() ? workoutManager.updateWorkout(workout) : workoutManager.createWorkout(workout);
        if (!workoutInfo.isServerSaved()) {
            // On create, the passed WorkoutInfo receives the new server id and a create date. On
            // update, only its update date is set.
            workoutInfo.setWorkoutId(savedWorkout.getRef().getId());
            workoutInfo.setServerCreateDate(new Date());
        } else {
            workoutInfo.setUpdateDate(new Date());
        }
        return savedWorkout;
    }

    protected void queuePhotoUploads(PendingWorkout pendingWorkout, Workout workout) {
        try {
            // Photos are queued only when the photo info is present and non-empty. Any exception
            // in this block is logged and swallowed, so the upload still completes.
            if (pendingWorkout.getPhotoInfo() != null && !pendingWorkout.getPhotoInfo().isEmpty()) {
                // start workout photo upload service...
                Intent postIntent = new Intent(appContext, WorkoutPhotoUploadIntentService.class);
                postIntent.putExtra("photos_info", pendingWorkout.getPhotoInfo());
                postIntent.putExtra("entityRef", workout.getRef());
                appContext.startService(postIntent);

                // Clearing the photo info and persisting the pending record means a later retry of
                // this record will not start the upload service again.
                pendingWorkout.setPhotoInfo(null);
                workoutDatabase.savePendingSave(pendingWorkout);
            }

        } catch (Exception ex) {
            // not a fatal error. just let the workout upload w/o a photo.
            MmfLogger.warn("PendingWorkoutProcessor: failed to queue photos for upload. non-fatal. will not retry.", ex);
        }
    }


    /**
     * A rating is created only when the pending workout carries a badge ref. Failures are logged
     * and never retried.
     */
    public void saveRating(PendingWorkout pendingWorkout, Workout workout) {
        try {
            if (pendingWorkout.getRatingBadgeRef() != null) {
                RatingBadgeRef ratingBadgeRef = new RatingBadgeRef(pendingWorkout.getRatingBadgeRef());
                WorkoutRating workoutRating = new WorkoutRatingImpl(workout.getRef(), ratingBadgeRef);

                workoutRatingManager.createRating(workoutRating);
            }
        } catch (Exception ex) {
            // not a fatal error. just let the workout upload.
            MmfLogger.warn("PendingWorkoutProcessor: failed to save run rating. non-fatal. will not retry.", ex);
        }
    }

    /**
     * The Facebook and Twitter flags are read as WeChat and Weibo choices. Only analytics events
     * are recorded, and only when the workout's privacy level is not PRIVATE. A null privacy
     * throws inside the try and is logged like any other failure.
     */
    protected void sendSocialShare(PendingWorkout pendingWorkout, Workout workout) {

        try {
            boolean shareToWeiChat = false;
            boolean shareToWeiBo = false;
            Privacy privacy = workout.getPrivacy();

            // A null Boolean leaves the flag false instead of failing on unboxing.
            if (pendingWorkout.getShareFacebook() != null) {
                shareToWeiChat = pendingWorkout.getShareFacebook();
            }

            if (pendingWorkout.getShareTwitter() != null) {
                shareToWeiBo = pendingWorkout.getShareTwitter();
            }

            if (privacy.getLevel() != Privacy.Level.PRIVATE) {

                if ((shareToWeiChat || shareToWeiBo)) {
                    if (shareToWeiChat) {
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.SOCIAL, "Share Workout", SocialNetwork.WeChat.name());
                    }
                    if (shareToWeiBo) {
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.SOCIAL, "Share Workout", SocialNetwork.Weibo.name());
                    }
                }

            }
        } catch (Exception ex) {
            // not a fatal error. just let the workout upload w/o a share.
            MmfLogger.warn("PendingWorkoutProcessor: failed to request social share. non-fatal. will not retry.", ex);
        }
    }

    /**
     * Failures are logged only; the composition is not saved again later.
     */
    private void saveAttachmentCompositionData(Workout workout) {
        try{
            attachmentCompositionManager.saveComposition(appContext, workout);
        }catch (Exception ex) {
            MmfLogger.warn("PendingWorkoutProcessor: failed saving attachmentComposition", ex);
        }
    }


    /**
     * Builds a workout holding only a self link to the given workout.
     */
    private Workout formatWorkoutForRef(Workout workout) {
        WorkoutImpl workoutRef = new WorkoutImpl();
        // The link reuses the href and id of the given workout's ref. The returned object has no
        // other fields set.
        workoutRef.addLink("self", new Link(workout.getRef().getHref(), workout.getRef().getId()));
        return workoutRef;
    }

    /**
     * The ref is cast to WorkoutRef, so a ClassCastException would also land in the catch and only
     * be logged.
     */
    protected void saveSHealthData(Workout workout) {
        try {
            //write workout to s-health
            sHealthSyncManager.saveWorkout((WorkoutRef) workout.getRef());

        } catch (Exception ex) {
            MmfLogger.warn("PendingWorkoutProcessor: failed writing workout to S Health", ex);
        }
    }

    /**
     * This step has no try block. An exception here reaches processPendingSave's handlers after
     * the server save has already completed.
     */
    protected void sendTrainingPlan(WorkoutInfo workoutInfo, Workout workout) {
        trainingPlanManager.patchSessionWithWorkoutRef(workoutInfo, workout);
    }

    /**
     * Success results are ignored. Only error code 405 has an effect: it turns off posting to
     * WeChat on finish.
     */
    protected static class MyShareWorkoutCallback implements SocialManager.ShareWorkoutCallback {
        @Override
        public void onDataReceived(Boolean data) {
        }

        @Override
        public void onDataError(int response) {
            switch (response) {
                case 405:
                    UserInfo.setSocialPostOnFinish(SocialNetwork.WeChat, false);
                    break;
            }
        }
    }

    /**
     * Saves the workout to server with all time series
     */
    protected PendingWorkoutManager.Result processPendingSave(PendingWorkout pendingWorkout) {
        WorkoutInfo workoutInfo = pendingWorkout.getWorkoutInfo();
        Workout workout = null;
        PendingWorkoutManager.Result result = null;

        MmfLogger.info("PendingWorkoutProcessor processPendingSave start. workoutInfo.localId=" + workoutInfo.getLocalId());

        try {
            workout = convertToWorkout(pendingWorkout, workoutInfo);
            // The begin event is posted only after conversion succeeds, so a conversion failure
            // produces no begin event.
            eventBus.postAsync(new PendingWorkoutManager.ProcessPendingWorkoutBeginEvent(workout));

            // The duplicate check runs only for workouts sourced from an atlas workout file. Other
            // sources always go to saveWorkout.
            if (pendingWorkout.getSource() == PendingWorkoutSource.ATLAS_WORKOUT_FILE && overlapsExistingAtlas(workout)) {
                MmfLogger.debug("PendingWorkoutProcessor workout overlaps existing. duplicate rejected.");
                // A duplicate still falls through to the deletions below, so a rejected duplicate
                // is dropped rather than retried.
                result = PendingWorkoutManager.Result.DUPLICATE;
            } else {
                workout = saveWorkout(workout, workoutInfo);
                // WorkoutInfo is rebuilt from the saved workout so the training plan patch and the
                // deletion use the server id.
                workoutInfo = workoutConverter.fromUaSdkWorkout(workout); // w/ the server id
                queuePhotoUploads(pendingWorkout, workout);
                sendSocialShare(pendingWorkout, workout);
                saveRating(pendingWorkout, workout);
                saveAttachmentCompositionData(workout);
                saveSHealthData(workout);
                sendTrainingPlan(workoutInfo, workout);
                result = PendingWorkoutManager.Result.SUCCESS;
            }
            workoutDatabase.deletePendingWorkout(pendingWorkout);
            workoutDatabase.deleteWorkoutInfo(workoutInfo);
            pendingWorkoutManager.addRecentlySavedWorkout(workout);
            //deleted above, so the finally clause must not save them again
            pendingWorkout = null;
            workoutInfo = null;
        } catch( UaRequestFailedException ex){
            MmfLogger.error("PendingWorkoutProcessor: workout save failed. responseCode=" + ex.getResponseCode(), ex);
            // 4xx codes are fatal and flag the pending record. 5xx codes ask for retry with
            // backoff. Any other code is a plain retry. For example, 404 gives FATAL_ERROR, 503
            // gives RETRY_BACKOFF and 302 gives RETRY.
            if (ex.getResponseCode() >= 400 && ex.getResponseCode() <= 499) {
                pendingWorkout.setFatalError(true);
                result = PendingWorkoutManager.Result.FATAL_ERROR;
            } else if (ex.getResponseCode() >= 500 && ex.getResponseCode() <= 599) {
                result = PendingWorkoutManager.Result.RETRY_BACKOFF;
            } else {
                result = PendingWorkoutManager.Result.RETRY;
            }
        } catch( UaNetworkFailedException ex){
            MmfLogger.error("PendingWorkoutProcessor: workout save failed. network failure. \n" + ex.getMessage());
            // Network failures are always retried, and the pending record is saved back unchanged
            // by the finally block.
            result = PendingWorkoutManager.Result.RETRY;
        } catch (Exception ex) {
            // Any other exception is treated as fatal, and the pending record is flagged so the
            // flag is persisted by the finally block.
            MmfLogger.reportError("PendingWorkoutProcessor: Unhandled exception.", ex);
            if (pendingWorkout != null) {
                pendingWorkout.setFatalError(true);
            }
            result = PendingWorkoutManager.Result.FATAL_ERROR;
        } finally {
            // After success both records were nulled, so nothing is rewritten. After a failure,
            // the pending record and the current WorkoutInfo are persisted for the next attempt.
            if (pendingWorkout != null) {
                workoutDatabase.savePendingSave(pendingWorkout);
            }
            if (workoutInfo != null) {
                workoutDatabase.updateWorkoutInfo(workoutInfo);
            }
            // Update and end events are posted only when conversion produced a workout, so an
            // early failure sends no end event.
            if (workout != null) {
                eventBus.postAsync(new WorkoutUpdatedEvent(workout));
                eventBus.postAsync(new PendingWorkoutManager.ProcessPendingWorkoutEndEvent(workout, result));
            }
        }
        MmfLogger.info("PendingWorkoutProcessor processPendingSave ended. result=" + result + " pendingWorkout=" + pendingWorkout + " workout=" + workout);

        //track
        String source = "none";
        // If no result was set, the analytics source is reported as "none".
        if (result != null) {
            source = result.toString();
        }
        analytics.trackPendingWorkoutProcessor(source);

        return result;
    }

    /**
     * The root activity type is resolved by using the WorkoutInfo's workout id as the activity
     * type id, then following root refs. The method returns null when any fetch throws
     * UaException. A geocoder IOException only leaves the location fields blank.
     */
    private HashMap<String, Object> buildTrackRouteCreateDimensions(WorkoutInfo workoutInfo, Long routeId, Location startingLocation) {
        ActivityType rootActivity = null;
        try {
            rootActivity = activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId(workoutInfo.getWorkoutId()).build());
            // Each step fetches the parent named by getRootRef until a type reports itself as
            // root, so deep hierarchies cost one fetch per level.
            while (!rootActivity.isRoot()) {
                rootActivity = activityTypeManager.fetchActivityType(rootActivity.getRootRef());
            }

            HashMap<String, Object> trackerValues = new HashMap<>();
            trackerValues.put("label", routeId);
            trackerValues.put("route-activity", rootActivity.getName());
            // Location fields start as empty strings so the keys exist even when geocoding fails
            // or finds nothing.
            trackerValues.put("route-state", "");
            trackerValues.put("route-city", "");
            trackerValues.put("route-country", "");
            trackerValues.put("route-id", routeId);
            trackerValues.put("route-distance", workoutInfo.getDistanceMeters().toString());
            trackerValues.put("route-elevation-delta", "");
            // The distance is stored twice: as text and as a truncated int. A value of 5234.7 is
            // stored as "5234.7" and as 5234.
            trackerValues.put("route-distance-int", workoutInfo.getDistanceMeters().intValue());
            trackerValues.put("route-elevation-delta-int", "");

            Geocoder geocoder = new Geocoder(appContext, Locale.getDefault());
            try {
                // At most one address is requested. A null or empty list leaves the blank location
                // values in place.
                List<Address> list = geocoder.getFromLocation(startingLocation.getLatitude(), startingLocation.getLongitude(), 1);
                if (list != null && list.size() >= 1) {
                    Address address = list.get(0);
                    trackerValues.put("route-country", address.getCountryName());
                    trackerValues.put("route-city", address.getLocality());
                    trackerValues.put("route-state", address.getAdminArea());
                }
            } catch (IOException e) {
                MmfLogger.warn("Exception thrown from getting the location", e);
            }
            return trackerValues;
        } catch (UaException e) {
            MmfLogger.error("Error fetching activity type", e);
        }
        return null;
    }

}
