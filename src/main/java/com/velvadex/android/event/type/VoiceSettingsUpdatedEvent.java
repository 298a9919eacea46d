/*
 * Immutable event holding the saved VoiceSettings by reference, set in the constructor and
 * returned as is by getVoiceSettings.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.dal.settings.voice.VoiceSettings;

/**
 * Posted when the voice settings were saved.
 */
public class VoiceSettingsUpdatedEvent extends AbstractEvent {
	private final VoiceSettings voiceSettings;

	public VoiceSettingsUpdatedEvent(VoiceSettings voiceSettings) {
		this.voiceSettings = voiceSettings;
	}

	public VoiceSettings getVoiceSettings() {
		return voiceSettings;
	}


	@Override
	public String getEventName() {
		return "VoiceSettingsUpdatedEvent";
	}
}
