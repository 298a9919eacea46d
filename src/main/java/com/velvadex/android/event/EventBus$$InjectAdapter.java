/*
 * Dagger binding that creates an EventBus through its no-argument constructor and then hands
 * member injection to the binding requested for Bus. attach must run before get or injectMembers,
 * because supertype stays null until the linker fills it. getDependencies reports that Bus binding
 * as a members-injection dependency.
 */
package com.velvadex.android.event;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for the EventBus.
 */
public final class EventBus$$InjectAdapter extends Binding<EventBus> {
	private Binding<Bus> supertype;

	public EventBus$$InjectAdapter() {
		super("com.velvadex.android.event.EventBus",
				"members/com.velvadex.android.event.EventBus", true,
				EventBus.class);
	}

	@Override
	public void attach(Linker linker) {
		supertype = (Binding<Bus>) linker.requestBinding(
				"members/com.squareup.otto.Bus", EventBus.class,
				getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(supertype);
	}

	@Override
	public EventBus get() {
		EventBus result = new EventBus();
		// Members are injected only after construction, so the constructor's own setup runs first.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(EventBus object) {
		supertype.injectMembers(object);
	}

}
