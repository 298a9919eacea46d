/*
 * Carries no data; the event type alone is the signal, named after the class.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the community metrics were fetched from the server.
 */
public class CommunityMetricsRetrieved extends AbstractEvent {

	@Override
	public String getEventName() {
		return "CommunityMetricsRetrieved";
	}
}
