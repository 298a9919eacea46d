/*
 * Supplies Dagger with DashboardModelManager instances by field injection. Dagger calls attach
 * first, which looks up one Binding for each injected field by its key string. getDependencies
 * then reports those bindings so the linker can check and prepare them. After that, get builds a
 * new manager and injectMembers copies every binding's current value into the matching field.
 * injectMembers and get depend on attach having run, because until then every Binding field is
 * null and the first get() call throws.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.activity.goals.GoalHelper;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorManager;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding parameter is DashboardModelManager, so this adapter answers both requests for the type
 * and requests to fill the fields of an existing instance.
 */
public final class DashboardModelManager$$InjectAdapter extends Binding<DashboardModelManager> {
  private Binding<Context> appContext;
  private Binding<EventBus> eventBus;
  private Binding<PremiumManager> premiumManager;
  private Binding<UserManager> userManager;
  private Binding<UserGoalManager> userGoalManager;
  private Binding<UserGoalProgressManager> goalProgressManager;
  private Binding<UserStatsManager> userStatsManager;
  private Binding<GoalHelper> goalHelper;
  private Binding<WeeklySummaryHelper> weeklySummaryHelper;
  private Binding<HwSensorController> hwSensorController;
  private Binding<HwSensorManager> hwSensorManager;
  private Binding<WorkoutManager> workoutManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<GearManager> gearManager;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<AtlasFirmwareUpdateManager> atlasFirmwareUpdateManager;
  private Binding<AtlasJumpTestManager> atlasJumpTestManager;

  /**
   * Passes the provide key (the class name), the members key (the same name prefixed with
   * "members/"), false so that no singleton is kept and each get() builds a new manager, and the
   * class that requires the bindings.
   */
  public DashboardModelManager$$InjectAdapter() {
    super("com.velvadex.android.activity.dashboard.DashboardModelManager", "members/com.velvadex.android.activity.dashboard.DashboardModelManager", false, DashboardModelManager.class);
  }

  /**
   * Runs before any injection. Each requestBinding call passes the key string,
   * DashboardModelManager.class as the class that needs it (used in linker error messages), and
   * this adapter's class loader for resolving the key's class.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, matching the annotation on the manager's
    // appContext field. An unqualified Context binding would not satisfy it.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", DashboardModelManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", DashboardModelManager.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", DashboardModelManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", DashboardModelManager.class, getClass().getClassLoader());
    userGoalManager = (Binding<UserGoalManager>) linker.requestBinding("com.ua.zenvenix.internal.usergoal.UserGoalManager", DashboardModelManager.class, getClass().getClassLoader());
    goalProgressManager = (Binding<UserGoalProgressManager>) linker.requestBinding("com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager", DashboardModelManager.class, getClass().getClassLoader());
    userStatsManager = (Binding<UserStatsManager>) linker.requestBinding("com.ua.zenvenix.user.stats.UserStatsManager", DashboardModelManager.class, getClass().getClassLoader());
    goalHelper = (Binding<GoalHelper>) linker.requestBinding("com.velvadex.android.activity.goals.GoalHelper", DashboardModelManager.class, getClass().getClassLoader());
    weeklySummaryHelper = (Binding<WeeklySummaryHelper>) linker.requestBinding("com.velvadex.android.activity.dashboard.WeeklySummaryHelper", DashboardModelManager.class, getClass().getClassLoader());
    hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", DashboardModelManager.class, getClass().getClassLoader());
    hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", DashboardModelManager.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", DashboardModelManager.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", DashboardModelManager.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", DashboardModelManager.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", DashboardModelManager.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", DashboardModelManager.class, getClass().getClassLoader());
    atlasFirmwareUpdateManager = (Binding<AtlasFirmwareUpdateManager>) linker.requestBinding("com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager", DashboardModelManager.class, getClass().getClassLoader());
    atlasJumpTestManager = (Binding<AtlasJumpTestManager>) linker.requestBinding("com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager", DashboardModelManager.class, getClass().getClassLoader());
  }

  /**
   * Every dependency goes into injectMembersBindings and none into getBindings, because the
   * manager is built with its no-argument constructor and gets all of its dependencies through
   * fields.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(userGoalManager);
    injectMembersBindings.add(goalProgressManager);
    injectMembersBindings.add(userStatsManager);
    injectMembersBindings.add(goalHelper);
    injectMembersBindings.add(weeklySummaryHelper);
    injectMembersBindings.add(hwSensorController);
    injectMembersBindings.add(hwSensorManager);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(atlasFirmwareUpdateManager);
    injectMembersBindings.add(atlasJumpTestManager);
  }

  /**
   * Constructs with the no-argument constructor and fills the fields immediately, so the caller
   * never sees a half-injected manager.
   */
  @Override
  public DashboardModelManager get() {
    DashboardModelManager result = new DashboardModelManager();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns the package-private fields directly, which only works because this adapter is in the
   * manager's package. Each value comes from the binding's get() at the moment of injection.
   */
  @Override
  public void injectMembers(DashboardModelManager object) {
    object.appContext = appContext.get();
    object.eventBus = eventBus.get();
    object.premiumManager = premiumManager.get();
    object.userManager = userManager.get();
    object.userGoalManager = userGoalManager.get();
    object.goalProgressManager = goalProgressManager.get();
    object.userStatsManager = userStatsManager.get();
    object.goalHelper = goalHelper.get();
    object.weeklySummaryHelper = weeklySummaryHelper.get();
    object.hwSensorController = hwSensorController.get();
    object.hwSensorManager = hwSensorManager.get();
    object.workoutManager = workoutManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.gearManager = gearManager.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.atlasFirmwareUpdateManager = atlasFirmwareUpdateManager.get();
    object.atlasJumpTestManager = atlasJumpTestManager.get();
  }
}
