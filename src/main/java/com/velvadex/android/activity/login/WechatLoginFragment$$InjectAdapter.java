/*
 * Dagger binding that constructs WechatLoginFragment instances and fills their injected fields.
 * attach must run first: it asks the linker for one binding per injected field, plus a members
 * binding for BaseFragment, each looked up by its key string. getDependencies reports all of these
 * as members-injection dependencies, because construction needs nothing. get builds the fragment
 * with the no-argument constructor and then calls injectMembers, which sets the fragment's own
 * fields and then hands the object to the superclass binding.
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
 * A {@link Binding} for construction and members injection of {@link WechatLoginFragment}.
 */
public final class WechatLoginFragment$$InjectAdapter extends Binding<WechatLoginFragment>
{
	private Binding<UserManager> userManager;
	private Binding<Provider<UserCreateProcess>> userCreateProcessProvider;
	private Binding<UaExceptionHandler> uaExceptionHandler;
	private Binding<UserPreferredLanguageHelper> userPreferredLanguageHelper;
	private Binding<SocialManager> socialManager;
	private Binding<EmailFormat> emailFormat;
	private Binding<BaseFragment> supertype;

	public WechatLoginFragment$$InjectAdapter()
	{
		// The first key is the provide key used by get and the second is the members-injection key
		// used by injectMembers. false marks the binding as not a singleton, so each get returns a
		// new fragment.
		super("com.velvadex.android.activity.login.WechatLoginFragment",
				"members/com.velvadex.android.activity.login.WechatLoginFragment",
				false, WechatLoginFragment.class);
	}

	/**
	 * Initialize the bindings
	 * 
	 * @param linker the linker
	 */
	@Override
	@SuppressWarnings({"synthetic-access", "unchecked"})
	public void attach(Linker linker)
	{
		userManager = (Binding<UserManager>) linker.requestBinding(
				"com.ua.zenvenix.premium.user.UserManager", WechatLoginFragment.class,
				getClass().getClassLoader());
		// The key is the text form of the generic type, so the fragment receives a Provider and
		// can ask it for a UserCreateProcess whenever it needs one.
		userCreateProcessProvider = (Binding<Provider<UserCreateProcess>>) linker.requestBinding(
				"javax.inject.Provider<com.velvadex.android.registration.UserCreateProcess>",
				WechatLoginFragment.class, getClass().getClassLoader());
		uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding(
				"com.velvadex.android.common.UaExceptionHandler",
				WechatLoginFragment.class, getClass().getClassLoader());
		userPreferredLanguageHelper = (Binding<UserPreferredLanguageHelper>) linker.requestBinding(
				"com.velvadex.android.user.UserPreferredLanguageHelper",
				WechatLoginFragment.class, getClass().getClassLoader());
		socialManager = (Binding<SocialManager>) linker.requestBinding(
		"com.velvadex.android.social.SocialManager",
		WechatLoginFragment.class, getClass().getClassLoader());
		emailFormat = (Binding<EmailFormat>) linker.requestBinding(
		"com.velvadex.android.activity.format.EmailFormat",
		WechatLoginFragment.class, getClass().getClassLoader());
		

		// The members/ prefix requests a binding that only injects BaseFragment's own fields and
		// does not construct anything.
		supertype = (Binding<BaseFragment>) linker.requestBinding(
				"members/com.velvadex.android.config.BaseFragment",
				WechatLoginFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Get the dependencies
	 * 
	 * @param getBindings the bindings required by get()
	 * @param injectMembersBindings the injectable members
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings)
	{
		// Every binding goes into the members set and none into getBindings, because the
		// construction in get takes no injected arguments.
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(userCreateProcessProvider);
		injectMembersBindings.add(uaExceptionHandler);
		injectMembersBindings.add(userPreferredLanguageHelper);
		injectMembersBindings.add(socialManager);
		injectMembersBindings.add(emailFormat);
		injectMembersBindings.add(supertype);
	}
	/**
	 * 
	 * @return WechatLoginFragment instance that is injected
	 */
	@Override
	public WechatLoginFragment get()
	{
		WechatLoginFragment result = new WechatLoginFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance
	 * @param object the WechatLoginFragment to inject.
	 */
	@Override
	@SuppressWarnings("synthetic-access")
	public void injectMembers(WechatLoginFragment object)
	{
		// Each of these bindings comes from attach, so these calls fail on a null binding if
		// attach has not run. The fragment's own fields are set before the superclass binding
		// fills the inherited ones.
		object.userManager = userManager.get();
		object.userCreateProcessProvider = userCreateProcessProvider.get();
		object.uaExceptionHandler = uaExceptionHandler.get();
		object.userPreferredLanguageHelper = userPreferredLanguageHelper.get();
		object.socialManager = socialManager.get();
		object.emailFormat = emailFormat.get();

		supertype.injectMembers(object);
	}
}
