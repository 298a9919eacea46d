/*
 * Dagger binding that creates a DistancePickerDialogFragment and injects its UserManager. attach
 * requests the UserManager binding and the members binding of BaseDialogFragment, and
 * getDependencies reports both as member-injection dependencies. get calls the no-arg constructor
 * and then injectMembers, so attach must have run first or the binding fields are still null.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates and injects a DistancePickerDialogFragment
 */
public final class DistancePickerDialogFragment$$InjectAdapter extends Binding<DistancePickerDialogFragment>
{
	private Binding<UserManager> userManager;
	private Binding<BaseDialogFragment> supertype;
	
    public DistancePickerDialogFragment$$InjectAdapter() {
        super("com.velvadex.android.activity.dialog.DistancePickerDialogFragment", "members/com.velvadex.android.activity.dialog.DistancePickerDialogFragment", false, DistancePickerDialogFragment.class);
    }
    
    public void attach(Linker linker) {
        userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", DistancePickerDialogFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", DistancePickerDialogFragment.class, getClass().getClassLoader(), false, true);
    }
    
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(supertype);
    }
    
    public DistancePickerDialogFragment get() {
        DistancePickerDialogFragment result = new DistancePickerDialogFragment();
        injectMembers(result);
        return result;
    }
    
    /**
     * Sets this class's own field first, then lets the supertype binding inject the fields
     * declared in BaseDialogFragment.
     */
    public void injectMembers(DistancePickerDialogFragment object) {
        object.userManager = userManager.get();
        supertype.injectMembers(object);
    }
}
