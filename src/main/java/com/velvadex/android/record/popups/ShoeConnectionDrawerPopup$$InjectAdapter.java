/*
 * Builds ShoeConnectionDrawerPopup objects and injects the drawer controller and PopupSettings
 * from bindings requested in attach(), then passes the object to the superclass members binding.
 * Both dependencies are field injections, so getDependencies() lists them with the supertype under
 * injectMembersBindings.
 */
package com.velvadex.android.record.popups;

import com.velvadex.android.record.ShoeConnectionDrawerController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link ShoeConnectionDrawerPopup} that injects its @Inject
 * fields.
 */
public final class ShoeConnectionDrawerPopup$$InjectAdapter extends Binding<ShoeConnectionDrawerPopup> {
	public ShoeConnectionDrawerPopup$$InjectAdapter() {
		// The third argument, false, marks this binding as unscoped.
		super("com.velvadex.android.record.popups.ShoeConnectionDrawerPopup", "members/com.velvadex.android.record.popups.ShoeConnectionDrawerPopup", false, ShoeConnectionDrawerPopup.class);
	}

	// Field bindings
	private Binding<ShoeConnectionDrawerController> shoeConnectionDrawerController;
	private Binding<PopupSettings> popupSettings;
	private Binding<RecordFragmentPopup> supertype;

	@Override
	public void attach(Linker linker) {
		shoeConnectionDrawerController = (Binding<ShoeConnectionDrawerController>) linker.requestBinding("com.velvadex.android.record.ShoeConnectionDrawerController", ShoeConnectionDrawerPopup.class, getClass().getClassLoader());
		popupSettings = (Binding<PopupSettings>) linker.requestBinding("com.velvadex.android.record.popups.PopupSettings", ShoeConnectionDrawerPopup.class, getClass().getClassLoader());
		// Uses the members-only superclass key so that injection also covers any fields
		// RecordFragmentPopup declares; the class as shown has none.
		supertype = (Binding<RecordFragmentPopup>) linker.requestBinding("members/com.velvadex.android.record.popups.RecordFragmentPopup", ShoeConnectionDrawerPopup.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// getBindings stays empty because the popup is created with its no-argument constructor.
		injectMembersBindings.add(shoeConnectionDrawerController);
		injectMembersBindings.add(popupSettings);
		injectMembersBindings.add(supertype);
	}

	@Override
	public ShoeConnectionDrawerPopup get() {
		ShoeConnectionDrawerPopup result = new ShoeConnectionDrawerPopup();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ShoeConnectionDrawerPopup object) {
		// deviceAddress is not injected. It stays null until the coordinator calls
		// setDeviceAddress(), and until then shouldShow() returns false.
		object.shoeConnectionDrawerController = shoeConnectionDrawerController.get();
		object.popupSettings = popupSettings.get();
		supertype.injectMembers(object);
	}

}
