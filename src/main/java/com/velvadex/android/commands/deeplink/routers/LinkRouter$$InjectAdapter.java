/*
 * Dagger binding for LinkRouter, which has no fields of its own to inject. attach resolves the
 * DeepLinkRouter members binding, getDependencies reports it, and get creates the router and
 * forwards it to that binding so inherited fields are set.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding} for {@link LinkRouter} used by Dagger to construct {@link LinkRouter}
 * instances, and inject them as needed.
 */
public final class LinkRouter$$InjectAdapter extends Binding<LinkRouter> {

    private Binding<DeepLinkRouter> supertype;

    public LinkRouter$$InjectAdapter() {
        // Not a singleton, so every request yields a new router.
        super("com.velvadex.android.commands.deeplink.routers.LinkRouter",
                "members/com.velvadex.android.commands.deeplink.routers.LinkRouter", false,
                LinkRouter.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // false and true let DeepLinkRouter link even with nothing to inject and mark it as a
        // library binding.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding(
                "members/com.velvadex.android.commands.deeplink.DeepLinkRouter", LinkRouter.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The get set stays empty because the constructor takes no arguments.
        injectMembersBindings.add(supertype);
    }

    @Override
    public LinkRouter get() {
        // Construction is followed by member injection, so returned routers are fully injected.
        LinkRouter result = new LinkRouter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LinkRouter object) {
        supertype.injectMembers(object);
    }

}
