/*
 * Injects a Provider of DeepLinkController into a BaseDeepLinkHandler. With a null provide key,
 * the binding can only fill the members of an existing handler, not create one, so there is no get
 * override.
 */
package com.velvadex.android.commands.deeplink;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that injects the members of BaseDeepLinkHandler.
 */
@SuppressWarnings("unchecked")
public final class BaseDeepLinkHandler$$InjectAdapter extends
		Binding<BaseDeepLinkHandler> {
	public BaseDeepLinkHandler$$InjectAdapter() {
		super(
				null,
				"members/com.velvadex.android.commands.deeplink.BaseDeepLinkHandler",
				false, BaseDeepLinkHandler.class);
	}

	private Binding<Provider<DeepLinkController>> deepLinkControllerProvider;

	@Override
	public void attach(Linker linker) {
		// Requesting a Provider rather than the controller itself lets the handler obtain
		// controllers when it needs them instead of at injection time.
		deepLinkControllerProvider = (Binding<Provider<DeepLinkController>>) linker
				.requestBinding(
						"javax.inject.Provider<com.velvadex.android.commands.deeplink.DeepLinkController>",
						BaseDeepLinkHandler.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(deepLinkControllerProvider);
	}

	@Override
	public void injectMembers(BaseDeepLinkHandler object) {
		object.deepLinkControllerProvider = deepLinkControllerProvider.get();
	}

}
