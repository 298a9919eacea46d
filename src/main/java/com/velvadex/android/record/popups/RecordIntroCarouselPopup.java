/*
 * Shows the record intro carousel screen when PopupSettings reports it due, then records there
 * that it was shown.
 */
package com.velvadex.android.record.popups;

import android.content.Context;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.record.intro.RecordIntroCarouselFragment;

import javax.inject.Inject;

public class RecordIntroCarouselPopup extends RecordFragmentPopup
{
    @Inject
    @ForActivity
    Context context;

    @Inject
    PopupSettings popupSettings;

    /**
     * context must be a HostActivity, or the cast in showPopup() throws ClassCastException.
     */
    @Override
    public void showPopup()
    {
        ((HostActivity) context).show(RecordIntroCarouselFragment.class, RecordIntroCarouselFragment.createArgs());
        // Marked as shown only after the show call, so nothing is recorded if show() throws.
        popupSettings.setRecordIntroCarouselPopupShown();
    }

    @Override
    public boolean shouldShow()
    {
        return popupSettings.shouldShowRecordIntroCarouselPopup();
    }
}
