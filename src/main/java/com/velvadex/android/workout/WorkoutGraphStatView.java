/*
 * Shows a block of workout statistics whose layout depends on how many stats it holds. The enum
 * maps ONE, TWO and THREE to layout resources, and the two-argument constructor inflates the
 * chosen layout into this view.
 */
package com.velvadex.android.workout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

/**
 * A Linear Layout to hold the stat fields to be shown on the workout summary scroll
 */
public class WorkoutGraphStatView extends LinearLayout {

    /**
     * Stays null when the one-argument constructor is used, which also inflates nothing.
     */
    private GraphStatViewType graphStatViewType;
    public enum GraphStatViewType {
        ONE(R.layout.workout_graph_one_stat_view),
        TWO(R.layout.workout_graph_two_stat_view),
        THREE(R.layout.workout_graph_three_stat_view);

        private int layoutId;
        GraphStatViewType(int layoutId) {
            this.layoutId = layoutId;
        }
    }
    public GraphStatViewType getGraphStatViewType() {
        return graphStatViewType;
    }

    public WorkoutGraphStatView(Context context) {
        super(context);
    }

    public WorkoutGraphStatView(Context context, GraphStatViewType graphStatViewType) {
        super(context);
        this.graphStatViewType = graphStatViewType;
        LayoutInflater.from(context).inflate(graphStatViewType.layoutId, this, true);
    }

    /**
     * Looks up the label and value inside the given view rather than this one. If either id is
     * missing, findViewById returns null and setText throws.
     */
    public void populateStat(View view, String statLabel, String statValue) {
        ((TextView)view.findViewById(R.id.graph_stat_label)).setText(statLabel);
        ((TextView)view.findViewById(R.id.graph_stat_value)).setText(String.format("%s", statValue));
    }
}
