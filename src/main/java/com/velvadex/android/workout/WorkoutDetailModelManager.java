/*
 * Coordinates loading every part of a WorkoutDetailModel and announces each part on the EventBus
 * as it arrives. A load by local id starts a pending-workout lookup and a local workout-info
 * lookup side by side. The local result either switches to a server fetch by workout id or
 * converts the local record, and either path ends in setWorkoutToModel. That method fans out to
 * user, activity type, activity story, route and user gear, and comments, courses and gear are
 * chained off those results. Each kind of request is tracked in its own field, so starting one
 * replaces the previous request of that kind. The cancelled flag, set by cancelAll and cleared by
 * the loads, makes callbacks that arrive late leave the model untouched.
 */
package com.velvadex.android.workout;

import android.os.Handler;
import android.os.Message;

import com.velvadex.android.api.routeCourses.GetRouteCourseProcess;
import com.velvadex.android.api.routeCourses.RouteCourseRequestResponseBody;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryType;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutRef;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import retrofit2.Response;

/**
 * WorkoutDetailModelManager manage the process of loading data from the server and local storage for the WorkoutDetailModel
 */
@Singleton
public class WorkoutDetailModelManager {

    private static final String TAG = "WorkoutDetailModelManager "; //$NON-NLS-1$
    /**
     * What codes for messages on handler, each carrying the model in obj. cancelAll removes all
     * three, while the handler acts only on MSG_LOAD_STORY and MSG_LOAD_COURSES and only logs any
     * other code.
     */
    private static final int MSG_LOAD_STORY = 1;
    private static final int MSG_LOAD_COURSES = 2;
    private static final int MSG_LOAD_WEATHER = 3;
    /**
     * These fields are assigned by the inject adapter in the same package after the constructor
     * returns, so none of them may be used from the constructor.
     */
    @Inject
    ActivityStoryManager activityStoryManager;
    @Inject
    ActivityTypeManager activityTypeManager;
    @Inject
    FeatureChecker featureChecker;
    @Inject
    GearManager gearManager;
    @Inject
    WorkoutManager legacyWorkoutManager;
    @Inject
    PendingWorkoutManager pendingWorkoutManager;
    @Inject
    RouteManager routeManager;
    @Inject
    UserManager userManager;
    @Inject
    WorkoutConverter workoutConverter;
    @Inject
    com.ua.zenvenix.workout.WorkoutManager workoutManager;
    @Inject
    EventBus eventBus;
    @Inject
    Provider<GetRouteCourseProcess> coursesProvider;
    /**
     * Created in the constructor with the no-argument Handler form, so it is tied to the Looper of
     * the thread that builds the manager, and delayed story retries run on that thread.
     */
    private MyMsgHandler handler;
    /**
     * One handle per kind of in-flight work. Each load method cancels and replaces the handle of
     * its kind, and cancelAll cancels every handle that is set. The fetch callbacks, the local
     * info callback and the courses task set their handle back to null when they finish.
     */
    private Retriever<?, ?, ?> workoutInfoRetriever;
    private Request fetchWorkoutRequest;
    private Request fetchActivityStoryRequest;
    private Request fetchRouteRequest;
    private Request fetchActivityTypeRequest;
    private Request fetchUserRequest;
    private Request fetchUserGearRequest;
    private Request fetchCommentsRequest;
    private CoursesRequestTask coursesRequestTask;
    private PendingWorkoutTask pendingWorkoutTask;
    /**
     * Set only by cancelAll; cleared by both load methods and by resetCancelledState. The fetch
     * callbacks, the pending task and the local info callback check it before writing to the model
     * or posting an event, which covers results that arrive after their request was cancelled.
     */
    private boolean cancelled;

    @Inject
    public WorkoutDetailModelManager() {
        // The handler holds the manager weakly, so a queued delayed message does not by itself
        // keep the manager reachable.
        handler = new MyMsgHandler(this);
    }

    /**
     * Load pending and local workout in parallel.
     *
     * @param localId Local id
     * @param model   WorkoutDetailModel
     */
    public void load(String localId, WorkoutDetailModel model) {
        // A null model is rejected up front because the pending task and the local lookup write
        // into it asynchronously. The local id doubles as the pending workout's reference key. The
        // two lookups run side by side, so listeners may see PendingWorkoutLoadedEvent and
        // WorkoutLoadedEvent in either order.
        if (model == null) {
            throw new IllegalArgumentException("WorkoutDetailModel must not be null!"); //$NON-NLS-1$
        }
        // The flag is cleared here so a reload after cancelAll delivers results again. Any
        // previous pending task is cancelled so that only the newest one is tracked.
        cancelled = false;
        if (pendingWorkoutTask != null) {
            pendingWorkoutTask.cancel();
            pendingWorkoutTask = null;
        }
        pendingWorkoutTask = new PendingWorkoutTask(localId, model);
        pendingWorkoutTask.execute();
        loadLocalWorkout(localId, model);
    }

    /**
     * Load workout from server.
     *
     * @param workoutRef Workout reference
     * @param model      WorkoutDetailModel
     */
    public void load(WorkoutRef workoutRef, WorkoutDetailModel model) {
        // A second server load while one is still outstanding cancels the earlier fetch, so
        // normally only the latest WorkoutFetchCallback fills the model. This method is also
        // reached from LocalWorkoutInfoCallback when the local record already has a server id.
        if (model == null) {
            throw new IllegalArgumentException("WorkoutDetailModel must not be null!"); //$NON-NLS-1$
        }
        cancelled = false;
        if (fetchWorkoutRequest != null) {
            fetchWorkoutRequest.cancel();
            fetchWorkoutRequest = null;
        }
        fetchWorkoutRequest = workoutManager.fetchWorkout(workoutRef, true, new WorkoutFetchCallback(model));
    }

    public void resetCancelledState() {
        // Only the flag is cleared and nothing is reloaded. Callbacks for requests still
        // outstanding will again write to the model and post events.
        cancelled = false;
    }

    public void cancelAll() {
        // The flag is set before anything is cancelled, so any callback that still fires is
        // ignored. The handler messages are removed too; otherwise a delayed story retry could
        // start a new fetch after cancellation.
        cancelled = true;
        if (pendingWorkoutTask != null) {
            pendingWorkoutTask.cancel();
            pendingWorkoutTask = null;
        }
        if (workoutInfoRetriever != null) {
            workoutInfoRetriever.cancel();
            workoutInfoRetriever = null;
        }
        if (coursesRequestTask != null) {
            coursesRequestTask.cancel();
            coursesRequestTask = null;
        }
        if (fetchWorkoutRequest != null) {
            fetchWorkoutRequest.cancel();
            fetchWorkoutRequest = null;
        }
        if (fetchActivityTypeRequest != null) {
            fetchActivityTypeRequest.cancel();
            fetchActivityTypeRequest = null;
        }
        if (fetchActivityStoryRequest != null) {
            fetchActivityStoryRequest.cancel();
            fetchActivityStoryRequest = null;
        }
        if (fetchCommentsRequest != null) {
            fetchCommentsRequest.cancel();
            fetchCommentsRequest = null;
        }
        if (fetchRouteRequest != null) {
            fetchRouteRequest.cancel();
            fetchRouteRequest = null;
        }
        if (fetchUserRequest != null) {
            fetchUserRequest.cancel();
            fetchUserRequest = null;
        }
        if (fetchUserGearRequest != null) {
            fetchUserGearRequest.cancel();
            fetchUserGearRequest = null;
        }
        handler.removeMessages(MSG_LOAD_COURSES);
        handler.removeMessages(MSG_LOAD_STORY);
        handler.removeMessages(MSG_LOAD_WEATHER);
    }

    /**
     * Set workout to model and post a workout loaded event. This also make the request for the other info (activity type, user, etc)
     *
     * @param model   the WorkoutDetailModel
     * @param workout the workout to set
     */
    public void setWorkoutToModel(WorkoutDetailModel model, Workout workout) {
        // The WorkoutLoadedEvent is posted asynchronously before the dependent fetches start.
        // loadUser runs before loadUserGear because gear needs a loaded user. If the user is not
        // loaded yet, loadUserGear does nothing here, and UserFetchCallback calls it again once
        // the user arrives.
        model.setWorkout(workout);
        eventBus.postAsync(new WorkoutLoadedEvent(model, null));
        loadUser(model);
        loadActivityType(model);
        loadActivityStory(model);
        loadRoute(model);
        loadUserGear(model);
    }

    /**
     * Refresh the activity story entry for the model
     *
     * @param model the WorkoutDetailModel
     */
    void refetchStory(WorkoutDetailModel model) {
        // Both flags are reset because StoryFetchCallback requests the comments again whenever a
        // story comes back, so the old comments are replaced along with the story.
        model.setActivityStoryLoaded(false);
        model.setCommentsLoaded(false);
        loadActivityStory(model);
    }

    /**
     * Get the local workout info using local id
     *
     * @param localId Workout local id
     * @param model   WorkoutDetailModel
     */
    private void loadLocalWorkout(String localId, WorkoutDetailModel model) {
        // Any earlier local lookup is cancelled so that only the newest lookup is tracked.
        if (workoutInfoRetriever != null) {
            workoutInfoRetriever.cancel();
            workoutInfoRetriever = null;
        }
        workoutInfoRetriever = legacyWorkoutManager.getWorkoutInfoByLocalId(localId, new LocalWorkoutInfoCallback(model));
    }

    /**
     * Load the activity type
     *
     * @param model WorkoutDetailModel
     */
    private void loadActivityType(WorkoutDetailModel model) {
        // Fetches when no type is loaded yet or when the loaded type's id differs from the
        // workout's. The first test short-circuits, so getActivityType is not read before a type
        // exists. Example: a loaded type with id 11 and a workout pointing to 11 skips the fetch,
        // while a workout switched to 22 triggers a new one.
        if (!model.isActivityTypeLoaded() || !model.getActivityType().getRef().getId()
                .equals(model.getWorkout().getActivityTypeRef().getId())) {
            if (fetchActivityTypeRequest != null) {
                fetchActivityTypeRequest.cancel();
                fetchActivityTypeRequest = null;
            }
            fetchActivityTypeRequest = activityTypeManager.fetchActivityType(model.getWorkout().getActivityTypeRef(),
                    new ActivityTypeFetchCallback(model));
        }
    }

    /**
     * Load the activity story
     */
    private void loadActivityStory(WorkoutDetailModel model) {
        // Runs only when the workout ref has a server id; a workout whose ref has no id gets no
        // story fetch and no story event.
        if (model.getWorkout().getRef().getId() != null) {
            // Queries stories of type WORKOUT for this workout id; StoryFetchCallback keeps only
            // the first entry of the result.
            ActivityStoryListRef query = ActivityStoryListRef.getBuilder()
                    .setActivityStoryType(ActivityStoryType.WORKOUT)
                    .setId(model.getWorkout().getRef().getId())
                    .build();
            if (fetchActivityStoryRequest != null) {
                fetchActivityStoryRequest.cancel();
                fetchActivityStoryRequest = null;
            }
            fetchActivityStoryRequest = activityStoryManager.fetchActivityStoryList(query, new StoryFetchCallback(model));
        }
    }

    /**
     * Load the comments of the activity story
     *
     * @param model WorkoutDetailModel
     */
    private void loadComments(WorkoutDetailModel model) {
        // Comments are read through the story's comments ref, so this does nothing until a story
        // has been set. StoryFetchCallback calls it right after setting one.
        if (model.getActivityStory() != null) {
            if (fetchCommentsRequest != null) {
                fetchCommentsRequest.cancel();
                fetchCommentsRequest = null;
            }
            fetchCommentsRequest = activityStoryManager.fetchActivityStoryList(model.getActivityStory().getCommmentsRef(),
                    new CommentsFetchCallback(model));
        }
    }

    /**
     * Load the associated route
     *
     * @param model WorkoutDetailModel
     */
    private void loadRoute(WorkoutDetailModel model) {
        // Skipped once the model reports its route as loaded, so a reload of the same model does
        // not fetch the route again.
        if (!model.isRouteLoaded()) {

            if (model.getWorkout().getRouteRef() != null) {

                RouteRef routeQuery = RouteRef.getBuilder()
                        .setId(model.getWorkout().getRouteRef().getId())
                        .setFieldSet("detailed")
                        .build();

                if (fetchRouteRequest != null) {
                    fetchRouteRequest.cancel();
                    fetchRouteRequest = null;
                }
                fetchRouteRequest = routeManager.fetchRoute(routeQuery, new RouteFetchCallback(model));
                // Courses are started alongside the route fetch rather than from its callback, so
                // they do not wait for the route to arrive.
                loadCourses(model);
            } else {
                // With no route ref there is nothing to fetch, so route and courses are marked
                // loaded and their events go out with a null error, letting listeners stop waiting
                // for them.
                model.setRouteLoaded(true);
                eventBus.postAsync(new RouteLoadedEvent(model, null));
                model.setCoursesLoaded(true);
                eventBus.postAsync(new CoursesLoadedEvent(model, null));
            }
        }
    }

    /**
     * Load the user for the workout.
     *
     * @param model WorkoutDetailModel
     */
    private void loadUser(WorkoutDetailModel model) {
        // Skipped when a user is already loaded. A workout without a user ref is treated as
        // belonging to the current user, whose ref comes from the user manager.
        if (!model.isUserLoaded()) {
            if (fetchUserRequest != null) {
                fetchUserRequest.cancel();
                fetchUserRequest = null;
            }

            if (model.getWorkout().getUserRef() != null) {
                fetchUserRequest = userManager.fetchUser(model.getWorkout().getUserRef(), new UserFetchCallback(model));
            } else {
                fetchUserRequest = userManager.fetchUser(userManager.getCurrentUserRef(), new UserFetchCallback(model));
            }
        }
    }

    /**
     * Load the course information for the workout.
     *
     * @param model WorkoutDetailModel
     */
    private void loadCourses(WorkoutDetailModel model) {
        // All four tests must hold: courses not yet loaded, a workout ref, a server id on it, and
        // a route ref. For example, a workout with no server id never starts a courses task.
        if ((!model.isCourseInfoLoaded()) && model.getWorkout().getRef() != null
                && model.getWorkout().getRef().getId() != null && model.getWorkout().getRouteRef() != null) {
            if (coursesRequestTask != null) {
                coursesRequestTask.cancel();
                coursesRequestTask = null;
            }
            coursesRequestTask = new CoursesRequestTask(model);
            coursesRequestTask.execute();
        }
    }

    /**
     * Load the user gear information for the workout.
     *
     * @param model WorkoutDetailModel
     */
    private void loadUserGear(WorkoutDetailModel model) {
        // The gear list query is built from the loaded user's ref, hence the isUserLoaded test.
        // The user's whole gear list is fetched, and the workout's item is picked out in
        // UserGearFetchCallback. Without a gear ref the part is marked loaded and a
        // UserGearLoadedEvent with no error is posted.
        if (!model.isUserGearLoaded() && model.isUserLoaded()) {
            UserGearListRef userGearListRef =
                    UserGearListRef.getBuilder().setUser(model.getUser().getRef()).build();
            if (model.getWorkout().getUserGearRef() != null) {
                if (fetchUserGearRequest != null) {
                    fetchUserGearRequest.cancel();
                    fetchUserGearRequest = null;
                }
                fetchUserGearRequest = gearManager.fetchUserGear(userGearListRef, new UserGearFetchCallback(model));
            } else {
                model.setUserGearLoaded(true);
                eventBus.postAsync(new UserGearLoadedEvent(model, null));
            }
        }
    }

    /**
     * Callback from fetch request for workout detail
     */
    private class WorkoutFetchCallback implements FetchCallback<Workout> {

        private WorkoutDetailModel workoutDetailModel;

        WorkoutFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        /**
         * A null workout without an exception still counts as a failure and posts
         * WorkoutLoadedEvent with a null error. onFinally runs whether or not the result was used,
         * clearing fetchWorkoutRequest.
         */
        @Override
        public void onFetched(Workout entity, UaException exception) {
            if (!cancelled) {
                if (exception != null || entity == null) {
                    eventBus.postAsync(new WorkoutLoadedEvent(workoutDetailModel, exception));
                } else {
                    setWorkoutToModel(workoutDetailModel, entity);
                }
            }
            onFinally();
        }

        private void onFinally() {
            fetchWorkoutRequest = null;
        }
    }

    /**
     * Callback from fetch request for activity story
     */
    private class StoryFetchCallback implements FetchCallback<EntityList<ActivityStory>> {

        private WorkoutDetailModel workoutDetailModel;

        StoryFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(EntityList<ActivityStory> entity, UaException exception) {
            // An empty list is handled like a missing story. Only a NOT_FOUND error schedules a
            // retry, 5 * 1000 = 5000 ms later, through the handler, which calls loadActivityStory
            // again. The hasMessages test keeps at most one retry queued. Repeated NOT_FOUND
            // results keep retrying every five seconds until a story arrives or cancelAll removes
            // the message. Other errors and empty lists post no event at all.
            if (!cancelled) {
                if (exception != null || entity == null || entity.isEmpty()) {
                    if (exception != null && exception.getCode() == UaException.Code.NOT_FOUND) {
                        // Story not found; retry after a few seconds
                        if (!handler.hasMessages(MSG_LOAD_STORY)) {
                            Message message = handler.obtainMessage(MSG_LOAD_STORY, workoutDetailModel);
                            handler.sendMessageDelayed(message, 5 * 1000);
                        }
                    }
                } else {
                    // Only the first story in the list is used. Comments are requested before
                    // ActivityStoryLoadedEvent is posted, so listeners of that event can expect a
                    // CommentsLoadedEvent to follow.
                    workoutDetailModel.setActivityStory(entity.get(0));
                    loadComments(workoutDetailModel);
                    eventBus.post(new ActivityStoryLoadedEvent(workoutDetailModel, null));
                }
            }
            onFinally();
        }

        private void onFinally() {
            fetchActivityStoryRequest = null;
        }
    }

    /**
     * Callback from fetch request to fetch the comments of the workout
     */
    private class CommentsFetchCallback implements FetchCallback<EntityList<ActivityStory>> {

        private WorkoutDetailModel workoutDetailModel;

        CommentsFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(EntityList<ActivityStory> entity, UaException exception) {
            // Failures and a null list both post CommentsLoadedEvent carrying the exception, which
            // is null when only the list was missing.
            if (!cancelled) {
                if (exception != null || entity == null) {
                    eventBus.post(new CommentsLoadedEvent(workoutDetailModel, exception));
                } else {
                    workoutDetailModel.setComments(entity);
                    eventBus.post(new CommentsLoadedEvent(workoutDetailModel, null));
                }
            }
            onFinally();
        }

        private void onFinally() {
            fetchCommentsRequest = null;
        }
    }

    /**
     * Callback from fetch request for activity type
     */
    private class ActivityTypeFetchCallback implements FetchCallback<ActivityType> {

        private WorkoutDetailModel workoutDetailModel;

        ActivityTypeFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(ActivityType entity, UaException exception) {
            // On failure any previously loaded type stays on the model. The event carries the
            // exception so listeners can tell failure from success.
            if (!cancelled) {
                if (exception != null || entity == null) {
                    eventBus.post(new ActivityTypeLoadedEvent(workoutDetailModel, exception));
                } else {
                    workoutDetailModel.setActivityType(entity);
                    eventBus.post(new ActivityTypeLoadedEvent(workoutDetailModel, null));
                }
            }
            onFinally();
        }

        private void onFinally() {
            fetchActivityTypeRequest = null;
        }
    }

    /**
     * Callback from fetch request for route
     */
    private class RouteFetchCallback implements FetchCallback<Route> {

        private WorkoutDetailModel workoutDetailModel;

        RouteFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(Route entity, UaException exception) {
            // Unlike the no-route case in loadRoute, nothing here calls setRouteLoaded; only
            // setRoute on success changes the model.
            if (!cancelled) {
                if (exception != null || entity == null) {
                    eventBus.post(new RouteLoadedEvent(workoutDetailModel, exception));
                } else {
                    workoutDetailModel.setRoute(entity);
                    eventBus.post(new RouteLoadedEvent(workoutDetailModel, null));
                }
            }
            onFinally();
        }

        private void onFinally() {
            fetchRouteRequest = null;
        }
    }

    /**
     * Callback from fetch request for user
     */
    private class UserFetchCallback implements FetchCallback<User> {

        private WorkoutDetailModel workoutDetailModel;

        UserFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(User entity, UaException exception) {
            // Gear loading is chained here on success because loadUserGear needs the user set on
            // the model first. On failure no gear is requested.
            if (!cancelled) {
                if (exception != null || entity == null) {
                    eventBus.post(new UserLoadedEvent(workoutDetailModel, exception));
                } else {
                    workoutDetailModel.setUser(entity);
                    eventBus.post(new UserLoadedEvent(workoutDetailModel, null));
                    loadUserGear(workoutDetailModel);
                }
            }
            onFinally();
        }

        private void onFinally() {
            fetchUserRequest = null;
        }
    }

    /**
     * Callback from fetch request for user gear
     */
    private class UserGearFetchCallback implements FetchCallback<EntityList<UserGear>> {

        private WorkoutDetailModel workoutDetailModel;

        UserGearFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(EntityList<UserGear> entity, UaException exception) {
            // The workout's gear ref is read without a null check because this fetch is only
            // started when that ref is set. The list is scanned in full and the last item with a
            // matching id wins. With no match, setUserGear receives null and the event still
            // reports no error. Example: items with ids a, b, a and target a keep the third item.
            if (!cancelled) {
                if (exception != null || entity == null) {
                    eventBus.post(new UserGearLoadedEvent(workoutDetailModel, exception));
                } else {
                    String userGearId = workoutDetailModel.getWorkout().getUserGearRef().getId();
                    UserGear userGearMatch = null;

                    for (UserGear userGear : entity.getAll()) {
                        if (userGear.getRef().getId().equals(userGearId)) {
                            userGearMatch = userGear;
                        }
                    }

                    workoutDetailModel.setUserGear(userGearMatch);
                    eventBus.post(new UserGearLoadedEvent(workoutDetailModel, null));
                }
            }
            onFinally();
        }

        private void onFinally() {
            fetchUserGearRequest = null;
        }
    }

    /**
     * Background task loading the pending workout by reference key
     */
    private class PendingWorkoutTask extends ExecutorTask<Void, Void, PendingWorkout> {
        private String referenceKey;
        private WorkoutDetailModel workoutDetailModel;

        public PendingWorkoutTask(String referenceKey, WorkoutDetailModel workoutDetailModel) {
            this.referenceKey = referenceKey;
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        protected PendingWorkout onExecute(Void... params) {
            // Looks up the pending workout by the local id passed to load, used here as its
            // reference key.
            return pendingWorkoutManager.getPendingWorkoutByReferenceKey(referenceKey);
        }

        @Override
        protected void onPostExecute(PendingWorkout result) {
            // A missing pending workout is silent: no event is posted, so listeners cannot tell it
            // apart from a lookup still running.
            if (!cancelled && result != null) {
                workoutDetailModel.setPendingWorkout(result);
                eventBus.post(new PendingWorkoutLoadedEvent(workoutDetailModel, null));
            }
        }
    }

    /**
     * Courses request task; currently produces no result.
     */
    private class CoursesRequestTask extends ExecutorTask<Void, Void, Response<RouteCourseRequestResponseBody>> {

        final private Workout workout;
        private WorkoutDetailModel workoutDetailModel;

        /**
         * The workout is captured when the task is created, so a later change to the model's
         * workout does not reach this task.
         */
        CoursesRequestTask(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
            this.workout = workoutDetailModel.getWorkout();
        }

        @Override
        protected Response<RouteCourseRequestResponseBody> onExecute(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Response<RouteCourseRequestResponseBody> result) {
        }

        @Override
        protected void onFinally() {
            // Clears the handle so the next loadCourses has no finished task to cancel.
            coursesRequestTask = null;
        }
    }

    /**
     * Callback for the local workout info lookup.
     */
    private class LocalWorkoutInfoCallback implements WorkoutManager.WorkoutInfoCallback {

        private WorkoutDetailModel model;

        LocalWorkoutInfoCallback(WorkoutDetailModel model) {
            this.model = model;
        }

        @Override
        public void onDataReceived(WorkoutInfo data) {
            // A null result or a cancelled load leaves the model untouched and posts nothing.
            if (!cancelled && data != null) {
                // If we have a workout id, just get it from backend
                if (data.getWorkoutId() != null) {
                    // With a server id the local record is set aside, and the workout is fetched
                    // from the server through load, which also resets cancelled.
                    WorkoutRef workoutRef = WorkoutRef.getBuilder()
                            .setId(data.getWorkoutId())
                            .build();

                    load(workoutRef, model);
                } else {
                    // The time series request is issued first and the converted workout is set
                    // right after, so the UI gets a workout without waiting.
                    // RecordTimeSeriesCallback later merges the series into whatever workout the
                    // model then holds and posts WorkoutLoadedEvent a second time.
                    legacyWorkoutManager.getRecordTimeSeries(data.getLocalId(), new RecordTimeSeriesCallback(data, model));

                    // Set the converted workout to the model while the time series load
                    setWorkoutToModel(model, workoutConverter.toUaSdkWorkout(data, null, null));
                }
            }
            onFinally();
        }

        @Override
        public void onDataError(int errorCode) {
            // Errors only clear the handle. No WorkoutLoadedEvent is posted, so the model stays
            // without a workout.
            onFinally();
        }

        private void onFinally() {
            workoutInfoRetriever = null;
        }
    }

    /**
     * Completes the local path started in LocalWorkoutInfoCallback by adding the recorded time
     * series to the workout already on the model.
     */
    private class RecordTimeSeriesCallback implements WorkoutManager.RecordTimeSeriesListCallback {
        private WorkoutInfo workoutInfo;
        private WorkoutDetailModel model;

        RecordTimeSeriesCallback(WorkoutInfo workoutInfo, WorkoutDetailModel model) {
            this.workoutInfo = workoutInfo;
            this.model = model;
        }

        @Override
        public void onDataReceived(TimeSeriesResponse result) {
            // Grab and send the converted workout back to UI
            model.setWorkout(workoutConverter.toUaSdkWorkout(model.getWorkout(), workoutInfo, null, result.getTimeSeries()));
            eventBus.postAsync(new WorkoutLoadedEvent(model, null));
        }

        /**
         * On error the converted workout without time series stays on the model and no further
         * event is posted.
         */
        @Override
        public void onDataError(int errorCode) {

        }
    }

    /**
     * Class to handle messages for the handler
     */
    private static class MyMsgHandler extends Handler {
        /**
         * Held weakly so a queued retry does not keep the manager alive; if the manager has been
         * collected, the message is dropped.
         */
        private WeakReference<WorkoutDetailModelManager> parent;

        MyMsgHandler(WorkoutDetailModelManager manager) {
            parent = new WeakReference<WorkoutDetailModelManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            WorkoutDetailModelManager manager = parent.get();
            if (manager != null) {
                // obj is expected to be the model, as set by obtainMessage in StoryFetchCallback.
                // MSG_LOAD_WEATHER and any other code fall to the default branch and are only
                // logged.
                WorkoutDetailModel model = (WorkoutDetailModel) msg.obj;
                switch (msg.what) {
                    case MSG_LOAD_STORY: {
                        manager.loadActivityStory(model);
                        break;
                    }
                    case MSG_LOAD_COURSES: {
                        manager.loadCourses(model);
                        break;
                    }
                    default:
                        MmfLogger.warn(TAG + " unknown msg.a"); //$NON-NLS-1$
                        break;
                }
            }
        }
    }
}
