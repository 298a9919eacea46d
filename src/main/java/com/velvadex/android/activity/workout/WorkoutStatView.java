package com.velvadex.android.activity.workout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class WorkoutStatView extends LinearLayout {

    public enum StatViewType {
        ROUTE(R.layout.workout_route_stats_view),
        TWO(R.layout.workout_two_stat_view),
        THREE(R.layout.workout_three_stat_view),
        FOUR(R.layout.workout_four_stat_view_large),
        FIVE(R.layout.workout_five_stat_view);


        private int layoutId;

        private StatViewType(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    /**
     * Constructor
     *
     * @param context
     */
    public WorkoutStatView(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context
     */
    public WorkoutStatView(Context context, StatViewType statViewType) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(statViewType.layoutId, this, true);
    }

    /**
     * Populate a single stat item
     *
     * @param v         View
     * @param labelId   Id of label string
     * @param statValue Value of stat
     * @param statUnits Units to indicate what the stat is measuring
     */
    public void populateStat(View v, int labelId, String statValue, String statUnits) {
        TextView statLabel = v.findViewById(R.id.statLabel);
        statLabel.setText(labelId);

        TextView statValueView = v.findViewById(R.id.statValue);
        // A trailing space separates the value from the unit text, e.g. "5.2 " followed by "km".
        statValueView.setText(String.format("%s ", statValue));

        TextView statUnit = v.findViewById(R.id.statUnit);
        statUnit.setText(statUnits);
    }
}
