/*
 * Dagger binding that supplies the single RecordNotificationManager and fills its injected fields.
 * attach looks up one binding for each dependency by key, and getDependencies lists them all as
 * members-injection dependencies. get creates the manager with its no-argument constructor, then
 * injectMembers copies a value from every binding into the matching field. attach has to run
 * first, because the binding fields are null until it does.
 */
package com.velvadex.android.record;

import android.app.NotificationManager;
import android.content.Context;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.gcm.NotificationChannelHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that provides {@code RecordNotificationManager} as a singleton and injects its fields.
 */
public final class RecordNotificationManager$$InjectAdapter extends Binding<RecordNotificationManager>  {
  /**
   * One resolved binding per injected field of the manager, all null until attach runs.
   */
  private Binding<Context> context;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<NotificationManager> nativeNotificationManager;
  private Binding<RecordTimer> recordTimer;
  private Binding<EventBus> eventBus;
  private Binding<DurationFormat> durationFormat;
  private Binding<RecordStatsStorage> recordStatsStorage;
  private Binding<RecordTimerStorage> recordTimerStorage;
  private Binding<NotificationChannelHelper> notificationChannelHelper;

  public RecordNotificationManager$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the class's Singleton annotation,
    // so the linker hands out one shared manager instead of building one per request.
    super("com.velvadex.android.record.RecordNotificationManager", "members/com.velvadex.android.record.RecordNotificationManager", true, RecordNotificationManager.class);
  }

  /**
   * Used internally  to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Uses the ForApplication qualifier key, so the singleton holds the application Context rather
    // than an activity's.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RecordNotificationManager.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", RecordNotificationManager.class, getClass().getClassLoader());
    // Unqualified key, so any module that binds the platform NotificationManager type satisfies
    // it.
    nativeNotificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", RecordNotificationManager.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordNotificationManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordNotificationManager.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", RecordNotificationManager.class, getClass().getClassLoader());
    recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", RecordNotificationManager.class, getClass().getClassLoader());
    recordTimerStorage = (Binding<RecordTimerStorage>) linker.requestBinding("com.velvadex.android.common.RecordTimerStorage", RecordNotificationManager.class, getClass().getClassLoader());
    notificationChannelHelper = (Binding<NotificationChannelHelper>) linker.requestBinding("com.velvadex.android.gcm.NotificationChannelHelper", RecordNotificationManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect the bindings this adapter depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to getBindings because the manager has only a no-argument constructor;
    // every dependency is a field.
    injectMembersBindings.add(context);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(nativeNotificationManager);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(recordStatsStorage);
    injectMembersBindings.add(recordTimerStorage);
    injectMembersBindings.add(notificationChannelHelper);
  }

  /**
   * Create the {@code com.velvadex.android.record.RecordNotificationManager} and inject its fields, and return it.
   */
  @Override
  public RecordNotificationManager get() {
    // Builds a fresh instance on each call; sharing comes from the singleton wrapping chosen in
    // the constructor.
    RecordNotificationManager result = new RecordNotificationManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance of
   * {@code com.velvadex.android.record.RecordNotificationManager}.
   */
  @Override
  public void injectMembers(RecordNotificationManager object) {
    // These are plain field writes, so the manager's fields must stay non-private and in this
    // package.
    object.context = context.get();
    object.distanceFormat = distanceFormat.get();
    object.nativeNotificationManager = nativeNotificationManager.get();
    object.recordTimer = recordTimer.get();
    object.eventBus = eventBus.get();
    object.durationFormat = durationFormat.get();
    object.recordStatsStorage = recordStatsStorage.get();
    object.recordTimerStorage = recordTimerStorage.get();
    // There is no supertype binding here, so injection ends with the manager's own fields.
    object.notificationChannelHelper = notificationChannelHelper.get();
  }

}
