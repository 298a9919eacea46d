package com.velvadex.android.activity.dialog;

import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Factory for the dagger ObjectGraph.
 *
 * @generated
 */
public final class PlusAppDeprecationDialog$$InjectAdapter extends Binding<PlusAppDeprecationDialog> {

	private Binding<PackageFeatures> packageFeatures;
	private Binding<AppConfig> appConfig;
	private Binding<BaseDialogFragment> supertype;
	
	public PlusAppDeprecationDialog$$InjectAdapter() {
		super("com.velvadex.android.activity.dialog.PlusAppDeprecationDialog", "members/com.velvadex.android.activity.dialog.PlusAppDeprecationDialog", false, PlusAppDeprecationDialog.class);
	}

    /**
     * {@inheritDoc}
     */
    public void attach(Linker linker) {
        packageFeatures = (Binding<PackageFeatures>) linker.requestBinding("com.velvadex.android.common.PackageFeatures", PlusAppDeprecationDialog.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", PlusAppDeprecationDialog.class, getClass().getClassLoader());
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", PlusAppDeprecationDialog.class, getClass().getClassLoader(), false, true);
    }
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		
		injectMembersBindings.add(packageFeatures);
		injectMembersBindings.add(appConfig);
		injectMembersBindings.add(supertype);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public PlusAppDeprecationDialog get() {
		PlusAppDeprecationDialog result = new PlusAppDeprecationDialog();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(PlusAppDeprecationDialog object) {
		object.packageFeatures = packageFeatures.get();
		object.appConfig = appConfig.get();
		supertype.injectMembers(object);
	}

}
