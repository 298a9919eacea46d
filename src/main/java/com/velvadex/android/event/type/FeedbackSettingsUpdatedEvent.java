/*
 * Immutable event holding the saved FeedbackSettings by reference, not as a copy, so later changes
 * to that object show through the event.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.dal.settings.voice.FeedbackSettings;

/**
 * Posted when the voice feedback settings were saved.
 */
public class FeedbackSettingsUpdatedEvent extends AbstractEvent {
	private final FeedbackSettings feedbackSettings;

	public FeedbackSettingsUpdatedEvent(FeedbackSettings feedbackSettings) {
		this.feedbackSettings = feedbackSettings;
	}

	public FeedbackSettings getFeedbackSettings() {
		return feedbackSettings;
	}


	@Override
	public String getEventName() {
		return "FeedbackSettingsUpdatedEvent";
	}
}
