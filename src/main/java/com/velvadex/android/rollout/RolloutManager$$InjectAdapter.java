/*
 * Dagger binding that builds the shared RolloutManager and fills its four injected fields. The
 * linker first calls attach to resolve each dependency binding by its key. getDependencies then
 * reports those bindings as members-injection dependencies. get constructs the object with the
 * no-argument constructor and hands it to injectMembers, which reads each linked binding in turn.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 */
package com.velvadex.android.rollout;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import io.uacf.rollouts.sdk.UacfVariantSdk;

import java.util.Set;

/**
 * A {@code Binding<RolloutManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * - Owning the dependency links between {@code RolloutManager} and its dependencies.
 */
public final class RolloutManager$$InjectAdapter extends Binding<RolloutManager> {

	private Binding<Context> context;
	private Binding<UacfVariantSdk> uacfVariantSdk;
	private Binding<UserManager> userManager;
	private Binding<AnalyticsManager> analyticsManager;

    public RolloutManager$$InjectAdapter() {
        // Passes the provide key, the members key, singleton true so the graph keeps one instance,
        // and RolloutManager.class as the requiring type.
        super("com.velvadex.android.rollout.RolloutManager", "members/com.velvadex.android.rollout.RolloutManager", /*singleton=*/true, RolloutManager.class);
    }

    @Override
    public void attach(Linker linker) {
		// The Context key carries the ForApplication qualifier, so this links to the
		// application-scoped Context and not to an unqualified Context binding.
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RolloutManager.class, getClass().getClassLoader());
		uacfVariantSdk = (Binding<UacfVariantSdk>) linker.requestBinding("io.uacf.rollouts.sdk.UacfVariantSdk", RolloutManager.class, getClass().getClassLoader());
		userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RolloutManager.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", RolloutManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four go into injectMembersBindings and none into getBindings, because RolloutManager
		// receives them through fields and not through a constructor.
		injectMembersBindings.add(context);
        injectMembersBindings.add(uacfVariantSdk);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(analyticsManager);
    }

    @Override
    public RolloutManager get() {
		RolloutManager result = new RolloutManager();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RolloutManager object) {
		// Writes straight into the package-private fields of RolloutManager, which this adapter
		// can reach because it sits in the same package.
		object.context = context.get();
        object.uacfVariantSdk = uacfVariantSdk.get();
        object.userManager = userManager.get();
        object.analyticsManager = analyticsManager.get();
    }
}
