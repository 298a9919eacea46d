/*
 * An immutable carrier for one week of intensity data. It is handed unchanged from the constructor
 * to getIntensity, with no copying or checks.
 */
package com.velvadex.android.activity.dashboard.event.intensity;

import com.velvadex.android.activity.dashboard.DashboardModelManager;

/**
 * Carries a freshly loaded week of intensity.
 */
public class UpdateIntensityModuleEvent {
    private final DashboardModelManager.Intensity intensity;

    public UpdateIntensityModuleEvent(DashboardModelManager.Intensity intensity) {
        this.intensity = intensity;
    }

    public DashboardModelManager.Intensity getIntensity() {
        return intensity;
    }
}
