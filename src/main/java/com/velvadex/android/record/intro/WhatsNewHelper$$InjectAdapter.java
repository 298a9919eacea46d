package com.velvadex.android.record.intro;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for {@link WhatsNewHelper}.
 */
public final class WhatsNewHelper$$InjectAdapter extends Binding<WhatsNewHelper> {

    /**
     * Filled in attach and read in injectMembers.
     */
    private Binding<Context> context;

    /**
     * Creates a new dependency injection binding to {@link WhatsNewHelper}.
     */
    public WhatsNewHelper$$InjectAdapter() {
        // The key and members key must match the class's full name, or the linker cannot find this
        // binding. The false flag marks it as not a singleton.
        super("com.velvadex.android.record.intro.WhatsNewHelper", "members/com.velvadex.android.record.intro.WhatsNewHelper", false,
                WhatsNewHelper.class);
    }

    /**
     * Links this binding with its required bindings.
     *
     * @param linker the linker to use to lookup this binding's required bindings.
     */
    @Override
    public void attach(Linker linker) {
        // The qualifier in the key selects the application context.
        context = (Binding<Context>) linker.requestBinding(
                "@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",
                WhatsNewHelper.class, getClass().getClassLoader());
    }

    /**
     * Adds this binding's dependencies to {@code injectMembersBindings}.
     * @param getBindings    set of GET dependencies for gets
     * @param injectMembersBindings    set of INJECT dependencies for injectMembers
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Listing the field here lets the graph validate it before injection.
        injectMembersBindings.add(context);
    }

    /**
     * Returns the fully provisioned instance satisfying this binding.
     *
     * @return WhatsNewHelper
     */
    @Override
    public WhatsNewHelper get() {
        // Built with its default constructor, then filled by field injection.
        WhatsNewHelper result = new WhatsNewHelper();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance satisfying this binding.
     *
     * If the fields are modified, the object instance we inject members to is the object itself.
     * There is no new object created. We are just modifying the fields passed in.
     *
     * @param object object to inject members to
     */
    @Override
    public void injectMembers(WhatsNewHelper object) {
        // The binding must be attached before this runs, or the context is null.
        object.context = context.get();
    }
}
