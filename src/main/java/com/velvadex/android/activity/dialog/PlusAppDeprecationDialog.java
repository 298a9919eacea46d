/*
 * Shows a dialog telling the user to move from this app to the regular app named by AppConfig,
 * with one button that opens that app's store page and one that closes the dialog.
 * onCreateDialogSafe computes playStoreUri, which the positive listener reads later. onDismiss
 * forwards each dismissal to the optional listener given to setOnDismissListener.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.velvadex.android.R;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class PlusAppDeprecationDialog extends BaseDialogFragment {

    @Inject
    PackageFeatures packageFeatures;

    @Inject
    AppConfig appConfig;

    private String playStoreUri;

    private DialogInterface.OnDismissListener onDismissListener;

    public PlusAppDeprecationDialog() {
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {

        String plusAppName = getActivity().getResources().getString(R.string.app_name);
        String regAppName = appConfig.getAppNameForPlusApp();

        // Computed here, before any click, so the positive listener has it; whether Google Play is
        // installed is passed in so AppConfig can choose the link accordingly.
        playStoreUri = appConfig.getPlayStoreUriOrUrl(regAppName, packageFeatures.hasGooglePlayStoreInstalled());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.plus_app_deprecation_title, regAppName));

        //message
        StringBuilder messageSB = new StringBuilder();
        messageSB.append(getResources().getString(R.string.plus_app_deprecation_msg, plusAppName, regAppName));
        // The message is two paragraphs separated by a blank line: the first names both apps, the
        // second is a fixed line.
        messageSB.append("\n\n").append(getResources().getString(R.string.plus_app_deprecation_msg_line2));

        builder.setMessage(messageSB.toString());

        builder.setPositiveButton(R.string.switch_now, new MyPositiveClickListener());

        builder.setNegativeButton(R.string.switch_later, new MyCancelClickListener());

        return builder.create();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Calls super first so the fragment's own dismissal runs before the caller is told; the
        // listener is optional.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    private class MyCancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismiss();
        }
    }

    private class MyPositiveClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Relies on playStoreUri from onCreateDialogSafe; this listener does not call dismiss,
            // leaving that to the AlertDialog closing after a button click.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUri));
            getHostActivity().startActivity(goToMarket);
        }
    }
}
