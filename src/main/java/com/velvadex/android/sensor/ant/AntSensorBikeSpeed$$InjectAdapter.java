/*
 * Supplies AntSensorBikeSpeed instances to a Dagger object graph. attach looks up bindings for
 * RecordTimer, NtpSystemTime and the members of AntSensor through the Linker. get builds a sensor
 * with its no-argument constructor and injects it. injectMembers sets the two subclass fields and
 * then hands the object to the AntSensor members binding. attach must have run before either get
 * or injectMembers.
 */
package com.velvadex.android.sensor.ant;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects AntSensorBikeSpeed
 */
public final class AntSensorBikeSpeed$$InjectAdapter extends Binding<AntSensorBikeSpeed> {
  private Binding<RecordTimer> recordTimer;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<AntSensor> supertype;

  public AntSensorBikeSpeed$$InjectAdapter() {
    // The false flag marks the binding as non-singleton, so each get call returns a new sensor.
    super("com.velvadex.android.sensor.ant.AntSensorBikeSpeed", "members/com.velvadex.android.sensor.ant.AntSensorBikeSpeed", false, AntSensorBikeSpeed.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", AntSensorBikeSpeed.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", AntSensorBikeSpeed.class, getClass().getClassLoader());
    supertype = (Binding<AntSensor>) linker.requestBinding("members/com.velvadex.android.sensor.ant.AntSensor", AntSensorBikeSpeed.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor needs nothing, so all three bindings go only into the members-injection set.
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AntSensorBikeSpeed get() {
    AntSensorBikeSpeed result = new AntSensorBikeSpeed();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AntSensorBikeSpeed object) {
    // Subclass fields are set before the supertype binding fills the AntSensor fields.
    object.recordTimer = recordTimer.get();
    object.ntpSystemTime = ntpSystemTime.get();
    supertype.injectMembers(object);
  }

}
