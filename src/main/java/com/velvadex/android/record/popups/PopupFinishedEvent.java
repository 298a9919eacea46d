package com.velvadex.android.record.popups;

/**
 * The popup on screen was closed, so the coordinator can show the next one.
 */
public class PopupFinishedEvent {
}
