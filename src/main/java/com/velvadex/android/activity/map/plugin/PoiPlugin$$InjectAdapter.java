package com.velvadex.android.activity.map.plugin;

import android.content.Context;

import com.velvadex.android.dal.poi.PoiHelper;
import com.velvadex.android.dal.poi.PoiRetriever;
import com.velvadex.android.dal.poi.PoiTypeRetriever;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.gps.LocationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PoiPlugin>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated {@code @Inject} members fields as well as
 * members on any supertypes.
 * </ul>
 * <p>
 * This class is public for use by generated code. It should be
 * otherwise be treated as a private API.
 */
public final class PoiPlugin$$InjectAdapter extends Binding<PoiPlugin> {
  private Binding<Context> appContext;
  private Binding<LocationManager> locationManager;
  private Binding<PoiHelper> poiHelper;
  private Binding<PoiSettingsDao> poiSettingsDao;
  private Binding<EventBus> eventBus;
  private Binding<Provider<PoiTypeRetriever>> poiTypeRetrieverProvider;
  private Binding<Provider<PoiRetriever>> poiRetrieverProvider;

  /**
   * Keys the binding by class name and members key; false marks it as not a singleton.
   */
  public PoiPlugin$$InjectAdapter() {
    super("com.velvadex.android.activity.map.plugin.PoiPlugin", "members/com.velvadex.android.activity.map.plugin.PoiPlugin", false, PoiPlugin.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so the application Context is bound rather
    // than any other Context.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PoiPlugin.class, getClass().getClassLoader());
    locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", PoiPlugin.class, getClass().getClassLoader());
    poiHelper = (Binding<PoiHelper>) linker.requestBinding("com.velvadex.android.dal.poi.PoiHelper", PoiPlugin.class, getClass().getClassLoader());
    poiSettingsDao = (Binding<PoiSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.poi.PoiSettingsDao", PoiPlugin.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", PoiPlugin.class, getClass().getClassLoader());
    // Provider bindings are requested so each get() can yield a fresh retriever for every fetch or
    // save.
    poiTypeRetrieverProvider = (Binding<Provider<PoiTypeRetriever>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.poi.PoiTypeRetriever>", PoiPlugin.class, getClass().getClassLoader());
    poiRetrieverProvider = (Binding<Provider<PoiRetriever>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.poi.PoiRetriever>", PoiPlugin.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies are member injections, as PoiPlugin is built with its default constructor.
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(locationManager);
    injectMembersBindings.add(poiHelper);
    injectMembersBindings.add(poiSettingsDao);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(poiTypeRetrieverProvider);
    injectMembersBindings.add(poiRetrieverProvider);
  }

  /**
   * Returns a fully-injected instance of {@code PoiPlugin}.
   */
  @Override public PoiPlugin get() {
    PoiPlugin result = new PoiPlugin();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of all jsr330 fields in the object graph.
   */
  @Override public void injectMembers(PoiPlugin object) {
    // Each field is filled from its linked binding; attach must have run first or these bindings
    // are null.
    object.appContext = appContext.get();
    object.locationManager = locationManager.get();
    object.poiHelper = poiHelper.get();
    object.poiSettingsDao = poiSettingsDao.get();
    object.eventBus = eventBus.get();
    object.poiTypeRetrieverProvider = poiTypeRetrieverProvider.get();
    object.poiRetrieverProvider = poiRetrieverProvider.get();
  }
}
