/*
 * Binding that builds GpsStatusManager and fills its five injected fields. attach must run first:
 * it asks the Linker for one binding per dependency. get and injectMembers then copy each
 * binding's value into the matching package-visible field of the target.
 */
package com.velvadex.android.sensor.gps;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.event.EventBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GpsStatusManager$$InjectAdapter extends Binding<GpsStatusManager> {
  private Binding<Context> context;
  private Binding<AnalyticsManager> analytics;
  private Binding<LocationManager> androidLocationManager;
  private Binding<ContentResolver> contentResolver;
  private Binding<EventBus> eventBus;

  public GpsStatusManager$$InjectAdapter() {
    // Registers the provide key and the members key for GpsStatusManager. The true flag makes the
    // binding a singleton, which matches the class's Singleton annotation.
    super("com.velvadex.android.sensor.gps.GpsStatusManager", "members/com.velvadex.android.sensor.gps.GpsStatusManager", true, GpsStatusManager.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so only a Context bound with that qualifier
    // satisfies it, not a plain Context.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GpsStatusManager.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", GpsStatusManager.class, getClass().getClassLoader());
    androidLocationManager = (Binding<LocationManager>)linker.requestBinding("android.location.LocationManager", GpsStatusManager.class, getClass().getClassLoader());
    contentResolver = (Binding<ContentResolver>)linker.requestBinding("android.content.ContentResolver", GpsStatusManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", GpsStatusManager.class, getClass().getClassLoader());
  }

  /**
   * All five go into injectMembersBindings and none into getBindings, because they are assigned to
   * fields after construction rather than passed to the constructor.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(androidLocationManager);
    injectMembersBindings.add(contentResolver);
    injectMembersBindings.add(eventBus);
  }

  @Override public GpsStatusManager get() {
    // Builds with the no-argument constructor and then injects, so the fields are unset until
    // injectMembers returns.
    GpsStatusManager result = new GpsStatusManager();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GpsStatusManager object) {
    object.context = context.get();
    object.analytics = analytics.get();
    object.androidLocationManager = androidLocationManager.get();
    object.contentResolver = contentResolver.get();
    object.eventBus = eventBus.get();
  }
}
