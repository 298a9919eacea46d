/*
 * Carries no data; the event type alone is the signal, named after the class.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the feature flags were fetched again.
 */
public class FeatureCheckerRetrieveEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "FeatureCheckerRetrieveEvent";
	}
}
