package com.velvadex.android.activity.settings;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

/**
 * One heart-rate zone row showing zone name, percentage range and bpm range, inflated from
 * hr_zone_view.
 */
public class HeartRateZoneView extends LinearLayout {

    private Context context;
    private View view;
    private TextView bpmValues;

    /**
     * This constructor helps to use this class as a java object and pass a context to it
     *
     * @param context The view context
     * @param attrs The view attributes
     */
    public HeartRateZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With this as the root, the layout is attached to this view, so the returned view is this
        // view.
        view = inflate(context, R.layout.hr_zone_view, this);
    }

    /**
     * This constructor neither inflates the layout nor stores context, unlike the two-argument
     * one.
     */
    public HeartRateZoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getView() {
        return view;
    }

    /**
     * Changes the texts on the views to the corresponding values
     *
     * @param zone The value for the text zone
     * @param percentageRange The values for the percentage range
     * @param bpmRange The values for the bpm range
     */
    public void populateZone(String zone, String percentageRange, String bpmRange) {
        TextView zoneTextV = ((TextView) this.findViewById(R.id.zone_text));
        zoneTextV.setText(zone);
        bpmValues = (TextView) this.findViewById(R.id.bpm_values);
        bpmValues.setText(bpmRange);
        TextView percentageRangeV = ((TextView) this.findViewById(R.id.percentage_range));
        percentageRangeV.setText(percentageRange);
    }

    /**
     * Displays the values in a different format (changes font color)
     */
    public void displayEditButton() {
        // populateZone must run first, since it is what sets bpmValues.
        bpmValues.setTextColor(ContextCompat.getColor(context, R.color.linkTextColor));
    }

    /**
     * Changes the background color for a view
     *
     * @param colorId The color to set the view as
     */
    public void setZoneColor(int colorId) {
        // colorId is a color resource id, resolved through ContextCompat, not an ARGB value.
        View titleLayout = this.findViewById(R.id.zone_text_layout);
        titleLayout.setBackgroundColor(ContextCompat.getColor(context, colorId));
    }
}
