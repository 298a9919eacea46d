/*
 * Supplies AntSensorBikePower instances to a Dagger object graph, building each one with its
 * no-argument constructor and then filling its injected RecordTimer field. attach must run first,
 * because get and injectMembers read the RecordTimer binding and the AntSensor members binding
 * that it looks up through the Linker. The AntSensor step runs after the subclass field is set, so
 * the base class fields are filled last.
 */
package com.velvadex.android.sensor.ant;

import com.velvadex.android.common.RecordTimer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects AntSensorBikePower
 */
public final class AntSensorBikePower$$InjectAdapter extends Binding<AntSensorBikePower> {
  private Binding<RecordTimer> recordTimer;
  private Binding<AntSensor> supertype;

  public AntSensorBikePower$$InjectAdapter() {
    // The false flag marks the binding as non-singleton, so every get call builds a new sensor.
    super("com.velvadex.android.sensor.ant.AntSensorBikePower", "members/com.velvadex.android.sensor.ant.AntSensorBikePower", false, AntSensorBikePower.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", AntSensorBikePower.class, getClass().getClassLoader());
    supertype = (Binding<AntSensor>) linker.requestBinding("members/com.velvadex.android.sensor.ant.AntSensor", AntSensorBikePower.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go only into the members-injection set, since the constructor takes no
    // arguments.
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AntSensorBikePower get() {
    AntSensorBikePower result = new AntSensorBikePower();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AntSensorBikePower object) {
    object.recordTimer = recordTimer.get();
    supertype.injectMembers(object);
  }

}
