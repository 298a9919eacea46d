/*
 * Lets the injection runtime fill a RecordFinishFragment. attach looks up one binding for each
 * injected field of the fragment, plus a members binding for its BaseFragment superclass.
 * getDependencies hands all of those bindings back to the linker. injectMembers copies each
 * binding's current value into the matching fragment field, then lets the superclass binding fill
 * the inherited fields. get builds a fragment with its no-argument constructor and runs
 * injectMembers on it. attach has to run before any of the other methods, because until then every
 * binding field is null.
 */
package com.velvadex.android.activity.record;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.RouteNameFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.RecordEventAnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.StatsDataManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialRecordManager;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManager;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<RecordFinishFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.</li>
 * <li>Linking to superclass bindings.</li>
 * </ul>
 *
 * This binding does not inject constructors.
 */
public final class RecordFinishFragment$$InjectAdapter extends Binding<RecordFinishFragment>
    {
        private Binding<MmfSystemTime> mmfSystemTime;

        private Binding<WorkoutManager> workoutManager;

        private Binding<UserManager> userManager;

        private Binding<AppStoreHelper> appStoreHelper;

        private Binding<PendingWorkoutManager> pendingWorkoutManager;

        private Binding<StatsDataManager> statsDataManager;

        private Binding<EventBus> eventBus;

        private Binding<RouteNameFormat> routeNameFormat;

        private Binding<WorkoutNameFormat> workoutNameFormat;

        private Binding<DistanceFormat> distanceFormat;

        private Binding<DurationFormat> durationFormat;

        private Binding<PaceSpeedFormat> paceSpeedFormat;

        private Binding<CadenceFormat> cadenceFormat;

        private Binding<CaloriesFormat> caloriesFormat;

        private Binding<SocialManager> socialManager;

        private Binding<RatingCampaignManager> ratingCampaignManager;

        private Binding<RatingBadgeManager> ratingBadgeManager;

        private Binding<WorkoutConverter> workoutConverter;

        private Binding<ActivityTypeManager> activityTypeManager;

        private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;

        private Binding<UaExceptionHandler> uaExceptionHandler;

        private Binding<TrainingPlanManager> trainingPlanManager;

        private Binding<ImageCache> imageCache;

        private Binding<RecordSettingsStorage> recordSettingsStorage;

        private Binding<RecordEventAnalyticsManager> recordEventAnalyticsManager;

        private Binding<WorkoutDatabase> workoutDatabase;

        private Binding<RolloutManager> rolloutManager;

        private Binding<PermissionsManager> permissionsManager;

        private Binding<SocialRecordManager> socialRecordManager;

        /**
         * Binding for the members that BaseFragment declares for itself. Its key has the members/
         * prefix instead of a plain type name, so it injects into an existing object rather than
         * providing a new one. It is the last dependency reported and the last step of
         * injectMembers.
         */
        private Binding<BaseFragment> supertype;

        /**
         * The provide key is the plain class name, and the members key is the same name with the
         * members/ prefix. The false argument marks the binding as not a singleton, so each call
         * to get builds a new fragment. RecordFinishFragment.class is recorded as the object that
         * requires this binding.
         */
        public RecordFinishFragment$$InjectAdapter() {
            super("com.velvadex.android.activity.record.RecordFinishFragment", "members/com.velvadex.android.activity.record.RecordFinishFragment", false, RecordFinishFragment.class);
        }

        /**
         * Asks the linker for each dependency by its fully qualified type name.
         * RecordFinishFragment.class is passed as the requester, and this adapter's class loader
         * is used for the lookup. The unchecked casts are only sound because each key string names
         * exactly the type of the field it is stored in. A new injected field therefore needs a
         * matching key here, a matching entry in getDependencies and a matching assignment in
         * injectMembers.
         */
        @Override
        public void attach(Linker linker) {
            mmfSystemTime = (Binding<MmfSystemTime>)linker.requestBinding("com.velvadex.android.common.MmfSystemTime", RecordFinishFragment.class, getClass().getClassLoader());
            workoutManager = (Binding<WorkoutManager>)linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", RecordFinishFragment.class, getClass().getClassLoader());
            userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RecordFinishFragment.class, getClass().getClassLoader());
            appStoreHelper = (Binding<AppStoreHelper>)linker.requestBinding("com.velvadex.android.config.AppStoreHelper", RecordFinishFragment.class, getClass().getClassLoader());
            pendingWorkoutManager = (Binding<PendingWorkoutManager>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", RecordFinishFragment.class, getClass().getClassLoader());
            statsDataManager = (Binding<StatsDataManager>)linker.requestBinding("com.velvadex.android.common.StatsDataManager", RecordFinishFragment.class, getClass().getClassLoader());
            eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", RecordFinishFragment.class, getClass().getClassLoader());
            routeNameFormat = (Binding<RouteNameFormat>)linker.requestBinding("com.velvadex.android.activity.format.RouteNameFormat", RecordFinishFragment.class, getClass().getClassLoader());
            workoutNameFormat = (Binding<WorkoutNameFormat>)linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", RecordFinishFragment.class, getClass().getClassLoader());
            distanceFormat = (Binding<DistanceFormat>)linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", RecordFinishFragment.class, getClass().getClassLoader());
            durationFormat = (Binding<DurationFormat>)linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", RecordFinishFragment.class, getClass().getClassLoader());
            paceSpeedFormat = (Binding<PaceSpeedFormat>)linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", RecordFinishFragment.class, getClass().getClassLoader());
            cadenceFormat = (Binding<CadenceFormat>)linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", RecordFinishFragment.class, getClass().getClassLoader());
            caloriesFormat = (Binding<CaloriesFormat>)linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat", RecordFinishFragment.class, getClass().getClassLoader());
            socialManager = (Binding<SocialManager>)linker.requestBinding("com.velvadex.android.social.SocialManager", RecordFinishFragment.class, getClass().getClassLoader());
            ratingCampaignManager = (Binding<RatingCampaignManager>)linker.requestBinding("com.ua.zenvenix.internal.workoutrating.RatingCampaignManager", RecordFinishFragment.class, getClass().getClassLoader());
            ratingBadgeManager = (Binding<RatingBadgeManager>)linker.requestBinding("com.ua.zenvenix.internal.workoutrating.RatingBadgeManager", RecordFinishFragment.class, getClass().getClassLoader());
            workoutConverter = (Binding<WorkoutConverter>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", RecordFinishFragment.class, getClass().getClassLoader());
            activityTypeManager = (Binding<ActivityTypeManager>)linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", RecordFinishFragment.class, getClass().getClassLoader());
            activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordFinishFragment.class, getClass().getClassLoader());
            uaExceptionHandler = (Binding<UaExceptionHandler>)linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", RecordFinishFragment.class, getClass().getClassLoader());
            trainingPlanManager = (Binding<TrainingPlanManager>)linker.requestBinding("com.velvadex.android.trainingplan.TrainingPlanManager", RecordFinishFragment.class, getClass().getClassLoader());
            imageCache = (Binding<ImageCache>)linker.requestBinding("com.velvadex.android.common.ImageCache", RecordFinishFragment.class, getClass().getClassLoader());
            recordSettingsStorage = (Binding<RecordSettingsStorage>)linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", RecordFinishFragment.class, getClass().getClassLoader());
            recordEventAnalyticsManager = (Binding<RecordEventAnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.RecordEventAnalyticsManager", RecordFinishFragment.class, getClass().getClassLoader());
            workoutDatabase = (Binding<WorkoutDatabase>)linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", RecordFinishFragment.class, getClass().getClassLoader());
            rolloutManager = (Binding<RolloutManager>)linker.requestBinding("com.velvadex.android.rollout.RolloutManager", RecordFinishFragment.class, getClass().getClassLoader());
            permissionsManager = (Binding<PermissionsManager>)linker.requestBinding("com.velvadex.android.common.PermissionsManager", RecordFinishFragment.class, getClass().getClassLoader());
            socialRecordManager = (Binding<SocialRecordManager>)linker.requestBinding("com.velvadex.android.social.SocialRecordManager", RecordFinishFragment.class, getClass().getClassLoader());
            // This is the only request that uses the five-argument form with two extra boolean
            // flags. It uses the members/ key because BaseFragment's fields are injected into the
            // fragment that already exists rather than into a separately provided object.
            supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", RecordFinishFragment.class, getClass().getClassLoader(), false, true);
        }

        /**
         * Reports what this binding needs so the linker can check and link the graph. Nothing is
         * added to getBindings, because the fragment is created with a plain constructor that
         * takes no injected arguments. Every dependency, the superclass binding included, is
         * reported as a members-injection dependency.
         */
        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            injectMembersBindings.add(mmfSystemTime);
            injectMembersBindings.add(workoutManager);
            injectMembersBindings.add(userManager);
            injectMembersBindings.add(appStoreHelper);
            injectMembersBindings.add(pendingWorkoutManager);
            injectMembersBindings.add(statsDataManager);
            injectMembersBindings.add(eventBus);
            injectMembersBindings.add(routeNameFormat);
            injectMembersBindings.add(workoutNameFormat);
            injectMembersBindings.add(distanceFormat);
            injectMembersBindings.add(durationFormat);
            injectMembersBindings.add(paceSpeedFormat);
            injectMembersBindings.add(cadenceFormat);
            injectMembersBindings.add(caloriesFormat);
            injectMembersBindings.add(socialManager);
            injectMembersBindings.add(ratingCampaignManager);
            injectMembersBindings.add(ratingBadgeManager);
            injectMembersBindings.add(workoutConverter);
            injectMembersBindings.add(activityTypeManager);
            injectMembersBindings.add(activityTypeManagerHelper);
            injectMembersBindings.add(uaExceptionHandler);
            injectMembersBindings.add(trainingPlanManager);
            injectMembersBindings.add(imageCache);
            injectMembersBindings.add(recordSettingsStorage);
            injectMembersBindings.add(recordEventAnalyticsManager);
            injectMembersBindings.add(workoutDatabase);
            injectMembersBindings.add(rolloutManager);
            injectMembersBindings.add(permissionsManager);
            injectMembersBindings.add(socialRecordManager);
            injectMembersBindings.add(supertype);
        }

        /**
         * Because the binding is not a singleton, each call produces a separate fragment that has
         * been injected on its own. Two calls give two instances, and each holds whatever its
         * dependency bindings return at that moment.
         */
        @Override
        public RecordFinishFragment get() {
            RecordFinishFragment result = new RecordFinishFragment();
            // Injection runs right after construction, so a caller that obtains the fragment
            // through get receives it with every field already set.
            injectMembers(result);
            return result;
        }

        /**
         * Each assignment calls the binding's get at injection time, and the field keeps whatever
         * instance that call returns. The fragment's fields have no access modifier, and this
         * adapter lives in the same package, which is what allows it to write them directly.
         */
        @Override
        public void injectMembers(RecordFinishFragment object) {
            object.mmfSystemTime = mmfSystemTime.get();
            object.workoutManager = workoutManager.get();
            object.userManager = userManager.get();
            object.appStoreHelper = appStoreHelper.get();
            object.pendingWorkoutManager = pendingWorkoutManager.get();
            object.statsDataManager = statsDataManager.get();
            object.eventBus = eventBus.get();
            object.routeNameFormat = routeNameFormat.get();
            object.workoutNameFormat = workoutNameFormat.get();
            object.distanceFormat = distanceFormat.get();
            object.durationFormat = durationFormat.get();
            object.paceSpeedFormat = paceSpeedFormat.get();
            object.cadenceFormat = cadenceFormat.get();
            object.caloriesFormat = caloriesFormat.get();
            object.socialManager = socialManager.get();
            object.ratingCampaignManager = ratingCampaignManager.get();
            object.ratingBadgeManager = ratingBadgeManager.get();
            object.workoutConverter = workoutConverter.get();
            object.activityTypeManager = activityTypeManager.get();
            object.activityTypeManagerHelper = activityTypeManagerHelper.get();
            object.uaExceptionHandler = uaExceptionHandler.get();
            object.trainingPlanManager = trainingPlanManager.get();
            object.imageCache = imageCache.get();
            object.recordSettingsStorage = recordSettingsStorage.get();
            object.recordEventAnalyticsManager = recordEventAnalyticsManager.get();
            object.workoutDatabase = workoutDatabase.get();
            object.rolloutManager = rolloutManager.get();
            object.permissionsManager = permissionsManager.get();
            object.socialRecordManager = socialRecordManager.get();
            // The superclass step runs after all of RecordFinishFragment's own fields are set. It
            // fills the fields that BaseFragment declares for injection, which the fragment
            // inherits. If it were removed, those inherited fields would remain unset even though
            // the subclass fields were filled.
            supertype.injectMembers(object);
        }

    }
