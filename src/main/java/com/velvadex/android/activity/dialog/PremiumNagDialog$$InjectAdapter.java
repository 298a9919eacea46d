package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Factory for the dagger ObjectGraph.
 * 
 * @generated 
 */
public final class PremiumNagDialog$$InjectAdapter extends Binding<PremiumNagDialog> {

	private Binding<BaseDialogFragment> supertype;
	
	public PremiumNagDialog$$InjectAdapter() {
		super("com.velvadex.android.activity.dialog.PremiumNagDialog", "members/com.velvadex.android.activity.dialog.PremiumNagDialog", false, PremiumNagDialog.class);
	}

    /**
     * {@inheritDoc}
     */
    public void attach(Linker linker) {
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", PremiumNagDialog.class, getClass().getClassLoader(), false, true);
    }
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		
		injectMembersBindings.add(supertype);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public PremiumNagDialog get() {
		PremiumNagDialog result = new PremiumNagDialog();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(PremiumNagDialog object) {
		supertype.injectMembers(object);
	}

}
