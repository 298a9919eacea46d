/*
 * Builds and sends activity stories (statuses, reposts, image or video statuses, and workout
 * stories) for the current user, adding check-in and workout handling to the shared story manager.
 * Each synchronous method assembles an ActivityStoryImpl through ActivityStoryBuilder, optionally
 * creates a check-in for a place and attaches its ref, then hands the story to the inherited
 * create or patch call. Each callback overload runs its synchronous counterpart on the shared
 * executor and reports the outcome through a CreateRequest or SaveRequest. Stories with a workout
 * take another path: the workout is created first, then the story derived from it is found by
 * polling.
 */
package com.ua.zenvenix.internal.activitystory;

import android.net.Uri;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryImpl;
import com.ua.zenvenix.activitystory.ActivityStoryList;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryTarget;
import com.ua.zenvenix.activitystory.ActivityStoryType;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.activitystory.actor.ActivityStoryUserActorImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryRepostObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryStatusObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryWorkoutObjectImpl;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.checkin.Checkin;
import com.ua.zenvenix.checkin.CheckinManager;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.concurrent.SaveRequest;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.place.Place;
import com.ua.zenvenix.premium.workout.WorkoutImpl;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Inherits caching, fetch, create and patch from the public manager of the same name, and adds the
 * two managers needed for places and workouts; mUserManager and executor come from that parent.
 */
public class ActivityStoryManagerImpl extends com.ua.zenvenix.activitystory.ActivityStoryManagerImpl implements ActivityStoryManager {

    // Private Constants...
    private static final int ATTEMPTS_THRESHOLD = 12;

    // Protected Members...
    protected final CheckinManager checkinManager;
    /**
     * Used only by workoutToActivityStory, where the workout is created and the story is read back
     * rather than created here.
     */
    protected final WorkoutManager workoutManager;

    public ActivityStoryManagerImpl(CheckinManager checkinManager,
                                    WorkoutManager workoutManager,
                                    UserManager userManager,
                                    UserProfilePhotoManager userProfilePhotoManager,
                                    CacheSettings settings,
                                    Cache memCache,
                                    DiskCache<ActivityStory> diskCache,
                                    EntityService<ActivityStory> service,
                                    ExecutorService executor)
    {
        // Everything except the two managers goes to the parent, which supplies the caches, the
        // entity service and the executor used by the async overloads.
        super(userManager, userProfilePhotoManager, settings, memCache, diskCache, service, executor);

        this.checkinManager = checkinManager;
        this.workoutManager = workoutManager;
    }

    @Override
    public ActivityStory createStatus(ActivityStoryBuilder builder) throws UaException {

        // Fetched before building so the check-in below is made for the signed-in user.
        EntityRef<User> userRef = mUserManager.getCurrentUserRef();

        // Built up front even though both workout branches return without using it.
        ActivityStoryImpl activityStory = builder.build();

        //Add checkin if place found
        if (builder.getPlace() != null){
            // The check-in is created before the story or workout, and nothing in this method
            // removes it if a later step throws.
            Checkin checkin = checkinManager.createCheckin(userRef, builder.getPlace());

            // With a workout, the check-in ref goes on the workout, which requires the builder's
            // workout to be a WorkoutImpl; the story then comes from the polling path.
            if (builder.getWorkout() != null){
                //Workout will need to be created first |_(ツ)_/¯
                ((WorkoutImpl) builder.getWorkout()).setCheckin(checkin.getRef());
                return workoutToActivityStory(builder);
            }else{
                // Without a workout, the check-in ref is attached to the story itself.
                activityStory.setCheckin(checkin.getRef());
            }
        }

        // Reached when no place was given or the place had no workout; a workout still goes down
        // the polling path, otherwise the built story is created directly.
        if (builder.getWorkout() != null){
            return workoutToActivityStory(builder);
        }else{
            return create(activityStory);
        }
    }

    @Override
    public Request createStatus(final ActivityStoryBuilder builder, CreateCallback<ActivityStory> callback) {
        // Wraps the caller's callback; the background task completes it through done with either
        // the story or the UaException, the other argument being null.
        final CreateRequest<ActivityStory> request = new CreateRequest<>(callback);
        // The synchronous call runs on the shared executor, so a workout story's polling of up to
        // a minute blocks a worker thread rather than the caller.
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ActivityStory story = createStatus(builder);
                    request.done(story, null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        // Attaching the future links the returned request to the submitted task.
        request.setFuture(future);
        return request;
    }


    //Set of deprecated "create status" methods.

    /**
     * @deprecated
     * Creates a status.
     * @param statusText the status text of the moment.
     * @param privacy the privacy of the moment.
     * @param social social settings for user.
     * @param actor the author
     * @param target the target to which the activity belongs to.
     * @param mentions user mentions
     * @param placeRef reference to the place to attach to this moment
     * @return the created status
     * @throws UaException
     */
    @Override
    @Deprecated
    public ActivityStory createStatus(String statusText,
                                      Privacy.Level privacy,
                                      SocialSettings social,
                                      ActivityStoryActor actor,
                                      ActivityStoryTarget target,
                                      List<Mention> mentions,
                                      EntityRef<Place> placeRef) throws UaException {

        // A null actor defaults to the current user, identified by the id taken from the user ref.
        if (actor == null){
            actor = new ActivityStoryUserActorImpl(mUserManager.getCurrentUserRef().getId());
        }
        // Target, text, privacy and social are set in one call, then mentions and actor; this
        // overload adds no attachment or workout.
        ActivityStoryImpl activityStory = new ActivityStoryBuilder()
                .setStatus(target, statusText, privacy, social)
                .addAllMentions(mentions)
                .setActor(actor)
                .build();

        // Unlike the builder path, the check-in here always goes on the story, since there is no
        // workout to carry it.
        if (placeRef != null) {
            EntityRef<User> userRef = mUserManager.getCurrentUserRef();
            Checkin checkin = checkinManager.createCheckin(userRef, placeRef);
            activityStory.setCheckin(checkin.getRef());
        }

        return create(activityStory);
    }

    @Override
    @Deprecated
    public ActivityStory createStatusWithImage(String statusText,
                                               Privacy.Level privacy,
                                               SocialSettings social,
                                               ActivityStoryActor actor,
                                               ActivityStoryTarget target,
                                               List<Mention> mentions,
                                               EntityRef<Place> placeRef) throws UaException {

        if (actor == null){
            actor = new ActivityStoryUserActorImpl(mUserManager.getCurrentUserRef().getId());
        }
        // The image attachment is added with Uri.EMPTY rather than a caller-supplied address; none
        // of these overloads accepts one.
        ActivityStoryImpl activityStory = new ActivityStoryBuilder()
                .setStatus(target, statusText, privacy, social)
                .addAllMentions(mentions)
                .addImageAttachment(Uri.EMPTY)
                .setActor(actor)
                .build();

        if (placeRef != null) {
            EntityRef<User> userRef = mUserManager.getCurrentUserRef();
            Checkin checkin = checkinManager.createCheckin(userRef, placeRef);
            activityStory.setCheckin(checkin.getRef());
        }

        return create(activityStory);
    }

    /**
     * Creates the status with an image attachment and no check-in.
     */
    @Deprecated
    public ActivityStory createStatusWithImage(String statusText,
                                               Privacy.Level privacy,
                                               SocialSettings social,
                                               ActivityStoryActor actor,
                                               ActivityStoryTarget target,
                                               List<Mention> mentions) throws UaException {
        // Delegates with a null placeRef, which skips the check-in step.
        return createStatusWithImage(statusText, privacy, social, actor, target, mentions, null);
    }

    @Override
    @Deprecated
    public ActivityStory createStatusWithVideo(String statusText,
                                               Privacy.Level privacy,
                                               SocialSettings social,
                                               ActivityStoryActor actor,
                                               ActivityStoryTarget target,
                                               List<Mention> mentions,
                                               EntityRef<Place> placeRef) throws UaException {

        if (actor == null){
            actor = new ActivityStoryUserActorImpl(mUserManager.getCurrentUserRef().getId());
        }
        // Same as the image variant, except the attachment added with Uri.EMPTY is a video
        // attachment.
        ActivityStoryImpl activityStory = new ActivityStoryBuilder()
                .setStatus(target, statusText, privacy, social)
                .addAllMentions(mentions)
                .addVideoAttachment(Uri.EMPTY)
                .setActor(actor)
                .build();

        if (placeRef != null) {
            EntityRef<User> userRef = mUserManager.getCurrentUserRef();
            Checkin checkin = checkinManager.createCheckin(userRef, placeRef);
            activityStory.setCheckin(checkin.getRef());
        }

        return create(activityStory);
    }

    /**
     * @deprecated
     */
    @Override
    @Deprecated
    public Request createStatus(final String statusText,
                                final Privacy.Level privacy,
                                final SocialSettings social,
                                final ActivityStoryActor actor,
                                final ActivityStoryTarget target,
                                final List<Mention> mentions,
                                final EntityRef<Place> placeRef,
                                final CreateCallback<ActivityStory> callback) {

        // Same request pattern as the builder overload, with the seven-argument createStatus run
        // on the executor.
        final CreateRequest<ActivityStory> request = new CreateRequest<ActivityStory>(callback);

        Future<?> future = this.executor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    // The captured actor may be null; defaulting it to the current user happens
                    // inside the synchronous call on the worker thread.
                    ActivityStory activityStory = createStatus(statusText, privacy, social, actor, target, mentions, placeRef);
                    request.done(activityStory, null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });

        request.setFuture(future);
        return request;
    }

    @Override
    @Deprecated
    public ActivityStory repostStatus(ActivityStory targetStory,
                                      String statusText,
                                      Privacy.Level privacy,
                                      SocialSettings social,
                                      ActivityStoryActor actor,
                                      List<Mention> mentions,
                                      EntityRef<Place> placeRef) throws UaException {

        if (actor == null){
            actor = new ActivityStoryUserActorImpl(mUserManager.getCurrentUserRef().getId());
        }

        // The original story is passed as the target argument of setStatus; the cast after create
        // expects the created story's object to be a repost object.
        ActivityStoryImpl activityStory = new ActivityStoryBuilder()
                .setStatus(targetStory, statusText, privacy, social)
                .addAllMentions(mentions)
                .setActor(actor)
                .build();

        if (placeRef != null) {
            EntityRef<User> userRef = mUserManager.getCurrentUserRef();
            Checkin checkin = checkinManager.createCheckin(userRef, placeRef);
            activityStory.setCheckin(checkin.getRef());
        }

        final ActivityStory createdStory = create(activityStory);
        // create may return null; only a non-null result gets the original story set on its repost
        // object.
        if(createdStory!=null) {
            ((ActivityStoryRepostObjectImpl)createdStory.getObject()).setOriginalStory(targetStory);
        }
        return createdStory;
    }

    @Override
    @Deprecated
    public Request repostStatus(final ActivityStory activityStory,
                                final String statusText,
                                final Privacy.Level privacy,
                                final SocialSettings social,
                                final ActivityStoryActor actor,
                                final List<Mention> mentions,
                                final EntityRef<Place> placeRef,
                                final CreateCallback<ActivityStory> callback) {

        final CreateRequest<ActivityStory> request = new CreateRequest<ActivityStory>(callback);

        Future<?> future = this.executor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    // Runs the synchronous repost on the worker thread and passes its result,
                    // which may be null, straight to the callback.
                    ActivityStory story = repostStatus(activityStory, statusText, privacy, social, actor, mentions, placeRef);
                    request.done(story, null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });

        request.setFuture(future);
        return request;
    }

    @Override
    @Deprecated
    public Request createStatusWithImage(final String statusText,
                                final Privacy.Level privacy,
                                final SocialSettings social,
                                final ActivityStoryActor actor,
                                final ActivityStoryTarget target,
                                final List<Mention> mentions,
                                final EntityRef<Place> placeRef,
                                final CreateCallback<ActivityStory> callback) {

        final CreateRequest<ActivityStory> request = new CreateRequest<ActivityStory>(callback);

        Future<?> future = this.executor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    // The placeRef argument is forwarded here, so the seven-argument
                    // createStatusWithImage overload above is called.
                    ActivityStory activityStory = createStatusWithImage(statusText, privacy, social, actor, target, mentions, placeRef);
                    request.done(activityStory, null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });

        request.setFuture(future);
        return request;
    }

    @Override
    @Deprecated
    public Request createStatusWithVideo(final String statusText,
                                         final Privacy.Level privacy,
                                         final SocialSettings social,
                                         final ActivityStoryActor actor,
                                         final ActivityStoryTarget target,
                                         final List<Mention> mentions,
                                         final EntityRef<Place> placeRef,
                                         final CreateCallback<ActivityStory> callback) {

        // Mirrors the image overload but calls createStatusWithVideo.
        final CreateRequest<ActivityStory> request = new CreateRequest<ActivityStory>(callback);

        Future<?> future = this.executor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    ActivityStory activityStory = createStatusWithVideo(statusText, privacy, social, actor, target, mentions, placeRef);
                    request.done(activityStory, null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });

        request.setFuture(future);
        return request;
    }

    /**
     * Updates only a section of the story
     * @param targetStory The story that will be patched
     * @param statusText The text to update
     * @param mentions The mentions to update
     * @param placeRef The place ref (not used)
     * @return The updated story
     */
    @Override
    public ActivityStory updateStoryStatus(ActivityStory targetStory,
                                           String statusText,
                                           List<Mention> mentions,
                                           EntityRef<Place> placeRef) throws UaException {

        // The stored story's object type picks which object class carries the new text, so the
        // patch matches the kind already saved.
        ActivityStoryObject.Type type = targetStory.getObject().getType();
        // A fresh story with only its object filled in is sent as the patch body, addressed by the
        // target story's ref.
        ActivityStoryImpl patchStory = new ActivityStoryImpl();

        switch(type) {
            case STATUS:
                // The status object takes the text with a null second argument; mentions are set
                // separately right after.
                patchStory.setObject(new ActivityStoryStatusObjectImpl(statusText, null));
                ((ActivityStoryStatusObjectImpl)patchStory.getObject()).setMentions(mentions);
                break;

            case REPOST:
                // The repost object gets null for its first and last arguments, so the original
                // story is not part of the patch.
                patchStory.setObject(new ActivityStoryRepostObjectImpl(null, statusText, null));
                ((ActivityStoryStatusObjectImpl)patchStory.getObject()).setMentions(mentions);
                break;

            case WORKOUT:
                // The workout object takes text and mentions directly in its constructor.
                patchStory.setObject(new ActivityStoryWorkoutObjectImpl(statusText, mentions));
                break;

            default:
                // Any other object type is rejected here, before patch is called.
                throw new UaException("Attempted to update status on a story type that is not compatible");
        }

        //ignore checkin and workout updates
        return patch(patchStory, targetStory.getRef());
    }

    @Override
    public Request updateStoryStatus(final ActivityStory targetStory,
                                     final String statusText,
                                     final List<Mention> mentions,
                                     final EntityRef<Place> placeRef,
                                     final SaveCallback<ActivityStory> callback) {

        // A SaveRequest rather than a CreateRequest, matching the SaveCallback used for an update.
        final SaveRequest<ActivityStory> request = new SaveRequest<ActivityStory>(callback);

        Future<?> future = this.executor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    // A rejected story type thrown by the synchronous method arrives here as a
                    // UaException and goes to the callback with a null story.
                    ActivityStory story = updateStoryStatus(targetStory, statusText, mentions, placeRef);
                    request.done(story, null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });

        request.setFuture(future);
        return request;
    }

    //Creates the workout, then polls until its activity story shows up
    private ActivityStory workoutToActivityStory(ActivityStoryBuilder builder) throws UaException {
        // The created workout's ref id keys the story lookup below; the story built from the
        // builder is not sent on this path.
        Workout workout = workoutManager.createWorkout(builder.getWorkout());

        // A list ref of type WORKOUT with the workout's id selects the stories tied to that
        // workout.
        ActivityStoryListRef listRef = ActivityStoryListRef.getBuilder()
                .setId(workout.getRef().getId())
                .setActivityStoryType(ActivityStoryType.WORKOUT)
                .build();

        // attempts counts fetches; the loop ends on the first non-empty list or after the twelfth
        // fetch.
        int attempts = 0;
        // Stays null if every fetch throws, which makes the method return null.
        ActivityStoryList activityStoryList = null;
        boolean createdStoryFound = false;
        while ((!createdStoryFound) && attempts < ATTEMPTS_THRESHOLD) {
            attempts++;
            UaLog.debug("Poll attempt #" + attempts +" for workout -> activity story...");

            try {
                // A thrown UaException is logged and counts as a miss; the list variable keeps
                // whatever an earlier attempt returned.
                activityStoryList = (ActivityStoryList) fetchActivityStoryList(listRef);
                createdStoryFound = (!activityStoryList.isEmpty());
            } catch (UaException ue) {
                UaLog.error("Unable to find activity story!", ue);
            }

            try {
                if (!createdStoryFound) {
                    // Pauses 5000 ms after every miss, including the twelfth, so a story that
                    // never appears costs 12 fetches and 12 × 5 s = 60 seconds of sleeping before
                    // the loop exits.
                    Thread.sleep(5000);
                }
            } catch (InterruptedException ie) {
                // An interruption is logged and the loop goes on to the next attempt.
                UaLog.error("Unable to find activity story!", ie);
            }
        }

        ActivityStory activityStory = null;
        // Only the first entry is returned; with attempts exhausted and no story seen, the result
        // is null, which the callback overload passes on through done as a null story with no
        // error.
        if (activityStoryList != null && !activityStoryList.isEmpty()) {
            activityStory = activityStoryList.get(0);
        }

        return activityStory;
    }
}
