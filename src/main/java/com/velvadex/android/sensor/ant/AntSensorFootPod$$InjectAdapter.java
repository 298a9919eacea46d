/*
 * Builds and fills AntSensorFootPod instances for Dagger's runtime linker. attach resolves
 * bindings for RecordTimer, NtpSystemTime and the AntSensor members, and getDependencies reports
 * them. get and injectMembers then read those bindings, so attach must run before either one. Each
 * object gets its own two fields first, and then the superclass members are injected.
 */
package com.velvadex.android.sensor.ant;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AntSensorFootPod$$InjectAdapter extends Binding<AntSensorFootPod> {

  private Binding<RecordTimer> recordTimer;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<AntSensor> supertype;

  public AntSensorFootPod$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get() builds a new instance.
    super("com.velvadex.android.sensor.ant.AntSensorFootPod", "members/com.velvadex.android.sensor.ant.AntSensorFootPod", false, AntSensorFootPod.class);
  }

  @Override public void attach(Linker linker) {
    recordTimer = (Binding<RecordTimer>)linker.requestBinding("com.velvadex.android.common.RecordTimer", AntSensorFootPod.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>)linker.requestBinding("com.velvadex.android.time.NtpSystemTime", AntSensorFootPod.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field-injection binding, not for a provider of
    // AntSensor instances.
    supertype = (Binding<AntSensor>)linker.requestBinding("members/com.velvadex.android.sensor.ant.AntSensor", AntSensorFootPod.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(supertype);
  }

  @Override public AntSensorFootPod get() {
    AntSensorFootPod result = new AntSensorFootPod();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AntSensorFootPod object) {
    object.recordTimer = recordTimer.get();
    object.ntpSystemTime = ntpSystemTime.get();
    // Superclass fields are injected after this class's fields.
    supertype.injectMembers(object);
  }

}
