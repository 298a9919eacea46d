/*
 * Dagger binding that builds RecordHeaderController instances and fills their injected fields.
 * attach resolves one binding per dependency by its string key, and getDependencies reports them
 * all as members-injection dependencies. get or injectMembers then pulls a value from each binding
 * and writes it straight into the controller's fields, before handing the instance to
 * BaseController's own members binding. attach must run before get or injectMembers, because every
 * binding field stays null until then.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.stats.record.RecordStatsController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the fields of {@code RecordHeaderController}.
 */
public final class RecordHeaderController$$InjectAdapter extends Binding<RecordHeaderController>  {
  /**
   * Each field holds the resolved binding for one injected field of the controller, and all of
   * them are null until attach runs.
   */
  private Binding<Context> context;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<RecordStatsController> recordStatsController;
  private Binding<EventBus> eventBus;
  private Binding<RecordTimer> recordTimer;
  private Binding<SystemFeatures> systemFeatures;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  /**
   * Members-only binding for BaseController, used to inject the superclass's fields after this
   * class's own fields are set.
   */
  private Binding<BaseController> supertype;

  public RecordHeaderController$$InjectAdapter() {
    // Registers both the provide key and the members key for the class. The false flag leaves the
    // binding unscoped, so every get call builds a new controller.
    super("com.velvadex.android.record.RecordHeaderController", "members/com.velvadex.android.record.RecordHeaderController", false, RecordHeaderController.class);
  }

  /**
   * Used internally  to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForActivity qualifier, so it resolves to the activity-scoped Context. It
    // must change if the qualifier on the controller's field changes.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordHeaderController.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordHeaderController.class, getClass().getClassLoader());
    recordStatsController = (Binding<RecordStatsController>) linker.requestBinding("com.velvadex.android.stats.record.RecordStatsController", RecordHeaderController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordHeaderController.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordHeaderController.class, getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", RecordHeaderController.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordHeaderController.class, getClass().getClassLoader());
    // Requested by its members key with extra flags; the false flag lets linking succeed even if
    // BaseController has no injected fields at all.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", RecordHeaderController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect the bindings this adapter depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into the members-injection set and nothing into getBindings, because the
    // controller is built with its no-argument constructor and takes no constructor arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(recordStatsController);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(systemFeatures);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Create the {@code com.velvadex.android.record.RecordHeaderController} and inject its fields, and return it.
   */
  @Override
  public RecordHeaderController get() {
    // Construction and injection are separate steps, so a caller that already holds an instance
    // can use injectMembers alone.
    RecordHeaderController result = new RecordHeaderController();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance of
   * {@code com.velvadex.android.record.RecordHeaderController}.
   */
  @Override
  public void injectMembers(RecordHeaderController object) {
    // These are direct field writes, so the controller's fields must stay non-private and in this
    // package, or this will not compile.
    object.context = context.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.recordStatsController = recordStatsController.get();
    object.eventBus = eventBus.get();
    object.recordTimer = recordTimer.get();
    object.systemFeatures = systemFeatures.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    // Superclass fields are filled last, after all of this class's own fields are set.
    supertype.injectMembers(object);
  }

}
