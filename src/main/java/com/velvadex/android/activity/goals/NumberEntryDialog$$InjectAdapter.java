/*
 * Dagger binding for NumberEntryDialog. NumberEntryDialog declares no injected fields of its own,
 * so injectMembers only delegates to BaseDialogFragment's members binding. get builds a dialog
 * with the @Inject no-arg constructor and injects it. A dialog made this way has no arguments
 * Bundle, which onCreateDialogSafe reads.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NumberEntryDialog$$InjectAdapter extends Binding<NumberEntryDialog>
{

    private Binding<BaseDialogFragment> supertype;

    public NumberEntryDialog$$InjectAdapter() {
        super("com.velvadex.android.activity.goals.NumberEntryDialog",
                "members/com.velvadex.android.activity.goals.NumberEntryDialog",
                false, NumberEntryDialog.class);
    }

    @Override
    public void attach(Linker linker) {
        // The "members/" key requests BaseDialogFragment's field injection, not an instance of it.
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding(
                "members/com.velvadex.android.config.BaseDialogFragment",
                NumberEntryDialog.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public NumberEntryDialog get() {
        NumberEntryDialog result = new NumberEntryDialog();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NumberEntryDialog object) {
        supertype.injectMembers(object);
    }
}
