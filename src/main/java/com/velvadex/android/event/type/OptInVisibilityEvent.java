/*
 * Immutable event holding one int fixed at construction. Pass View.VISIBLE, View.INVISIBLE or
 * View.GONE, because nothing here checks the value.
 */
package com.velvadex.android.event.type;

/**
 * Asks the sign-up screens to show or hide the marketing opt-in; the value is a View visibility.
 */
public class OptInVisibilityEvent extends AbstractEvent {
	private final int visibility;

	public OptInVisibilityEvent(int visibility) {
		this.visibility = visibility;
	}

	public int getVisibility() {
		return visibility;
	}


	@Override
	public String getEventName() {
		return "OptInVisibilityEvent";
	}
}
