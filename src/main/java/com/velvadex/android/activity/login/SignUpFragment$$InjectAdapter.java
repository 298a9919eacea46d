/*
 * Builds SignUpFragment instances and fills their @Inject fields for the Dagger 1 object graph.
 * attach must run first: it looks up one binding per dependency through the Linker and stores it
 * in the fields, which stay null until then. getDependencies reports those same bindings to the
 * graph. get constructs a fragment and passes it to injectMembers, which assigns each field from
 * its binding and then lets the BaseFragment members binding fill the superclass fields.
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

public final class SignUpFragment$$InjectAdapter extends Binding<SignUpFragment> {
  private Binding<UserManager> userManager;
  private Binding<UserPreferredLanguageHelper> userPreferredLanguageHelper;
  private Binding<SocialManager> socialManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<UserCreationAndLoginHelper> userCreationAndLoginHelper;
  private Binding<Provider<UserCreateProcess>> userCreateProcessProvider;
  private Binding<EmailFormat> emailFormat;
  /**
   * Injects the fields declared in BaseFragment, not an instance of it.
   */
  private Binding<BaseFragment> supertype;

  public SignUpFragment$$InjectAdapter() {
    // Registers under both the plain type key and the members/ key with singleton set to false, so
    // each get() returns a new fragment.
    super("com.velvadex.android.activity.login.SignUpFragment", "members/com.velvadex.android.activity.login.SignUpFragment", false, SignUpFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SignUpFragment.class, getClass().getClassLoader());
    userPreferredLanguageHelper = (Binding<UserPreferredLanguageHelper>) linker.requestBinding("com.velvadex.android.user.UserPreferredLanguageHelper", SignUpFragment.class, getClass().getClassLoader());
    socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", SignUpFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", SignUpFragment.class, getClass().getClassLoader());
    userCreationAndLoginHelper = (Binding<UserCreationAndLoginHelper>) linker.requestBinding("com.velvadex.android.activity.login.UserCreationAndLoginHelper", SignUpFragment.class, getClass().getClassLoader());
    // The key names the Provider type itself, so the fragment receives a provider and can get
    // UserCreateProcess objects when it needs them instead of one fixed instance.
    userCreateProcessProvider = (Binding<Provider<UserCreateProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.registration.UserCreateProcess>", SignUpFragment.class, getClass().getClassLoader());
    emailFormat = (Binding<EmailFormat>) linker.requestBinding("com.velvadex.android.activity.format.EmailFormat", SignUpFragment.class, getClass().getClassLoader());
    // The members/ key asks for BaseFragment's field injector; the false flag means BaseFragment
    // is not required to declare injectable members.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", SignUpFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a members-injection dependency; none go into getBindings because get()
    // calls only the no-argument constructor.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(userPreferredLanguageHelper);
    injectMembersBindings.add(socialManager);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(userCreationAndLoginHelper);
    injectMembersBindings.add(userCreateProcessProvider);
    injectMembersBindings.add(emailFormat);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignUpFragment get() {
    SignUpFragment result = new SignUpFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignUpFragment object) {
    object.userManager = userManager.get();
    object.userPreferredLanguageHelper = userPreferredLanguageHelper.get();
    object.socialManager = socialManager.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.userCreationAndLoginHelper = userCreationAndLoginHelper.get();
    object.userCreateProcessProvider = userCreateProcessProvider.get();
    object.emailFormat = emailFormat.get();
    // Superclass fields are filled last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
