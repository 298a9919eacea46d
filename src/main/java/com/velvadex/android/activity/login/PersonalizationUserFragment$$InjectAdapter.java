/*
 * Registers the personalization fragment with the Dagger 1 object graph. `attach` must run first:
 * it asks the Linker for one binding per injected field and one for the `BaseFragment` members.
 * `getDependencies` hands those bindings back so the graph can link and validate them. `get`
 * builds a fragment with its no-argument constructor and passes it to `injectMembers`, which
 * copies each binding's value into the matching package-private field and then lets the base class
 * inject its own fields.
 */
package com.velvadex.android.activity.login;

import android.content.Context;

import com.velvadex.android.activity.format.HeightFormat;
import com.velvadex.android.activity.format.WeightFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.media.MediaUploadManager;
import com.velvadex.android.user.UserProfilePhotoHack;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding between a {@link PersonalizationUserFragment PersonalizationUserFragment}'s dependencies and the
 * {@link Linker Linker}.
 */
public final class PersonalizationUserFragment$$InjectAdapter extends Binding<PersonalizationUserFragment> {
	/**
	 * One binding per injected field of the fragment; each is null until `attach` fills it, so
	 * `get` and `injectMembers` fail if called before linking.
	 */
	private Binding<Context> context;
	private Binding<UserProfilePhotoManager> userProfilePhotoManager;
	private Binding<MediaUploadManager> mediaUploadManager;
	private Binding<UserManager> userManager;
	private Binding<UaExceptionHandler> uaExceptionHandler;
	private Binding<HeightFormat> heightFormat;
	private Binding<WeightFormat> weightFormat;
	private Binding<UserProfilePhotoHack> userProfilePhotoHack;
	private Binding<PromotionalManager> promotionalManager;
	private Binding<PermissionsManager> permissionsManager;
	private Binding<ImageCache> imageCache;
	private Binding<PrivacyStandardHelper> privacyStandardHelper;
	private Binding<AppConfig> appConfig;
	/**
	 * Members-only binding for `BaseFragment`, used to inject the fields the base class declares
	 * rather than to build an instance.
	 */
	private Binding<BaseFragment> supertype;

	public PersonalizationUserFragment$$InjectAdapter() {
		// Passes the provide key (the class name), the members key (the same name with the
		// "members/" prefix), and false, so the binding is not a singleton and every `get` builds
		// a new fragment.
		super("com.velvadex.android.activity.login.PersonalizationUserFragment", "members/com.velvadex.android.activity.login.PersonalizationUserFragment", false, PersonalizationUserFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PersonalizationUserFragment.class, getClass().getClassLoader());
		userProfilePhotoManager = (Binding<UserProfilePhotoManager>) linker.requestBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", PersonalizationUserFragment.class, getClass().getClassLoader());
		mediaUploadManager = (Binding<MediaUploadManager>) linker.requestBinding("com.velvadex.android.media.MediaUploadManager", PersonalizationUserFragment.class, getClass().getClassLoader());
		userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PersonalizationUserFragment.class, getClass().getClassLoader());
		uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", PersonalizationUserFragment.class, getClass().getClassLoader());
		heightFormat = (Binding<HeightFormat>) linker.requestBinding("com.velvadex.android.activity.format.HeightFormat", PersonalizationUserFragment.class, getClass().getClassLoader());
		weightFormat = (Binding<WeightFormat>) linker.requestBinding("com.velvadex.android.activity.format.WeightFormat", PersonalizationUserFragment.class, getClass().getClassLoader());
		userProfilePhotoHack = (Binding<UserProfilePhotoHack>) linker.requestBinding("com.velvadex.android.user.UserProfilePhotoHack", PersonalizationUserFragment.class, getClass().getClassLoader());
		promotionalManager = (Binding<PromotionalManager>) linker.requestBinding("com.ua.zenvenix.internal.promotional.PromotionalManager", PersonalizationUserFragment.class, getClass().getClassLoader());
		permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", PersonalizationUserFragment.class, getClass().getClassLoader());
		imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", PersonalizationUserFragment.class, getClass().getClassLoader());
		privacyStandardHelper = (Binding<PrivacyStandardHelper>) linker.requestBinding("com.velvadex.android.activity.login.PrivacyStandardHelper", PersonalizationUserFragment.class, getClass().getClassLoader());
		appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", PersonalizationUserFragment.class, getClass().getClassLoader());
		// The "members/" key asks only for field injection of the base class, and the two extra
		// flags relax the default linking checks for that request.
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", PersonalizationUserFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every binding goes into the members set and none into `getBindings`, because the
		// fragment is built with a no-argument constructor and all its dependencies arrive through
		// fields.
		injectMembersBindings.add(context);
		injectMembersBindings.add(userProfilePhotoManager);
		injectMembersBindings.add(mediaUploadManager);
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(uaExceptionHandler);
		injectMembersBindings.add(heightFormat);
		injectMembersBindings.add(weightFormat);
		injectMembersBindings.add(userProfilePhotoHack);
		injectMembersBindings.add(promotionalManager);
		injectMembersBindings.add(permissionsManager);
		injectMembersBindings.add(imageCache);
		injectMembersBindings.add(privacyStandardHelper);
		injectMembersBindings.add(appConfig);
		injectMembersBindings.add(supertype);
	}

	@Override
	public PersonalizationUserFragment get() {
		PersonalizationUserFragment result = new PersonalizationUserFragment();
		// A fragment from `get` has had all its fields set before it is returned.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(PersonalizationUserFragment object) {
		// Each `get()` call asks the linked binding for a value at injection time, so scoping is
		// decided by those bindings, not here.
		object.context = context.get();
		object.userProfilePhotoManager = userProfilePhotoManager.get();
		object.mediaUploadManager = mediaUploadManager.get();
		object.userManager = userManager.get();
		object.uaExceptionHandler = uaExceptionHandler.get();
		object.heightFormat = heightFormat.get();
		object.weightFormat = weightFormat.get();
		object.userProfilePhotoHack = userProfilePhotoHack.get();
		object.promotionalManager = promotionalManager.get();
		object.permissionsManager = permissionsManager.get();
		object.imageCache = imageCache.get();
		object.privacyStandardHelper = privacyStandardHelper.get();
		object.appConfig = appConfig.get();
		// Runs after this class's own fields are set, so the base class's injected fields are
		// filled last.
		supertype.injectMembers(object);
	}

}
