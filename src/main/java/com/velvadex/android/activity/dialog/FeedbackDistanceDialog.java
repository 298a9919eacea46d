/*
 * Single-choice dialog that offers fixed distances and reports the picked one in meters.
 * distanceFormat decides whether the numbers in items are read as miles or kilometres. Each is
 * converted to meters to label its row and to find the row matching initialDistance. A tapped row
 * is converted the same way before the listener gets it, and the dialog then closes.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class FeedbackDistanceDialog extends BaseDialogFragment {

    public interface FeedbackDistanceDialogListener {
        void onResult(double meters);
    }

    @Inject DistanceFormat distanceFormat;

    /**
     * Distances in miles or kilometres, not meters; the unit depends on distanceFormat when the
     * dialog is built.
     */
    private static final float[] items = new float[] {
            0.1f,
            0.25f,
            0.5f,
            1,
            2,
            5,
            10,
            25
    };

    private double initialDistance;

    private FeedbackDistanceDialogListener listener;

    public FeedbackDistanceDialog() {
        super();
    }

    public void setInitialDistance(double initialDistance) {
        this.initialDistance = initialDistance;
    }

    public void setListener(FeedbackDistanceDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context context = new ContextThemeWrapper(getActivity(), R.style.CustomDialogTheme);

        String[] itemText = new String[items.length];
        // -1 leaves no row checked. It stays -1 unless initialDistance exactly equals a converted
        // entry, e.g. 500.0 in metric checks the 0.5 km row.
        int initialIndex = -1;
        for (int i = 0; i < items.length; i++) {
            double distance = distanceFormat.useImperialForDistance() ? Utils.milesToMeters(items[i]) : items[i] * 1000.0f;
            if (initialDistance == distance) {
                initialIndex = i;
            }
            itemText[i] = distanceFormat.formatLong(distance, false);
        }


        BlackFontTitleAlertDialogBuilder builder = new BlackFontTitleAlertDialogBuilder(context);
        builder.setTitle(getString(R.string.updatePeriod));
        builder.setSingleChoiceItems(itemText, initialIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Float item = items[which];
                if (listener != null) {
                    // Same conversion as the labels, so the meters reported here can be passed
                    // back through setInitialDistance to preselect this row.
                    listener.onResult(distanceFormat.useImperialForDistance() ? Utils.milesToMeters(item) : item * 1000.0f);
                }

                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }
}
