/*
 * Dagger binding that builds AvailableChallengesAdapter instances and injects their URL builder
 * and analytics manager. attach resolves each dependency by key, getDependencies lists them for
 * members injection, and get constructs the adapter and passes it to injectMembers. The adapter's
 * own fields are set first, then the BaseRecyclerAdapter binding fills the inherited ones. attach
 * has to run before get or injectMembers, since the binding fields start out null.
 */
package com.velvadex.android.activity.challenge.challengelist;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link AvailableChallengesAdapter} to enable dependency injection.
 *
 */
public final class AvailableChallengesAdapter$$InjectAdapter extends Binding<AvailableChallengesAdapter>{
	private Binding<CustomUrlBuilder> customUrlBuilder;
	private Binding<AnalyticsManager> analytics;
	private Binding<BaseRecyclerAdapter> supertype;

	/** Constructor */
	public AvailableChallengesAdapter$$InjectAdapter() {
		super("com.velvadex.android.activity.challenge.challengelist.AvailableChallengesAdapter", "members/com.velvadex.android.activity.challenge.challengelist.AvailableChallengesAdapter", false, AvailableChallengesAdapter.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		analytics = (Binding<AnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", AvailableChallengesAdapter.class, getClass().getClassLoader());
		customUrlBuilder = (Binding<CustomUrlBuilder>)linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", AvailableChallengesAdapter.class, getClass().getClassLoader());
		// The "members/" key asks only for BaseRecyclerAdapter's field injection, not for a way to
		// construct it.
		supertype = (Binding<BaseRecyclerAdapter>)linker.requestBinding("members/com.velvadex.android.ui.view.BaseRecyclerAdapter", AvailableChallengesAdapter.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(analytics);
		injectMembersBindings.add(customUrlBuilder);
		injectMembersBindings.add(supertype);
	}

	@Override
	public AvailableChallengesAdapter get() {
		// The no-argument constructor takes no dependencies; everything arrives through the fields
		// set next.
		AvailableChallengesAdapter result = new AvailableChallengesAdapter();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(AvailableChallengesAdapter object) {
		object.analytics = analytics.get();
		object.customUrlBuilder = customUrlBuilder.get();
		// Superclass fields are filled last, on the same adapter object.
		supertype.injectMembers(object);
	}
}
