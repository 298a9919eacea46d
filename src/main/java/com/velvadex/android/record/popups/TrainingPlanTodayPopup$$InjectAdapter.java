/*
 * Builds TrainingPlanTodayPopup objects, injecting the activity Context and PopupSettings from
 * bindings resolved in attach(), then hands off to the RecordFragmentPopup members binding.
 * attach() must run before get() or injectMembers(), because the binding fields start out null.
 */
package com.velvadex.android.record.popups;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link TrainingPlanTodayPopup} that injects its @Inject
 * fields.
 */
public final class TrainingPlanTodayPopup$$InjectAdapter extends Binding<TrainingPlanTodayPopup> {
	public TrainingPlanTodayPopup$$InjectAdapter() {
		// The third argument, false, means this binding is not a singleton.
		super("com.velvadex.android.record.popups.TrainingPlanTodayPopup", "members/com.velvadex.android.record.popups.TrainingPlanTodayPopup", false, TrainingPlanTodayPopup.class);
	}

	// Field bindings
	private Binding<Context> context;
	private Binding<PopupSettings> popupSettings;
	private Binding<RecordFragmentPopup> supertype;

	@Override
	public void attach(Linker linker) {
		// The qualified key matches the @ForActivity annotation on the field.
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", TrainingPlanTodayPopup.class, getClass().getClassLoader());
		popupSettings = (Binding<PopupSettings>) linker.requestBinding("com.velvadex.android.record.popups.PopupSettings", TrainingPlanTodayPopup.class, getClass().getClassLoader());
		// Superclass members key; RecordFragmentPopup as shown has no fields to fill.
		supertype = (Binding<RecordFragmentPopup>) linker.requestBinding("members/com.velvadex.android.record.popups.RecordFragmentPopup", TrainingPlanTodayPopup.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(context);
		injectMembersBindings.add(popupSettings);
		injectMembersBindings.add(supertype);
	}

	@Override
	public TrainingPlanTodayPopup get() {
		TrainingPlanTodayPopup result = new TrainingPlanTodayPopup();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(TrainingPlanTodayPopup object) {
		// sessionText and sessionRef are not injected; they stay null until the coordinator's
		// training plan handler sets them.
		object.context = context.get();
		object.popupSettings = popupSettings.get();
		supertype.injectMembers(object);
	}

}
