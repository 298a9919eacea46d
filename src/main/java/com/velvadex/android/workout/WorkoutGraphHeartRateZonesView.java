package com.velvadex.android.workout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

/**
 * A Linear Layout to hold the heart rate zone fields shown with the workout graph
 */
public class WorkoutGraphHeartRateZonesView extends LinearLayout {

    public WorkoutGraphHeartRateZonesView(Context context) {
        super(context);
        // Inflates the zone layout and attaches it directly to this view.
        LayoutInflater.from(context).inflate(R.layout.workout_graph_hr_zones, this, true);
    }

    /**
     * Formats the range with the hrZoneTextFormat string resource. That format takes the minimum
     * bpm, the maximum bpm and the unit text in that order, for example 120, 140 and "bpm".
     */
    public void populateZone(TextView zoneText, int minBpm, int maxBpm, String unitText) {
        zoneText.setText(String.format(getContext().getString(R.string.hrZoneTextFormat), minBpm, maxBpm, unitText));
    }
}
