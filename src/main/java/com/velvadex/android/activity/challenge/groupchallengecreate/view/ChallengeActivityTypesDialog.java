/*
 * Dialog that lists activity types from its arguments, with a leading "any" entry, and reports the
 * tapped choice to a Listener. newInstance stores the list in the arguments, onCreateDialogSafe
 * reads it back and builds localized names, and the click listener maps the tapped row back to a
 * type. Picking "any" is reported as null.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.BlackFontTitleAlertDialogBuilder;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.ArrayList;

import javax.inject.Inject;

public class ChallengeActivityTypesDialog extends BaseDialogFragment {

    /**
     * The same key is used to write the list in newInstance and to read it in onCreateDialogSafe.
     */
    private static final String ARG_ACTIVITY_TYPES = "activityTypes";

    public interface Listener {
        void onActivityTypeSelected(ActivityType activityType);
    }

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    /**
     * Not kept in the arguments; only setListener provides it, and without one clicks are ignored.
     */
    private Listener listener;
    /**
     * Filled in onCreateDialogSafe and used by the click listener to map row positions back to
     * types.
     */
    private ArrayList<ActivityType> activityTypes;

    public static ChallengeActivityTypesDialog newInstance(ArrayList<ActivityType> activityTypes) {
        ChallengeActivityTypesDialog challengeActivityTypesDialog = new ChallengeActivityTypesDialog();
        Bundle args = new Bundle();
        // The types travel as parcelables in the argument bundle rather than as a field reference.
        args.putParcelableArrayList(ARG_ACTIVITY_TYPES, activityTypes);
        challengeActivityTypesDialog.setArguments(args);
        return challengeActivityTypesDialog;
    }

    @Override
    public String getAnalyticsKey() {
        return "Choose Challenge Activity Type";
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context context = getActivity();
        BlackFontTitleAlertDialogBuilder blackFontTitleAlertDialogBuilder = new BlackFontTitleAlertDialogBuilder(context);
        blackFontTitleAlertDialogBuilder.setTitle(R.string.choose_activity);

        // Read back on every dialog build, so the list is only there when the dialog was made
        // through newInstance.
        activityTypes = getArguments().getParcelableArrayList(ARG_ACTIVITY_TYPES);

        // One extra slot is kept for "any": with 3 types the array has 4 names, "any" at 0 and the
        // types at 1 to 3.
        String[] activityTypeNames = new String[activityTypes.size() + 1];
        activityTypeNames[0] = context.getString(R.string.any);
        for (int i = 0; i < activityTypes.size(); i++) {
            // Each entry is the helper's localized name for that type, shifted one slot right.
            activityTypeNames[i+1] = activityTypeManagerHelper.getNameLocale(activityTypes.get(i));
        }
        blackFontTitleAlertDialogBuilder.setItems(activityTypeNames, new MyOnDialogClickListener());

        return blackFontTitleAlertDialogBuilder.create();
    }

    private class MyOnDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
                // Row 0 reports null for "any", and row n reports the type at n - 1; for example,
                // row 2 gives activityTypes.get(1).
                switch (which) {
                    case 0:
                        listener.onActivityTypeSelected(null);
                        break;
                    default:
                        listener.onActivityTypeSelected(activityTypes.get(which - 1));
                }

            }
        }
    }
}
