package com.velvadex.android.activity.dashboard.event;

/**
 * Posted when the user taps "add connected footwear" on the recovery module.
 */
public class AddAtlasFootwearClickEvent {
}
