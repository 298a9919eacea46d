/*
 * newInstance writes the arguments, and onCreateDialogSafe reads them to split the start duration
 * into hour, minute and second picker values and build the pickers. When OK is pressed, the
 * listener receives the total in seconds. Each picker change calls updatePickerMins, which raises
 * the lower bounds of the smaller units so that, with hours shown, the picked time cannot fall
 * below the minimum duration. Callers and subclasses may change the title and listener, but only
 * before the dialog is created.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

/**
 * Dialog that allows a duration to be set using numerical pickers for hours, minutes and seconds
 */
public class DurationDialog extends BaseDialogFragment {

    protected static final String ARG_MIN_DURATION = "minDuration";
    protected static final String ARG_START_DURATION = "startDuration";
    protected static final String ARG_SHOW_HOURS = "showHours";
    protected static final String ARG_SHOW_SECONDS = "showSeconds";

    protected NumberPicker hourNumberPicker;
    protected NumberPicker minuteNumberPicker;
    protected NumberPicker secondNumberPicker;

    /**
     * These fields hold the start duration split into units until the pickers exist to receive
     * them.
     */
    private int initialHourValue = 0;
    private int initialMinuteValue = 0;
    private int initialSecondValue = 0;

    private int minDurationSec = 0;

    /**
     * Both defaults are overwritten from the arguments in onCreateDialogSafe.
     */
    protected boolean showHours = true;
    protected boolean showSeconds = true;

    protected int titleResId = R.string.setDuration;
    protected DurationDialogListener listener;

    @Inject
    public DurationDialog() {
    }

    /**
     * ARG_SHOW_SECONDS is left out here, so onCreateDialogSafe reads it as false and the seconds
     * picker is hidden.
     */
    public static DurationDialog newInstance(int minSec, int startSec, boolean showHours) {
        DurationDialog timerDialog = new DurationDialog();
        Bundle args = new Bundle(3);
        args.putInt(ARG_MIN_DURATION, minSec);
        args.putInt(ARG_START_DURATION, startSec);
        args.putBoolean(ARG_SHOW_HOURS, showHours);
        timerDialog.setArguments(args);
        return timerDialog;
    }

    public static DurationDialog newInstance(int minSec, int startSec, boolean showHours, boolean showSeconds) {
        DurationDialog timerDialog = new DurationDialog();
        Bundle args = new Bundle(4);
        args.putInt(ARG_MIN_DURATION, minSec);
        args.putInt(ARG_START_DURATION, startSec);
        args.putBoolean(ARG_SHOW_HOURS, showHours);
        args.putBoolean(ARG_SHOW_SECONDS, showSeconds);
        timerDialog.setArguments(args);
        return timerDialog;
    }

    public void setListener(DurationDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only if called before onCreateDialogSafe reads titleResId.
     */
    public void setTitle(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {

        // Requires arguments set by newInstance; a missing boolean reads as false.
        minDurationSec = getArguments().getInt(ARG_MIN_DURATION);
        // showHours must be read before setDuration, which wraps minutes into 0–59 only when hours
        // are shown.
        showHours = getArguments().getBoolean(ARG_SHOW_HOURS);
        setDuration(getArguments().getInt(ARG_START_DURATION));
        showSeconds = getArguments().getBoolean(ARG_SHOW_SECONDS);

        final Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.duration_dialog, null);

        MyPickerOnValueChangeListener pickerListener = new MyPickerOnValueChangeListener();
        hourNumberPicker = (NumberPicker) view.findViewById(R.id.npHours);
        // Each picker gets a zero minimum before its value is set; updatePickerMins raises the
        // bounds once all three pickers exist.
        setHourPickerMinMax(0);
        hourNumberPicker.setValue(initialHourValue);
        hourNumberPicker.setOnValueChangedListener(pickerListener);

        if (!showHours) {
            // A hidden hour picker is still counted by getDuration; updatePickerMins sets it to 0
            // in that case.
            hourNumberPicker.setVisibility(View.GONE);
        }

        minuteNumberPicker = (NumberPicker) view.findViewById(R.id.npMinuets);
        setMinutePickerMinMax(0);
        minuteNumberPicker.setValue(initialMinuteValue);
        minuteNumberPicker.setOnValueChangedListener(pickerListener);

        secondNumberPicker = (NumberPicker) view.findViewById(R.id.npSeconds);
        setSecondPickerMinMax(0);
        secondNumberPicker.setValue(initialSecondValue);
        secondNumberPicker.setOnValueChangedListener(pickerListener);

        if (!showSeconds) {
            secondNumberPicker.setVisibility(View.GONE);
        }

        // Runs only after all three pickers are assigned, because it reads and adjusts all of
        // them.
        updatePickerMins();

        builder.setTitle(getString(titleResId))
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            // The listener receives the total in seconds; without a listener the
                            // dialog just closes.
                            listener.onResult(getDuration());
                        }
                        DurationDialog.this.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DurationDialog.this.dismiss();
                    }
                });


        Dialog answer = builder.create();
        // A touch outside cancels the dialog without calling the listener.
        answer.setCanceledOnTouchOutside(true);
        return answer;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    /**
     * Counts hidden pickers too; for example, 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
     */
    protected int getDuration() {
        int answer = 0;
        answer += hourNumberPicker.getValue() * 60 * 60;
        answer += minuteNumberPicker.getValue() * 60;
        answer += secondNumberPicker.getValue();
        return answer;
    }

    /**
     * For 3723 seconds: seconds 3, minutes 62, hours 1; with hours shown the minutes wrap to 2,
     * and with hours hidden they stay 62.
     */
    protected void setDuration(int durationSec) {
        initialSecondValue = durationSec;
        initialMinuteValue = initialSecondValue / 60;
        initialHourValue = initialMinuteValue / 60;

        initialSecondValue %= 60;

        if (showHours) {
            initialMinuteValue %= 60;
        }
    }

    private class MyPickerOnValueChangeListener implements NumberPicker.OnValueChangeListener {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            updatePickerMins();
        }
    }

    /**
     * For a 3725-second minimum, minMins is 62 and minHours is 1; after the modulo steps the
     * minimum is 1 h 2 min 5 s. The minute bound applies only at hour 1, and the second bound only
     * at 1 h 2 min.
     */
    private void updatePickerMins() {
        int minSecs = minDurationSec;
        int minMins = minSecs / 60;
        int minHours = minMins / 60;

        minSecs %= 60;
        minMins %= 60;

        if (showHours) {
            setHourPickerMinMax(minHours);
            if (hourNumberPicker.getValue() == minHours) {
                setMinutePickerMinMax(minMins);
            } else {
                setMinutePickerMinMax(0);
            }
            if (hourNumberPicker.getValue() == minHours && minuteNumberPicker.getValue() == minMins) {
                setSecondPickerMinMax(minSecs);
            } else {
                setSecondPickerMinMax(0);
            }
        } else {
            // ignore the min hour value if they have a min duration of hours
            hourNumberPicker.setValue(0);
            // minMins is already reduced modulo 60, so with hours hidden a 3725-second minimum
            // yields a minute bound of 2.
            setMinutePickerMinMax(minMins);
            if (minuteNumberPicker.getValue() == minMins) {
                setSecondPickerMinMax(minSecs);
            } else {
                setSecondPickerMinMax(0);
            }
        }
    }

    private void setHourPickerMinMax(int min) {
        setPickerMinMax(hourNumberPicker, min, 23, getString(R.string.hourAbbreviation));
    }

    protected void setMinutePickerMinMax(int min) {
        int max = 59;
        if (!showHours) {
            // minutes can be up to 60, since hours aren't shown
            max = 60;
        }
        setPickerMinMax(minuteNumberPicker, min, max, getString(R.string.minuteAbbreviation));
    }

    private void setSecondPickerMinMax(int min) {
        setPickerMinMax(secondNumberPicker, min, 59, getString(R.string.secondAbbreviation));
    }

    /**
     * Pulls the current value into the new range before deciding whether the range itself needs
     * rebuilding.
     */
    private void setPickerMinMax(NumberPicker picker, int min, int max, String postfix) {
        if (picker.getValue() > max) {
            picker.setValue(max);
        }
        if (picker.getValue() < min) {
            picker.setValue(min);
        }

        // Skips rebuilding when the range is unchanged and labels already exist, so routine value
        // changes do not replace the display strings.
        if (picker.getMinValue() == min && picker.getMaxValue() == max && picker.getDisplayedValues() != null) {
            return;
        }

        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(createDisplayStrings(min, max, postfix));
        picker.invalidate();
    }

    protected String[] createDisplayStrings(int min, int max, String postfix) {
        // Builds one label per value; for example, min 57 and max 59 give three labels, "57 ", "58
        // " and "59 ", each followed by the postfix.
        String[] answer = new String[max - min + 1];
        int index = 0;
        for (int i = min; i <= max; i++) {
            answer[index++] = Integer.toString(i) + " " + postfix;
        }
        return answer;
    }

    /**
     * onResult receives the total in seconds, with hidden pickers included.
     */
    public interface DurationDialogListener {
        void onResult(int durationSec);
    }
}
