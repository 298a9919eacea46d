/*
 * Dagger binding that builds a SuggestedChallengeChecker and sets its one injected field, the
 * Context qualified with ForApplication. It has no superclass binding, so injectMembers does
 * nothing beyond that field.
 */
package com.velvadex.android.activity.challenge;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link SuggestedChallengeChecker} to enable dependency injection.
 *
 */
public final class SuggestedChallengeChecker$$InjectAdapter extends Binding<SuggestedChallengeChecker>{
	private Binding<Context> context;

	/** Constructor */
	public SuggestedChallengeChecker$$InjectAdapter() {
		super("com.velvadex.android.activity.challenge.SuggestedChallengeChecker", "members/com.velvadex.android.activity.challenge.SuggestedChallengeChecker", false, SuggestedChallengeChecker.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// The qualifier is part of the key, so only a Context bound with ForApplication matches,
		// not an unqualified Context.
		context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SuggestedChallengeChecker.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(context);
	}

	@Override
	public SuggestedChallengeChecker get() {
		SuggestedChallengeChecker result = new SuggestedChallengeChecker();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SuggestedChallengeChecker object) {
		object.context = context.get();
	}
}
