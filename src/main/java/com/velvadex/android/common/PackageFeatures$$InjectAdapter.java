/*
 * Binding that creates PackageFeatures and fills its context field. The linker calls attach first
 * to resolve the application Context; get then builds an instance with the no-argument constructor
 * and injects it. The false super argument makes this binding not a singleton, so each get returns
 * a new object.
 */
package com.velvadex.android.common;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link PackageFeatures}.
 */
public final class PackageFeatures$$InjectAdapter extends Binding<PackageFeatures> {

    private Binding<Context> context;

    /**
     * Constructs a new binding for {@link PackageFeatures}.
     */
    public PackageFeatures$$InjectAdapter() {
        super("com.velvadex.android.common.PackageFeatures", "members/com.velvadex.android.common.PackageFeatures", false, PackageFeatures.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key asks for a Context qualified with ForApplication, matching the annotations on
        // PackageFeatures.context.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PackageFeatures.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
    }

    @Override
    public PackageFeatures get() {
        PackageFeatures result = new PackageFeatures();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PackageFeatures object) {
        object.context = context.get();
    }

}
