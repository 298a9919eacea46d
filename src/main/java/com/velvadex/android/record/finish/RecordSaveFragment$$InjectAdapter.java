/*
 * Plugs RecordSaveFragment into Dagger's object graph by filling its @Inject fields, and its
 * BaseFragment ones, from bindings the linker supplies. The linker first calls attach, which looks
 * up one binding per injected field, plus one for the superclass members, by its fully qualified
 * key. getDependencies then reports those bindings so the graph can link and check them. After
 * linking, get builds a new fragment and injectMembers assigns each field from its binding's
 * get(), then hands the same object to the superclass binding. attach must run before any other
 * method, because until then every binding field is null.
 */
package com.velvadex.android.record.finish;

import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.RouteNameFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.RecordEventAnalyticsManager;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.StatsDataManager;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialRecordManager;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.velvadex.android.ui.controller.EditPhotoController;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger Injection adapter class for the RecordSaveFragment Fragment.
 *
 */
public final class RecordSaveFragment$$InjectAdapter extends Binding<RecordSaveFragment> {
    private Binding<WorkoutManager> workoutManager;
    private Binding<UserManager> userManager;
    private Binding<AppStoreHelper> appStoreHelper;
    private Binding<PendingWorkoutManager> pendingWorkoutManager;
    private Binding<StatsDataManager> statsDataManager;
    private Binding<RouteNameFormat> routeNameFormat;
    private Binding<WorkoutNameFormat> workoutNameFormat;
    private Binding<CaloriesFormat> caloriesFormat;
    private Binding<SocialManager> socialManager;
    private Binding<WorkoutConverter> workoutConverter;
    private Binding<ActivityTypeManager> activityTypeManager;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<TrainingPlanManager> trainingPlanManager;
    private Binding<RecordSettingsStorage> recordSettingsStorage;
    private Binding<EditPhotoController> editPhotoController;
    private Binding<RecordEventAnalyticsManager> recordEventAnalyticsManager;
    private Binding<AttachmentCompositionManager> attachmentCompositionManager;
    private Binding<RolloutManager> rolloutManager;
    private Binding<WorkoutDatabase> workoutDatabase;
    private Binding<PremiumManager> premiumManager;
    private Binding<SocialRecordManager> socialRecordManager;
    /**
     * Members-injection binding for BaseFragment, used only to fill the superclass's own injected
     * fields on an object this adapter already holds.
     */
    private Binding<BaseFragment> supertype;

    /**
     * Provide key is the plain class name and members key carries the "members/" prefix; the false
     * argument is the binding's singleton flag, so each get() builds a new fragment rather than
     * reusing one.
     */
    public RecordSaveFragment$$InjectAdapter() {
        super("com.velvadex.android.record.finish.RecordSaveFragment", "members/com.velvadex.android.record.finish.RecordSaveFragment", false, RecordSaveFragment.class);
    }

    /**
     * Each lookup uses the type's fully qualified name as its key, so renaming or moving an
     * injected type changes the key the graph's modules must provide. RecordSaveFragment.class is
     * passed as the requiring object, and this adapter's class loader is used to load the
     * requested types.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", RecordSaveFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RecordSaveFragment.class, getClass().getClassLoader());
        appStoreHelper = (Binding<AppStoreHelper>) linker.requestBinding("com.velvadex.android.config.AppStoreHelper", RecordSaveFragment.class, getClass().getClassLoader());
        pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", RecordSaveFragment.class, getClass().getClassLoader());
        statsDataManager = (Binding<StatsDataManager>) linker.requestBinding("com.velvadex.android.common.StatsDataManager", RecordSaveFragment.class, getClass().getClassLoader());
        routeNameFormat = (Binding<RouteNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.RouteNameFormat", RecordSaveFragment.class, getClass().getClassLoader());
        workoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", RecordSaveFragment.class, getClass().getClassLoader());
        caloriesFormat = (Binding<CaloriesFormat>) linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat", RecordSaveFragment.class, getClass().getClassLoader());
        socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", RecordSaveFragment.class, getClass().getClassLoader());
        workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", RecordSaveFragment.class, getClass().getClassLoader());
        activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", RecordSaveFragment.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordSaveFragment.class, getClass().getClassLoader());
        trainingPlanManager = (Binding<TrainingPlanManager>) linker.requestBinding("com.velvadex.android.trainingplan.TrainingPlanManager", RecordSaveFragment.class, getClass().getClassLoader());
        recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", RecordSaveFragment.class, getClass().getClassLoader());
        editPhotoController = (Binding<EditPhotoController>) linker.requestBinding("com.velvadex.android.ui.controller.EditPhotoController", RecordSaveFragment.class, getClass().getClassLoader());
        recordEventAnalyticsManager = (Binding<RecordEventAnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.RecordEventAnalyticsManager", RecordSaveFragment.class, getClass().getClassLoader());
        attachmentCompositionManager = (Binding<AttachmentCompositionManager>) linker.requestBinding("com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager", RecordSaveFragment.class, getClass().getClassLoader());
        rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", RecordSaveFragment.class, getClass().getClassLoader());
        workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", RecordSaveFragment.class, getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", RecordSaveFragment.class, getClass().getClassLoader());
        socialRecordManager = (Binding<SocialRecordManager>) linker.requestBinding("com.velvadex.android.social.SocialRecordManager", RecordSaveFragment.class, getClass().getClassLoader());
        // Unlike the field bindings, this one is requested by the superclass's members key and
        // with the two extra flags, because only its members are injected into an existing object
        // and no new BaseFragment is provided.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", RecordSaveFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * All bindings go into injectMembersBindings and none into getBindings, because get() calls
     * the no-argument constructor and needs nothing for construction itself.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(appStoreHelper);
        injectMembersBindings.add(pendingWorkoutManager);
        injectMembersBindings.add(statsDataManager);
        injectMembersBindings.add(routeNameFormat);
        injectMembersBindings.add(workoutNameFormat);
        injectMembersBindings.add(caloriesFormat);
        injectMembersBindings.add(socialManager);
        injectMembersBindings.add(workoutConverter);
        injectMembersBindings.add(activityTypeManager);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(trainingPlanManager);
        injectMembersBindings.add(recordSettingsStorage);
        injectMembersBindings.add(editPhotoController);
        injectMembersBindings.add(recordEventAnalyticsManager);
        injectMembersBindings.add(attachmentCompositionManager);
        injectMembersBindings.add(rolloutManager);
        injectMembersBindings.add(workoutDatabase);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(socialRecordManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Each call returns a new fragment whose fields are filled before it is handed out.
     */
    @Override
    public RecordSaveFragment get() {
        RecordSaveFragment result = new RecordSaveFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Assigns the fields directly, which works because RecordSaveFragment declares them without an
     * access modifier and this adapter sits in the same package.
     */
    @Override
    public void injectMembers(RecordSaveFragment object) {
        object.workoutManager = workoutManager.get();
        object.userManager = userManager.get();
        object.appStoreHelper = appStoreHelper.get();
        object.pendingWorkoutManager = pendingWorkoutManager.get();
        object.statsDataManager = statsDataManager.get();
        object.routeNameFormat = routeNameFormat.get();
        object.workoutNameFormat = workoutNameFormat.get();
        object.caloriesFormat = caloriesFormat.get();
        object.socialManager = socialManager.get();
        object.workoutConverter = workoutConverter.get();
        object.activityTypeManager = activityTypeManager.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.trainingPlanManager = trainingPlanManager.get();
        object.recordSettingsStorage = recordSettingsStorage.get();
        object.editPhotoController = editPhotoController.get();
        object.recordEventAnalyticsManager = recordEventAnalyticsManager.get();
        object.attachmentCompositionManager = attachmentCompositionManager.get();
        object.rolloutManager = rolloutManager.get();
        object.workoutDatabase = workoutDatabase.get();
        object.premiumManager = premiumManager.get();
        object.socialRecordManager = socialRecordManager.get();
        // Superclass members are filled after this class's fields, on the same object.
        supertype.injectMembers(object);
    }

}
