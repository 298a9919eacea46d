/*
 * The step is stored as given, with no range check, and getStep reads it back. getEventName
 * returns one fixed label for both steps.
 */
package com.velvadex.android.analytics.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted by EcommManager once a checkout event has been queued; step 1 is the pre-checkout,
 * step 2 the checkout.
 */
public class EcommCheckoutEvent extends AbstractEvent {
	private final int step;

	public EcommCheckoutEvent(int step) {
		this.step = step;
	}

	public int getStep() {
		return step;
	}

	@Override
	public String getEventName() {
		return "EcommCheckoutEvent";
	}
}
