/*
 * Tells the Dagger object graph how to build a RecordLiveTrackingManager and fill its eight
 * injected fields. The linker calls attach first, which resolves one binding per dependency by its
 * key. getDependencies then reports those bindings so the graph can be checked, and get and
 * injectMembers read each of them. attach must run before get or injectMembers, because until then
 * every binding field is null.
 */
package com.velvadex.android.activity.livetracking;

import android.content.Context;

import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<RecordLiveTrackingManager>} implementation which satisfies
 * Dagger's need to know how to inject instances of
 * {@code RecordLiveTrackingManager}.
 */
public final class RecordLiveTrackingManager$$InjectAdapter extends Binding<RecordLiveTrackingManager> {
  /**
   * One binding per injected field of RecordLiveTrackingManager; all of them stay null until
   * attach assigns them.
   */
  private Binding<Context> context;
  private Binding<LiveTrackingManager> liveTrackingManager;
  private Binding<UserManager> userManager;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<WorkoutManager> workoutManager;
  private Binding<RecordLiveTrackingHandler> handler;
  private Binding<RecordStatsStorage> recordStatsStorage;
  private Binding<RecordTimerStorage> recordTimerStorage;

  public RecordLiveTrackingManager$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key; true marks
    // the binding as a singleton, which matches the @Singleton annotation on the target class.
    super("com.velvadex.android.activity.livetracking.RecordLiveTrackingManager", "members/com.velvadex.android.activity.livetracking.RecordLiveTrackingManager", true, RecordLiveTrackingManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Only the Context key carries the ForApplication qualifier, so it resolves to the
    // application-level Context rather than any unqualified Context binding. Each request names
    // the target class as the requirer and passes this class's loader to load the bound type.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RecordLiveTrackingManager.class, getClass().getClassLoader());
    liveTrackingManager = (Binding<LiveTrackingManager>) linker.requestBinding("com.ua.zenvenix.premium.livetracking.LiveTrackingManager", RecordLiveTrackingManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RecordLiveTrackingManager.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", RecordLiveTrackingManager.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", RecordLiveTrackingManager.class, getClass().getClassLoader());
    handler = (Binding<RecordLiveTrackingHandler>) linker.requestBinding("com.velvadex.android.activity.livetracking.RecordLiveTrackingHandler", RecordLiveTrackingManager.class, getClass().getClassLoader());
    recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", RecordLiveTrackingManager.class, getClass().getClassLoader());
    recordTimerStorage = (Binding<RecordTimerStorage>) linker.requestBinding("com.velvadex.android.common.RecordTimerStorage", RecordLiveTrackingManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight bindings go into the members-injection set and none into the get set, because the
    // target constructor takes no arguments and every dependency arrives by field assignment.
    injectMembersBindings.add(context);
    injectMembersBindings.add(liveTrackingManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(recordStatsStorage);
    injectMembersBindings.add(recordTimerStorage);
  }

  /**
   * Returns a fully-injected instance of {@code RecordLiveTrackingManager}.
   */
  @Override
  public RecordLiveTrackingManager get() {
    // The no-argument constructor leaves every injected field null, so injectMembers must run
    // before the instance is handed out.
    RecordLiveTrackingManager result = new RecordLiveTrackingManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its' dependencies.
   */
  @Override
  public void injectMembers(RecordLiveTrackingManager object) {
    // Each get asks the linked binding for its instance, so a singleton binding hands back its
    // shared object.
    object.context = context.get();
    object.liveTrackingManager = liveTrackingManager.get();
    object.userManager = userManager.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.workoutManager = workoutManager.get();
    object.handler = handler.get();
    object.recordStatsStorage = recordStatsStorage.get();
    object.recordTimerStorage = recordTimerStorage.get();
  }
}
