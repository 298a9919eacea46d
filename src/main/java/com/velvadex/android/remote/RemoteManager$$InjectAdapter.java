/*
 * Wires RemoteManager into the Dagger object graph through field injection. The linker first calls
 * attach, which looks up one binding per injected field by its string key. getDependencies then
 * reports all fifteen of those bindings as members-injection dependencies so the graph can be
 * checked as a whole. get builds a RemoteManager with its no-argument constructor and hands it to
 * injectMembers, which copies each binding's value into the matching package-private field. attach
 * has to run before get or injectMembers, because until then every binding field here is null.
 */
package com.velvadex.android.remote;

import android.content.Context;

import com.velvadex.android.activity.format.ActionToVerbFormat;
import com.velvadex.android.activity.format.RouteNameFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.sensor.HwSensorController;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<RemoteManager>} implementation which satisfies dependencies
 * of {@link RemoteManager} and injects these into fields of a provided
 * instance.
 */
public final class RemoteManager$$InjectAdapter extends Binding<RemoteManager> {
  /**
   * Each field holds the binding for the RemoteManager field of the same name and type; all
   * fifteen stay null until attach fills them.
   */
  private Binding<Context> mContext;
  private Binding<RecordTimer> mRecordTimer;
  private Binding<RecordManager> mRecordManager;
  private Binding<PendingWorkoutManager> mPendingWorkoutManager;
  private Binding<EventBus> mEventBus;
  private Binding<HwSensorController> mHwSensorController;
  private Binding<RouteNameFormat> mRouteNameFormat;
  private Binding<WorkoutNameFormat> mWorkoutNameFormat;
  private Binding<WorkoutManager> mWorkoutManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UserManager> mUserManager;
  private Binding<ActionToVerbFormat> actionToVerbFormat;
  private Binding<RecordStatsStorage> recordStatsStorage;
  private Binding<RecordSettingsStorage> recordSettingsStorage;
  private Binding<LocationProvider> locationProvider;

  /** Creates a new instance of the {@code RemoteManager} binding. */
  public RemoteManager$$InjectAdapter() {
    // Passes the provide key and the members key for RemoteManager, true as the singleton flag
    // (matching the @Singleton annotation on RemoteManager), and RemoteManager.class as the
    // requiring type.
    super("com.velvadex.android.remote.RemoteManager", "members/com.velvadex.android.remote.RemoteManager", true, RemoteManager.class);
  }

  /** Retrieves the type bindings. */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // This key carries the ForApplication qualifier, so it asks for the application-level Context
    // binding rather than an unqualified Context.
    mContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RemoteManager.class, getClass().getClassLoader());
    // The other keys are plain fully qualified class names, so moving or renaming any dependency
    // type means changing its string here as well as its import.
    mRecordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RemoteManager.class, getClass().getClassLoader());
    mRecordManager = (Binding<RecordManager>) linker.requestBinding("com.velvadex.android.record.RecordManager", RemoteManager.class, getClass().getClassLoader());
    mPendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", RemoteManager.class, getClass().getClassLoader());
    mEventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RemoteManager.class, getClass().getClassLoader());
    mHwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", RemoteManager.class, getClass().getClassLoader());
    mRouteNameFormat = (Binding<RouteNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.RouteNameFormat", RemoteManager.class, getClass().getClassLoader());
    mWorkoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", RemoteManager.class, getClass().getClassLoader());
    mWorkoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", RemoteManager.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RemoteManager.class, getClass().getClassLoader());
    mUserManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RemoteManager.class, getClass().getClassLoader());
    actionToVerbFormat = (Binding<ActionToVerbFormat>) linker.requestBinding("com.velvadex.android.activity.format.ActionToVerbFormat", RemoteManager.class, getClass().getClassLoader());
    recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", RemoteManager.class, getClass().getClassLoader());
    recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", RemoteManager.class, getClass().getClassLoader());
    locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velvadex.android.record.hotness.LocationProvider", RemoteManager.class, getClass().getClassLoader());
  }

  /** Retrieves the transitive dependencies. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, because
    // RemoteManager receives all of its dependencies through fields and none through a
    // constructor.
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mRecordTimer);
    injectMembersBindings.add(mRecordManager);
    injectMembersBindings.add(mPendingWorkoutManager);
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(mHwSensorController);
    injectMembersBindings.add(mRouteNameFormat);
    injectMembersBindings.add(mWorkoutNameFormat);
    injectMembersBindings.add(mWorkoutManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(mUserManager);
    injectMembersBindings.add(actionToVerbFormat);
    injectMembersBindings.add(recordStatsStorage);
    injectMembersBindings.add(recordSettingsStorage);
    injectMembersBindings.add(locationProvider);
  }

  /** Returns a fully-injected instance of {@code RemoteManager}. */
  @Override public RemoteManager get() {
    // Field injection relies on this accessible no-argument constructor, and the instance is
    // returned only after every field has been filled.
    RemoteManager result = new RemoteManager();
    injectMembers(result);
    return result;
  }

  /** Injects dependencies into the fields of {@code object}. */
  @Override public void injectMembers(RemoteManager object) {
    // Each get() returns the object its binding provides at that moment, and fields are set in
    // declaration order. injectMembers can also be run on an instance created elsewhere, not only
    // on the one built by get.
    object.mContext = mContext.get();
    object.mRecordTimer = mRecordTimer.get();
    object.mRecordManager = mRecordManager.get();
    object.mPendingWorkoutManager = mPendingWorkoutManager.get();
    object.mEventBus = mEventBus.get();
    object.mHwSensorController = mHwSensorController.get();
    object.mRouteNameFormat = mRouteNameFormat.get();
    object.mWorkoutNameFormat = mWorkoutNameFormat.get();
    object.mWorkoutManager = mWorkoutManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.mUserManager = mUserManager.get();
    object.actionToVerbFormat = actionToVerbFormat.get();
    object.recordStatsStorage = recordStatsStorage.get();
    object.recordSettingsStorage = recordSettingsStorage.get();
    object.locationProvider = locationProvider.get();
  }
}
