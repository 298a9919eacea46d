package com.velvadex.android.activity.dashboard.event;

/**
 * Posted to reload the whole dashboard, e.g. from the no-internet module's retry.
 */
public class FetchDashboardEvent {
}
