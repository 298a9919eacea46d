/*
 * Holds nothing: subscribers act on its type, and getEventName returns the fixed label that the
 * debug snackbar displays.
 */
package com.velvadex.android.analytics.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted by EcommManager once the ecommerce event that a purchase was made has been queued.
 */
public class EcommPurchaseEvent extends AbstractEvent {
	@Override
	public String getEventName() {
		return "EcommPurchaseEvent";
	}
}
