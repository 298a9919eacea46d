/*
 * Carries no data: handlers react to the type, and getEventName returns the fixed label the debug
 * snackbar shows.
 */
package com.velvadex.android.analytics.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted by EcommManager once the ecommerce event that products were viewed has been queued.
 */
public class EcommViewEvent extends AbstractEvent {
	@Override
	public String getEventName() {
		return "EcommViewEvent";
	}
}
