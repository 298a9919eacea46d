package com.velvadex.android.common;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a connection between a type reference and its depenedent bindings.
 */
public final class CommunityMetricStorage$$InjectAdapter extends Binding<CommunityMetricStorage> {

    /** Binding for android.content.Context. */
    private Binding<Context> context;

    /**
     * Creates a {@link Binding} of {@link CommunityMetricStorage} bindings.
     */
    public CommunityMetricStorage$$InjectAdapter() {
        // The first key lets this type be provided directly, while the members key serves field
        // injection. The false flag marks it as not a singleton, so each get builds a new
        // instance.
        super("com.velvadex.android.common.CommunityMetricStorage", "members/com.velvadex.android.common.CommunityMetricStorage", false, CommunityMetricStorage.class);
    }

    /**
     * Links {@link CommunityMetricStorage} bindings to their depenedent bindings.
     *
     * @param   linker  Injector Linker instance that is used to resolve dependent bindings
     */
    @Override public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, so it binds to the application Context
        // rather than any unqualified Context.
        context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", CommunityMetricStorage.class, getClass().getClassLoader());
    }

    /**
     * Collects reference to all parent bindings.
     *
     * @param   getBindings    Set of parent requested bindings
     * @param   injectMembersBindings  Set of dependent parent binding
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The context is listed only as a members dependency because the class has no constructor
        // parameters.
        injectMembersBindings.add(context);
    }

    /**
     * Returns fully injected instance of {@link com.velvadex.android.common.CommunityMetricStorage} class.
     *
     * @return Fully injected {@link com.velvadex.android.common.CommunityMetricStorage} instance.
     */
    @Override public CommunityMetricStorage get() {
        // Construction uses the default constructor, then fills fields. Context is therefore null
        // until injectMembers returns.
        CommunityMetricStorage result = new CommunityMetricStorage();
        injectMembers(result);
        return result;
    }

    /**
     * Injects members bindings to {@link CommunityMetricStorage} instance.
     *
     * @param   object {@link CommunityMetricStorage} instance
     *                to inject members to
     */
    @Override public void injectMembers(CommunityMetricStorage object) {
        object.context = context.get();
    }
}
