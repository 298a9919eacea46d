/*
 * Builds RecordIntroCarouselPopup objects and fills their activity Context and PopupSettings
 * fields from bindings found by attach(). get() makes a new instance on each call, injects it, and
 * then passes the object to the RecordFragmentPopup members binding.
 */
package com.velvadex.android.record.popups;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link RecordIntroCarouselPopup} that injects its @Inject
 * fields.
 */
public final class RecordIntroCarouselPopup$$InjectAdapter extends Binding<RecordIntroCarouselPopup> {
	public RecordIntroCarouselPopup$$InjectAdapter() {
		// The third argument, false, marks this binding as not a singleton.
		super("com.velvadex.android.record.popups.RecordIntroCarouselPopup", "members/com.velvadex.android.record.popups.RecordIntroCarouselPopup", false, RecordIntroCarouselPopup.class);
	}

	// Field bindings
	private Binding<Context> context;
	private Binding<PopupSettings> popupSettings;
	private Binding<RecordFragmentPopup> supertype;

	@Override
	public void attach(Linker linker) {
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordIntroCarouselPopup.class, getClass().getClassLoader());
		popupSettings = (Binding<PopupSettings>) linker.requestBinding("com.velvadex.android.record.popups.PopupSettings", RecordIntroCarouselPopup.class, getClass().getClassLoader());
		// Requests the members-only key of the superclass so that any injectable fields it
		// declares are filled too; RecordFragmentPopup as shown has none.
		supertype = (Binding<RecordFragmentPopup>) linker.requestBinding("members/com.velvadex.android.record.popups.RecordFragmentPopup", RecordIntroCarouselPopup.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(context);
		injectMembersBindings.add(popupSettings);
		injectMembersBindings.add(supertype);
	}

	@Override
	public RecordIntroCarouselPopup get() {
		RecordIntroCarouselPopup result = new RecordIntroCarouselPopup();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(RecordIntroCarouselPopup object) {
		object.context = context.get();
		object.popupSettings = popupSettings.get();
		// The subclass fields are set first, then the superclass binding injects the same object.
		supertype.injectMembers(object);
	}

}
