/*
 * Dagger binding that can both create a GoalsFragment and fill its injected fields. attach
 * resolves the four field bindings plus a members binding for BaseFragment. getDependencies
 * reports all five. get constructs a fragment with its no-arg constructor and passes it to
 * injectMembers. injectMembers assigns the four subclass fields, then delegates to the
 * BaseFragment binding so the inherited injected fields are filled as well.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GoalsFragment$$InjectAdapter extends Binding<GoalsFragment>
{

    private Binding<UserGoalManager> userGoalManager;
    private Binding<UserManager> userManager;
    private Binding<GoalHelper> goalHelper;
    private Binding<UaExceptionHandler> exceptionHandler;
    /**
     * Members-only binding for the superclass; it never constructs anything, it only injects into
     * the given instance.
     */
    private Binding<BaseFragment> supertype;

    public GoalsFragment$$InjectAdapter() {
        // Unlike the adapter's binding, this one has a non-null provide key, so the graph can hand
        // out new GoalsFragment instances through get().
        super("com.velvadex.android.activity.goals.GoalsFragment",
                "members/com.velvadex.android.activity.goals.GoalsFragment",
                false, GoalsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        userGoalManager = (Binding<UserGoalManager>) linker.requestBinding(
                "com.ua.zenvenix.internal.usergoal.UserGoalManager", GoalsFragment.class,
                getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding(
                "com.ua.zenvenix.premium.user.UserManager", GoalsFragment.class,
                getClass().getClassLoader());
        goalHelper = (Binding<GoalHelper>) linker.requestBinding(
                "com.velvadex.android.activity.goals.GoalHelper", GoalsFragment.class,
                getClass().getClassLoader());
        exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding(
                "com.velvadex.android.common.UaExceptionHandler", GoalsFragment.class,
                getClass().getClassLoader());
        // The "members/" key asks for BaseFragment's field injection rather than a BaseFragment
        // instance.
        supertype = (Binding<BaseFragment>) linker.requestBinding(
                "members/com.velvadex.android.config.BaseFragment", GoalsFragment.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userGoalManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(goalHelper);
        injectMembersBindings.add(exceptionHandler);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GoalsFragment get() {
        GoalsFragment result = new GoalsFragment();
        // Without this call every @Inject field of the new fragment, including inherited ones,
        // would stay null.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GoalsFragment object) {
        object.userGoalManager = userGoalManager.get();
        object.userManager = userManager.get();
        object.goalHelper = goalHelper.get();
        object.exceptionHandler = exceptionHandler.get();
        // Superclass fields are filled after the subclass ones; both sets are complete once this
        // returns.
        supertype.injectMembers(object);
    }
}
