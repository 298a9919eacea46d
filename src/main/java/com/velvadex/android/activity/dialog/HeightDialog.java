/*
 * Dialog that lets the user pick a height on a NumberPicker and returns it in inches. The start
 * height and title come from the arguments packed by setArguments(double, int). onCreateDialogSafe
 * fills a metric and an imperial label array and shows the one matching the current user's display
 * measurement system. In both modes each picker index stands for a fixed height step, so the start
 * value and the OK result are both worked out from the index. Cancel only dismisses.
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

import com.velvadex.android.R;
import com.velvadex.android.activity.format.HeightFormat;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.ui.widget.NumberPicker;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.util.Convert;

import javax.inject.Inject;

public class HeightDialog extends BaseDialogFragment {

    public interface DialogListener {
        void onResult(double inches);
    }

    @Inject HeightFormat heightFormat;
    @Inject UserManager userManager;

    private static final String EXTRA_TITLE_ID = "title";
    private static final String EXTRA_INCHES = "inches";
    private static final int METRIC_LOOP_COUNTER_MAX = 200;
    private static final int IMPERIAL_LOOP_COUNTER_MAX = 79;
    /**
     * Inches at picker index 0 in imperial mode, matching the first label 3' 4".
     */
    private static final int MIN_INCHES = 40;

    private DialogListener listener;
    private double inches;
    private int titleResId;
    private NumberPicker npHeight;
    /**
     * Labels for 1.00 to 2.99 m; index i stands for 100 + i centimetres.
     */
    String[] heightMetersPickerDisplay = new String[METRIC_LOOP_COUNTER_MAX];
    /**
     * Labels for 40 to 118 inches; index i stands for 40 + i inches.
     */
    String[] heightImperialPickerDisplay = new String[IMPERIAL_LOOP_COUNTER_MAX];

    public void setArguments(double inches, int titleResId){
        Bundle bundle = new Bundle();
        bundle.putDouble(EXTRA_INCHES, inches);
        bundle.putInt(EXTRA_TITLE_ID, titleResId);
        setArguments(bundle);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context context =  new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.dialog_height, null);

        Bundle args = getArguments();
        // Without arguments, inches and titleResId keep their current values, zero on a fresh
        // instance.
        if (args!=null){
            inches = args.getDouble(EXTRA_INCHES);
            titleResId = args.getInt(EXTRA_TITLE_ID);
        }

        //Metric
        for(int i=0;i<100;i++){
            heightMetersPickerDisplay[i]=heightFormat.format(1.0+(i/100.0),true);
        }
        for(int i=0;i<100;i++){
            heightMetersPickerDisplay[i+100]=heightFormat.format(2.0+(i/100.0), true);
        }

        //Imperial
        int feet = 3;
        // Starts at 3' 4", i.e. MIN_INCHES. When inch reaches 12 it wraps to 0 and feet goes up by
        // one, so index 8 gives 4' 0" and the last index, 78, gives 9' 10".
        int inch = 4;
        for(int i =0; i<IMPERIAL_LOOP_COUNTER_MAX; i++){
            if(inch == 12) {
                feet++;
                inch = 0;
            }
            heightImperialPickerDisplay[i] = feet + "' " + inch + "\"";
            inch++;
        }

        boolean imperial = userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;

        npHeight = (NumberPicker) content.findViewById(R.id.npHeight);
        npHeight.setMinValue(0);

        Double centimeters = (Convert.inchToMeter(inches)*100);

        if(imperial) {
            npHeight.setMaxValue(heightImperialPickerDisplay.length-1);
            npHeight.setDisplayedValues(heightImperialPickerDisplay);
            // Rounded inches minus 40 gives the index; e.g. 70 inches selects index 30, labelled
            // 5' 10".
            npHeight.setValue((int) Math.round(inches) - MIN_INCHES);
        } else{
            npHeight.setMaxValue(heightMetersPickerDisplay.length-1);
            npHeight.setDisplayedValues(heightMetersPickerDisplay);
            // Rounded centimetres minus 100 gives the index; e.g. 175 cm selects index 75, the
            // label built from 1.75.
            npHeight.setValue((int) (Math.round(centimeters) - 100));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        builder.setView(content)
                // Add action buttons
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //return height
                        if(listener != null){
                            if(imperial){
                                // Index plus 40 is the height in inches, the inverse of the start
                                // mapping.
                                listener.onResult(npHeight.getValue()+MIN_INCHES);
                            }else {
                                // Index 75 becomes 1.75 before meterToInch converts it to inches.
                                listener.onResult(Convert.meterToInch((npHeight.getValue() + 100.0) / 100.0));
                            }
                        }

                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Closes without calling the listener.
                    public void onClick(DialogInterface dialog, int id) {
                    dismiss();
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
