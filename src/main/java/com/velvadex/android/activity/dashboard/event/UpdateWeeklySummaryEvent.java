/*
 * An immutable carrier for one weekly summary, handed unchanged from the constructor to
 * getWeeklySummary. A null summary is passed through as null.
 */
package com.velvadex.android.activity.dashboard.event;

import com.velvadex.android.activity.dashboard.DashboardModelManager;

/**
 * Carries a freshly loaded weekly summary.
 */
public class UpdateWeeklySummaryEvent {
    private final DashboardModelManager.WeeklySummary weeklySummary;

    public UpdateWeeklySummaryEvent(DashboardModelManager.WeeklySummary weeklySummary) {
        this.weeklySummary = weeklySummary;
    }

    public DashboardModelManager.WeeklySummary getWeeklySummary() {
        return weeklySummary;
    }
}
