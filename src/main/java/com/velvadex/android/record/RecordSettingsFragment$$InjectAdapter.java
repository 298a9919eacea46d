/*
 * Dagger binding that member-injects RecordSettingsFragment. attach asks the Linker for one
 * binding per injected field, plus a members binding for BaseFragment. getDependencies reports all
 * of them so the graph can be validated. injectMembers then copies each binding's value into the
 * fragment and lets the BaseFragment binding fill the inherited fields. attach must run before get
 * or injectMembers, because every binding field stays null until then.
 */
package com.velvadex.android.record;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} from the {@link RecordSettingsFragment} to its members.
 * <p/>This class supports field injections of type {@code RecordSettingsFragment}.
 * An injection of a subtype of that type will not use this binding.
 */
public final class RecordSettingsFragment$$InjectAdapter extends Binding<RecordSettingsFragment> {
  /**
   * Each binding is resolved in attach and read in injectMembers, so these are null until the
   * Linker has attached this adapter.
   */
  private Binding<RecentActivitiesController> recentActivitiesController;
  private Binding<WorkoutSettingsController> workoutSettingsController;
  private Binding<RecordGearSettingController> gearSettingController;
  private Binding<RecordDevicesController> recordDevicesController;
  private Binding<RecordTimer> recordTimer;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  /**
   * Members-only binding for the superclass. It fills the fields BaseFragment declares after this
   * class's own fields are set.
   */
  private Binding<BaseFragment> supertype;

  public RecordSettingsFragment$$InjectAdapter() {
    // The first key is the provide key and the second, prefixed "members/", is the members key;
    // false marks the binding as not a singleton, so every get builds a new fragment.
    super("com.velvadex.android.record.RecordSettingsFragment", "members/com.velvadex.android.record.RecordSettingsFragment", false, RecordSettingsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    recentActivitiesController = (Binding<RecentActivitiesController>)linker.requestBinding("com.velvadex.android.record.RecentActivitiesController", RecordSettingsFragment.class, getClass().getClassLoader());
    workoutSettingsController = (Binding<WorkoutSettingsController>)linker.requestBinding("com.velvadex.android.record.WorkoutSettingsController", RecordSettingsFragment.class, getClass().getClassLoader());
    gearSettingController = (Binding<RecordGearSettingController>)linker.requestBinding("com.velvadex.android.record.RecordGearSettingController", RecordSettingsFragment.class, getClass().getClassLoader());
    recordDevicesController = (Binding<RecordDevicesController>)linker.requestBinding("com.velvadex.android.record.RecordDevicesController", RecordSettingsFragment.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>)linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordSettingsFragment.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>)linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordSettingsFragment.class, getClass().getClassLoader());
    // The trailing false, true ask for BaseFragment's members binding without requiring it to
    // declare injectable members and mark it as a library binding.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", RecordSettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into injectMembersBindings and none into getBindings, because the
    // fragment takes only field injections and no constructor arguments.
    injectMembersBindings.add(recentActivitiesController);
    injectMembersBindings.add(workoutSettingsController);
    injectMembersBindings.add(gearSettingController);
    injectMembersBindings.add(recordDevicesController);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RecordSettingsFragment get() {
    // The fragment is built with its no-arg constructor and filled right away, so get and
    // injectMembers set the same fields.
    RecordSettingsFragment result = new RecordSettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecordSettingsFragment object) {
    object.recentActivitiesController = recentActivitiesController.get();
    object.workoutSettingsController = workoutSettingsController.get();
    object.gearSettingController = gearSettingController.get();
    object.recordDevicesController = recordDevicesController.get();
    object.recordTimer = recordTimer.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    // Superclass members are injected last, after the six fields declared here.
    supertype.injectMembers(object);
  }

}
