/*
 * Lets Dagger's runtime linker build and fill MvpRouter instances by class-name key. The linker
 * first calls attach to resolve bindings for the premium product helper, the analytics manager and
 * the members of DeepLinkRouter. getDependencies then reports those three so they get linked as
 * well. get builds a router with its public no-argument constructor and passes it to
 * injectMembers, which sets the two fields directly and then lets the DeepLinkRouter binding
 * inject the inherited members. attach must run before get or injectMembers, because until then
 * the bindings are null.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.premium.PremiumProductHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <code>dagger.internal.Binding</code> implementation which uses fully-qualified class name <code>String</code> to instantiate and
 * inject dependencies of a instance of <code>MvpRouter</code> class.
 */
public final class MvpRouter$$InjectAdapter extends Binding<MvpRouter> {

    private Binding<PremiumProductHelper> productHelper;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<DeepLinkRouter> supertype;

    /**
     * Constructs a binding of <code>MvpRouter</code> class to its dependencies.
     */
    public MvpRouter$$InjectAdapter() {
        // The first key lets the router be requested as a provided instance and the members/ key
        // lets it be member-injected. false marks the binding as not a singleton, so each get
        // builds a new router.
        super("com.velvadex.android.commands.deeplink.routers.MvpRouter", "members/com.velvadex.android.commands.deeplink.routers.MvpRouter", false, MvpRouter.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        productHelper = (Binding<PremiumProductHelper>) linker.requestBinding("com.velvadex.android.premium.PremiumProductHelper", MvpRouter.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", MvpRouter.class, getClass().getClassLoader());
        // The members/ key asks only for injection of DeepLinkRouter's fields, not for a way to
        // construct a DeepLinkRouter.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", MvpRouter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(productHelper);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MvpRouter get() {
        MvpRouter result = new MvpRouter();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(MvpRouter object) {
        object.productHelper = productHelper.get();
        object.analyticsManager = analyticsManager.get();
        supertype.injectMembers(object);
    }
}
