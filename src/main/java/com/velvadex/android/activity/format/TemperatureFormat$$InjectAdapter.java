/*
 * Supplies TemperatureFormat instances to Dagger. attach requests the members binding of
 * NumberFormat, getDependencies lists it as the only member-injection dependency, and get builds
 * an object with the no-argument constructor and passes it to injectMembers. TemperatureFormat
 * declares no injected fields of its own, so injection covers only the inherited NumberFormat
 * members; attach must run first so that supertype is set.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger InjectAdapter for com.velvadex.android.activity.format.TemperatureFormat
 */
public final class TemperatureFormat$$InjectAdapter
        extends Binding<TemperatureFormat> {

    private Binding<NumberFormat> supertype;

    public TemperatureFormat$$InjectAdapter() {
        super("com.velvadex.android.activity.format.TemperatureFormat",
                "members/com.velvadex.android.activity.format.TemperatureFormat",
                false, TemperatureFormat.class);
    }

    @Override
    public void attach(Linker linker) {

        this.supertype = (Binding<NumberFormat>) linker
                .requestBinding("members/com.velvadex.android.activity.format.NumberFormat",
                        TemperatureFormat.class, getClass().getClassLoader(),
                        false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings,
                                Set<Binding<?>> injectMembersBindings) {

        injectMembersBindings.add(this.supertype);
    }

    @Override
    public TemperatureFormat get() {
        TemperatureFormat result = new TemperatureFormat();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TemperatureFormat object) {

        // Delegates entirely to the NumberFormat members binding; nothing else is set on the
        // object here.
        this.supertype.injectMembers(object);
    }

}
