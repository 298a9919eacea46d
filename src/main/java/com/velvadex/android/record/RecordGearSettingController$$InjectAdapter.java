/*
 * Supplies RecordGearSettingController instances to the Dagger object graph and fills their
 * injected fields. attach asks the Linker for one binding per injected field, plus a members-only
 * binding for the BaseController superclass. getDependencies reports those bindings so the graph
 * can link and check them. get builds a controller with its no-argument constructor and passes it
 * to injectMembers, which copies each binding's value into the matching package-private field and
 * then lets the superclass binding inject inherited members. attach must run before get or
 * injectMembers, because every binding field stays null until then.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.gear.SelectedGearManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object that can have its members injected.
 */
public final class RecordGearSettingController$$InjectAdapter extends Binding<RecordGearSettingController> {
  /**
   * Each field holds the binding for one injected field of the controller; the key requested in
   * attach decides which provider backs it.
   */
  private Binding<Context> context;
  private Binding<GearSettingsDao> gearSettingsDao;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<ImageCache> imageCache;
  private Binding<UserManager> userManager;
  private Binding<GearManager> gearManager;
  private Binding<EventBus> eventBus;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<SelectedGearManager> selectedGearManager;
  /**
   * Binding that injects BaseController's own members; it is used only for member injection, never
   * to create a BaseController.
   */
  private Binding<BaseController> supertype;

  public RecordGearSettingController$$InjectAdapter() {
    // The first key is how other bindings ask for a controller and the "members/" key is for
    // injecting an existing one; false marks the binding as not a singleton, so each get creates a
    // new controller.
    super("com.velvadex.android.record.RecordGearSettingController", "members/com.velvadex.android.record.RecordGearSettingController", false, RecordGearSettingController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The ForActivity qualifier in the key selects the activity-scoped Context, kept apart from
    // any unqualified Context binding; the ImageCache key below uses the same qualifier.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordGearSettingController.class, getClass().getClassLoader());
    gearSettingsDao = (Binding<GearSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", RecordGearSettingController.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordGearSettingController.class, getClass().getClassLoader());
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", RecordGearSettingController.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RecordGearSettingController.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", RecordGearSettingController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordGearSettingController.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordGearSettingController.class, getClass().getClassLoader());
    selectedGearManager = (Binding<SelectedGearManager>) linker.requestBinding("com.velvadex.android.gear.SelectedGearManager", RecordGearSettingController.class, getClass().getClassLoader());
    // The "members/" prefix asks only for injection of BaseController's fields, and false for the
    // must-have-injections flag lets the superclass have no injected members without a link error.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", RecordGearSettingController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather a complete list of the injections that may be
   * performed on the injectable members of the targeted class, or any injectable
   * members transitively referred to by those members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings rather than getBindings, since the controller
    // takes them as field injection and not as constructor arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(gearSettingsDao);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(selectedGearManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of the targeted type.
   */
  @Override
  public RecordGearSettingController get() {
    // The constructor leaves all injected fields null; they are usable only after injectMembers
    // returns.
    RecordGearSettingController result = new RecordGearSettingController();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of the given instance.
   */
  @Override
  public void injectMembers(RecordGearSettingController object) {
    // Subclass fields are set first and inherited ones last; each get may return a shared or a new
    // instance depending on how that binding is scoped.
    object.context = context.get();
    object.gearSettingsDao = gearSettingsDao.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.imageCache = imageCache.get();
    object.userManager = userManager.get();
    object.gearManager = gearManager.get();
    object.eventBus = eventBus.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.selectedGearManager = selectedGearManager.get();
    // Without this call every injected field declared in BaseController would stay null.
    supertype.injectMembers(object);
  }
}
