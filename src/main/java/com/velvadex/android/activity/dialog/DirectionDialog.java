/*
 * Shows a five-position NumberPicker labelled from a string array resource, and returns the chosen
 * position to a DialogListener when OK is pressed. setArguments stores the starting position and
 * the title resource id. onCreateDialogSafe reads both back before it configures the picker and
 * the title; without arguments they stay at 0. Cancel, or a touch outside the dialog, closes it
 * without a callback.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.ui.widget.NumberPicker;

public class DirectionDialog extends BaseDialogFragment {

    private static final String EXTRA_DIRECTION = "DIRECTION";
    private static final String EXTRA_TITLE_ID = "titleId";

    private int direction;
    private int titleResId;
    private DialogListener listener;

    /**
     * Must be called before the dialog is created, because the values are only read in
     * onCreateDialogSafe.
     */
    public void setArguments(int direction, int titleResId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_DIRECTION, direction);
        args.putInt(EXTRA_TITLE_ID, titleResId);
        setArguments(args);
    }

    public interface DialogListener {
        void onResult(int direction);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_direction, null);

        Bundle args = getArguments();
        if (args != null) {
            direction = args.getInt(EXTRA_DIRECTION);
            titleResId = args.getInt(EXTRA_TITLE_ID);
        }

        final NumberPicker npDirection = (NumberPicker) layout.findViewById(R.id.npDirection);
        npDirection.setMinValue(0);
        // The picker covers positions 0 to 4, so a direction passed in setArguments should fall in
        // that range.
        npDirection.setMaxValue(4);
        npDirection.setClickable(false);
        npDirection.setValue(direction);

        final Resources res = getContext().getResources();
        // Position i shows entry i of the resource array.
        npDirection.setDisplayedValues(res.getStringArray(R.array.route_genius_directions));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        builder.setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            // Reports the picker index, not its label text.
                            listener.onResult(npDirection.getValue());
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }
}
