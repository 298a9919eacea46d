/*
 * Gates the banner on two conditions: the flag set in PopupSettings, and data being present in the
 * controller. On showing, it clears the flag before handing display to the controller.
 */
package com.velvadex.android.record.popups;

import com.velvadex.android.activity.record.communitymetrics.CommunityMetricsController;

import javax.inject.Inject;

/**
 * Shows the community metrics banner once CommunityMetricsChecker has armed it and its data has
 * arrived; the controller posts PopupFinishedEvent when the banner goes away.
 */
public class CommunityMetricsPopup extends RecordFragmentPopup
{
    @Inject
    PopupSettings popupSettings;

    @Inject
    CommunityMetricsController communityMetricsController;

    @Inject
    public CommunityMetricsPopup()
    {
    }

    @Override
    public boolean shouldShow()
    {
        // If the flag is set but the data is empty, the flag stays set, so the popup can show once
        // data arrives.
        return popupSettings.shouldShowCommunityMetrics() && !communityMetricsController.isCommunityMetricsDataEmpty();
    }

    @Override
    public void showPopup()
    {
        popupSettings.setCommunityMetricsShown();
        communityMetricsController.showCommunityMetrics();
    }
}
