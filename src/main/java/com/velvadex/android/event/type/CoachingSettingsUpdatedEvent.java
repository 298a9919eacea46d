/*
 * Event that carries a CoachingSettings object and names itself through getEventName. The settings
 * can be replaced after construction with the setter.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.dal.settings.voice.CoachingSettings;

public class CoachingSettingsUpdatedEvent extends AbstractEvent {
	private CoachingSettings coachingSettings;
	
	public CoachingSettingsUpdatedEvent(CoachingSettings coachingSettings) {
		this.coachingSettings = coachingSettings;
	}

	@Override
	public String getEventName() {
		// Fixed literal, so renaming the class leaves this name unchanged.
		return "CoachingSettingsUpdatedEvent";
	}

	public CoachingSettings getCoachingSettings() {
		return coachingSettings;
	}

	public void setCoachingSettings(CoachingSettings coachingSettings) {
		this.coachingSettings = coachingSettings;
	}
}
