/*
 * Dagger binding that creates a WeatherController and injects its fields, including those it
 * inherits from BaseController. attach resolves six direct dependencies by key plus a members-only
 * binding for the superclass, and getDependencies reports all seven so they are linked together.
 * get constructs the controller with the no-argument constructor and delegates to injectMembers.
 * injectMembers sets WeatherController's own fields, then passes the object on to the superclass
 * binding.
 */
package com.velvadex.android.weather;

import android.content.Context;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.weather.mojiweather.MojiWeatherManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WeatherController$$InjectAdapter extends Binding<WeatherController> {
  private Binding<Context> context;
  private Binding<MojiWeatherManager> mojiWeatherManager;
  private Binding<EventBus> eventBus;
  private Binding<WeatherUtils> weatherUtils;
  private Binding<RecordTimer> recordTimer;
  private Binding<LocationProvider> locationProvider;
  /**
   * Holds the injector for BaseController's own fields. It is a members binding, used only to
   * inject into an existing object and never to create one.
   */
  private Binding<BaseController> supertype;

  public WeatherController$$InjectAdapter() {
    // false marks this binding as not a singleton, so each request for WeatherController goes
    // through get and yields a new controller.
    super("com.velvadex.android.weather.WeatherController", "members/com.velvadex.android.weather.WeatherController", false, WeatherController.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", WeatherController.class, getClass().getClassLoader());
    mojiWeatherManager = (Binding<MojiWeatherManager>) linker.requestBinding("com.velvadex.android.weather.mojiweather.MojiWeatherManager", WeatherController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", WeatherController.class, getClass().getClassLoader());
    weatherUtils = (Binding<WeatherUtils>) linker.requestBinding("com.velvadex.android.weather.WeatherUtils", WeatherController.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", WeatherController.class, getClass().getClassLoader());
    locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velvadex.android.record.hotness.LocationProvider", WeatherController.class, getClass().getClassLoader());
    // The members/ prefix asks for field injection into BaseController rather than a way to
    // construct it. That is why the result is only ever used through injectMembers.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", WeatherController.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(mojiWeatherManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(weatherUtils);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(locationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public WeatherController get() {
    WeatherController result = new WeatherController();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(WeatherController object) {
    object.context = context.get();
    object.mojiWeatherManager = mojiWeatherManager.get();
    object.eventBus = eventBus.get();
    object.weatherUtils = weatherUtils.get();
    object.recordTimer = recordTimer.get();
    object.locationProvider = locationProvider.get();
    // Superclass fields are filled last, after this class's own fields. Without this call, every
    // injected field declared in BaseController would stay unset.
    supertype.injectMembers(object);
  }
}
