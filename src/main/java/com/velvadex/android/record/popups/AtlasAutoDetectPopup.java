/*
 * A record screen popup whose showing depends only on the shared PopupSettings flag. Showing it
 * opens the shoe connection intro screen through the host activity and then clears the flag.
 */
package com.velvadex.android.record.popups;

import android.content.Context;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.atlas.AtlasConnectIntroFragment;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

/**
 * Shown when auto-detect found a connected shoe while not recording: opens the shoe connection
 * screen so the user can pair it.
 */
public class AtlasAutoDetectPopup extends RecordFragmentPopup
{
    @Inject
    @ForActivity
    Context context;

    @Inject
    PopupSettings popupSettings;

    @Inject
    public AtlasAutoDetectPopup()
    {
    }

    @Override
    public boolean shouldShow()
    {
        return popupSettings.shouldShowAtlasAutoDetectPopup();
    }

    @Override
    public void showPopup()
    {
        ((HostActivity) context).show(AtlasConnectIntroFragment.class, AtlasConnectIntroFragment.createArgs());
        // Cleared after opening, so the popup is not offered again until the flag is set again.
        popupSettings.setAtlasAutoDetectPopupShown();
    }
}
