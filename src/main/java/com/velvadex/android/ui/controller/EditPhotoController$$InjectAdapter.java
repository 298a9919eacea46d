/*
 * Builds EditPhotoController instances and fills their injected fields for a Dagger 1 object
 * graph. The linker calls attach first, which resolves one binding per dependency by a key string
 * made of the type name, prefixed by a qualifier annotation where the field has one.
 * getDependencies then reports those bindings so the graph can validate them before use. Only
 * after that may get or injectMembers run, since both read the bindings stored by attach. The
 * controller is marked NOT_SINGLETON, so each get call builds a new controller rather than reusing
 * one.
 */
package com.velvadex.android.ui.controller;

import android.content.Context;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link EditPhotoController}'s injectable members.
 */
public final class EditPhotoController$$InjectAdapter extends Binding<EditPhotoController> {
  /**
   * Both Context bindings share one type and differ only by qualifier key: this one is
   * application-scoped and the next is activity-scoped.
   */
  private Binding<Context> appContext;
  private Binding<Context> context;
  private Binding<ImageCache> imageCache;
  private Binding<HeartRateZonesManager> heartRateZonesManager;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<DurationFormat> durationFormat;
  private Binding<CaloriesFormat> caloriesFormat;
  private Binding<PaceSpeedFormat> paceSpeedFormat;
  private Binding<CadenceFormat> cadenceFormat;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<EventBus> eventBus;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<RecordSettingsStorage> recordSettingsStorage;
  /**
   * Unlike the other fields, this binding supplies no value: it injects the fields that
   * BaseController declares into an instance that already exists.
   */
  private Binding<BaseController> supertype;

  public EditPhotoController$$InjectAdapter() {
    // The first key is the bare class name, used when a controller is asked for as a dependency.
    // The second key carries the "members/" prefix and is used when only field injection into an
    // existing object is asked for.
    super("com.velvadex.android.ui.controller.EditPhotoController", "members/com.velvadex.android.ui.controller.EditPhotoController", NOT_SINGLETON, EditPhotoController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The "@...ForApplication()/" prefix ties this request to the qualified binding, so it
    // resolves to a different Context than the ForActivity request on the next line.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", EditPhotoController.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", EditPhotoController.class, getClass().getClassLoader());
    // ImageCache is requested under the ForActivity qualifier, matching the annotation on the
    // controller field, so an unqualified ImageCache binding would not satisfy it.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", EditPhotoController.class, getClass().getClassLoader());
    heartRateZonesManager = (Binding<HeartRateZonesManager>) linker.requestBinding("com.ua.zenvenix.heartrate.HeartRateZonesManager", EditPhotoController.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", EditPhotoController.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", EditPhotoController.class, getClass().getClassLoader());
    caloriesFormat = (Binding<CaloriesFormat>) linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat", EditPhotoController.class, getClass().getClassLoader());
    paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", EditPhotoController.class, getClass().getClassLoader());
    cadenceFormat = (Binding<CadenceFormat>) linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", EditPhotoController.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", EditPhotoController.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", EditPhotoController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", EditPhotoController.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", EditPhotoController.class, getClass().getClassLoader());
    recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", EditPhotoController.class, getClass().getClassLoader());
    // The "members/" key asks for BaseController's field injection rather than its construction.
    // The two trailing flags, false and true, appear only on this request; the other requests use
    // the shorter overload.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", EditPhotoController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather a binding's dependencies
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and getBindings is left empty, because
    // construction uses the no-argument constructor and needs no dependencies of its own.
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(context);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(heartRateZonesManager);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(caloriesFormat);
    injectMembersBindings.add(paceSpeedFormat);
    injectMembersBindings.add(cadenceFormat);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(recordSettingsStorage);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@link EditPhotoController}.
   */
  @Override
  public EditPhotoController get() {
    // The controller is created with its injected fields still unset and is only usable after
    // injectMembers returns, so get never hands out a partly filled object.
    EditPhotoController result = new EditPhotoController();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * then those of its superclass.
   */
  @Override
  public void injectMembers(EditPhotoController object) {
    // Each binding must already have been set by attach; called earlier, these fields are still
    // null and the first get throws a NullPointerException. With the activity-qualified Context, a
    // separate Context may arrive than appContext below... (see above): each field gets whatever
    // instance its own binding returns, independent of the others.
    object.appContext = appContext.get();
    object.context = context.get();
    object.imageCache = imageCache.get();
    object.heartRateZonesManager = heartRateZonesManager.get();
    object.distanceFormat = distanceFormat.get();
    object.durationFormat = durationFormat.get();
    object.caloriesFormat = caloriesFormat.get();
    object.paceSpeedFormat = paceSpeedFormat.get();
    object.cadenceFormat = cadenceFormat.get();
    object.analyticsManager = analyticsManager.get();
    object.permissionsManager = permissionsManager.get();
    object.eventBus = eventBus.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.recordSettingsStorage = recordSettingsStorage.get();
    // The superclass fields are filled last, after all fourteen fields that EditPhotoController
    // declares itself, through the members binding requested at the end of attach.
    supertype.injectMembers(object);
  }
}
