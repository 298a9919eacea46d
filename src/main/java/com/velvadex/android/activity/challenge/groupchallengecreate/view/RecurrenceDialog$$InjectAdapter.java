package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RecurrenceDialog$$InjectAdapter extends Binding<RecurrenceDialog> {
	/**
	 * RecurrenceDialog declares no injected fields, so member injection all goes through the
	 * BaseDialogFragment binding.
	 */
	private Binding<BaseDialogFragment> supertype;

	public RecurrenceDialog$$InjectAdapter() {
		super("com.velvadex.android.activity.challenge.groupchallengecreate.view.RecurrenceDialog",
				"members/com.velvadex.android.activity.challenge.groupchallengecreate.view.RecurrenceDialog",
				NOT_SINGLETON, RecurrenceDialog.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		// Set only here; get and injectMembers need attach to have run first.
		supertype = (Binding<BaseDialogFragment>) linker.requestBinding(
				"members/com.velvadex.android.config.BaseDialogFragment", RecurrenceDialog.class,
				getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally retrieve a list of this binds dependencies for Dagger's validation stage
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(supertype);
	}

	/**
	 * Used internally to create instances of RecurrenceDialog when dependencies are required.
	 */
	@Override public RecurrenceDialog get() {
		// NOT_SINGLETON, so each get returns a new dialog with the base-class members injected.
		RecurrenceDialog result = new RecurrenceDialog();
		injectMembers(result);
		return result;
	}

	/**
	 * Used internally to inject dependencies to members on RecurrenceDialog.
	 */
	@Override public void injectMembers(RecurrenceDialog object) {
		supertype.injectMembers(object);
	}
}
