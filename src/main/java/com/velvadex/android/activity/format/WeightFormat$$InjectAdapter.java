/*
 * Supplies WeightFormat instances to Dagger. attach requests the members binding of BaseFormat,
 * and getDependencies reports that binding as the only member-injection dependency. get creates an
 * object with the no-argument constructor and hands it to injectMembers, which sets only the
 * inherited BaseFormat fields. attach must run before get or injectMembers so that supertype is
 * not null.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger InjectAdapter for com.velvadex.android.activity.format.WeightFormat
 */
public final class WeightFormat$$InjectAdapter
        extends Binding<WeightFormat> {

    private Binding<BaseFormat> supertype;

    public WeightFormat$$InjectAdapter() {
        super("com.velvadex.android.activity.format.WeightFormat",
                "members/com.velvadex.android.activity.format.WeightFormat",
                false, WeightFormat.class);
    }

    @Override
    public void attach(Linker linker) {

        this.supertype = (Binding<BaseFormat>) linker
                .requestBinding("members/com.velvadex.android.activity.format.BaseFormat",
                        WeightFormat.class, getClass().getClassLoader(),
                        false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings,
                                Set<Binding<?>> injectMembersBindings) {

        injectMembersBindings.add(this.supertype);
    }

    @Override
    public WeightFormat get() {
        WeightFormat result = new WeightFormat();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WeightFormat object) {

        // WeightFormat has no injected fields of its own, so the BaseFormat members binding does
        // all the injection.
        this.supertype.injectMembers(object);
    }

}
