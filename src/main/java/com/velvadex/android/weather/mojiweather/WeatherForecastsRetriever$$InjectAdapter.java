/*
 * Dagger binding that builds WeatherForecastsRetriever and injects its members. The class has no
 * injected fields of its own, so injection only delegates to the binding for Retriever's fields.
 * attach obtains that binding from the linker under a members key, and attach must run before get
 * or injectMembers.
 */
package com.velvadex.android.weather.mojiweather;

import com.velvadex.android.dal.Retriever;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject() method which will be used to register & inject the annotated fields within an object.
 */
public final class WeatherForecastsRetriever$$InjectAdapter extends Binding<WeatherForecastsRetriever> {
    private Binding<Retriever> supertype;

    public WeatherForecastsRetriever$$InjectAdapter() {
        super("com.velvadex.android.weather.mojiweather.WeatherForecastsRetriever", "members/com.velvadex.android.weather.mojiweather.WeatherForecastsRetriever", false, WeatherForecastsRetriever.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<Retriever>) linker.requestBinding("members/com.velvadex.android.dal.Retriever", WeatherForecastsRetriever.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    /**
     * The binding is not a singleton, so each call constructs a new retriever and fills its
     * inherited fields.
     */
    @Override
    public WeatherForecastsRetriever get() {
        WeatherForecastsRetriever result = new WeatherForecastsRetriever();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WeatherForecastsRetriever object) {
        supertype.injectMembers(object);
    }

}
