/*
 * Adds SHealthIntroFragment to the Dagger object graph. attach looks up bindings by key for the
 * three injected managers and for the members of BaseFragment. getDependencies reports all four as
 * members-injection dependencies. injectMembers copies each resolved instance into the fragment's
 * package-visible fields, then lets the supertype binding fill the inherited fields. get builds a
 * fragment with the no-argument constructor and injects it, so attach has to run before get or
 * injectMembers, or the binding fields are still null.
 */
package com.velvadex.android.activity.device.shealth;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.sync.shealth.SHealthSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<SHealthIntroFragment>} implementation which satisfies dependencies
 * of instances, and also specifies which {@code Binding} should be considered a
 * dependency of this one.
 */
public final class SHealthIntroFragment$$InjectAdapter extends Binding<SHealthIntroFragment> {
  private Binding<SHealthConnectManager> sHealthConnectManager;
  private Binding<SHealthSyncManager> sHealthSyncManager;
  private Binding<HwSensorManager> hwSensorManager;
  /**
   * Members-only binding for the superclass, so fields that BaseFragment declares are injected as
   * well.
   */
  private Binding<BaseFragment> supertype;

  public SHealthIntroFragment$$InjectAdapter() {
    // The first key lets the graph hand out instances through get, the second is used for members
    // injection, and false marks the binding as not a singleton.
    super("com.velvadex.android.activity.device.shealth.SHealthIntroFragment", "members/com.velvadex.android.activity.device.shealth.SHealthIntroFragment", false, SHealthIntroFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sHealthConnectManager = (Binding<SHealthConnectManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthConnectManager", SHealthIntroFragment.class, getClass().getClassLoader());
    sHealthSyncManager = (Binding<SHealthSyncManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthSyncManager", SHealthIntroFragment.class, getClass().getClassLoader());
    hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", SHealthIntroFragment.class, getClass().getClassLoader());
    // The two extra flags set a looser request than the three above, since only BaseFragment's
    // members are injected here and not a constructed instance.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", SHealthIntroFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the entire dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go to injectMembersBindings and none to getBindings, because the fragment is made
    // by a plain constructor call and only its fields need other bindings.
    injectMembersBindings.add(sHealthConnectManager);
    injectMembersBindings.add(sHealthSyncManager);
    injectMembersBindings.add(hwSensorManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SHealthIntroFragment get() {
    SHealthIntroFragment result = new SHealthIntroFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SHealthIntroFragment object) {
    object.sHealthConnectManager = sHealthConnectManager.get();
    object.sHealthSyncManager = sHealthSyncManager.get();
    object.hwSensorManager = hwSensorManager.get();
    // Subclass fields are set first, then the supertype binding fills BaseFragment's fields on the
    // same object.
    supertype.injectMembers(object);
  }
}
