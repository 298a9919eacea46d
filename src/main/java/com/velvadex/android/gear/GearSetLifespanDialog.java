/*
 * Shows a dialog where the user enters the distance after which their gear should be replaced,
 * with a recommended range in the user's unit system. The current entry lives in distance: it
 * starts from the arguments or saved state, MyTextWatcher keeps it in step with the field, and it
 * is saved on recreation. The OK button and the keyboard's done action both hand the value to the
 * LifespanDialogListener set by the caller, while cancel only dismisses.
 */
package com.velvadex.android.gear;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

/**
 * Dialog Fragment to handle a user setting a reminder for when the
 * user needs to replace their running gear.
 *
 */
public class GearSetLifespanDialog extends BaseDialogFragment {

    /**
     * Used both for the argument from getInstance and for the saved state, so onCreateSafe reads
     * one key from either source.
     */
    private static final String EXTRA_INITIAL_DISTANCE = "distance";

    // Recommended distance for the lifespan of a shoe if in Metric
    private static final String DISTANCE_RECOMMEND_LOW_KM = "500";
    private static final String DISTANCE_RECOMMEND_HIGH_KM = "800";

    // Recommended distance for the lifespan of a shoe if in Imperial
    private static final String DISTANCE_RECOMMEND_LOW_MI = "300";
    private static final String DISTANCE_RECOMMEND_HIGH_MI = "500";

    private TextView lifespanText;
    private TextView lifespanUnits;
    private EditText lifespan;
    /**
     * The listener is not saved in state, so a recreated dialog reports nothing unless the caller
     * sets it again.
     */
    private LifespanDialogListener listener;
    private String distance;

    @Inject
    UserManager userManager;

    @Inject
    public GearSetLifespanDialog() {}

    public void setLifespanDialogListener(LifespanDialogListener listener) {
        this.listener = listener;
    }

    public interface LifespanDialogListener {
        void onResult(String distance);
    }

    /**
     * A Bundle sized for its single entry carries the starting distance into onCreateSafe.
     */
    public static GearSetLifespanDialog getInstance(String distance) {

        GearSetLifespanDialog frag = new GearSetLifespanDialog();

        Bundle bundle = new Bundle(1);
        bundle.putString(EXTRA_INITIAL_DISTANCE, distance);
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Saved state takes priority, so an edited value survives recreation.
        if(savedInstanceState != null) {
            distance = savedInstanceState.getString(EXTRA_INITIAL_DISTANCE);
        }
        else {
            distance = getArguments().getString(EXTRA_INITIAL_DISTANCE);
        }
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {

        // The layout is inflated through the dialog style, so its widgets pick up that theme.
        final View layout = ((LayoutInflater)new ContextThemeWrapper(getActivity(),R.style.MmfDialog).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_gear_lifespan, null);

        lifespanText = (TextView)layout.findViewById(R.id.lifespanText);
        lifespan = (EditText)layout.findViewById(R.id.lifespanDistance);
        lifespanUnits = (TextView)layout.findViewById(R.id.lifespanUnit);
        lifespan.setText(distance);
        lifespan.setOnEditorActionListener(new MyEditorActionListener());
        lifespan.addTextChangedListener(new MyTextWatcher());

        // Set up EditText to have default values along with units of measurement based on user preference.
        if(userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL) {
            // For IMPERIAL, the description is formatted with low "300", high "500" and the
            // lowercased mile text; every other system takes the kilometre branch with "500" and
            // "800".
            lifespanText.setText(String.format(getString(R.string.lifespanDescription), DISTANCE_RECOMMEND_LOW_MI, DISTANCE_RECOMMEND_HIGH_MI, getString(R.string.mileText).toLowerCase()));
            lifespanUnits.setText(getString(R.string.mileText).toLowerCase());
        }
        else {
            lifespanText.setText(String.format(getString(R.string.lifespanDescription), DISTANCE_RECOMMEND_LOW_KM, DISTANCE_RECOMMEND_HIGH_KM, getString(R.string.kmText).toLowerCase()));
            lifespanUnits.setText(getString(R.string.kmText).toLowerCase());
        }

        // The dialog itself uses the no-padding variant of the style.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),R.style.MmfDialog_NoPadding));
        builder.setTitle(R.string.setLifespan);
        builder.setView(layout);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, OK only closes the dialog and distance is not reread
                        // from the field.
                        if(listener != null) {
                            distance = lifespan.getText().toString();
                            listener.onResult(distance);
                        }
                    }
                });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // Touching outside the dialog closes it without calling the listener.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        // The live entry is stored under the argument key, so a restored dialog shows the edited
        // text.
        outState.putString(EXTRA_INITIAL_DISTANCE, distance);
    }


    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps distance in step with every edit, so the done action and the saved state use
            // the current text.
            distance = lifespan.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class MyEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only the done action is consumed; other actions return false and are left to the
            // editor.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (listener != null) {
                    listener.onResult(distance);
                }
                dismiss();
                handled = true;
            }
            return handled;
        }
    }
}
