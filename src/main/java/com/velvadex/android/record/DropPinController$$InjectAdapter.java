/*
 * Builds and fills a DropPinController for the Dagger object graph. attach(Linker) looks up one
 * binding per injected field, plus one for the BaseController members. getDependencies reports all
 * of them to the linker. get() constructs the controller with its no-argument constructor and then
 * calls injectMembers. injectMembers copies each binding's value into the matching field and
 * finally lets the superclass binding fill BaseController's own fields. attach must run before get
 * or injectMembers, since every binding field stays null until then.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.dal.poi.PoiHelper;
import com.velvadex.android.dal.poi.PoiRetriever;
import com.velvadex.android.dal.poi.PoiTypeRetriever;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.gps.LocationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link javax.inject.Inject Injector} adapter for {@link com.velvadex.android.record.DropPinController DropPinController}.
 */
public final class DropPinController$$InjectAdapter extends Binding<DropPinController> {
  /**
   * Holds one binding per injected field of DropPinController. Each is null until attach(Linker)
   * assigns it.
   */
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<LocationManager> locationManager;
  private Binding<SystemSettings> systemSettings;
  private Binding<PoiHelper> poiHelper;
  private Binding<Provider<PoiRetriever>> poiRetrieverProvider;
  private Binding<Provider<PoiTypeRetriever>> poiTypeRetrieverProvider;
  /**
   * Covers BaseController's own injected members. These are filled after this class's fields.
   */
  private Binding<BaseController> supertype;

  public DropPinController$$InjectAdapter() {
    // Both the provide key and the members/ key name DropPinController. The false flag leaves the
    // binding unscoped, and get() itself constructs a fresh controller on every call.
    super("com.velvadex.android.record.DropPinController", "members/com.velvadex.android.record.DropPinController", false, com.velvadex.android.record.DropPinController.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The qualifier prefix in this key selects the Context bound with @ForActivity rather than an
    // unqualified Context.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", com.velvadex.android.record.DropPinController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", com.velvadex.android.record.DropPinController.class, getClass().getClassLoader());
    locationManager = (Binding<LocationManager>)linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", com.velvadex.android.record.DropPinController.class, getClass().getClassLoader());
    systemSettings = (Binding<SystemSettings>)linker.requestBinding("com.velvadex.android.common.SystemSettings", com.velvadex.android.record.DropPinController.class, getClass().getClassLoader());
    poiHelper = (Binding<PoiHelper>)linker.requestBinding("com.velvadex.android.dal.poi.PoiHelper", com.velvadex.android.record.DropPinController.class, getClass().getClassLoader());
    // Binding a Provider instead of a PoiRetriever lets the controller call get() each time it
    // starts a request, rather than holding one instance from injection time.
    poiRetrieverProvider = (Binding<Provider<PoiRetriever>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.poi.PoiRetriever>", com.velvadex.android.record.DropPinController.class, getClass().getClassLoader());
    poiTypeRetrieverProvider = (Binding<Provider<PoiTypeRetriever>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.poi.PoiTypeRetriever>", com.velvadex.android.record.DropPinController.class, getClass().getClassLoader());
    // The two trailing flags relax checks for the superclass members binding: it need not declare
    // injections of its own and is treated as library code.
    supertype = (Binding<BaseController>)linker.requestBinding("members/com.velvadex.android.common.BaseController", com.velvadex.android.record.DropPinController.class, getClass().getClassLoader(), false, true);
  }

  /**
    * {@inheritDoc}
    */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into getBindings. The controller is
    // built through its no-argument constructor and receives everything through fields.
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(locationManager);
    injectMembersBindings.add(systemSettings);
    injectMembersBindings.add(poiHelper);
    injectMembersBindings.add(poiRetrieverProvider);
    injectMembersBindings.add(poiTypeRetrieverProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DropPinController get() {
    DropPinController result = new DropPinController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DropPinController object) {
    // Direct assignment works because these fields are package-private in the same package. The
    // superclass members are injected last.
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.locationManager = locationManager.get();
    object.systemSettings = systemSettings.get();
    object.poiHelper = poiHelper.get();
    object.poiRetrieverProvider = poiRetrieverProvider.get();
    object.poiTypeRetrieverProvider = poiTypeRetrieverProvider.get();
    supertype.injectMembers(object);
  }

}
