/*
 * Binds the stats model to a row holding an optional workout note and a stats list view. Each part
 * is shown or hidden on its own. The whole row collapses when both parts end up hidden, or when
 * the model is missing or of another type.
 */
package com.velvadex.android.workout.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.stats.workout.WorkoutDetailStatsView;
import com.velvadex.android.workout.model.WorkoutDetailStatsModel;

public class WorkoutDetailStatsViewHolder extends WorkoutDetailViewHolder {

    private LinearLayout workoutNote;
    private WorkoutDetailStatsView statsView;


    protected WorkoutDetailStatsViewHolder(@NonNull ViewGroup container,
                                           @NonNull WorkoutDetailModuleHelper deviceModuleHelper) {
        super(LayoutInflater.from(container.getContext())
                .inflate(R.layout.workout_detail_stats, container, false), deviceModuleHelper);

        workoutNote = (LinearLayout) itemView.findViewById(R.id.workout_note);
        statsView = (WorkoutDetailStatsView) itemView.findViewById(R.id.stats_view);
    }

    @Override
    protected void onBind(Object model) {
        if (model != null && model instanceof WorkoutDetailStatsModel) {

            WorkoutDetailStatsModel statsModel = (WorkoutDetailStatsModel) model;
            showView(itemView);

            // The note shows only when the model has notes and also marks them visible; otherwise
            // the note block is removed from the layout.
            if (statsModel.hasNotes() && statsModel.isNotesVisiable()) {
                workoutNote.setVisibility(View.VISIBLE);
                TextView notesText = (TextView) workoutNote.findViewById(R.id.note_text);
                notesText.setText(statsModel.getWorkoutNotes());
            } else {
                workoutNote.setVisibility(View.GONE);
            }

            // A null list hides the stats view, while an empty but non-null list still shows it.
            if (statsModel.getStatItemList() != null) {
                statsView.setVisibility(View.VISIBLE);
                statsView.setStatItems(statsModel.getStatItemList());
            } else {
                statsView.setVisibility(View.GONE);
            }

            // Checked after both blocks are set, so a row already shown by showView is collapsed
            // again when it would be empty.
            if (workoutNote.getVisibility() == View.GONE
                    && statsView.getVisibility() == View.GONE) {
                hideView(itemView);
            }

        } else {
            hideView(itemView);
        }
    }
}
