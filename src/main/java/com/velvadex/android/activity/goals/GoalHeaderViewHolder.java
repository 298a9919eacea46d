/*
 * Binds the goals list header row, writing the number of days left this week into its text view.
 */
package com.velvadex.android.activity.goals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

/**
 * Header of the goals list: how many days are left in the current week.
 */
public class GoalHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView daysLeftText;

    public GoalHeaderViewHolder(View view) {
        super(view);
        this.daysLeftText = (TextView) view.findViewById(R.id.goalsDaysLeft);
    }

    public void init(int daysLeftInWeek) {
        // The count picks the plural form and also fills the number into it, so 1 gives the
        // singular wording and 3 gives the plural one with "3" in it.
        daysLeftText.setText(itemView.getResources().getQuantityString(R.plurals.goals_days_left_in_week, daysLeftInWeek, daysLeftInWeek));
    }
}
