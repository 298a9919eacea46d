/*
 * Dagger binding that builds and injects AvailableChallengesFragment. attach resolves one binding
 * per injected dependency, plus the BaseFragment members binding, through the Linker using string
 * keys. getDependencies reports all of them as members-injection dependencies. get() and
 * injectMembers then read from those bindings, so attach must have run first or every field access
 * below throws a NullPointerException. Injection ends by running BaseFragment's own member
 * injection on the same instance.
 */
package com.velvadex.android.activity.challenge.challengelist;

import com.velvadex.android.challenge.ChallengeHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * ****** GENERATED CODE - DO NOT MODIFY ********
 * <p/>
 * Injector for com.velvadex.android.activity.challenge.challengelist.AvailableChallengesFragment
 */
public final class AvailableChallengesFragment$$InjectAdapter extends Binding<AvailableChallengesFragment> {
    private Binding<UserManager> userManager;
    private Binding<GroupManager> groupManager;
    private Binding<Provider<AvailableChallengesAdapter>> adapterProvider;
    private Binding<UaExceptionHandler> uaExceptionHandler;
    private Binding<FeatureChecker> featureChecker;
    private Binding<ChallengeHelper> challengeHelper;
    private Binding<BaseFragment> supertype;

    public AvailableChallengesFragment$$InjectAdapter() {
        // The arguments are the provide key, the members key prefixed with "members/", a false
        // singleton flag and the class requiring the binding; because the flag is false, each
        // get() builds a fresh fragment.
        super("com.velvadex.android.activity.challenge.challengelist.AvailableChallengesFragment", "members/com.velvadex.android.activity.challenge.challengelist.AvailableChallengesFragment", false, AvailableChallengesFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", AvailableChallengesFragment.class, getClass().getClassLoader());
        groupManager = (Binding<GroupManager>) linker.requestBinding("com.ua.zenvenix.group.GroupManager", AvailableChallengesFragment.class, getClass().getClassLoader());
        // The key names a Provider of the adapter rather than the adapter itself, so the fragment
        // decides when to obtain an adapter instead of receiving one at injection time.
        adapterProvider = (Binding<Provider<AvailableChallengesAdapter>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.challenge.challengelist.AvailableChallengesAdapter>", AvailableChallengesFragment.class, getClass().getClassLoader());
        uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", AvailableChallengesFragment.class, getClass().getClassLoader());
        featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", AvailableChallengesFragment.class, getClass().getClassLoader());
        challengeHelper = (Binding<ChallengeHelper>) linker.requestBinding("com.velvadex.android.challenge.ChallengeHelper", AvailableChallengesFragment.class, getClass().getClassLoader());
        // The "members/" key asks for the binding that fills BaseFragment's own injected fields,
        // not one that constructs a BaseFragment; it is used at the end of injectMembers.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", AvailableChallengesFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into injectMembersBindings and none into getBindings, because the
        // fragment is built with its no-argument constructor and only its fields are injected.
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(groupManager);
        injectMembersBindings.add(adapterProvider);
        injectMembersBindings.add(uaExceptionHandler);
        injectMembersBindings.add(featureChecker);
        injectMembersBindings.add(challengeHelper);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * this provider.
     */
    @Override
    public AvailableChallengesFragment get() {
        // A plain no-argument construction; the dependencies arrive only through the field
        // assignments in injectMembers.
        AvailableChallengesFragment result = new AvailableChallengesFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code Provider<T>}.
     */
    @Override
    public void injectMembers(AvailableChallengesFragment object) {
        // Each get() reads from a binding resolved in attach, so calling this before attach fails
        // on a null binding.
        object.userManager = userManager.get();
        object.groupManager = groupManager.get();
        object.adapterProvider = adapterProvider.get();
        object.uaExceptionHandler = uaExceptionHandler.get();
        object.featureChecker = featureChecker.get();
        object.challengeHelper = challengeHelper.get();
        // The superclass fields are filled last, after the six fields declared on the subclass.
        supertype.injectMembers(object);
    }

}
