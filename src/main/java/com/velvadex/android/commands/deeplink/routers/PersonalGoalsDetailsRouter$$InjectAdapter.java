/*
 * Lets Dagger's runtime linker build PersonalGoalsDetailsRouter instances by class-name key. The
 * router has no injected fields of its own, so the only dependency is the members binding of
 * DeepLinkRouter. attach resolves it, getDependencies reports it, and injectMembers forwards each
 * new router to it. get constructs through the no-argument constructor and then injects. get and
 * injectMembers rely on attach having run first.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <code>dagger.internal.Binding</code> implementation which uses fully-qualified class name <code>String</code> to instantiate and
 * inject dependencies of a instance of <code>PersonalGoalsDetailsRouter</code> class.
 */
public final class PersonalGoalsDetailsRouter$$InjectAdapter extends Binding<PersonalGoalsDetailsRouter> {

    private Binding<DeepLinkRouter> supertype;

    /**
     * Constructs a binding of <code>PersonalGoalsDetailsRouter</code> class to its dependencies.
     */
    public PersonalGoalsDetailsRouter$$InjectAdapter() {
        super("com.velvadex.android.commands.deeplink.routers.PersonalGoalsDetailsRouter", "members/com.velvadex.android.commands.deeplink.routers.PersonalGoalsDetailsRouter", false, PersonalGoalsDetailsRouter.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        // false and true are passed as Dagger's mustHaveInjections and library flags, so the
        // DeepLinkRouter members binding is accepted even if it injects nothing.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", PersonalGoalsDetailsRouter.class, getClass().getClassLoader(), false, true);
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
    public PersonalGoalsDetailsRouter get() {
        PersonalGoalsDetailsRouter result = new PersonalGoalsDetailsRouter();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(PersonalGoalsDetailsRouter object) {
        supertype.injectMembers(object);
    }
}
