/*
 * Dagger binding that builds a DistanceDialog and fills its injected DistanceFormat. attach looks
 * up the DistanceFormat binding and the members binding of AbstractNumberDialog. get constructs
 * the dialog with its no-arg constructor and then runs injectMembers, which sets the format field
 * and then delegates to the supertype binding so inherited fields are injected too. attach has to
 * run before get or injectMembers, because both read the binding fields it sets.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.activity.format.DistanceFormat;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates and injects a DistanceDialog
 */
public final class DistanceDialog$$InjectAdapter extends Binding<DistanceDialog>
{
	private Binding<DistanceFormat> format;
	private Binding<AbstractNumberDialog> supertype;
	
    public DistanceDialog$$InjectAdapter() {
        super("com.velvadex.android.activity.dialog.DistanceDialog", "members/com.velvadex.android.activity.dialog.DistanceDialog", false, DistanceDialog.class);
    }
    
    public void attach(Linker linker) {
        format = (Binding<DistanceFormat>)linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", DistanceDialog.class, getClass().getClassLoader());
        supertype = (Binding<AbstractNumberDialog>)linker.requestBinding("members/com.velvadex.android.activity.dialog.AbstractNumberDialog", DistanceDialog.class, getClass().getClassLoader(), false, true);
    }
    
    /**
     * Both bindings go into the member-injection set; getBindings stays empty because construction
     * takes no arguments.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(format);
        injectMembersBindings.add(supertype);
    }
    
    public DistanceDialog get() {
        DistanceDialog result = new DistanceDialog();
        injectMembers(result);
        return result;
    }
    
    public void injectMembers(DistanceDialog object) {
        object.format = format.get();
        supertype.injectMembers(object);
    }
}
