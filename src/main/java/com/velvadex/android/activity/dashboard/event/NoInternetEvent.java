package com.velvadex.android.activity.dashboard.event;

/**
 * Posted when the dashboard could not be loaded for lack of a connection.
 */
public class NoInternetEvent {
}
