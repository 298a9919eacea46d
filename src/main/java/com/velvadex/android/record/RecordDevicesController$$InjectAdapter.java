/*
 * Supplies RecordDevicesController instances for Dagger by field injection. The linker calls
 * attach first, which looks up one binding for each of the controller's twelve injected fields by
 * its key. getDependencies then reports those bindings as members-injection dependencies so the
 * graph can check them. get builds a controller with the no-argument constructor, and
 * injectMembers fills its fields by calling each binding's get. attach must have run before get or
 * injectMembers, because until then every binding field is null.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The type parameter ties this binding to RecordDevicesController, so the graph routes both
 * provision and members injection of that class through here.
 */
public final class RecordDevicesController$$InjectAdapter extends Binding<RecordDevicesController> {
  /**
   * Each field holds the resolved binding for the controller field of the same name, set by attach
   * and read by injectMembers.
   */
  private Binding<Context> context;
  private Binding<UserManager> userManager;
  private Binding<SystemFeatures> systemFeatures;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<GearManager> gearManager;
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<HwSensorManager> hwSensorManager;
  private Binding<HwSensorController> hwSensorController;
  private Binding<EventBus> eventBus;
  private Binding<RecordTimer> recordTimer;
  private Binding<ImageCache> imageCache;
  private Binding<RolloutManager> rolloutManager;

  public RecordDevicesController$$InjectAdapter() {
    // The first key is used when the class is provided and the second when only its members are
    // injected. The false flag marks it as not a singleton, so each get builds a new controller,
    // and the class argument names what requires the bindings.
    super("com.velvadex.android.record.RecordDevicesController", "members/com.velvadex.android.record.RecordDevicesController", false, RecordDevicesController.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // A key with the "@...ForActivity()/" prefix asks for the qualified Context binding rather
    // than a plain Context, matching the @ForActivity annotation on the controller field.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordDevicesController.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RecordDevicesController.class, getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", RecordDevicesController.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordDevicesController.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", RecordDevicesController.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", RecordDevicesController.class, getClass().getClassLoader());
    hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", RecordDevicesController.class, getClass().getClassLoader());
    hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", RecordDevicesController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordDevicesController.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordDevicesController.class, getClass().getClassLoader());
    // Like context, the image cache is requested under the ForActivity qualifier, so it is a
    // different binding from an unqualified ImageCache.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", RecordDevicesController.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", RecordDevicesController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All twelve bindings go into injectMembersBindings and none into getBindings, because the
    // controller's constructor takes no arguments and every dependency arrives through fields.
    injectMembersBindings.add(context);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(systemFeatures);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(hwSensorManager);
    injectMembersBindings.add(hwSensorController);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(rolloutManager);
  }

  @Override
  public RecordDevicesController get() {
    // Provision is construction followed by the same field injection used for an existing
    // instance, so both paths leave the same twelve fields set.
    RecordDevicesController result = new RecordDevicesController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecordDevicesController object) {
    // Each binding's get is called at injection time, so every field is filled from whatever its
    // binding provides at that moment, in the order listed.
    object.context = context.get();
    object.userManager = userManager.get();
    object.systemFeatures = systemFeatures.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.gearManager = gearManager.get();
    object.exceptionHandler = exceptionHandler.get();
    object.hwSensorManager = hwSensorManager.get();
    object.hwSensorController = hwSensorController.get();
    object.eventBus = eventBus.get();
    object.recordTimer = recordTimer.get();
    object.imageCache = imageCache.get();
    object.rolloutManager = rolloutManager.get();
  }
}
