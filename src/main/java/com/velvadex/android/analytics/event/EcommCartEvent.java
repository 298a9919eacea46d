/*
 * Carries no data: handlers act on its type alone, and getEventName returns the fixed label the
 * debug snackbar shows.
 */
package com.velvadex.android.analytics.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted by EcommManager once the ecommerce event that a product was added to the cart has been queued.
 */
public class EcommCartEvent extends AbstractEvent {
	@Override
	public String getEventName() {
		return "EcommCartEvent";
	}
}
