package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <code>dagger.internal.Binding</code> implementation which uses fully-qualified class name <code>String</code> to instantiate and
 * inject dependencies of a instance of <code>PersonalGoalsRouter</code> class.
 */
public final class PersonalGoalsRouter$$InjectAdapter extends Binding<PersonalGoalsRouter> {

    private Binding<DeepLinkRouter> supertype;

    /**
     * Constructs a binding of <code>PersonalGoalsRouter</code> class to its dependencies.
     */
    public PersonalGoalsRouter$$InjectAdapter() {
        // The false third argument means no singleton, so each get() returns a new
        // PersonalGoalsRouter.
        super("com.velvadex.android.commands.deeplink.routers.PersonalGoalsRouter", "members/com.velvadex.android.commands.deeplink.routers.PersonalGoalsRouter", false, PersonalGoalsRouter.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        // DeepLinkRouter is bound by its members key so that the fields inherited from it are
        // injected on this object.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", PersonalGoalsRouter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the supertype is listed. The constructor takes no arguments and this class declares
        // no injected fields.
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PersonalGoalsRouter get() {
        PersonalGoalsRouter result = new PersonalGoalsRouter();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(PersonalGoalsRouter object) {
        // All injection is delegated to DeepLinkRouter's members binding.
        supertype.injectMembers(object);
    }
}
