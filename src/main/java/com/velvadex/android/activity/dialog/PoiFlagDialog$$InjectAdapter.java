package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Factory for the dagger ObjectGraph.
 * 
 * @generated 
 */
public final class PoiFlagDialog$$InjectAdapter extends Binding<PoiFlagDialog> {

	private Binding<UserManager> userManager;
	private Binding<BaseDialogFragment> supertype;
	
	public PoiFlagDialog$$InjectAdapter() {
		super("com.velvadex.android.activity.dialog.PoiFlagDialog", "members/com.velvadex.android.activity.dialog.PoiFlagDialog", false, PoiFlagDialog.class);
	}

    /**
     * {@inheritDoc}
     */
    public void attach(Linker linker) {
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PoiFlagDialog.class, getClass().getClassLoader());
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", PoiFlagDialog.class, getClass().getClassLoader(), false, true);
    }
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(supertype);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public PoiFlagDialog get() {
		PoiFlagDialog result = new PoiFlagDialog();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(PoiFlagDialog object) {
		object.userManager = userManager.get();
		supertype.injectMembers(object);
	}

}
