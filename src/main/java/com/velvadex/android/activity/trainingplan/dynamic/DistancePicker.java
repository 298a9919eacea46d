/*
 * Combines two NumberPickers, one for whole units and one for tenths, with a unit label,
 * converting to and from metres with a kilometre or mile factor. setMajorMinMax only stores the
 * range bounds; setPickerRanges applies them, and the constructor also runs it with the default 0
 * to 100.
 */
package com.velvadex.android.activity.trainingplan.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velvadex.android.R;

/**
 * Picks a distance as whole kilometres (or miles) and tenths. The value goes in and out in
 * metres. Call setIsImperial, setMajorMinMax and showDecimalPart before setPickerRanges, and
 * setValueMeters after it.
 */
public class DistancePicker extends LinearLayout {

    private static final double METERS_PER_KM = 1000d;
    private static final double METERS_PER_MILE = 1609.344d;
    private static final int DEFAULT_MAJOR_MIN = 0;
    private static final int DEFAULT_MAJOR_MAX = 100;

    private final NumberPicker majorPicker;
    private final NumberPicker minorPicker;
    private final TextView decimalSeparator;
    private final TextView unitText;

    private boolean imperial;
    private boolean decimalPartVisible = true;
    /**
     * Bounds of the whole-unit picker, applied only when setPickerRanges runs.
     */
    private int majorMin = DEFAULT_MAJOR_MIN;
    private int majorMax = DEFAULT_MAJOR_MAX;

    public DistancePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_distance_picker, this, true);
        majorPicker = (NumberPicker) findViewById(R.id.distance_picker_major);
        minorPicker = (NumberPicker) findViewById(R.id.distance_picker_minor);
        decimalSeparator = (TextView) findViewById(R.id.distance_picker_separator);
        unitText = (TextView) findViewById(R.id.distance_picker_unit);
        // Gives the pickers valid defaults so the view works before any configuration.
        setPickerRanges();
    }

    public void setIsImperial(boolean imperial) {
        this.imperial = imperial;
        unitText.setText(imperial ? R.string.mile : R.string.km);
    }

    public void setMajorMinMax(int min, int max) {
        this.majorMin = min;
        this.majorMax = max;
    }

    public void showDecimalPart(boolean visible) {
        this.decimalPartVisible = visible;
        minorPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
        decimalSeparator.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            // Reset so a hidden tenths value cannot linger; getValueMeters also ignores the tenths
            // while they are hidden.
            minorPicker.setValue(0);
        }
    }

    public void setPickerRanges() {
        majorPicker.setMinValue(majorMin);
        majorPicker.setMaxValue(majorMax);
        minorPicker.setMinValue(0);
        // Tenths always run from 0 to 9, whatever the unit.
        minorPicker.setMaxValue(9);
    }

    /**
     * Shows the distance rounded to the nearest tenth of the unit (to the nearest unit without the
     * decimal part), kept inside the picker's range.
     */
    public void setValueMeters(float meters) {
        double units = meters / metersPerUnit();
        // Metric example: 21097 m is 21.097 km, which gives 211 tenths and shows 21.1. Imperial
        // example: 42195 m is about 26.219 mi, which gives 262 tenths and shows 26.2.
        int tenths = (int) Math.round(units * 10);
        if (!decimalPartVisible) {
            // Without tenths the whole value is rounded first: 21.097 km becomes 210 tenths and
            // shows as 21.0.
            tenths = (int) Math.round(units) * 10;
        }
        // The value is clamped to the range; with a range of 1 to 100, 150000 m metric shows
        // 100.0, and 400 m gives 0 and shows 1.0.
        int major = Math.max(majorMin, Math.min(majorMax, tenths / 10));
        // Tenths are kept only when no clamping happened, so a clamped value always shows .0.
        int minor = major == tenths / 10 ? tenths % 10 : 0;
        majorPicker.setValue(major);
        minorPicker.setValue(minor);
    }

    public double getValueMeters() {
        double units = majorPicker.getValue() + (decimalPartVisible ? minorPicker.getValue() / 10d : 0);
        // Example: 26.2 mi returns about 42164.8 m, so a round trip through the picker can shift
        // the metres slightly.
        return units * metersPerUnit();
    }

    private double metersPerUnit() {
        return imperial ? METERS_PER_MILE : METERS_PER_KM;
    }
}
