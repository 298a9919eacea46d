/*
 * Lets Dagger's runtime linker build PersonalGoalsCreateRouter instances by class-name key. The
 * router declares no injected fields of its own, so attach requests only the members binding of
 * DeepLinkRouter, getDependencies reports that one binding, and injectMembers simply forwards to
 * it. get calls the no-argument constructor and then injects the inherited members. attach has to
 * run first, or the supertype binding is still null.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <code>dagger.internal.Binding</code> implementation which uses fully-qualified class name <code>String</code> to instantiate and
 * inject dependencies of a instance of <code>PersonalGoalsCreateRouter</code> class.
 */
public final class PersonalGoalsCreateRouter$$InjectAdapter extends Binding<PersonalGoalsCreateRouter> {

    private Binding<DeepLinkRouter> supertype;

    /**
     * Constructs a binding of <code>PersonalGoalsCreateRouter</code> class to its dependencies.
     */
    public PersonalGoalsCreateRouter$$InjectAdapter() {
        super("com.velvadex.android.commands.deeplink.routers.PersonalGoalsCreateRouter", "members/com.velvadex.android.commands.deeplink.routers.PersonalGoalsCreateRouter", false, PersonalGoalsCreateRouter.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        // The members/ key asks only for injection of DeepLinkRouter's fields. The trailing false
        // and true are Dagger's mustHaveInjections and library flags, so a superclass without
        // injectable fields is still accepted.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", PersonalGoalsCreateRouter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PersonalGoalsCreateRouter get() {
        PersonalGoalsCreateRouter result = new PersonalGoalsCreateRouter();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(PersonalGoalsCreateRouter object) {
        supertype.injectMembers(object);
    }
}
