/*
 * Lets Dagger fill the injected fields of any AntSensor subclass instance. attach looks up one
 * binding per dependency through the Linker, and getDependencies reports those bindings so the
 * graph can be checked. injectMembers then copies their values into the object and passes it to
 * HwSensor's members binding. attach must run before injectMembers, because the binding fields
 * start null and get() on them would throw.
 */
package com.velvadex.android.sensor.ant;

import android.content.Context;

import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.sensor.HwSensorController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AntSensor$$InjectAdapter extends Binding<AntSensor> {
  private Binding<Context> context;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<HwSensorController> hwSensorController;
  private Binding<HwSensor> supertype;

  /**
   * A null provide key gives this binding no way to construct an AntSensor, only to inject one
   * that already exists, which fits an abstract class.
   */
  public AntSensor$$InjectAdapter() {
    super(null, "members/com.velvadex.android.sensor.ant.AntSensor", false, com.velvadex.android.sensor.ant.AntSensor.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so the Context bound under that qualifier is
    // resolved rather than an unqualified one.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.sensor.ant.AntSensor.class, getClass().getClassLoader());
    hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", com.velvadex.android.sensor.ant.AntSensor.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", com.velvadex.android.sensor.ant.AntSensor.class, getClass().getClassLoader());
    // The "members/" key asks for HwSensor's own member injection, so inherited @Inject fields are
    // filled as well.
    supertype = (Binding<HwSensor>) linker.requestBinding("members/com.velvadex.android.sensor.HwSensor", com.velvadex.android.sensor.ant.AntSensor.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(hwSensorController);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AntSensor object) {
    object.context = context.get();
    object.hwSensorController = hwSensorController.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    // Runs after this class's three fields are set, handing the same object up the hierarchy.
    supertype.injectMembers(object);
  }

}
