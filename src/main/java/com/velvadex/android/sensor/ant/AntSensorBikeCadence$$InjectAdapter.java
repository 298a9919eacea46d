/*
 * Lets Dagger build and inject AntSensorBikeCadence. get creates an instance with the no-argument
 * constructor and passes it to injectMembers, which sets recordTimer and ntpSystemTime and then
 * hands the object to AntSensor's members binding, which fills the inherited fields. attach has to
 * run first so that every binding field is set.
 */
package com.velvadex.android.sensor.ant;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AntSensorBikeCadence$$InjectAdapter extends Binding<AntSensorBikeCadence> {
  private Binding<RecordTimer> recordTimer;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<AntSensor> supertype;

  public AntSensorBikeCadence$$InjectAdapter() {
    // A non-null provide key lets callers request this class directly, unlike the abstract base,
    // whose adapter passes null.
    super("com.velvadex.android.sensor.ant.AntSensorBikeCadence", "members/com.velvadex.android.sensor.ant.AntSensorBikeCadence", false, com.velvadex.android.sensor.ant.AntSensorBikeCadence.class);
  }

  @Override
  public void attach(Linker linker) {
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", com.velvadex.android.sensor.ant.AntSensorBikeCadence.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", com.velvadex.android.sensor.ant.AntSensorBikeCadence.class, getClass().getClassLoader());
    // Chains to AntSensor's members binding, which in turn chains to HwSensor, so one call fills
    // every level of the class hierarchy.
    supertype = (Binding<AntSensor>) linker.requestBinding("members/com.velvadex.android.sensor.ant.AntSensor", com.velvadex.android.sensor.ant.AntSensorBikeCadence.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AntSensorBikeCadence get() {
    AntSensorBikeCadence result = new AntSensorBikeCadence();
    // Injection runs before the instance is returned, so callers receive it with all @Inject
    // fields set.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AntSensorBikeCadence object) {
    object.recordTimer = recordTimer.get();
    object.ntpSystemTime = ntpSystemTime.get();
    supertype.injectMembers(object);
  }

}
