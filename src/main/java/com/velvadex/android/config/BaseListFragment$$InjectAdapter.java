/*
 * Dagger 1 members-injection binding for BaseListFragment that forwards every injection to
 * BaseFragment's members binding, so a BaseListFragment gets exactly the fields BaseFragment
 * declares. attach must run before injectMembers, because supertype stays null until the linker
 * fills it.
 */
package com.velvadex.android.config;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection-adapter used for post injection: BaseListFragment adds no fields of its own and hands
 * on to BaseFragment's members binding.
 */
public final class BaseListFragment$$InjectAdapter extends Binding<BaseListFragment> {

    private Binding<BaseFragment> supertype;

    public BaseListFragment$$InjectAdapter() {
        // The null provide key makes this binding usable only to inject an existing instance,
        // never to construct one, and false marks it as not a singleton.
        super(null, "members/com.velvadex.android.config.BaseListFragment", false, BaseListFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", BaseListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Listed as a members-injection dependency rather than a get dependency, since only
        // injectMembers is ever called on it.
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(BaseListFragment object) {
        supertype.injectMembers(object);
    }
}
