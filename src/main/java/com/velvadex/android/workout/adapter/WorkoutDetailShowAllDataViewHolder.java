/*
 * Shows or hides the show-all-data button and styles it by whether the workout has equipped shoes.
 * Binding a show-all-data model sets the button's visibility and colours. A click only posts an
 * event on the shared event bus and leaves the handling to its subscribers.
 */
package com.velvadex.android.workout.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.workout.event.ShowAllDataButtonOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailShowAllDataModel;

/**
 * "Show Data Button" Holder
 *
 *
 */
public class WorkoutDetailShowAllDataViewHolder extends WorkoutDetailViewHolder {

    private Button showAllDataButton;

    protected WorkoutDetailShowAllDataViewHolder(ViewGroup parent, WorkoutDetailModuleHelper moduleHelper) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workout_detail_show_all_data_view, parent, false), moduleHelper);
        showAllDataButton = (Button) itemView.findViewById(R.id.showAllData);
    }

    @Override
    protected void onBind(Object model) {
        // A model of any other type, including null, leaves the view as it was.
        if (model instanceof WorkoutDetailShowAllDataModel) {
            WorkoutDetailShowAllDataModel dataModel = (WorkoutDetailShowAllDataModel) model;

            if (dataModel.shouldShowViewMoreDataButton()) {
                showAllDataButton.setVisibility(View.VISIBLE);
                // Each bind sets a new listener in place of the previous one, so binding twice
                // does not make one click post twice.
                showAllDataButton.setOnClickListener(new MyShowAllDataButtonClickListener());

                // The equipped flag picks both the text colour and the ripple background, so the
                // two always change together.
                if (dataModel.isRecordEquipped()) {
                    showAllDataButton.setTextColor(ContextCompat.getColor(
                            itemView.getContext(),
                            R.color.splits_pace_with_shoe));

                    // button style for a workout with equipped shoe
                    showAllDataButton.setBackground(ContextCompat.getDrawable(
                            itemView.getContext(),
                            R.drawable.show_data_with_shoe_ripple));

                } else {
                    showAllDataButton.setTextColor(ContextCompat.getColor(
                            itemView.getContext(),
                            R.color.splits_pace_no_shoe));

                    // button style without shoe
                    showAllDataButton.setBackground(ContextCompat.getDrawable(
                            itemView.getContext(),
                            R.drawable.show_data_no_shoe_ripple));

                }

            } else {
                // Hides the whole row through the base class helper, not just the button.
                hideView(itemView);
            }
        }
    }

    private class MyShowAllDataButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reads the event bus at click time instead of at construction, so include(EventBus)
            // only has to run before the first click.
            getModuleHelper().getEventBus().post(new ShowAllDataButtonOnClickEvent());
        }
    }
}
