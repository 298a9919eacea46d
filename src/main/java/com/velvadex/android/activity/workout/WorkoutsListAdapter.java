/*
 * Pages of workouts are appended through addAll, which stores the next page ref used by loadNext.
 * Each new item also starts a fetch of its activity type and refreshes its row when the fetch
 * returns. Selection state is kept both in the selected workout set and in each item's flags, and
 * the two change together. clear bumps a generation counter so a page fetch already in flight is
 * ignored when it returns.
 */
package com.velvadex.android.activity.workout;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * The user's workouts, a page at a time, newest first as fetched. A long press starts selection
 * mode with that workout selected; in selection mode a tap selects or deselects a workout.
 */
public class WorkoutsListAdapter extends RecyclerView.Adapter<WorkoutViewHolder> {

    @Inject WorkoutManager workoutManager;
    @Inject ActivityTypeManager activityTypeManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject DurationFormat durationFormat;
    @Inject DistanceFormat distanceFormat;
    @Inject PaceSpeedFormat paceSpeedFormat;
    @Inject DateTimeFormat dateTimeFormat;

    private final List<WorkoutListItem> items = new ArrayList<>();
    /**
     * Insertion ordered, so getSelectedWorkouts iterates in the order workouts were selected.
     */
    private final Set<Workout> selectedWorkouts = new LinkedHashSet<>();
    /**
     * Set by init and handed to every view holder created afterwards, so init has to run before
     * the list creates its holders.
     */
    private WorkoutViewHolder.Listener listener;
    /**
     * Null before the first page, after the last page and after clear; loadNext does nothing while
     * it is null.
     */
    private EntityListRef<Workout> nextPageRef;
    /**
     * True only while a next page fetch is pending; it keeps a second fetch from starting.
     */
    private boolean loading;
    // Counts clears, so that a page fetched before the last clear is dropped.
    private int generation;
    private boolean selectionMode;

    @Inject
    public WorkoutsListAdapter() {
    }

    public void init(WorkoutViewHolder.Listener listener) {
        this.listener = listener;
    }

    @Override
    public WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkoutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_list_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(WorkoutViewHolder holder, int position) {
        holder.init(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends a page and remembers where the next one is.
     */
    public void addAll(EntityList<Workout> workouts) {
        // Replaced by every page, so the ref always points past the latest page added.
        nextPageRef = workouts.getNextPage();
        for (Workout workout : workouts.getAll()) {
            final WorkoutListItem item = new WorkoutListItem(workout, durationFormat, distanceFormat, paceSpeedFormat,
                    dateTimeFormat, activityTypeManagerHelper);
            // New items follow the current mode, so a page loaded while selecting shows in
            // selection mode.
            item.setSelectionMode(selectionMode);
            items.add(item);
            if (workout.getActivityTypeRef() != null) {
                // Each workout with an activity type ref gets its own fetch; a failed fetch leaves
                // the item on its generic icon.
                activityTypeManager.fetchActivityType(workout.getActivityTypeRef(), new FetchCallback<ActivityType>() {
                    @Override
                    public void onFetched(ActivityType activityType, UaException exception) {
                        if (exception == null) {
                            item.setActivityType(activityType);
                            // The row is looked up again because the item may have moved or been
                            // removed by clear; if it is no longer in the list, no row is
                            // refreshed.
                            int index = items.indexOf(item);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        }
                    }
                });
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        generation++;
        // A fetch in flight is abandoned, so loading is released here; its callback sees the old
        // generation and returns.
        loading = false;
        items.clear();
        selectedWorkouts.clear();
        // After a clear canLoadNext stays false until addAll supplies a new next page ref.
        nextPageRef = null;
        notifyDataSetChanged();
    }

    public boolean canLoadNext() {
        return !loading && nextPageRef != null;
    }

    public void loadNext() {
        if (!canLoadNext()) {
            return;
        }
        loading = true;
        // Captured so the callback can tell whether clear ran while the fetch was pending.
        final int requestGeneration = generation;
        workoutManager.fetchWorkoutList(nextPageRef, new FetchCallback<EntityList<Workout>>() {
            @Override
            public void onFetched(EntityList<Workout> workouts, UaException exception) {
                if (requestGeneration != generation) {
                    return;
                }
                // Released on failure as well; nextPageRef is unchanged then, so the next loadNext
                // asks for the same page again.
                loading = false;
                if (exception == null) {
                    addAll(workouts);
                } else {
                    MmfLogger.error("Failed to fetch the next page of workouts.", exception);
                }
            }
        });
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void enableItemSelection() {
        setSelectionMode(true);
    }

    /**
     * Leaving selection mode drops the selection.
     */
    public void disableItemSelection() {
        setSelectionMode(false);
        clearSelectedWorkouts();
    }

    /**
     * Starts selection mode with the pressed workout selected. Returns false, changing nothing,
     * when already selecting.
     */
    public boolean handleLongPress(int position) {
        // A long press while already selecting is left to the caller, and the false result tells
        // it so.
        if (selectionMode) {
            return false;
        }
        setSelectionMode(true);
        // The press both enters selection mode and selects the pressed row, so the count starts at
        // 1.
        handleSelect(position);
        return true;
    }

    /**
     * Selects the workout at the position, or deselects it if selected. Returns how many workouts
     * are selected now.
     */
    public int handleSelect(int position) {
        // Position must be a valid index into the items.
        WorkoutListItem item = items.get(position);
        item.setSelected(!item.isSelected());
        if (item.isSelected()) {
            selectedWorkouts.add(item.getWorkout());
        } else {
            // Removal relies on the set finding the same workout object that was added.
            selectedWorkouts.remove(item.getWorkout());
        }
        notifyItemChanged(position);
        return selectedWorkouts.size();
    }

    public Set<Workout> getSelectedWorkouts() {
        // The adapter's own set, not a copy: later selections and clears change what the caller
        // holds.
        return selectedWorkouts;
    }

    public void clearSelectedWorkouts() {
        selectedWorkouts.clear();
        for (WorkoutListItem item : items) {
            item.setSelected(false);
        }
        // Redraws every row, since any of them may have been selected.
        notifyDataSetChanged();
    }

    private void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        for (WorkoutListItem item : items) {
            item.setSelectionMode(selectionMode);
        }
        // Every row redraws, because the mode changes how each one looks.
        notifyDataSetChanged();
    }
}
