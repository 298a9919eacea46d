package com.velvadex.android.activity.dialog;

import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Factory for the dagger ObjectGraph.
 * 
 * @generated 
 */
public final class PaceDialog$$InjectAdapter extends Binding<PaceDialog> {

	private Binding<PaceSpeedFormat> paceSpeedFormat;
	private Binding<BaseDialogFragment> supertype;
	
	public PaceDialog$$InjectAdapter() {
		super("com.velvadex.android.activity.dialog.PaceDialog", "members/com.velvadex.android.activity.dialog.PaceDialog", false, PaceDialog.class);
	}

    /**
     * {@inheritDoc}
     */
    public void attach(Linker linker) {
        paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", PaceDialog.class, getClass().getClassLoader());
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", PaceDialog.class, getClass().getClassLoader(), false, true);
    }
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		
		injectMembersBindings.add(paceSpeedFormat);
		injectMembersBindings.add(supertype);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public PaceDialog get() {
		PaceDialog result = new PaceDialog();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(PaceDialog object) {
		object.paceSpeedFormat = paceSpeedFormat.get();
		supertype.injectMembers(object);
	}

}
