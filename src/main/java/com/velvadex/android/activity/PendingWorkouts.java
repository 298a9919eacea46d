/*
 * Shows the workouts that PendingWorkoutManager holds as pending, lets the user save them all or
 * delete one, and switches to an empty view when none remain. onCreateViewSafe builds the list and
 * starts a fetch, and MyGetPendingWorkoutCallback fills PendingWorkoutsListAdapter with the
 * result. The save button runs processAllCompletePendingWorkout; after a successful save the same
 * fetch runs again, so the list matches what the manager still holds. getPendingRequest holds the
 * fetch in flight so onStopSafe can cancel it, and each fetch callback clears it. Each row
 * converts its PendingWorkout to a Workout through workoutConverter to get its title and its date,
 * duration and distance line.
 */
package com.velvadex.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DateDurationDistanceSpeedFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.ui.widget.RaisedImageButton;
import com.ua.zenvenix.workout.Workout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PendingWorkouts extends BaseFragment
{
    private RecyclerView recyclerView;
    private PendingWorkoutsListAdapter mAdapter;
    private EmptyView emptyView;
    private Button saveWorkoutsButton;
    /**
     * The fetch started by onCreateViewSafe or after a successful save. It is set to null once its
     * callback runs, so onStopSafe only cancels a request that is still pending.
     */
    private Retriever<?,?,?> getPendingRequest;

    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject WorkoutConverter workoutConverter;
    @Inject DateDurationDistanceSpeedFormat dateDurationDistanceSpeedFormat;

    public PendingWorkouts()
    {
    }

    /**
     * Returns an empty Bundle; nothing in this fragment reads arguments.
     */
    public static Bundle createArgs()
    {
        Bundle args = new Bundle();
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Settings_Unsynced_Workouts";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.pendingworkouts, container, false);

        getHostActivity().setContentTitle(R.string.pendingWorkouts);

        mAdapter = new PendingWorkoutsListAdapter();
        recyclerView = (RecyclerView) view.findViewById(R.id.lvList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.configureText(R.string.noPendingWorkouts, R.string.emptyString);
        emptyView.configureButton(0, null);

        saveWorkoutsButton = (Button) view.findViewById(R.id.saveWorkoutsButton);
        saveWorkoutsButton.setOnClickListener(new SaveAllPendingListener());

        // The fetch starts before any rows exist. Whether the list or the empty view is shown is
        // decided only when MyGetPendingWorkoutCallback answers.
        getPendingRequest = pendingWorkoutManager.getReadyPendingWorkout(new MyGetPendingWorkoutCallback());

        return view;
    }

    @Override
    public void onStopSafe()
    {
        // Only a tracked fetch is cancelled here. The request started by
        // processAllCompletePendingWorkout is not stored, so it is not cancelled here.
        if(getPendingRequest != null)
        {
            getPendingRequest.cancel();
        }
    }

    /**
     * Error dialog whose OK button only closes it and leaves the list as it was. It is used when
     * saving fails or when the save response asks for a retry.
     */
    protected void showError()
    {
        //show an error message if processing the workouts fails
        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {

            }
        };

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding)).create();

        dialog.setTitle(getString(R.string.error));
        dialog.setMessage(getString(R.string.workoutFailMsg));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialogClickListener);
        dialog.show();
    }

    /**
     * Switches between the list and the empty view. The false branch also hides the save button,
     * while the true branch leaves the button's visibility as it is.
     */
    private void showRecyclerView(boolean showRecycler)
    {
        if(showRecycler)
        {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setEnabled(true);
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
            saveWorkoutsButton.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts saving every complete pending workout; the result arrives in
     * MyProcessRequestPendingWorkoutCallback.
     */
    private class SaveAllPendingListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // processing the workouts now
            pendingWorkoutManager.processAllCompletePendingWorkout(new MyProcessRequestPendingWorkoutCallback());
        }
    }

    private class MyProcessRequestPendingWorkoutCallback implements PendingWorkoutManager.ProcessAllPendingWorkoutCallback
    {
        @Override
        public void onDataReceived(PendingWorkoutManager.ProcessAllPendingWorkoutResponse data)
        {
            // A response that asks for a retry is treated as a failure and shows the error. Any
            // other response refetches the list so it matches what the manager still holds.
            if (data.isRequestedRetry())
            {
                showError();
            }
            else
            {
                getPendingRequest = pendingWorkoutManager.getReadyPendingWorkout(new MyGetPendingWorkoutCallback());
            }
        }

        @Override
        public void onDataError(int response)
        {
            // there is an actual error
            showError();
        }
    }

    private class MyGetPendingWorkoutCallback implements PendingWorkoutManager.GetPendingWorkoutCallback
    {

        @Override
        public void onDataReceived(List<PendingWorkout> data)
        {
            // Clearing the request first marks the fetch as finished, so onStopSafe will not try
            // to cancel it.
            getPendingRequest = null;
            mAdapter.updateItems(data);
            // Null or empty data shows the empty view. updateItems ignores null, so in that case
            // the adapter keeps its previous rows behind the hidden list.
            showRecyclerView(data != null && data.size() > 0);
        }

        @Override
        public void onDataError(int response)
        {
            // Unlike showError, the OK button in this dialog calls finish() rather than only
            // closing the dialog.
            getPendingRequest = null;
            final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    finish();
                }
            };

            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding)).create();
            dialog.setTitle(getString(R.string.error));
            dialog.setMessage(getString(R.string.workoutFailMsg));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialogClickListener);
            dialog.show();
        }
    }

    /**
     * Adapter over its own list of rows. updateItems replaces the contents after a fetch, and
     * removeItem drops one row after a delete.
     */
    private class PendingWorkoutsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private List<PendingWorkout> pendingWorkouts = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.pending_workout_list_item, parent, false);
            return new PendingWorkoutViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // getItem returns Object, so the row is cast back to PendingWorkout before binding.
            PendingWorkout entity = (PendingWorkout) getItem(position);
            ((PendingWorkoutViewHolder) holder).init(entity);
        }

        private Object getItem(int position)
        {
            return pendingWorkouts.get(position);
        }

        /**
         * Removes the row by equals() match. When the last row goes, the empty view replaces the
         * list and the adapter is not notified; otherwise the whole list is rebound.
         */
        private void removeItem(PendingWorkout pendingWorkout)
        {
            pendingWorkouts.remove(pendingWorkout);
            if(pendingWorkouts.size() == 0)
            {
                showRecyclerView(false);
            }
            else
            {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount()
        {
            return pendingWorkouts.size();
        }

        /**
         * Copies the items into the adapter's own list, so later changes to the data list do not
         * change the rows. Null leaves the current rows untouched.
         */
        public void updateItems(List<PendingWorkout> data)
        {
            if (data != null)
            {
                pendingWorkouts.clear();
                pendingWorkouts.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Row holder. pendingWorkout and workout are reset on every bind because RecyclerView reuses
     * holders for other positions.
     */
    private class PendingWorkoutViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView title;
        private final TextView subText;
        private PendingWorkout pendingWorkout;
        private RaisedImageButton deleteButton;
        private Workout workout;

        public PendingWorkoutViewHolder(View inflate)
        {
            super(inflate);
            title = (TextView) itemView.findViewById(R.id.tvMmfItem);
            subText = (TextView) itemView.findViewById(R.id.tvMmfItemButtonExtra);
            deleteButton = (RaisedImageButton) itemView.findViewById(R.id.buttonDelete);
        }

        public void init(PendingWorkout item)
        {
            this.pendingWorkout = item;
            // The converted Workout is kept in a field for getSubText, which reads its aggregates
            // and start time.
            workout = workoutConverter.toUaSdkWorkout(pendingWorkout.getWorkoutInfo(), null, null);
            title.setText(workout.getName());

            subText.setText(getSubText());
            // A new listener is set on each bind. It reads the pendingWorkout field when clicked,
            // so a reused holder deletes the item it currently shows.
            deleteButton.setOnClickListener(new MyWorkoutClickListener());
        }

        public String getSubText()
        {
            // Missing totals count as zero. If the active time has a fraction, intValue()
            // truncates it, so 125.7 becomes 125 seconds; the distance keeps its fraction.
            int durationSeconds = 0;
            if (workout.getAggregates().getActiveTimeTotal() != null) {
                durationSeconds = workout.getAggregates().getActiveTimeTotal().intValue();
            }

            double distance = 0.0;
            if (workout.getAggregates().getDistanceTotal() != null) {
                distance = workout.getAggregates().getDistanceTotal().doubleValue();
            }

            return dateDurationDistanceSpeedFormat.format(workout.getStartTime(), durationSeconds, distance);
        }

        private class MyWorkoutClickListener implements View.OnClickListener
        {
            @Override
            public void onClick(View v)
            {
                if (pendingWorkout != null)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding));
                    builder.setTitle(R.string.pendingWorkouts);
                    builder.setMessage(R.string.confirm_delete_pending_workout);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Requests the delete without a callback and removes the row at once,
                            // so the list neither waits for nor reflects the outcome of the
                            // delete.
                            pendingWorkoutManager.deletePendingSave(pendingWorkout, null);
                            mAdapter.removeItem(pendingWorkout);
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Do nothing.
                        }
                    });
                    AlertDialog alert = builder.create();

                    alert.show();
                }
            }
        }
    }
}
