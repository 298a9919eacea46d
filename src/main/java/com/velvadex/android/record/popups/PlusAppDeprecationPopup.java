/*
 * Shows the deprecation dialog in the plus app and lets the popup queue continue only after the
 * dialog is dismissed.
 */
package com.velvadex.android.record.popups;

import android.content.Context;
import android.content.DialogInterface;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.PlusAppDeprecationDialog;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;

import javax.inject.Inject;

/**
 * In the plus flavour of the app, tells the user once per screen that it is going away and where
 * to switch to.
 */
public class PlusAppDeprecationPopup extends RecordFragmentPopup
{
    @Inject
    @ForActivity
    Context context;

    @Inject
    AppConfig appConfig;

    @Inject
    EventBus eventBus;

    /**
     * Held per instance and never reset, so the dialog appears once for the life of this object.
     */
    private boolean shown;

    @Inject
    public PlusAppDeprecationPopup()
    {
    }

    @Override
    public boolean shouldShow()
    {
        return !shown && appConfig.isPlusApp();
    }

    @Override
    public void showPopup()
    {
        // Marked before showing, so shouldShow returns false even while the dialog is still open.
        shown = true;
        PlusAppDeprecationDialog dialog = new PlusAppDeprecationDialog();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                // Posted when the dialog is dismissed, so the next waiting popup can come up.
                eventBus.post(new PopupFinishedEvent());
            }
        });
        dialog.show(((HostActivity) context).getSupportFragmentManager(), "PlusAppDeprecationDialog");
    }
}
