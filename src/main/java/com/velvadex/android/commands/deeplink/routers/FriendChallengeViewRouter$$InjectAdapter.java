/*
 * Dagger binding that builds FriendChallengeViewRouter with its no-argument constructor and then
 * fills its fields. attach must run first so the three bindings are resolved, since get and
 * injectMembers only read them. getDependencies reports those bindings so the graph can link and
 * check them. Injection sets the application Context and the GroupManager on the router's own
 * fields, then passes the object to the DeepLinkRouter members binding so inherited fields are
 * filled too.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.group.GroupManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding} for {@link FriendChallengeViewRouter} used by Dagger to construct {@link FriendChallengeViewRouter}
 * instances, and inject them as needed.
 */
public final class FriendChallengeViewRouter$$InjectAdapter extends Binding<FriendChallengeViewRouter> {

    private Binding<GroupManager> groupManager;
    private Binding<Context> context;
    private Binding<DeepLinkRouter> supertype;

    public FriendChallengeViewRouter$$InjectAdapter() {
        // Registers the provide key, the members key used for injectMembers requests, false so the
        // binding is not a singleton, and the class that requires it.
        super("com.velvadex.android.commands.deeplink.routers.FriendChallengeViewRouter",
                "members/com.velvadex.android.commands.deeplink.routers.FriendChallengeViewRouter",
                false,
                FriendChallengeViewRouter.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, matching the annotation on the field it
        // fills, so a Context must be bound under that exact qualified key.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",
                FriendChallengeViewRouter.class,
                getClass().getClassLoader());
        groupManager = (Binding<GroupManager>) linker.requestBinding("com.ua.zenvenix.group.GroupManager",
                FriendChallengeViewRouter.class,
                getClass().getClassLoader());
        // The false and true arguments let DeepLinkRouter link even if it has nothing to inject,
        // and mark the superclass binding as a library binding.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding(
                "members/com.velvadex.android.commands.deeplink.DeepLinkRouter", FriendChallengeViewRouter.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set because the router is built with a plain constructor
        // and receives everything through field injection.
        injectMembersBindings.add(context);
        injectMembersBindings.add(groupManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FriendChallengeViewRouter get() {
        FriendChallengeViewRouter result = new FriendChallengeViewRouter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FriendChallengeViewRouter object) {
        // The router's own fields are set before the superclass members are injected, and each
        // call reads fresh values from the bindings.
        object.context = context.get();
        object.groupManager = groupManager.get();
        supertype.injectMembers(object);
    }

}
