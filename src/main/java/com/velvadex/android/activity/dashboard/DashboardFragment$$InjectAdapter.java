package com.velvadex.android.activity.dashboard;

import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@link DashboardFragment} which also injects its
 * members.
 * Automatically generated. Do not edit directly.
 */
public final class DashboardFragment$$InjectAdapter extends Binding<DashboardFragment>
{
    private Binding<DashboardController> dashboardController;
    private Binding<BaseFragment> supertype;

    /**
     * Creates a new binding to {@code DashboardFragment}, injecting its members as required.
     */
    public DashboardFragment$$InjectAdapter() {
        super("com.velvadex.android.activity.dashboard.DashboardFragment",
                "members/com.velvadex.android.activity.dashboard.DashboardFragment",
                false, DashboardFragment.class);
    }

    /**
     * Links the Binding to its used and used-by bindings.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        dashboardController = (Binding<DashboardController>)linker.requestBinding("com.velvadex.android.activity.dashboard.DashboardController", DashboardFragment.class,
                getClass().getClassLoader());

        supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment",
                DashboardFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding's dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(dashboardController);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully-injected instance of {@code DashboardFragment}. Dependencies are injected
     * before this method returns. Injection of the dependency graph is ordered depth first with the
     * exception of circular dependencies.
     */
    @Override
    public DashboardFragment get() {
        DashboardFragment result = new DashboardFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the members of {@code object} with fully-injected instances of the
     * object's dependencies. Injection of the dependency graph is ordered according
     * to {@link #get()}.
     */
    @Override
    public void injectMembers(DashboardFragment object) {
        object.dashboardController = dashboardController.get();
        supertype.injectMembers(object);
    }
}
