package com.velvadex.android.activity.challenge;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

/**
 * This class controls whether enough recordings have been performed to suggest
 * selected challenge on the mobile end.
 */
public class SuggestedChallengeChecker {

	@Inject
	@ForApplication
	Context context;

	private final static String PREF_NAME = "SuggestedChallengeChecker";
	private final static String CHALLENGE_SUGGESTION_COUNTER = "challengeSuggestionCounter";
	/**
	 * Value the countdown restarts from on reset.
	 */
	private final static int SUGGESTION_COUNTER_MAX = 15;

	SharedPreferences preferences;

	/**
	 * -1 means not yet read from preferences; a counter decremented to -1 is therefore read again
	 * from storage on the next call.
	 */
	private int suggestedChallengeCounter = -1;

	public int getSuggestedChallengeCounter() {
		if (suggestedChallengeCounter == -1) {
			// With no stored value the counter starts at 0.
			suggestedChallengeCounter = getPreferences().getInt(CHALLENGE_SUGGESTION_COUNTER, 0);
		}
		return suggestedChallengeCounter;
	}

	/**
	 * Decrements the stored suggestion counter. This is used to determine whether a challenge
	 * should be suggested to the user in certain locations.
	 */
	public void decrementCounter() {
		suggestedChallengeCounter = getSuggestedChallengeCounter();
		// There is no lower bound; repeated calls keep going negative.
		suggestedChallengeCounter--;

		SharedPreferences prefs = getPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(CHALLENGE_SUGGESTION_COUNTER, suggestedChallengeCounter);
		// apply writes asynchronously, so the in-memory value is current before the disk is.
		editor.apply();
	}

	/**
	 * Resets the suggestion counter to the SUGGESTION_COUNTER_MAX constant and stores it.
	 */
	public void resetSuggestionCountDown() {
		suggestedChallengeCounter = SUGGESTION_COUNTER_MAX;

		SharedPreferences prefs = getPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(CHALLENGE_SUGGESTION_COUNTER, suggestedChallengeCounter);
		editor.apply();
	}

	private SharedPreferences getPreferences() {
		if (preferences == null) {
			// Created lazily because context is injected after construction.
			preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}
		return preferences;
	}
}
