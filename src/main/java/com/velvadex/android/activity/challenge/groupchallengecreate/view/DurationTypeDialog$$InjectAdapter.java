package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<DurationTypeDialog>} implementation which satisfies Dagger's infrastructure requirements including: Injecting the Injector, Depending on the contributed bindings
 * and Injecting any supertype dependencies.
 */
public final class DurationTypeDialog$$InjectAdapter extends Binding<DurationTypeDialog> {
	/**
	 * DurationTypeDialog declares no injected fields of its own, so all member injection goes
	 * through the BaseDialogFragment binding.
	 */
	private Binding<BaseDialogFragment> supertype;

	public DurationTypeDialog$$InjectAdapter() {
		super("com.velvadex.android.activity.challenge.groupchallengecreate.view.DurationTypeDialog",
				"members/com.velvadex.android.activity.challenge.groupchallengecreate.view.DurationTypeDialog",
				NOT_SINGLETON, DurationTypeDialog.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		// Set only here; get and injectMembers need attach to have run first, or supertype is
		// still null.
		supertype = (Binding<BaseDialogFragment>) linker.requestBinding(
				"members/com.velvadex.android.config.BaseDialogFragment", DurationTypeDialog.class,
				getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally retrieve a list of this binds dependencies for Dagger's validation stage
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(supertype);
	}

	/**
	 * Used internally to create instances of DurationTypeDialog when dependencies are required.
	 */
	@Override public DurationTypeDialog get() {
		// NOT_SINGLETON, so every get builds a new dialog with the empty constructor and then
		// injects the base-class members.
		DurationTypeDialog result = new DurationTypeDialog();
		injectMembers(result);
		return result;
	}

	/**
	 * Used internally to inject dependencies to members on DurationTypeDialog.
	 */
	@Override public void injectMembers(DurationTypeDialog object) {
		supertype.injectMembers(object);
	}
}
