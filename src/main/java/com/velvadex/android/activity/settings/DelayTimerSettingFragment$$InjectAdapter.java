/*
 * Tells Dagger how to create DelayTimerSettingFragment and fill its injected field. attach looks
 * up the RecordSettingsDao binding and the members binding of BaseFragment through the linker.
 * getDependencies reports both as member-injection dependencies. attach must run before get or
 * injectMembers, because both binding fields are null until it does.
 */
package com.velvadex.android.activity.settings;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DelayTimerSettingFragment$$InjectAdapter extends Binding<DelayTimerSettingFragment> {
    private Binding<RecordSettingsDao> recordSettingsDao;
    private Binding<BaseFragment> supertype;

    public DelayTimerSettingFragment$$InjectAdapter() {
        // Passes the provide key and the members key. false means the binding is not a singleton,
        // so every get builds a new fragment.
        super("com.velvadex.android.activity.settings.DelayTimerSettingFragment", "members/com.velvadex.android.activity.settings.DelayTimerSettingFragment", false, DelayTimerSettingFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        recordSettingsDao = (Binding<RecordSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", DelayTimerSettingFragment.class, getClass().getClassLoader());
        // Uses the "members/" key of the superclass, so only BaseFragment's field injection is
        // requested, not a way to construct it.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", DelayTimerSettingFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(recordSettingsDao);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DelayTimerSettingFragment get() {
        DelayTimerSettingFragment result = new DelayTimerSettingFragment();
        // Uses the no-arg constructor and then injects fields, because fragments are created
        // without constructor arguments.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DelayTimerSettingFragment object) {
        // Sets the subclass field first and then lets the BaseFragment binding inject the
        // inherited fields.
        object.recordSettingsDao = recordSettingsDao.get();
        supertype.injectMembers(object);
    }

}
