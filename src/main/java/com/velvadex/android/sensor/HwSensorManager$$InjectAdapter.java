/*
 * Wires HwSensorManager into Dagger's object graph by field injection. The constructor registers
 * the class under its provide key and members key, with the singleton flag set. attach asks the
 * Linker for one binding per injected field, and getDependencies reports them so the graph links
 * them first. injectMembers then copies each binding's value into the matching field, and get
 * builds an instance with the no-argument constructor and injects it. attach must run before get
 * or injectMembers, or the binding fields are still null.
 */
package com.velvadex.android.sensor;

import android.content.Context;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordHarness;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<HwSensorManager>} implementation which injects the members
 * of class instances.
 */
public final class HwSensorManager$$InjectAdapter extends Binding<HwSensorManager>
{
  /**
   * Each field holds the resolved binding for one injected field of HwSensorManager and stays null
   * until attach runs.
   */
  private Binding<Context> context;
  private Binding<HwSensorController> hwSensorController;
  private Binding<EventBus> eventBus;
  private Binding<RecordTimer> recordTimer;
  private Binding<UserManager> userManager;
  private Binding<SystemFeatures> systemFeatures;
  private Binding<RecordTimerStorage> recordTimerStorage;
  private Binding<RecordHarness> recordHarness;

  public HwSensorManager$$InjectAdapter()
  {
    // The true argument is the singleton flag. get itself builds a fresh instance on every call,
    // so reuse of one instance depends on this flag and not on get.
    super("com.velvadex.android.sensor.HwSensorManager", "members/com.velvadex.android.sensor.HwSensorManager", true, HwSensorManager.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Requests the bindings for the injectable fields of the type.
   */
  @Override
  public void attach(Linker linker)
  {
    // The key starts with the ForApplication qualifier, so it resolves only to the qualified
    // Context binding. The key must stay in step with the qualifier on the field, or linking
    // fails.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", HwSensorManager.class,getClass().getClassLoader());
    hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", HwSensorManager.class,getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", HwSensorManager.class,getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", HwSensorManager.class,getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", HwSensorManager.class,getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", HwSensorManager.class,getClass().getClassLoader());
    recordTimerStorage = (Binding<RecordTimerStorage>) linker.requestBinding("com.velvadex.android.common.RecordTimerStorage", HwSensorManager.class,getClass().getClassLoader());
    recordHarness = (Binding<com.velvadex.android.record.RecordHarness>) linker.requestBinding("com.velvadex.android.record.RecordHarness", HwSensorManager.class,getClass().getClassLoader());
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method corresponds to the injectable fields of the type. These
   * dependencies are staged so they can be linked and injected into the
   * members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All eight go into the members set and none into getBindings, because the instance comes from
    // a no-argument constructor and only its fields need values.
    injectMembersBindings.add(context);
    injectMembersBindings.add(hwSensorController);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(systemFeatures);
    injectMembersBindings.add(recordTimerStorage);
    injectMembersBindings.add(recordHarness);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Injects the non-private injectable fields of {@code instance}.
   */
  @Override
  public void injectMembers(HwSensorManager object)
  {
    // These are direct field writes, so they need the target fields to be non-private. A new
    // @Inject field needs a matching binding here, in attach and in getDependencies.
    object.context = context.get();
    object.hwSensorController = hwSensorController.get();
    object.eventBus = eventBus.get();
    object.recordTimer = recordTimer.get();
    object.userManager = userManager.get();
    object.systemFeatures = systemFeatures.get();
    object.recordTimerStorage = recordTimerStorage.get();
    object.recordHarness = recordHarness.get();
  }

  /**
   * {@inheritDoc}
   *
   * <p>Creates a new instance and injects its members via
   * {@link #injectMembers}.
   */
  @Override
  public HwSensorManager get()
  {
    // Members are injected only after construction, so nothing in the constructor can use the
    // injected fields.
    HwSensorManager result = new HwSensorManager();
    injectMembers(result);
    return result;
  }

}
