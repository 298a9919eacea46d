package com.velvadex.android.workout.event;

/**
 * The sync note in the workout detail header was tapped.
 */
public class SyncNoteOnClickEvent {
}
