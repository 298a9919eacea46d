/*
 * Dagger binding that fills the two injected fields of an already constructed GoalsAdapter. Its
 * provide key is null and it has no get() override, so it offers only members injection, not
 * construction. attach looks up the provider and helper bindings by key string, and
 * getDependencies reports them to the graph. injectMembers then copies their current values into
 * the adapter, so it works only after attach has run.
 */
package com.velvadex.android.activity.goals;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GoalsAdapter$$InjectAdapter extends Binding<GoalsAdapter>
{

    private Binding<Provider<GoalItem>> goalItemProvider;
    private Binding<GoalHelper> goalHelper;

    public GoalsAdapter$$InjectAdapter() {
        super(null, "members/com.velvadex.android.activity.goals.GoalsAdapter", false,
                GoalsAdapter.class);
    }

    @Override public void attach(Linker linker) {
        // The key names the Provider type itself, so the adapter gets a factory it can call once
        // per goal instead of a single GoalItem.
        goalItemProvider = (Binding<Provider<GoalItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.goals.GoalItem>", GoalsAdapter.class, getClass().getClassLoader());
        goalHelper = (Binding<GoalHelper>) linker.requestBinding("com.velvadex.android.activity.goals.GoalHelper", GoalsAdapter.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(goalItemProvider);
        injectMembersBindings.add(goalHelper);
    }

    @Override public void injectMembers(GoalsAdapter object) {
        object.goalItemProvider = goalItemProvider.get();
        object.goalHelper = goalHelper.get();
    }
}
