/*
 * Carries no data: subscribers react to its type, and getEventName returns the fixed label the
 * debug snackbar shows.
 */
package com.velvadex.android.analytics.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted by EcommManager once the ecommerce event that a promotion was clicked has been queued.
 */
public class EcommClickEvent extends AbstractEvent {
	@Override
	public String getEventName() {
		return "EcommClickEvent";
	}
}
