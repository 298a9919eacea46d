/*
 * Dagger binding for DurationDialog, which declares no injected fields of its own. attach requests
 * only the BaseDialogFragment members binding, and injectMembers simply forwards to it. get builds
 * the dialog with its no-arg constructor and then injects the inherited members, so attach must
 * run first.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates and injects a DurationDialog
 */
public final class DurationDialog$$InjectAdapter extends Binding<DurationDialog>
{
	private Binding<BaseDialogFragment> supertype;
	
    public DurationDialog$$InjectAdapter() {
        super("com.velvadex.android.activity.dialog.DurationDialog", "members/com.velvadex.android.activity.dialog.DurationDialog", false, DurationDialog.class);
    }
    
    public void attach(Linker linker) {
        supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", DurationDialog.class, getClass().getClassLoader(), false, true);
    }
    
    /**
     * getBindings stays empty because the constructor takes no parameters.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }
    
    public DurationDialog get() {
        DurationDialog result = new DurationDialog();
        injectMembers(result);
        return result;
    }
    
    public void injectMembers(DurationDialog object) {
        supertype.injectMembers(object);
    }
}
