/*
 * Wires DeepLinkController for injection. attach requests five bindings, one of them the Context
 * qualified with ForApplication, and getDependencies reports them as member-injection
 * dependencies. get builds a controller with its public constructor and fills all five fields. No
 * superclass binding is involved, so injectMembers sets only these fields, and attach must have
 * run first since the bindings start out null.
 */
package com.velvadex.android.commands.deeplink;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.dal.workouts.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates DeepLinkController instances and injects their members.
 */
public final class DeepLinkController$$InjectAdapter extends
		Binding<DeepLinkController> {
	public DeepLinkController$$InjectAdapter() {
		super(
		        "com.velvadex.android.commands.deeplink.DeepLinkController",
		        "members/com.velvadex.android.commands.deeplink.DeepLinkController",
				false, DeepLinkController.class);
	}

	private Binding<Context> context;
	private Binding<WorkoutManager> workoutManager;
	private Binding<BaseActivity> baseActivity;
	private Binding<AnalyticsManager> analyticsManager;
	private Binding<DeepLinkRoutesProvider> deepLinkRoutesProvider;

	@Override
	public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, so this resolves to the application
        // Context; a binding under the plain Context key would not match it.
        context = (Binding<Context>) linker
                .requestBinding(
                        "@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",
                        DeepLinkController.class, getClass().getClassLoader());
		workoutManager = (Binding<WorkoutManager>) linker
				.requestBinding(
						"com.velvadex.android.dal.workouts.WorkoutManager",
						DeepLinkController.class, getClass().getClassLoader());
		// BaseActivity is injected as a dependency, so it has to be bound in the object graph for
		// linking to succeed.
		baseActivity = (Binding<BaseActivity>) linker.requestBinding(
		        "com.velvadex.android.config.BaseActivity",
				DeepLinkController.class, getClass().getClassLoader());
		analyticsManager = (Binding<AnalyticsManager>) linker
				.requestBinding(
						"com.velvadex.android.analytics.AnalyticsManager",
						DeepLinkController.class, getClass().getClassLoader());
		deepLinkRoutesProvider = (Binding<DeepLinkRoutesProvider>) linker
				.requestBinding(
						"com.velvadex.android.commands.deeplink.DeepLinkRoutesProvider",
						DeepLinkController.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
	    injectMembersBindings.add(context);
		injectMembersBindings.add(workoutManager);
		injectMembersBindings.add(baseActivity);
		injectMembersBindings.add(analyticsManager);
		injectMembersBindings.add(deepLinkRoutesProvider);
	}

	@Override
	public DeepLinkController get() {
		// Not a singleton, so each get gives a fresh controller with its own field values.
		DeepLinkController result = new DeepLinkController();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(DeepLinkController object) {
	    object.context = context.get();
		object.workoutManager = workoutManager.get();
		object.baseActivity = baseActivity.get();
		object.analyticsManager = analyticsManager.get();
		object.deepLinkRoutesProvider = deepLinkRoutesProvider.get();
	}

}
