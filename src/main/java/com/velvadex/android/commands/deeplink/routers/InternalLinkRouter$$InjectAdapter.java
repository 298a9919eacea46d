/*
 * Builds InternalLinkRouter objects for Dagger. attach looks up bindings for an activity-qualified
 * Context, a CustomUrlBuilder and the injectable members of DeepLinkRouter, and getDependencies
 * reports them to the object graph. get creates a router with the no-argument constructor and
 * fills its fields through injectMembers. attach must run before get or injectMembers, since both
 * read the bindings it stores.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding} for {@link InternalLinkRouter} used by Dagger to construct {@link InternalLinkRouter}
 * instances, and inject them as needed.
 */
public final class InternalLinkRouter$$InjectAdapter extends Binding<InternalLinkRouter> {
    private Binding<Context> context;
    private Binding<CustomUrlBuilder> customUrlBuilder;
    /**
     * Members-only binding for the superclass, used to fill the fields that DeepLinkRouter
     * declares.
     */
    private Binding<DeepLinkRouter> supertype;

    public InternalLinkRouter$$InjectAdapter() {
        // The two keys are the provision key and the members-injection key. The false flag means
        // the binding is not a singleton, so each get call builds a new router.
        super("com.velvadex.android.commands.deeplink.routers.InternalLinkRouter", "members/com.velvadex.android.commands.deeplink.routers.InternalLinkRouter", false, InternalLinkRouter.class);
    }

    @Override public void attach(Linker linker) {
        context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", InternalLinkRouter.class, getClass().getClassLoader());
        customUrlBuilder = (Binding<CustomUrlBuilder>)linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", InternalLinkRouter.class, getClass().getClassLoader());
        supertype = (Binding<DeepLinkRouter>)linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", InternalLinkRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three bindings go into the members set rather than the get set, because they fill
        // fields after construction and are never constructor arguments.
        injectMembersBindings.add(context);
        injectMembersBindings.add(customUrlBuilder);
        injectMembersBindings.add(supertype);
    }

    @Override public InternalLinkRouter get() {
        InternalLinkRouter result = new InternalLinkRouter();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(InternalLinkRouter object) {
        object.context = context.get();
        object.customUrlBuilder = customUrlBuilder.get();
        // The router's own fields are set first, then the superclass's injected fields.
        supertype.injectMembers(object);
    }

}
