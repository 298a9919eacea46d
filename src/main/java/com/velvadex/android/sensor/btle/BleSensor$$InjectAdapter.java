/*
 * Dagger members-injection binding for BleSensor. attach looks up bindings for the application
 * Context, SystemSettings, RecordTimer and the members of HwSensor. getDependencies reports those
 * bindings to the linker. injectMembers copies their values into a BleSensor's fields and then
 * hands the same object to the HwSensor binding. Its provide key is null, so it only fills fields
 * of an existing instance and never constructs one. attach must run before injectMembers, because
 * the binding fields start out null.
 */
package com.velvadex.android.sensor.btle;

import android.content.Context;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.sensor.HwSensor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the members/ field syntax to an instance.
 */
public final class BleSensor$$InjectAdapter extends Binding<BleSensor> {
  private Binding<Context> context;
  private Binding<SystemSettings> systemSettings;
  private Binding<RecordTimer> recordTimer;
  private Binding<HwSensor> supertype;

  public BleSensor$$InjectAdapter() {
    super(null, "members/com.velvadex.android.sensor.btle.BleSensor", false, BleSensor.class);
  }

  @Override public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so only the application-scoped Context binding
    // matches it.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", BleSensor.class, getClass().getClassLoader());
    systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", BleSensor.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", BleSensor.class, getClass().getClassLoader());
    supertype = (Binding<HwSensor>) linker.requestBinding("members/com.velvadex.android.sensor.HwSensor", BleSensor.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(systemSettings);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(BleSensor object) {
    object.context = context.get();
    object.systemSettings = systemSettings.get();
    object.recordTimer = recordTimer.get();
    // The fields declared in BleSensor are set first; the HwSensor binding then fills the
    // inherited ones on the same object.
    supertype.injectMembers(object);
  }
}
