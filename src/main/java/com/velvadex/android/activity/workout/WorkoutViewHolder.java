/*
 * Binds one workout list row in a RecyclerView and forwards taps on it to a Listener. init records
 * the item and its adapter position, hands the holder to the item through initViewHolder, and
 * installs fresh click and long-click handlers. populateWorkout and populateActivityType fill the
 * cached views from an item. The handlers read the holder's current item and position only when
 * they fire, so a recycled holder reports whatever the last init call set.
 */
package com.velvadex.android.activity.workout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.ua.zenvenix.workout.Workout;

public class WorkoutViewHolder extends RecyclerView.ViewHolder {
    private WorkoutListItem workoutListItem;
    private Context context;
    private ImageView activityIcon;
    private CheckBox checkBox;
    private TextView title;
    private final TextView route;
    private final TextView date;
    private final TextView durationText;
    private final TextView distanceText;
    private final TextView speedText;
    private ImageView recordEquippedTag;
    private Listener listener;
    private int position;

    /**
     * Looks up every child view once so that later binds only set values; the listener stays fixed
     * for the holder's lifetime.
     */
    public WorkoutViewHolder(View itemView, Listener listener) {
        super(itemView);

        this.listener = listener;

        activityIcon = itemView.findViewById(R.id.ivMmfItemActivity);
        checkBox = itemView.findViewById(R.id.checkBox);
        title = itemView.findViewById(R.id.tvMmfItem);
        route = itemView.findViewById(R.id.workout_list_route);
        date = itemView.findViewById(R.id.workout_list_date);
        durationText = itemView.findViewById(R.id.workoutListItemDuration);
        distanceText = itemView.findViewById(R.id.workoutListItemDistance);
        speedText = itemView.findViewById(R.id.workoutListItemSpeed);
        recordEquippedTag = itemView.findViewById(R.id.record_equipped_tag);
    }

    /**
     * The position and item must be stored before initViewHolder runs and before any tap, since
     * the click handlers read these fields.
     */
    public void init(WorkoutListItem item, int position) {
        this.position = position;
        this.workoutListItem = item;
        context = itemView.getContext();
        workoutListItem.initViewHolder(this);

        itemView.setOnClickListener(new MyWorkoutClickListener());
        itemView.setOnLongClickListener(new MyWorkoutLongClickListener());
    }

    public void populateWorkout(WorkoutListItem workoutListItem) {
        title.setText(workoutListItem.getTitle());
        date.setText(workoutListItem.getDate());

        boolean isSelectionMode = workoutListItem.isSelectionMode();
        // In selection mode the checkbox takes the activity icon's place; the checked state is set
        // only then, so a hidden checkbox keeps whatever state it last had.
        activityIcon.setVisibility(isSelectionMode ? View.GONE : View.VISIBLE);
        checkBox.setVisibility(isSelectionMode ? View.VISIBLE : View.GONE);
        if (isSelectionMode) {
            checkBox.setChecked(workoutListItem.isSelected());
        }

        if (workoutListItem.isRecordEquipped()) {
            recordEquippedTag.setVisibility(View.VISIBLE);
        } else {
            recordEquippedTag.setVisibility(View.GONE);
        }
    }

    public void populateActivityType(WorkoutListItem workoutListItem) {
        activityIcon.setImageResource(workoutListItem.getActivityTypeIcon());
        // INVISIBLE rather than GONE keeps the route view's space, so the row layout does not
        // shift between workouts with and without a route.
        route.setVisibility(workoutListItem.hasRoute() ? View.VISIBLE : View.INVISIBLE);

        durationText.setText(workoutListItem.getDurationText());
        distanceText.setText(workoutListItem.getDistanceText());
        speedText.setText(workoutListItem.getSpeedText());
    }

    private class MyWorkoutLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            listener.onLongClick(position);
            // Returning true consumes the long press, so no normal click fires after it.
            return true;
        }
    }

    private class MyWorkoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // Sends the item's workout and the position stored by the most recent init call.
            listener.onWorkoutSelected(workoutListItem.getWorkout(), position);
        }

    }

    /**
     * Implemented by whoever creates the holder; both callbacks receive the position stored by the
     * last init call, not a freshly queried adapter position.
     */
    public interface Listener {
        /**
         * Called when a workout in the list is clicked.
         *
         * @param workout     the selected workout.
         * @param workoutPosition Position of selected workout.
         */
        void onWorkoutSelected(Workout workout, int workoutPosition);

        /**
         * Called when a workout in the list is long-clicked.
         *
         * @param workoutPosition Position of selected workout.
         */
        void onLongClick(int workoutPosition);


    }
}
