/*
 * Connects LoginFragment to Dagger's runtime object graph. attach asks the Linker for one binding
 * for each of the five injected fields, plus the members binding of BaseFragment. getDependencies
 * reports all six bindings as members-injection dependencies. injectMembers copies each binding's
 * value into the fragment's package-visible fields and then hands the object to the supertype
 * binding. get builds a fresh fragment through the no-argument constructor and injects it, so
 * attach must run before get or injectMembers, because every binding field is null until then.
 */
package com.velvadex.android.activity.login;

import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.SocialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} for {@code LoginFragment}.
 */
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> {
    private Binding<SocialManager> socialManager;
    private Binding<UaExceptionHandler> uaExceptionHandler;
    private Binding<Provider<UserLoginProcess>> userLoginProcessProvider;
    private Binding<UserCreationAndLoginHelper> userCreationAndLoginHelper;
    private Binding<InputMethodManager> inputMethodManager;
    /**
     * Members binding of BaseFragment, used to fill the inherited injected fields after this
     * class's own fields.
     */
    private Binding<BaseFragment> supertype;

    public LoginFragment$$InjectAdapter() {
        // The first key is the provide key and the second is the members key; the third argument
        // marks the binding as not a singleton, so every get returns a new fragment.
        super("com.velvadex.android.activity.login.LoginFragment", "members/com.velvadex.android.activity.login.LoginFragment", false, LoginFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependencies.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", LoginFragment.class, getClass().getClassLoader());
        uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", LoginFragment.class, getClass().getClassLoader());
        userLoginProcessProvider = (Binding<Provider<UserLoginProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.UserLoginProcess>", LoginFragment.class, getClass().getClassLoader());
        userCreationAndLoginHelper = (Binding<UserCreationAndLoginHelper>) linker.requestBinding("com.velvadex.android.activity.login.UserCreationAndLoginHelper", LoginFragment.class, getClass().getClassLoader());
        inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", LoginFragment.class, getClass().getClassLoader());
        // Requested by members key with mustHaveInjections false, so linking still succeeds if
        // BaseFragment declares no injected members of its own.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members set and none into getBindings, because the
        // fragment's constructor takes no arguments.
        injectMembersBindings.add(socialManager);
        injectMembersBindings.add(uaExceptionHandler);
        injectMembersBindings.add(userLoginProcessProvider);
        injectMembersBindings.add(userCreationAndLoginHelper);
        injectMembersBindings.add(inputMethodManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LoginFragment get() {
        LoginFragment result = new LoginFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LoginFragment object) {
        object.socialManager = socialManager.get();
        object.uaExceptionHandler = uaExceptionHandler.get();
        // The fragment receives the Provider itself and asks it for a UserLoginProcess at each
        // login attempt.
        object.userLoginProcessProvider = userLoginProcessProvider.get();
        object.userCreationAndLoginHelper = userCreationAndLoginHelper.get();
        object.inputMethodManager = inputMethodManager.get();
        // Inherited fields are injected last, after this class's own fields.
        supertype.injectMembers(object);
    }
}
