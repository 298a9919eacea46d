/*
 * Builds WorkoutDetailController objects for Dagger's object graph and fills their injected
 * fields. The Linker first calls attach, which turns each dependency key string into a Binding
 * held in a field of this adapter. getDependencies then reports those bindings so the graph can be
 * checked as a whole. get creates a controller with its no-argument constructor and hands it to
 * injectMembers. injectMembers copies one value from each binding into the matching controller
 * field, then lets the BaseController members binding fill the inherited fields. attach must have
 * run before get or injectMembers, or every binding field is still null and the first get() call
 * throws.
 */
package com.velvadex.android.workout;

import android.content.Context;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.activity.format.TemperatureFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.graphs.splits.SplitsGraphController;
import com.velvadex.android.map.MapController;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.social.ShareImageHelper;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialRecordManager;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.workout.adapter.WorkoutDetailCoursesModule;
import com.velvadex.android.workout.adapter.WorkoutDetailGearModule;
import com.velvadex.android.workout.adapter.WorkoutDetailHeaderModule;
import com.velvadex.android.workout.adapter.WorkoutDetailMapModule;
import com.velvadex.android.workout.adapter.WorkoutDetailShowAllDataModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSocialModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphStickyHeaderModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsSettingsModule;
import com.velvadex.android.workout.adapter.WorkoutDetailStatsModule;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Binding for WorkoutDetailController. It supplies new instances through get and injects
 * fields into existing ones through injectMembers. It has no constructor dependencies, so every
 * dependency here is a field dependency.
 */
public final class WorkoutDetailController$$InjectAdapter extends Binding<WorkoutDetailController> {
  /**
   * Each Binding field below stands for one injected field of WorkoutDetailController and has the
   * same name as that field. Each stays null until attach assigns it. A controller field that is
   * added or removed needs matching changes in attach, getDependencies and injectMembers, or
   * injection fails or leaves the field unset.
   */
  private Binding<Resources> res;
  private Binding<ShareImageHelper> shareImageHelper;
  private Binding<SocialRecordManager> socialRecordManager;
  /**
   * Two Context bindings are kept apart only by their qualifier. This one uses the ForApplication
   * key and the next one uses the ForActivity key, so swapping the key strings would give the
   * controller the wrong context without any type error.
   */
  private Binding<Context> appContext;
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<WorkoutDetailModelManager> workoutDetailModelManager;
  private Binding<WorkoutDetailModel> model;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<WorkoutNameFormat> workoutNameFormat;
  private Binding<DateTimeFormat> dateTimeFormat;
  /**
   * This binding and uaExceptionHandler further down request the same UaExceptionHandler key.
   * Whether the two controller fields end up holding one shared instance depends on how that key
   * is bound in the modules, not on this adapter.
   */
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<WorkoutDetailHeaderModule> headerModule;
  private Binding<WorkoutDetailMapModule> mapModule;
  private Binding<WorkoutDetailStatsModule> statsModule;
  private Binding<WorkoutDetailSplitsSettingsModule> splitsSettingsModule;
  private Binding<WorkoutDetailSplitsGraphStickyHeaderModule> stickyHeaderModule;
  private Binding<WorkoutDetailSplitsGraphModule> splitsGraphModule;
  private Binding<WorkoutDetailShowAllDataModule> showAllDataModule;
  private Binding<SplitsGraphController> splitsGraphController;
  private Binding<WorkoutDetailCoursesModule> coursesModule;
  private Binding<WorkoutDetailGearModule> gearModule;
  private Binding<WorkoutDetailSocialModule> socialModule;
  private Binding<WorkoutManager> workoutManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<EcommManager> ecommManager;
  private Binding<SocialManager> socialManager;
  private Binding<UserManager> userManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<MapController> mapController;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<PaceSpeedFormat> paceSpeedFormat;
  private Binding<CaloriesFormat> caloriesFormat;
  private Binding<DurationFormat> durationFormat;
  private Binding<CadenceFormat> cadenceFormat;
  private Binding<StrideLengthFormat> strideLengthFormat;
  private Binding<ElevationFormat> elevationFormat;
  private Binding<LineGraphHelper> lineGraphHelper;
  /**
   * Resolved under the ForActivity-qualified ImageCache key in attach, not the plain type key, so
   * only an activity-level ImageCache binding can satisfy it.
   */
  private Binding<ImageCache> imageCache;
  private Binding<PremiumManager> premiumManager;
  private Binding<TemperatureFormat> temperatureFormat;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<LikeCommentHelper> likeCommentHelper;
  private Binding<ModerationHelper> moderationHelper;
  private Binding<ModerationManager> moderationManager;
  private Binding<InputMethodManager> inputMethodManager;
  private Binding<WorkoutConverter> workoutConverter;
  private Binding<SHealthSyncManager> sHealthSyncManager;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<AppConfig> appConfig;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<HeartRateZonesManager> heartRateZonesManager;
  /**
   * Members-injection binding for the superclass. It fills the fields BaseController declares,
   * which this adapter never assigns directly.
   */
  private Binding<BaseController> supertype;

  /**
   * The arguments are the provide key, the members-injection key, a singleton flag and the class
   * reported as requiring the binding. The provide key is the plain class name, so other classes
   * can depend on WorkoutDetailController by type. The members key carries the "members/" prefix
   * used for field injection alone. With the singleton flag false, the graph does not cache the
   * result, and each get() call creates a new controller.
   */
  public WorkoutDetailController$$InjectAdapter() {
    super("com.velvadex.android.workout.WorkoutDetailController", "members/com.velvadex.android.workout.WorkoutDetailController", false, WorkoutDetailController.class);
  }

  @Override
  public void attach(Linker linker) {
    res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", WorkoutDetailController.class, getClass().getClassLoader());
    shareImageHelper = (Binding<ShareImageHelper>) linker.requestBinding("com.velvadex.android.social.ShareImageHelper", WorkoutDetailController.class, getClass().getClassLoader());
    socialRecordManager = (Binding<SocialRecordManager>) linker.requestBinding("com.velvadex.android.social.SocialRecordManager", WorkoutDetailController.class, getClass().getClassLoader());
    // The "@...ForApplication()/" prefix makes this a different key from the plain Context type.
    // The module has to provide a Context with exactly this qualifier.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", WorkoutDetailController.class, getClass().getClassLoader());
    // Same type as appContext but resolved under the ForActivity qualifier. The two fields can
    // receive different Context objects.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", WorkoutDetailController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", WorkoutDetailController.class, getClass().getClassLoader());
    workoutDetailModelManager = (Binding<WorkoutDetailModelManager>) linker.requestBinding("com.velvadex.android.workout.WorkoutDetailModelManager", WorkoutDetailController.class, getClass().getClassLoader());
    model = (Binding<WorkoutDetailModel>) linker.requestBinding("com.velvadex.android.workout.WorkoutDetailModel", WorkoutDetailController.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", WorkoutDetailController.class, getClass().getClassLoader());
    workoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", WorkoutDetailController.class, getClass().getClassLoader());
    dateTimeFormat = (Binding<DateTimeFormat>) linker.requestBinding("com.velvadex.android.activity.format.DateTimeFormat", WorkoutDetailController.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", WorkoutDetailController.class, getClass().getClassLoader());
    headerModule = (Binding<WorkoutDetailHeaderModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailHeaderModule", WorkoutDetailController.class, getClass().getClassLoader());
    mapModule = (Binding<WorkoutDetailMapModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailMapModule", WorkoutDetailController.class, getClass().getClassLoader());
    statsModule = (Binding<WorkoutDetailStatsModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailStatsModule", WorkoutDetailController.class, getClass().getClassLoader());
    splitsSettingsModule = (Binding<WorkoutDetailSplitsSettingsModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailSplitsSettingsModule", WorkoutDetailController.class, getClass().getClassLoader());
    stickyHeaderModule = (Binding<WorkoutDetailSplitsGraphStickyHeaderModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphStickyHeaderModule", WorkoutDetailController.class, getClass().getClassLoader());
    splitsGraphModule = (Binding<WorkoutDetailSplitsGraphModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphModule", WorkoutDetailController.class, getClass().getClassLoader());
    showAllDataModule = (Binding<WorkoutDetailShowAllDataModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailShowAllDataModule", WorkoutDetailController.class, getClass().getClassLoader());
    splitsGraphController = (Binding<SplitsGraphController>) linker.requestBinding("com.velvadex.android.graphs.splits.SplitsGraphController", WorkoutDetailController.class, getClass().getClassLoader());
    coursesModule = (Binding<WorkoutDetailCoursesModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailCoursesModule", WorkoutDetailController.class, getClass().getClassLoader());
    gearModule = (Binding<WorkoutDetailGearModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailGearModule", WorkoutDetailController.class, getClass().getClassLoader());
    socialModule = (Binding<WorkoutDetailSocialModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailSocialModule", WorkoutDetailController.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutDetailController.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", WorkoutDetailController.class, getClass().getClassLoader());
    ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", WorkoutDetailController.class, getClass().getClassLoader());
    socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", WorkoutDetailController.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutDetailController.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", WorkoutDetailController.class, getClass().getClassLoader());
    mapController = (Binding<MapController>) linker.requestBinding("com.velvadex.android.map.MapController", WorkoutDetailController.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", WorkoutDetailController.class, getClass().getClassLoader());
    paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", WorkoutDetailController.class, getClass().getClassLoader());
    caloriesFormat = (Binding<CaloriesFormat>) linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat", WorkoutDetailController.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", WorkoutDetailController.class, getClass().getClassLoader());
    cadenceFormat = (Binding<CadenceFormat>) linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", WorkoutDetailController.class, getClass().getClassLoader());
    strideLengthFormat = (Binding<StrideLengthFormat>) linker.requestBinding("com.velvadex.android.activity.format.StrideLengthFormat", WorkoutDetailController.class, getClass().getClassLoader());
    elevationFormat = (Binding<ElevationFormat>) linker.requestBinding("com.velvadex.android.activity.format.ElevationFormat", WorkoutDetailController.class, getClass().getClassLoader());
    lineGraphHelper = (Binding<LineGraphHelper>) linker.requestBinding("com.velvadex.android.graphs.line.LineGraphHelper", WorkoutDetailController.class, getClass().getClassLoader());
    // Only the ForActivity-qualified ImageCache is requested here. An unqualified ImageCache
    // binding would not satisfy this key.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", WorkoutDetailController.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", WorkoutDetailController.class, getClass().getClassLoader());
    temperatureFormat = (Binding<TemperatureFormat>) linker.requestBinding("com.velvadex.android.activity.format.TemperatureFormat", WorkoutDetailController.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", WorkoutDetailController.class, getClass().getClassLoader());
    likeCommentHelper = (Binding<LikeCommentHelper>) linker.requestBinding("com.velvadex.android.activity.social.LikeCommentHelper", WorkoutDetailController.class, getClass().getClassLoader());
    moderationHelper = (Binding<ModerationHelper>) linker.requestBinding("com.velvadex.android.activity.feed.ModerationHelper", WorkoutDetailController.class, getClass().getClassLoader());
    moderationManager = (Binding<ModerationManager>) linker.requestBinding("com.ua.zenvenix.moderation.ModerationManager", WorkoutDetailController.class, getClass().getClassLoader());
    inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", WorkoutDetailController.class, getClass().getClassLoader());
    workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", WorkoutDetailController.class, getClass().getClassLoader());
    sHealthSyncManager = (Binding<SHealthSyncManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthSyncManager", WorkoutDetailController.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", WorkoutDetailController.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", WorkoutDetailController.class, getClass().getClassLoader());
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", WorkoutDetailController.class, getClass().getClassLoader());
    // Repeats the key already requested for exceptionHandler. The Linker resolves both requests
    // against the same binding.
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", WorkoutDetailController.class, getClass().getClassLoader());
    heartRateZonesManager = (Binding<HeartRateZonesManager>) linker.requestBinding("com.ua.zenvenix.heartrate.HeartRateZonesManager", WorkoutDetailController.class, getClass().getClassLoader());
    // Uses the "members/" key of BaseController, so only field injection of the superclass is
    // requested and no BaseController instance is built. The extra flags follow Dagger's
    // requestBinding overload. False means BaseController need not declare any injected members of
    // its own. True marks the request as library-style, so it is not reported as unused.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", WorkoutDetailController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports what this binding needs so the graph can be validated and linked. Construction takes
   * no injected arguments, so getBindings is left empty. All bindings, including the superclass
   * members binding, go into injectMembersBindings. A binding left out here still gets injected,
   * but graph validation would not see the dependency.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Added in the same order as the fields are declared. The order has no effect because these
    // are sets, so a binding requested twice is recorded once.
    injectMembersBindings.add(res);
    injectMembersBindings.add(shareImageHelper);
    injectMembersBindings.add(socialRecordManager);
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(workoutDetailModelManager);
    injectMembersBindings.add(model);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(workoutNameFormat);
    injectMembersBindings.add(dateTimeFormat);
    // exceptionHandler and uaExceptionHandler hold bindings for one key. When the Linker hands
    // back the same Binding object for both, the set keeps just one entry for the pair.
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(headerModule);
    injectMembersBindings.add(mapModule);
    injectMembersBindings.add(statsModule);
    injectMembersBindings.add(splitsSettingsModule);
    injectMembersBindings.add(stickyHeaderModule);
    injectMembersBindings.add(splitsGraphModule);
    injectMembersBindings.add(showAllDataModule);
    injectMembersBindings.add(splitsGraphController);
    injectMembersBindings.add(coursesModule);
    injectMembersBindings.add(gearModule);
    injectMembersBindings.add(socialModule);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(ecommManager);
    injectMembersBindings.add(socialManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(mapController);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(paceSpeedFormat);
    injectMembersBindings.add(caloriesFormat);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(cadenceFormat);
    injectMembersBindings.add(strideLengthFormat);
    injectMembersBindings.add(elevationFormat);
    injectMembersBindings.add(lineGraphHelper);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(temperatureFormat);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(likeCommentHelper);
    injectMembersBindings.add(moderationHelper);
    injectMembersBindings.add(moderationManager);
    injectMembersBindings.add(inputMethodManager);
    injectMembersBindings.add(workoutConverter);
    injectMembersBindings.add(sHealthSyncManager);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(heartRateZonesManager);
    // Including the superclass members binding makes BaseController's own dependencies part of
    // this controller's validation.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new controller on each call, because the binding was created with the singleton flag
   * false. Two calls give two controllers. Whether they share services such as EventBus depends on
   * how those services are scoped, since each field value comes from its own binding's get().
   */
  @Override
  public WorkoutDetailController get() {
    // The no-argument constructor runs before any field is set. Code in the controller's
    // constructor therefore sees every injected field as null, whether it is declared here or in
    // BaseController.
    WorkoutDetailController result = new WorkoutDetailController();
    // Fields are filled before the instance is returned, so callers of get() receive a fully
    // injected controller.
    injectMembers(result);
    return result;
  }

  /**
   * Also used for controllers created elsewhere, for example by calling ObjectGraph.inject on an
   * existing instance. Each field is set from its binding's get(), so unscoped dependencies are
   * newly created on every injection. Calling this twice on one controller replaces every field.
   * The assignments write the controller's fields directly, so those fields must be visible from
   * this package. Making one private would break this class.
   */
  @Override
  public void injectMembers(WorkoutDetailController object) {
    // Assignments run in declaration order. Each binding's get() may itself create and inject
    // objects, so a failure while providing one dependency stops the injection part way. Fields
    // before it are set and fields after it stay null.
    object.res = res.get();
    object.shareImageHelper = shareImageHelper.get();
    object.socialRecordManager = socialRecordManager.get();
    // appContext and context are filled from two different qualified bindings. The controller
    // should not assume they are the same object.
    object.appContext = appContext.get();
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.workoutDetailModelManager = workoutDetailModelManager.get();
    // The model comes from its own binding, not from workoutDetailModelManager. Whether the two
    // refer to shared state depends on their bindings' scopes.
    object.model = model.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.workoutNameFormat = workoutNameFormat.get();
    object.dateTimeFormat = dateTimeFormat.get();
    // Filled from the same key as uaExceptionHandler a few lines below.
    object.exceptionHandler = exceptionHandler.get();
    object.headerModule = headerModule.get();
    object.mapModule = mapModule.get();
    object.statsModule = statsModule.get();
    object.splitsSettingsModule = splitsSettingsModule.get();
    object.stickyHeaderModule = stickyHeaderModule.get();
    object.splitsGraphModule = splitsGraphModule.get();
    object.showAllDataModule = showAllDataModule.get();
    object.splitsGraphController = splitsGraphController.get();
    object.coursesModule = coursesModule.get();
    object.gearModule = gearModule.get();
    object.socialModule = socialModule.get();
    object.workoutManager = workoutManager.get();
    object.analyticsManager = analyticsManager.get();
    object.ecommManager = ecommManager.get();
    object.socialManager = socialManager.get();
    object.userManager = userManager.get();
    object.featureChecker = featureChecker.get();
    object.mapController = mapController.get();
    object.distanceFormat = distanceFormat.get();
    object.paceSpeedFormat = paceSpeedFormat.get();
    object.caloriesFormat = caloriesFormat.get();
    object.durationFormat = durationFormat.get();
    object.cadenceFormat = cadenceFormat.get();
    object.strideLengthFormat = strideLengthFormat.get();
    object.elevationFormat = elevationFormat.get();
    object.lineGraphHelper = lineGraphHelper.get();
    // Gets the activity-qualified ImageCache resolved in attach.
    object.imageCache = imageCache.get();
    object.premiumManager = premiumManager.get();
    object.temperatureFormat = temperatureFormat.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.likeCommentHelper = likeCommentHelper.get();
    object.moderationHelper = moderationHelper.get();
    object.moderationManager = moderationManager.get();
    object.inputMethodManager = inputMethodManager.get();
    object.workoutConverter = workoutConverter.get();
    object.sHealthSyncManager = sHealthSyncManager.get();
    object.permissionsManager = permissionsManager.get();
    object.appConfig = appConfig.get();
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    // Second field filled from the UaExceptionHandler key. With an unscoped binding, this gets a
    // different instance from exceptionHandler.
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.heartRateZonesManager = heartRateZonesManager.get();
    // The superclass fields are injected last, after every subclass field. Anything in
    // BaseController's injection that reads a WorkoutDetailController field will find it already
    // set, while the subclass assignments above must not rely on base fields being ready.
    supertype.injectMembers(object);
  }
}
