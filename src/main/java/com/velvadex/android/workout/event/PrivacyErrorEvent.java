package com.velvadex.android.workout.event;

/**
 * A social action was tried on a workout whose privacy does not allow it.
 */
public class PrivacyErrorEvent {
}
