package com.velvadex.android.activity.dashboard.event;

/**
 * Posted when the user opens the fatigue report from the recovery module.
 */
public class ViewFatigueReportEvent {
}
