/*
 * Shows the training plan today dialog over the host activity with the session text and reference
 * last passed in, then records in PopupSettings that it was shown.
 */
package com.velvadex.android.record.popups;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.TrainingPlanTodayDialog;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

public class TrainingPlanTodayPopup extends RecordFragmentPopup
{
    @Inject
    @ForActivity
    Context context;

    @Inject
    PopupSettings popupSettings;

    private String sessionText;
    private String sessionRef;

    @Override
    public void showPopup()
    {
        TrainingPlanTodayDialog dialog = TrainingPlanTodayDialog.newInstance();
        // Uses whatever sessionText and sessionRef hold when the dialog is shown, or null if they
        // were never set.
        dialog.setArguments(TrainingPlanTodayDialog.createArgs(sessionText, sessionRef));
        // Requires the activity context to be a HostActivity, or the cast throws.
        FragmentManager sfm = ((HostActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = sfm.beginTransaction();
        ft.add(dialog, "TP Today Dialog");
        // Allows the commit after the activity has saved its state instead of throwing
        // IllegalStateException; the dialog may then be lost when the activity is restored.
        ft.commitAllowingStateLoss();
        popupSettings.setTrainingPlanTodayDialogShown();
    }

    @Override
    public boolean shouldShow()
    {
        return popupSettings.shouldShowTrainingPlanTodayPopup();
    }

    /**
     * Package-private, so only code in the same package, such as the coordinator's training plan
     * handler, can set it.
     */
    void setSessionText(String sessionText)
    {
        this.sessionText = sessionText;
    }

    void setSessionRef(String sessionRef)
    {
        this.sessionRef = sessionRef;
    }
}
