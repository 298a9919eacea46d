/*
 * Tells the dependency injector how to build a JoinFragment and fill its injected fields. The
 * injector first calls attach to look up one binding for each injected field, plus a members
 * binding for BaseFragment. It then calls getDependencies to learn which bindings must be linked,
 * and finally calls get or injectMembers to assign the values. attach must run before those last
 * two, because they read the binding fields it sets, and those fields are null until then.
 */
package com.velvadex.android.activity.login;

import com.velvadex.android.activity.format.EmailFormat;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.registration.UserCreateProcess;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from/to JoinFragment.
 */
public final class JoinFragment$$InjectAdapter extends Binding<JoinFragment>
		 {
	private Binding<EmailFormat> emailFormat;
	private Binding<SocialManager> socialManager;
	private Binding<UaExceptionHandler> uaExceptionHandler;
	/**
	 * Bound to the Provider itself rather than to a UserCreateProcess, so the fragment receives
	 * the Provider and asks it for a UserCreateProcess only when it needs one.
	 */
	private Binding<Provider<UserCreateProcess>> userCreateProcessProvider;
	private Binding<UserCreationAndLoginHelper> userCreationAndLoginHelper;
	private Binding<UserManager> userManager;
	private Binding<UserPreferredLanguageHelper> userPreferredLanguageHelper;

	/**
	 * A linked binding to the supertype injections.
	 *
	 */
	private Binding<BaseFragment> supertype;

	/**
	 * Constructor to set the binding status.
	 *
	 */
	public JoinFragment$$InjectAdapter() {
		// The first key names JoinFragment for direct provision and the second is its
		// members-injection key; false marks the binding as not a singleton, and
		// JoinFragment.class is recorded as what requires it.
		super("com.velvadex.android.activity.login.JoinFragment",
			"members/com.velvadex.android.activity.login.JoinFragment",
			false, JoinFragment.class);

	}

	/**
	 * Attach method called by dagger to attach the injected members with the
	 * linked bindings.
	 *
	 * @param linker The linker to request linked bindings.
	 *
	 */
	@Override
	public void attach(final Linker linker) {
		// Each lookup uses the binding key string of the field's type and names JoinFragment as
		// the requester, so a missing binding is reported against this class.
		userManager = (Binding<UserManager>)linker
			.requestBinding("com.ua.zenvenix.premium.user.UserManager",
				JoinFragment.class,
				getClass().getClassLoader());
		userPreferredLanguageHelper = (Binding<UserPreferredLanguageHelper>)linker
			.requestBinding("com.velvadex.android.user.UserPreferredLanguageHelper",
				JoinFragment.class,
				getClass().getClassLoader());
		socialManager = (Binding<SocialManager>)linker
			.requestBinding("com.velvadex.android.social.SocialManager",
				JoinFragment.class,
				getClass().getClassLoader());
		uaExceptionHandler = (Binding<UaExceptionHandler>)linker
			.requestBinding("com.velvadex.android.common.UaExceptionHandler",
				JoinFragment.class,
				getClass().getClassLoader());
		userCreationAndLoginHelper = (Binding<UserCreationAndLoginHelper>)linker
			.requestBinding("com.velvadex.android.activity.login.UserCreationAndLoginHelper",
				JoinFragment.class,
				getClass().getClassLoader());
		// The key carries the generic argument, so it matches a Provider of UserCreateProcess
		// rather than any Provider.
		userCreateProcessProvider = (Binding<Provider<UserCreateProcess>>)linker
			.requestBinding("javax.inject.Provider<com.velvadex.android.registration.UserCreateProcess>",
				JoinFragment.class,
				getClass().getClassLoader());
		emailFormat = (Binding<EmailFormat>)linker
			.requestBinding("com.velvadex.android.activity.format.EmailFormat",
				JoinFragment.class,
				getClass().getClassLoader());
		// The members/ prefix asks for BaseFragment's field-injection binding rather than a way to
		// construct one; in Dagger's Linker signature the two extra flags are mustHaveInjections
		// false and library true.
		supertype = (Binding<BaseFragment>)linker
			.requestBinding("members/com.velvadex.android.config.BaseFragment",
				JoinFragment.class,
				getClass().getClassLoader(),
				false,
				true);
	}

	/**
	 * Adds the member injection bindings, including the supertype's.
	 *
	 */
	@Override
	public void getDependencies(
			final Set<Binding<?>> getBindings,
			final Set<Binding<?>> injectMembersBindings) {
		// Only the members set is filled: get builds JoinFragment with its no-argument
		// constructor, so no constructor bindings are needed. The supertype binding is included so
		// that BaseFragment's fields get linked too.
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(userPreferredLanguageHelper);
		injectMembersBindings.add(socialManager);
		injectMembersBindings.add(uaExceptionHandler);
		injectMembersBindings.add(userCreationAndLoginHelper);
		injectMembersBindings.add(userCreateProcessProvider);
		injectMembersBindings.add(emailFormat);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Method used by dagger to create an instance of JoinFragment.
	 *
	 */
	@Override
	public JoinFragment get() {
		// Construction and injection happen together here, so a fragment obtained through get
		// already has every injected field set.
		final JoinFragment result = new JoinFragment();
		injectMembers(result);
		return result;


	}

	/**
	 * Method used by dagger to inject members on a given JoinFragment.
	 *
	 */
	@Override
	public void injectMembers(final JoinFragment object) {
		// Each field is assigned directly, which works because JoinFragment declares these fields
		// without private and this adapter sits in the same package.
		object.userManager = userManager.get();
		object.userPreferredLanguageHelper = userPreferredLanguageHelper.get();
		object.socialManager = socialManager.get();
		object.uaExceptionHandler = uaExceptionHandler.get();
		object.userCreationAndLoginHelper = userCreationAndLoginHelper.get();
		object.userCreateProcessProvider = userCreateProcessProvider.get();
		object.emailFormat = emailFormat.get();
		// BaseFragment's fields are injected after JoinFragment's own, through the supertype's
		// members binding.
		supertype.injectMembers(object);
	}
}
